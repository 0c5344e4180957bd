/*
 * Runs once per process start and sets up the messaging libraries. Push starts only when a shop ID
 * is already stored; IM and sharing start every time.
 */
package com.dallabex.duoshisi.application;

import android.app.Application;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatformConfig;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.NotificationClickEventReceiver;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;

import jiguang.chat.utils.SharePreferenceManager;

public class MyApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before initJPush and initJPushIM, which pass LogCat.getDebug() to the
        // libraries.
        LogCat.setDebug(true);
        // Checked only here at startup, so a shop ID saved later in this process does not start
        // push until the next launch.
        if (!SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID).isEmpty()) {
            initJPush();
        }
        initJPushIM();
        initShare();
    }

    /**
     * 初始化分享Sdk
     */
    private void initShare() {
        PlatformConfig platformConfig = new PlatformConfig();
        platformConfig
                .setWechat("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
                .setQQ("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        JShareInterface.setDebugMode(true);
        JShareInterface.init(this, platformConfig);
    }

    /**
     * 初始化推送
     */
    private void initJPush() {
        JPushInterface.setDebugMode(LogCat.getDebug()); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);
        JPushInterface.requestPermission(this);
        // Caps the notification tray at the three most recent notifications from this app.
        JPushInterface.setLatestNotificationNumber(this, 3);
    }

    /**
     * 初始化消息系统
     */
    private void initJPushIM() {
        // Uses the application context so the IM client is not tied to any single activity's
        // lifetime.
        JMessageClient.init(getApplicationContext(), true);//初始化IM SDK,开启消息漫游
        JMessageClient.setDebugMode(LogCat.getDebug());
        SharePreferenceManager.init(getApplicationContext(), "JChat_configs");//初始化sharepreference文件

        //设置通知栏样式
        JMessageClient.setNotificationFlag(7);
        //监听通知栏消息的点击
        new NotificationClickEventReceiver(getApplicationContext());
    }


}
