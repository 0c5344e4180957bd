package com.dallabex.duoshisi.utile.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of one request: parseNetworkResponse runs on the network thread, the other two methods
 * on the main thread.
 */
public abstract class Callback<T> {

    /**
     * Runs on the network thread; whatever it throws is passed to onError.
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
