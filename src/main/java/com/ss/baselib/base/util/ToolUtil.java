/*
 * Static helpers: keyword matching on a source string, compact number formatting, drawable lookup
 * by name, a background fetch of network time, a list emptiness check, a package-install check and
 * opening a link. getNetTime writes a local timestamp to AppPrefs, then on a pool thread reads the
 * HTTP Date header from netTimeUrl and stores it under a second key, so the two values can be
 * compared later. showPrivacyPolicy launches through startActivity, which logs a marker line
 * before starting.
 */
package com.ss.baselib.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.safedk.android.utils.Logger;

import app.prefs.AppPrefs;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Random;

/**
 * 工具类
 */

public class ToolUtil {

    /**
     * Address whose HTTP Date header gives the network time; set by the Application from its settings.
     */
    public static String netTimeUrl = "https://time1.google.com";

    /**
     * Lowercases the input and returns the first keyword, from a fixed ordered list, that it
     * contains, so when several match the earlier check wins. Null or empty input gives an empty
     * string. When none match, a fixed package prefix is removed and one last keyword is tried; if
     * that also fails, the lowercased text without that prefix is returned.
     */
    public static String extractSourceName(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        String sourceInfo = source;
        String needSource = "";
        String allLower = sourceInfo.toLowerCase();
        LogUtil.e("allLower:" + allLower);
        if (allLower.contains("facebook")) {
            needSource = "facebook";
            return needSource;
        } else if (allLower.contains("applovin")) {
            needSource = "applovin";
            return needSource;
        } else if (allLower.contains("bytedance")) {
            needSource = "bytedance";
            return needSource;
        } else if (allLower.contains("google")) {
            needSource = "google";
            return needSource;
        } else if (allLower.contains("ironsource")) {
            needSource = "ironsource";
            return needSource;
        } else if (allLower.contains("mintegral")) {
            needSource = "mintegral";
            return needSource;
        } else if (allLower.contains("snapchat")) {
            needSource = "snapchat";
            return needSource;
        } else if (allLower.contains("unity")) {
            needSource = "unity";
            return needSource;
        } else if (allLower.contains("pangle")) {
            needSource = "pangle";
            return needSource;
        } else {
            needSource = allLower.replace("com.mopub", "");
            if (needSource.contains("mopub")) {
                needSource = "mopub";
                return needSource;
            }
        }
        return needSource;
    }

    /**
     * Above one million the value is shown as millions with one floored decimal: 2,345,678 gives 2
     * + 3 / 10.0f = 2.3, then 2.3M, and 2,000,000 gives 2.0M. Exactly 1,000,000 is not greater, so
     * it goes to DecimalFormatUtils.
     */
    public static String formatNumNoDigitFloor(int num) {
        if (num > 1000000) {
            return num / 1000000 + num % 1000000 / 100000 / 10.0f + "M";
        }
        return DecimalFormatUtils.parseToNoDigitFloor(num);
    }

    public static String formatNumTwoDigitFloor(float num) {
        if (num > 1000000) {
            // Same split for a float; both parts are cast to int, so the decimal is floored rather
            // than rounded.
            return (int) (num / 1000000) + (int) (num % 1000000 / 100000) / 10.0f + "M";
        }
        return DecimalFormatUtils.parseToTwoDigit(num);
    }

    public static int getDrawableRes(Context context, String name) {
        try {
            // getIdentifier returns 0 when no drawable has that name; -1 comes only from an
            // exception.
            return context.getResources()
                    .getIdentifier(name, "drawable", context.getPackageName());
        } catch (Exception e) {
            return -1;
        }
    }

    public static void getNetTime() {
        // Local time is stored before the request and again in finally, so the later value marks
        // when the reply or the failure arrived.
        AppPrefs.getInstance().putLong3("key_local_timestamp", System.currentTimeMillis());
        TaskManager.execThreadPoolTask(new Runnable() {
            @Override
            public void run() {
                URLConnection uc = null;
                try {
                    URL url = new URL(netTimeUrl);//取得资源对象
                    uc = url.openConnection();//生成连接对象
                    uc.connect(); //发出连接
                    // getDate returns the Date response header in epoch milliseconds, or 0 when it
                    // is missing; in that case no network value is written and the earlier one
                    // stays.
                    long ld = uc.getDate(); //取得网站日期时间
                    if (ld != 0) {
                        AppPrefs.getInstance().putLong3("key_net_timestamp", ld);
                        LogUtil.e("ToolUtil", "------------" + ld);
                    }
                } catch (Exception e) {
                    LogUtil.e("ToolUtil", "getNetTime error", e);
                    // -1 marks a failed fetch for readers of key_net_timestamp.
                    AppPrefs.getInstance().putLong3("key_net_timestamp", -1L);
                    e.printStackTrace();
                } finally {
                    AppPrefs.getInstance().putLong3("key_local_timestamp", System.currentTimeMillis());
                    // Only HTTP connections have disconnect; uc is still null if openConnection
                    // threw, and instanceof is false for null.
                    if (uc instanceof HttpURLConnection) {
                        ((HttpURLConnection) uc).disconnect();
                    }
                }
            }
        });
    }

    private static String getRamdomPhone() {
        StringBuilder sb = new StringBuilder();
        Random rn = new Random();
        int[] numbers = new int[]{130, 150, 180};
        int index = rn.nextInt(3);
        sb.append(numbers[index]);
        sb.append("****");
        int smallRandom = rn.nextInt(9999) + 1;
        if (smallRandom < 10) {
            sb.append("000");
        } else if (smallRandom < 100) {
            sb.append("00");
        } else if (smallRandom < 1000) {
            sb.append("0");
        }
        sb.append(smallRandom);
        return sb.toString();
    }

    public static <T> boolean isEmpty(List<T> list) {
        // Null and size zero both count as empty.
        return null == list || list.size() == 0;
    }

    public static boolean isInstall(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean result = false;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which leaves result false.
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_GIDS);
            result = info != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // any other failure is reported as not installed
        } finally {
            LogUtil.e("isInstall : " + result);
        }
        return result;
    }

    public static void showPrivacyPolicy(Context context, String link) {
        Uri uri = Uri.parse(link);
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity; a failed start,
            // such as no app able to view the URI, is caught and printed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(context, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // logs the call for SafeDK before starting the activity
    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // The marker line is logged even for a null intent, which is then ignored.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
