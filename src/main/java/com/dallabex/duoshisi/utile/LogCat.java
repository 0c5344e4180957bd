package com.dallabex.duoshisi.utile;

import android.util.Log;

/**
 * @desc：日志打印类
 */
public class LogCat {
    /**
     * Starts as true, so every call logs until setDebug(false) runs. All methods read and write it
     * under the class lock.
     */
    private static boolean IS_DEBUG = true;
    private static final String APP_TAG = "TAG------>";

    /**
     * 设置是否为Debug模式
     *
     * @param is_debug Debug模式时打log
     */
    public synchronized static void setDebug(boolean is_debug) {
        IS_DEBUG = is_debug;
    }

    /**
     * 返回当前是否为Debug模式
     *
     * @return Debug Debug模式时打开log
     */
    public synchronized static boolean getDebug() {
        return IS_DEBUG;
    }

    /**
     * 记录Debug信息
     *
     * @param tag  Tag
     * @param info Debug信息
     */
    public synchronized static void d(String tag, String info) {
        if (IS_DEBUG) {
            // Debug and verbose messages are written at error level, the same as e(); only i()
            // uses info level. The log tag is APP_TAG followed by the caller's tag.
            Log.e(APP_TAG + tag, info);
        }
    }


    /**
     * 记录Verbose信息
     *
     * @param tag  Tag
     * @param info Debug信息
     */
    public synchronized static void v(String tag, String info) {
        if (IS_DEBUG) {
            Log.e(APP_TAG + tag, info);
        }
    }

    /**
     * 记录Info信息
     *
     * @param tag  Tag
     * @param info Debug信息
     */
    public synchronized static void i(String tag, String info) {
        if (IS_DEBUG) {
            Log.i(APP_TAG + tag, info);
        }
    }

    /**
     * 记录Error信息
     *
     * @param tag  Tag
     * @param info Debug信息
     */
    public synchronized static void e(String tag, String info) {
        if (IS_DEBUG) {
            Log.e(APP_TAG + tag, info);
        }
    }
}
