// Stand-in for the share SDK's QZone platform (cn.jiguang.share.qqmodel), which no registry serves:
// the platform name the app passes to JShareInterface.share.
package cn.jiguang.share.qqmodel;

public final class QZone {
    public static final String Name = "QZone";

    private QZone() {
    }
}
