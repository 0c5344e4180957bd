// Stand-in for the IM SDK's JMessageClient (cn.jpush.im.android.api), which no registry serves:
// the six calls the app makes. No IM server is reached: a sign-in succeeds for any non-empty user
// name and password, and every answer arrives on the main thread, as the app expects.
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.im.android.MessageEnv;
import cn.jpush.im.api.BasicCallback;

import java.io.File;

public class JMessageClient {
    private static final String TAG = "JMessageClient";
    /** Answer of a sign-in without a user name or password. */
    private static final int ERROR_INVALID_LOGIN = 1;
    /** Answer of an avatar update whose file does not exist. */
    private static final int ERROR_FILE_NOT_FOUND = 2;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static boolean debugMode;
    private static boolean msgRoaming;
    private static int notificationFlag;
    private static String userName;
    private static File avatar;

    private JMessageClient() {
    }

    public static void init(Context context, boolean msgRoaming) {
        MessageEnv.appContext = context.getApplicationContext();
        JMessageClient.msgRoaming = msgRoaming;
        log("init, message roaming " + msgRoaming);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setNotificationFlag(int flag) {
        notificationFlag = flag;
        log("notification flag " + flag);
    }

    public static void login(final String username, String password, final BasicCallback callback) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            answer(callback, ERROR_INVALID_LOGIN, "user name and password must not be empty");
            return;
        }
        userName = username;
        log("login " + username);
        answer(callback, 0, "Success");
    }

    public static void logout() {
        log("logout " + userName);
        userName = null;
        avatar = null;
    }

    public static void updateUserAvatar(File file, BasicCallback callback) {
        if (file == null || !file.isFile()) {
            answer(callback, ERROR_FILE_NOT_FOUND, "avatar file not found");
            return;
        }
        avatar = file;
        log("avatar of " + userName + ": " + file);
        answer(callback, 0, "Success");
    }

    private static void answer(final BasicCallback callback, final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, message);
            }
        });
    }

    private static void log(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }
}
