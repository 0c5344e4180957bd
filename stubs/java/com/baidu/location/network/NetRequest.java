// Stand-in for the location SDK's NetRequest (com.baidu.location.network), which no registry
// serves: only the members HttpPostThread uses.
package com.baidu.location.network;

import java.util.HashMap;
import java.util.Map;

/**
 * One form POST: a subclass fills the parameters in prepare() and receives the outcome, with the
 * body in result, through onResult.
 */
abstract class NetRequest {
    String requestUrl;
    Map<String, Object> params;
    String result;

    abstract void prepare();

    abstract void onResult(boolean success);

    /** Gives a request that prepared no parameters an empty form. */
    static void beforeRequest(NetRequest request) {
        if (request.params == null) {
            request.params = new HashMap<String, Object>();
        }
    }
}
