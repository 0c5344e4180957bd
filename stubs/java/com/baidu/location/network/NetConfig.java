// Stand-in for the location SDK's NetConfig (com.baidu.location.network), which no registry
// serves: only the members HttpPostThread uses.
package com.baidu.location.network;

/** Connection settings shared by the network requests. */
class NetConfig {
    static int connectTimeout = 15000;
    static int readTimeout = 15000;
    static String logTag = "location.network";
}
