/*
 * Holds everything for one HTTP request and turns it into an OkHttp Request when RequestCall needs
 * one. build() only wraps this object; generateRequest runs later, when the Call is first made,
 * and adds the headers and chooses the body.
 */
package com.dallabex.duoshisi.utile.okhttp.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

/**
 * A request with any method. The body is the given requestBody, else the given text content,
 * else (for methods that need one) the params as a form; methods without a body send none.
 */
public class OtherRequest {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private final RequestBody requestBody;
    private final String content;
    private final String method;
    private final String url;
    private final Object tag;
    private final Map<String, String> params;
    private final Map<String, String> headers;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers) {
        // A null url fails here, at construction, rather than later when the Call is made.
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    Request generateRequest() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        RequestBody body = requestBody;
        // Text content is used only when no ready body was given, and it is sent as UTF-8 plain
        // text.
        if (body == null && content != null) {
            body = RequestBody.create(MEDIA_TYPE_PLAIN, content);
        }
        // The form is the fallback for methods whose HTTP rules need a body, such as POST; with
        // null params it is an empty form. A GET skips this and is sent with a null body.
        if (body == null && HttpMethod.requiresRequestBody(method)) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
            }
            body = form.build();
        }
        return builder.method(method, body).build();
    }
}
