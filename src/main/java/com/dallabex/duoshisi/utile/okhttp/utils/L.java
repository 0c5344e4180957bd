/*
 * Error logger that writes nothing, because its local debug flag is always false.
 */
package com.dallabex.duoshisi.utile.okhttp.utils;

import android.util.Log;

public class L {
    public static void e(String msg){
        // logging is switched off
        boolean debug = false;
        if (debug){
            Log.e("OkHttp", msg);
        }
    }
}
