/*
 * Reads the running app's own versionName and versionCode from the PackageManager. If the package
 * lookup fails, it falls back to an empty string or 0.
 */
package com.dallabex.duoshisi.utile;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本信息: the installed app's versionName and versionCode.
 */
public class BanbenUtile {

    public static String getVersionName(Context context) {
        try {
            // Flag 0 requests no extra package data, since only the version fields are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
