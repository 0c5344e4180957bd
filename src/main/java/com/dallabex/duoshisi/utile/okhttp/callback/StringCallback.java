package com.dallabex.duoshisi.utile.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * Hands the reply body to onResponse as text.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        // Reads the whole body into memory, decoding with the charset of its Content-Type, or
        // UTF-8 if none.
        return response.body().string();
    }
}
