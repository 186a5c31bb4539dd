/*
 * Gives Unity-side code flat static getters for attribution values, the user id, the country, the
 * language, the app version and the install age. The values come from AppPrefs, StatAppUtil and
 * Machine through the app context from AppUtils. Most AppPrefs getters return an empty string when
 * the key was never stored. The stored time zone is written by setTimeZone and read back by
 * getTimeZone.
 */
package com.ss.baselib.base.unity;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.ss.baselib.base.stat.util.Machine;
import com.ss.baselib.base.stat.util.StatAppUtil;
import com.ss.baselib.base.util.AppUtils;

import app.stat.StatManager;
import app.prefs.AppPrefs;

import java.util.TimeZone;

public class UnityBaseTool {

    public static String gaid() {
        return AppPrefs.getInstance().getString("shot_gaid", "");
    }

    public static String mediaSource() {
        return AppPrefs.getInstance().getString("shot_ms", "");
    }

    public static String adCreativeId() {
        return AppPrefs.getInstance().getString("shot_ad_creavive_id", "");
    }

    /**
     * Always empty; unlike its neighbours it reads no preference.
     */
    public static String adGroup() {
        return "";
    }

    public static String adSet() {
        return AppPrefs.getInstance().getString("shot_ad_set_id", "");
    }

    public static String adCampaign() {
        return AppPrefs.getInstance().getString("shot_adc", "");
    }

    public static String mobileId() {
        return AppPrefs.getInstance().getUserUuid();
    }

    public static String country() {
        // Falls back to the SIM country only when no country was stored under the key.
        return AppPrefs.getInstance().getString("key_user_country", StatAppUtil.getSimCountry(AppUtils.getAppContext()));
    }

    public static String lang() {
        return Machine.getLanguage(AppUtils.getAppContext());
    }

    public static String appVersionName() {
        return StatAppUtil.getVersionName(AppUtils.getAppContext());
    }

    public static int appVersion() {
        return StatAppUtil.getVersionCode(AppUtils.getAppContext());
    }

    public static int installDays() {
        return StatAppUtil.getInstallDays();
    }

    public static String getMobileJson() {
        return new Gson().toJson(StatManager.getInstance().getMobile());
    }

    public static void setTimeZone(String timeZone) {
        AppPrefs.getInstance().putString3("key_timezone", timeZone);
    }

    public static String getTimeZone() {
        // Until setTimeZone stores a value, this returns the device default zone ID, for example
        // "Europe/Berlin".
        return AppPrefs.getInstance().getString("key_timezone", TimeZone.getDefault().getID());
    }

    public static void statEvent(String category, String businessName, String actionType, String remark) {
        // Passes null for the second and fourth arguments of logEventWithRemarks.
        StatManager.logEventWithRemarks(category, null, businessName, null, actionType, remark);
    }

    @Keep
    public static boolean isMoneyShow() {
        return true;
    }

    @Keep
    public static boolean isBonusShow() {
        return true;
    }
}
