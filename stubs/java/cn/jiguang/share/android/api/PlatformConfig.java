// Stand-in for the share SDK's PlatformConfig (cn.jiguang.share.android.api), which no registry
// serves: the app keys of the platforms that can be shared to.
package cn.jiguang.share.android.api;

public class PlatformConfig {
    String wechatAppId;
    String qqAppId;

    public PlatformConfig setWechat(String appId, String appSecret) {
        wechatAppId = appId;
        return this;
    }

    public PlatformConfig setQQ(String appId, String appKey) {
        qqAppId = appId;
        return this;
    }
}
