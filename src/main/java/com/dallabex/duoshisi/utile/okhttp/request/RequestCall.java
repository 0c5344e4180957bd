/*
 * Wraps an OtherRequest and makes its OkHttp Call from the shared client the first time getCall is
 * asked. execute hands the RequestCall to OkHttpUtils to enqueue.
 */
package com.dallabex.duoshisi.utile.okhttp.request;

import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.Callback;

import okhttp3.Call;

/**
 * A built request, ready to be sent on the shared client.
 */
public class RequestCall {

    private final OtherRequest okHttpRequest;
    private Call call;

    public RequestCall(OtherRequest request) {
        this.okHttpRequest = request;
    }

    public Call getCall() {
        // The Call is created once and cached, and an OkHttp Call can be enqueued only once.
        if (call == null) {
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(okHttpRequest.generateRequest());
        }
        return call;
    }

    public void execute(Callback callback) {
        OkHttpUtils.getInstance().execute(this, callback);
    }
}
