// Stand-in for the share SDK's JShareInterface (cn.jiguang.share.android.api), which no registry
// serves. No platform app is reached: a share completes when its platform was configured in init
// and its image exists (a local file or a URL); otherwise it fails. The outcome reaches the
// listener on the main thread.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import java.io.File;
import java.util.HashMap;

public class JShareInterface {
    private static final String TAG = "JShareInterface";
    private static final int ERROR_NOT_CONFIGURED = 40001;
    private static final int ERROR_NO_IMAGE = 40002;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static boolean debugMode;
    private static PlatformConfig config;

    private JShareInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context, PlatformConfig platformConfig) {
        config = platformConfig;
    }

    public static void share(String name, final ShareParams params, final PlatActionListener listener) {
        final Platform platform = new Platform(name);
        if (!isConfigured(name)) {
            fail(platform, listener, ERROR_NOT_CONFIGURED, "platform not configured: " + name);
            return;
        }
        boolean hasImage = (params.imagePath != null && new File(params.imagePath).isFile())
                || (params.imageUrl != null && !params.imageUrl.isEmpty());
        if (params.shareType == Platform.SHARE_IMAGE && !hasImage) {
            fail(platform, listener, ERROR_NO_IMAGE, "no image to share");
            return;
        }
        if (debugMode) {
            Log.d(TAG, "shared to " + name);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }

    private static boolean isConfigured(String name) {
        if (config == null) {
            return false;
        }
        if (Wechat.Name.equals(name) || WechatMoments.Name.equals(name)) {
            return config.wechatAppId != null && !config.wechatAppId.isEmpty();
        }
        if (QQ.Name.equals(name) || QZone.Name.equals(name)) {
            return config.qqAppId != null && !config.qqAppId.isEmpty();
        }
        return false;
    }

    private static void fail(final Platform platform, final PlatActionListener listener, final int code, String message) {
        final Throwable error = new IllegalStateException(message);
        if (debugMode) {
            Log.d(TAG, message);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, Platform.ACTION_SHARE, code, error);
            }
        });
    }
}
