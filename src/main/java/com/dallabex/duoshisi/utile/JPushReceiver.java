/*
 * Receives JPush broadcasts and dispatches on the intent action: registration, custom-message,
 * notification-received, rich-push and connection actions are only logged. An opened notification
 * reads a "type" field from the JSON extra and starts a booking, review or chat screen. Before
 * dispatch, printBundle turns every extra into log text, and each branch compares the action
 * against a literal action string.
 */
package com.dallabex.duoshisi.utile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dallabex.duoshisi.chat.ChatmsgActivity;
import com.dallabex.duoshisi.my.PingjiaActivity;
import com.dallabex.duoshisi.my.YuyueActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    private String coid;

    private String oid;
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // All extras are logged before any branch runs, so printBundle sees the same bundle the
        // branches read.
        LogCat.e(TAG, "[PushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogCat.e(TAG, "[PushReceiver] 接收Registeration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogCat.e(TAG, "[PushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogCat.e(TAG, "[PushReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            LogCat.e(TAG, "[PushReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogCat.e(TAG, "[PushReceiver] 用户点击打开了通知");
            bundle.getString("cn.jpush.android.ALERT");

            // The extra is expected to be a JSON object, for example {"type":"2"}, from which only
            // "type" is used.
            String type=bundle.getString("cn.jpush.android.EXTRA");
            LogCat.e("type==============",type);
            String leibie="";
            // If the extra is not valid JSON or has no "type" key, the JSONException is caught and
            // leibie stays empty, so no branch below matches and no screen opens.
            try {
                JSONObject object=new JSONObject(type);

                leibie=object.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // TextUtils.equals is null-safe. Types "1" and "5" open YuyueActivity with biaoshi 0,
            // "2", "3" and "6" open it with biaoshi 1, "4" opens PingjiaActivity with biaoshi 0,
            // "7" opens ChatmsgActivity, and any other value does nothing.
            if (TextUtils.equals(leibie,"1")){
                Intent newyuyue=new Intent(context,YuyueActivity.class);
                newyuyue.putExtra("biaoshi",0);
                // NEW_TASK is required because a receiver's context is not an Activity; CLEAR_TOP
                // finishes activities above an existing instance of the target so it is reused.
                newyuyue.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(newyuyue);
            }else if (TextUtils.equals(leibie,"2")){
                Intent newyuyue=new Intent(context,YuyueActivity.class);
                newyuyue.putExtra("biaoshi",1);
                newyuyue.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(newyuyue);
            }else if (TextUtils.equals(leibie,"3")){
                Intent newyuyue=new Intent(context,YuyueActivity.class);
                newyuyue.putExtra("biaoshi",1);
                newyuyue.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(newyuyue);
            }else if (TextUtils.equals(leibie,"4")){
                Intent newyuyue=new Intent(context,PingjiaActivity.class);
                newyuyue.putExtra("biaoshi",0);
                newyuyue.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(newyuyue);
            }else if (TextUtils.equals(leibie,"5")){
                Intent newyuyue=new Intent(context,YuyueActivity.class);
                newyuyue.putExtra("biaoshi",0);
                newyuyue.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(newyuyue);
            }else if (TextUtils.equals(leibie,"6")){
                Intent newyuyue=new Intent(context,YuyueActivity.class);
                newyuyue.putExtra("biaoshi",1);
                newyuyue.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(newyuyue);
            }else if (TextUtils.equals(leibie,"7")){
                Intent newyuyue=new Intent(context,ChatmsgActivity.class);
                // The chat screen receives its flag under the key "biao", not "biaoshi" as the
                // other screens do.
                newyuyue.putExtra("biao",1);
                newyuyue.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(newyuyue);
            }


        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            LogCat.e(TAG, "[PushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the connection extra is absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            LogCat.e(TAG, "[PushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogCat.e(TAG, "[PushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each entry becomes one line starting with a newline, so the text begins with "\n" and an
        // empty bundle gives "". Keys are read with the getter matching their known type, because
        // Bundle.getString returns null for a non-String value.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
