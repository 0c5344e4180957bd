/*
 * Contract for builders that accept form parameters, singly or as a map.
 */
package com.dallabex.duoshisi.utile.okhttp.builder;

import java.util.Map;

public interface HasParamsable
{
    public abstract OkHttpRequestBuilder params(Map<String, String> params);
    public abstract OkHttpRequestBuilder addParams(String key, String val);
}
