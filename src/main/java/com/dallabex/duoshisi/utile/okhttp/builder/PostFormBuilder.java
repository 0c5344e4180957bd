/*
 * Collects the url and params for a POST whose body OtherRequest builds as a form from the params.
 */
package com.dallabex.duoshisi.utile.okhttp.builder;

import com.dallabex.duoshisi.utile.okhttp.request.OtherRequest;
import com.dallabex.duoshisi.utile.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form-encoded POST: every param becomes a field of the body, in the order added.
 */
public class PostFormBuilder extends OkHttpRequestBuilder implements HasParamsable {

    @Override
    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        // The map is made on the first add as a LinkedHashMap, so fields keep insertion order. A
        // repeated key keeps its first position but takes the new value.
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "POST", url, tag, params, headers).build();
    }
}
