package com.dallabex.duoshisi.utile;

import android.content.Context;

/**
 * 监听通知栏消息的点击: meant to open the chat of a tapped IM notification. The IM stand-in
 * raises no notifications and offers no event registration, so it only keeps the application
 * context.
 */
public class NotificationClickEventReceiver {
    private Context mContext;

    /**
     * The context is kept as given, so passing an Activity keeps that Activity referenced for as
     * long as this object lives.
     */
    public NotificationClickEventReceiver(Context context) {
        mContext = context;
    }
}
