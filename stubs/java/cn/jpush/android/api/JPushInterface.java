// Stand-in for the push SDK's JPushInterface (cn.jpush.android.api), which no registry serves:
// the six calls the app makes. It records what the app sets (started, debug flag, notification
// number, alias) and pushes nothing; notification opens reach the app's JPushReceiver only as
// broadcasts that someone sends.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    private static boolean debugMode;
    private static boolean started;
    private static int latestNotificationNumber;
    private static String alias;
    private static int aliasSequence;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        started = true;
        log("init " + context.getPackageName());
    }

    /** Nothing to ask for: this stand-in shows no notifications. */
    public static void requestPermission(Context context) {
        log("requestPermission");
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
        latestNotificationNumber = maxNum;
        log("latest notification number " + maxNum);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        aliasSequence = sequence;
        log("alias " + alias + " (sequence " + sequence + ")");
    }

    public static void deleteAlias(Context context, int sequence) {
        log("delete alias " + alias + " (sequence " + sequence + ")");
        alias = null;
        aliasSequence = sequence;
    }

    private static void log(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }
}
