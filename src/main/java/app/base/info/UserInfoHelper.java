/*
 * Produces an encrypted string of the device info object that StatManager returns. The object is
 * serialized to JSON with a shared Gson, then encrypted with DesCipher, and an empty string is
 * returned if encryption yields null. One variant first copies three stored attribution values
 * into the object; the plain variant encrypts it unchanged.
 */
package app.base.info;

import com.google.gson.Gson;
import com.ss.baselib.base.stat.bean.Mobile;

import app.prefs.AppPrefs;
import app.stat.StatManager;
import crypto.des.DesCipher;

/**
 * Description: 构建用户信息
 */
public class UserInfoHelper {

    private static Gson GSON = new Gson();


    /**
     * Calls the setters on the object that getMobile returned, passing "" as the default for each
     * preference.
     */
    private static void fillAdFields(Mobile mobile) {
        String shot_adc = AppPrefs.getInstance().getString("shot_adc", "");
        String shot_ms = AppPrefs.getInstance().getString("shot_ms", "");
        String shot_cp = AppPrefs.getInstance().getString("shot_cp", "");
        mobile.setAdCampaign(shot_adc);
        mobile.setMediaSource(shot_ms);
        mobile.setCpiPrice(shot_cp);
    }

    /**
     * 包含广告归因信息
     */
    public static String getEncryptedMobileInfo() {
        Mobile mobile = StatManager.getInstance().getMobile();
        fillAdFields(mobile);
        String des = DesCipher.encrypt(GSON.toJson(mobile));
        return des != null ? des : "";
    }

    /**
     * 不包含广告归因信息
     */
    public static String getEncryptedMobileInfoPlain() {
        Mobile mobile = StatManager.getInstance().getMobile();
        String des = DesCipher.encrypt(GSON.toJson(mobile));
        return des != null ? des : "";

    }
}
