// Stand-in for the IM SDK's MessageEnv (cn.jpush.im.android), which no registry serves: the
// application context that NetworkUtils reads, set by the JMessageClient stand-in's init.
package cn.jpush.im.android;

import android.content.Context;

public final class MessageEnv {
    public static Context appContext;

    private MessageEnv() {
    }
}
