/*
 * Reuses GetBuilder's url, tag, params and headers but builds a HEAD OtherRequest, passing null
 * for its first two arguments.
 */
package com.dallabex.duoshisi.utile.okhttp.builder;

import com.dallabex.duoshisi.utile.okhttp.request.OtherRequest;
import com.dallabex.duoshisi.utile.okhttp.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers).build();
    }
}
