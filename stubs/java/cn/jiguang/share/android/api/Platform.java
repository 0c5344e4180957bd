// Stand-in for the share SDK's Platform (cn.jiguang.share.android.api), which no registry serves:
// the share type the app uses and the platform handed to its listener.
package cn.jiguang.share.android.api;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    static final int ACTION_SHARE = 9;

    final String name;

    Platform(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
