// Stand-in for the share SDK's QQ platform (cn.jiguang.share.qqmodel), which no registry serves:
// the platform name the app passes to JShareInterface.share.
package cn.jiguang.share.qqmodel;

public final class QQ {
    public static final String Name = "QQ";

    private QQ() {
    }
}
