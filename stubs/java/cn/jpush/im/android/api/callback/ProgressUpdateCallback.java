// Stand-in for the IM SDK's ProgressUpdateCallback (cn.jpush.im.android.api.callback), which no
// registry serves. CallbackRegistry only stores, tests and returns it, and calls no member.
package cn.jpush.im.android.api.callback;

public abstract class ProgressUpdateCallback {
}
