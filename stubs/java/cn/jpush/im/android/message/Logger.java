// Stand-in for the IM SDK's Logger (cn.jpush.im.android.message), which no registry serves: the
// six levels DownloadTask, CallbackRegistry and NetworkUtils call, written to android.util.Log.
package cn.jpush.im.android.message;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
