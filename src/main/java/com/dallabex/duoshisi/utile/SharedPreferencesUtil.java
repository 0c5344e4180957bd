/*
 * Reads one string by key from the private preferences file named by StringUtile.USRE_INFO.
 */
package com.dallabex.duoshisi.utile;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 文件保存工具
 */


public class SharedPreferencesUtil {
    static String text;

    /**
     * 获得SharedPreferences里面的数据
     */

    public static String getshare(Context context, String type) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringUtile.USRE_INFO, context.MODE_PRIVATE);
        // Missing keys yield an empty string, never null.
        text = sharedPreferences.getString(type, "");
        return text;
    }
}
