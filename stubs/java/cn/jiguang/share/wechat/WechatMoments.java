// Stand-in for the share SDK's WechatMoments platform (cn.jiguang.share.wechat), which no registry serves:
// the platform name the app passes to JShareInterface.share.
package cn.jiguang.share.wechat;

public final class WechatMoments {
    public static final String Name = "WechatMoments";

    private WechatMoments() {
    }
}
