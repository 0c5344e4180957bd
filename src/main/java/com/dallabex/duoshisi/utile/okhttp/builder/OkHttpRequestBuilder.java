/*
 * Holds the url, tag, headers and params that a subclass's build() turns into an OtherRequest
 * wrapped in a RequestCall. url() returns the builder so calls can chain.
 */
package com.dallabex.duoshisi.utile.okhttp.builder;

import com.dallabex.duoshisi.utile.okhttp.request.RequestCall;

import java.util.Map;

/**
 * Collects what every request needs before build().
 */
public abstract class OkHttpRequestBuilder {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;

    public OkHttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public abstract RequestCall build();
}
