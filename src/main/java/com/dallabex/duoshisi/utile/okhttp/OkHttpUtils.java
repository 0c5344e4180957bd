/*
 * Sends built requests asynchronously on one lazily created OkHttpClient and delivers each outcome
 * to a Callback through a Handler on the main looper. RequestCall asks getInstance for the client
 * to make its Call, then hands itself and the callback to execute, which enqueues it. On the
 * network thread the callback parses the body, and the parsed value or the error is posted back. A
 * transport failure, a non-2xx status and an exception from parsing all end in onError.
 */
package com.dallabex.duoshisi.utile.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.dallabex.duoshisi.utile.okhttp.builder.PostFormBuilder;
import com.dallabex.duoshisi.utile.okhttp.callback.Callback;
import com.dallabex.duoshisi.utile.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * One shared client for every request of the app. Results are handed to the callback on the main
 * thread, so callers may touch views inside onResponse / onError.
 */
public class OkHttpUtils {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;

    private OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(new OkHttpClient());
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public void execute(RequestCall requestCall, final Callback callback) {
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // isSuccessful is true only for codes 200 to 299. A 404, for example, becomes
                    // an IOException carrying the code and goes to onError without parsing.
                    if (!response.isSuccessful()) {
                        sendFailResultCallback(call, new IOException("request failed , reponse's code is : " + response.code()), callback);
                        return;
                    }
                    Object o = callback.parseNetworkResponse(response);
                    sendSuccessResultCallback(o, callback);
                } catch (Exception e) {
                    sendFailResultCallback(call, e, callback);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFailResultCallback(final Call call, final Exception e, final Callback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
            }
        });
    }

    private void sendSuccessResultCallback(final Object object, final Callback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object);
            }
        });
    }
}
