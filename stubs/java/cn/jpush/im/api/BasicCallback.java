// Stand-in for the IM SDK's BasicCallback (cn.jpush.im.api), which no registry serves: the
// result callback of the JMessageClient stand-in, also held by CallbackRegistry.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public BasicCallback() {
    }

    /** responseCode 0 means success; any other code comes with a message saying why. */
    public abstract void gotResult(int responseCode, String responseMessage);
}
