/*
 * Each level has a default-tag overload that forwards to the tagged one, and every tagged method
 * checks the shared flag before calling android.util.Log.
 */
package com.ss.baselib.base.util;

import android.util.Log;

/**
 * App-wide logging switch over android.util.Log. Nothing is logged unless setLogEnable(true) was called (debug builds).
 */
public class LogUtil {
    private static final String DEFAULT_TAG = "LogUtil";
    /**
     * Static and process-wide, so one setLogEnable call switches logging for all callers; it
     * starts off.
     */
    private static boolean logEnable = false;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static boolean isLogEnable() {
        return logEnable;
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        if (logEnable) Log.d(tagOf(tag), String.valueOf(msg));
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (logEnable) Log.i(tagOf(tag), String.valueOf(msg));
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (logEnable) Log.w(tagOf(tag), String.valueOf(msg));
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (logEnable) Log.e(tagOf(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (logEnable) Log.e(tagOf(tag), String.valueOf(msg), tr);
    }

    private static String tagOf(String tag) {
        // A null tag falls back to LogUtil, so callers may pass null.
        return tag == null ? DEFAULT_TAG : tag;
    }
}
