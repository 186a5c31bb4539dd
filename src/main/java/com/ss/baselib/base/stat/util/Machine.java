/*
 * Gathers device identifiers and network state for stat reports, partly by delegating to AppUtils
 * and partly by reading the telephony, connectivity and network-interface services directly. All
 * methods are static and keep no state. getDeviceId and getMacAddress give an empty string instead
 * of null or an exception, and getNetworkType gives "none" when no active network is connected.
 */
package com.ss.baselib.base.stat.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ss.baselib.base.util.AppUtils;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device identity and network facts sent with stats.
 */
public class Machine {

    public static String getAndroidId(Context context) {
        return AppUtils.getAndroidId(context);
    }

    /**
     * The IMEI; empty when the platform refuses it (no READ_PHONE_STATE or Android 10+).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        // Any exception, such as a SecurityException when the permission is missing, becomes an
        // empty string, as does a null service or a null id.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The wlan0 hardware address as aa:bb:cc:dd:ee:ff; empty when there is none.
     */
    public static String getMacAddress() {
        try {
            // If the platform returns null here, Collections.list throws, and the catch below
            // returns an empty string.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                // A wlan0 interface with no readable hardware address ends the search with an
                // empty string, without trying other interfaces.
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // %02x prints a byte as two unsigned hex digits: -1 becomes ff and 10 becomes
                    // 0a, so six bytes give 17 characters.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        // Reached when no wlan0 interface exists or an exception was caught.
        return "";
    }

    /**
     * "wifi", "mobile", another active network's type name, or "none".
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // An active network that is not connected yet, for example one still connecting, counts as
        // none.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // Any other type uses the platform's type name in lower case, so ETHERNET becomes
        // ethernet.
        return info.getTypeName().toLowerCase();
    }

    public static String getLanguage(Context context) {
        return AppUtils.getLanguage();
    }

    public static boolean isNetworkOK(Context context) {
        return AppUtils.isNetworkOK();
    }
}
