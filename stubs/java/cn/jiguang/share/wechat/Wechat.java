// Stand-in for the share SDK's Wechat platform (cn.jiguang.share.wechat), which no registry serves:
// the platform name the app passes to JShareInterface.share.
package cn.jiguang.share.wechat;

public final class Wechat {
    public static final String Name = "Wechat";

    private Wechat() {
    }
}
