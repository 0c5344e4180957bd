// Stand-in for the IM SDK's IMReceiver (cn.jpush.im.android.helpers), which no registry serves.
// NetworkUtils only names its class to check that the manifest declares it; no IM service runs
// here, so there is nothing to receive.
package cn.jpush.im.android.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IMReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
