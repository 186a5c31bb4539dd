package com.ss.baselib.base.stat.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ss.baselib.base.util.AppUtils;

import java.util.Calendar;
import java.util.Locale;

import app.prefs.AppPrefs;

/**
 * App facts sent with stats: version, SIM country, days since the first open, process and install channel.
 */
public class StatAppUtil {

    public static int getVersionCode(Context context) {
        return AppUtils.getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }

    /**
     * Upper-case ISO country of the SIM, else of the device locale.
     */
    public static String getSimCountry(Context context) {
        String country = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            country = tm.getSimCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country.toUpperCase(Locale.US);
    }

    /**
     * Whole 24-hour periods since the first open (0 on the first day).
     */
    public static int getInstallDays() {
        return (int) ((System.currentTimeMillis() - firstOpenTime()) / (24L * 3600 * 1000));
    }

    /**
     * Calendar day of use: 1 on the day of the first open, 2 the next calendar day, and so on.
     */
    public static int getInstallRawDay() {
        Calendar first = startOfDay(firstOpenTime());
        Calendar today = startOfDay(System.currentTimeMillis());
        int days = 1;
        while (first.before(today)) {
            first.add(Calendar.DAY_OF_YEAR, 1);
            days++;
        }
        return days;
    }

    public static String getProcessName(Context context) {
        return AppUtils.getCurrProcessName(context);
    }

    /**
     * The store that installed the app; empty for a side-loaded install.
     */
    public static String getAppChannel(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }

    private static long firstOpenTime() {
        long time = AppPrefs.getInstance().getLong(AppPrefs.FIRST_OPEN_TIME, -1);
        return time < 0 ? System.currentTimeMillis() : time;
    }

    private static Calendar startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
