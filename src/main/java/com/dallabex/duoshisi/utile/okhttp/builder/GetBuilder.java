package com.dallabex.duoshisi.utile.okhttp.builder;

import android.net.Uri;

import com.dallabex.duoshisi.utile.okhttp.request.OtherRequest;
import com.dallabex.duoshisi.utile.okhttp.request.RequestCall;

import java.util.Map;

/**
 * GET request; the params go into the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder {

    @Override
    public RequestCall build() {
        String fullUrl = url;
        if (params != null && !params.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            fullUrl = builder.build().toString();
        }
        // GET takes no body, so the params passed on here go nowhere but the query string.
        return new OtherRequest(null, null, "GET", fullUrl, tag, params, headers).build();
    }
}
