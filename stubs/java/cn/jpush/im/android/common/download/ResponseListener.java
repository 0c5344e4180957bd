// Stand-in for the IM SDK's ResponseListener (cn.jpush.im.android.common.download), which no
// registry serves: the two methods DownloadTask implements.
package cn.jpush.im.android.common.download;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/** Receives the outcome of an HTTP request: the open connection, or the failure. */
public interface ResponseListener {
    void onFailure(int statusCode, Map<String, List<String>> headers, Throwable e);

    void handleResponse(HttpURLConnection connection) throws IOException;
}
