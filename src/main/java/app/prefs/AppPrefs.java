/*
 * Wraps one private SharedPreferences file as a lazily created singleton. It holds the key names,
 * typed getters that return the default for a null key, and writers that skip a null key (and a
 * null string value). The *3 writers and their plain-named aliases use apply, while the Sync
 * variants and the version savers use commit. On top of these it keeps lottery counters with
 * bounds, first-launch and install-version tracking driven by onAppLaunch, and hashed device
 * identifiers that are computed once and then cached under their own keys.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.baselib.BaseLibApp;
import com.ss.baselib.base.netConfig.ShotConfigManager;
import com.ss.baselib.base.stat.util.Machine;
import com.ss.baselib.base.stat.util.StatAppUtil;
import com.ss.baselib.base.util.AppUtils;
import com.ss.baselib.base.util.LogUtil;

import app.mediation.MediationConfigManager;
import app.stat.StatManager;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class AppPrefs {
    /**
     * These key strings are what is stored on the device. Changing a string value leaves existing
     * data under the old key; renaming the Java constant is harmless.
     */
    public static final String GALDELIA_ANALYTIC_UPLOADED = "is_upload_galdelia_analytic_id";
    
    //gdpr广告永久存储标志位键值
    public static final String GDPR_AGREED = "key_gdpr_agree";
    public static final String TRANS_COUNT = "trans_count";
    
    //用户基本数据
    public static final String USER_TOKEN = "key_user_token";
    public static final String USER_ID = "key_user_id";
    public static final String USER_UUID = "key_user_uuid";
    public static final String ANDROID_ID = "key_android_id";
    public static final String USER_DATA = "key_user_data";
    public static final String NET_TIMESTAMP = "key_net_timestamp";
    //本地系统时间
    public static final String LOCAL_TIMESTAMP = "key_local_timestamp";
    //用户OAID
    public static final String USER_OAID = "key_user_oaid";
    //用户IMEI
    public static final String IMEI = "key_imei";
    //用户MAC地址
    public static final String MAC = "keu_mac";
    //用户是否上传推广标识
    public static final String IS_UPLOAD_ATTRIBUTION = "key_is_upload_attribution";
    //用户IMEI，MD5过的
    public static final String IMEI_MD5 = "key_imei_md5";
    //用户MAC地址，MD5过的
    public static final String MAC_MD5 = "key_mac_md5";
    //是否曾尝试获取GAID
    public static final String EVER_TRY_GET_GAID = "key_ever_try_get_gaid";
    /**
     * Kept apart from FIRST_INSTALL_CODE: setVersionCode and getVersionCode use this key, while
     * saveVersionCode and initFirstOpen write the other.
     */
    private static final String VERSION_CODE_KEY = "key_version_code";
    public static final String IP_COUNTRY_CODE = "key_ip_country_code";
    public static final String TIMEZONE ="key_timezone";
    
    public static final String FIRST_OPEN_FOR_OPENAD ="key_first_open_for_openad";
    
    //app使用时长
    public static final String APP_USE_DURING_TIME = "key_app_use_during_time";
    public static final String UNITY_PAGE_NOW = "unity_page_now";
    
    //app打开次数
    public static final String APP_OPEN_TIMES = "app_open_times";
    
    /**
     * Every AppPrefs value lives in this one file, so changing the name starts every user from
     * empty storage.
     */
    public static final String PREFS_NAME = "sharedpreferences_file_name";
    
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AppPrefs instance;
    private SharedPreferences prefs;
    private Context context;
    
    public static final String GET_CONFIG = "key_get_config";
    
    /**
     * Set to true once initFirstOpen has recorded the first launch; absent on a fresh install.
     */
    public static final String FIRST_OPEN = "key_first_open";
    //首次会话时间
    public static final String FIRST_OPEN_TIME = "key_first_open_time";
    
    //首次安装的版本
    public static final String FIRST_INSTALL_CODE = "key_first_install_code";
    
    public static final String GET_GAID_SUCCESS = "get_gaid_succ";
    
    public static final String USER_COUNTRY = "key_user_country";

    public static final String LAST_ABTEST_SERVER_ID = "key_last_abtest_server_id";
    
    /**
     * Used only as a prefix. For version 42 the stored key becomes
     * "key_first_time_from_version_code_42".
     */
    private static final String FIRST_TIME_FROM_VERSION_CODE = "key_first_time_from_version_code";

    public static final String RATE_SHOW_TIMES = "key_rate_show_times";
    public static final String RATE_SHOULD_SHOW = "key_rate_should_show";
    public static final String RATE_PRE_SHOW_TIME = "key_rate_pre_show_time";
    
    //Shot 持久化
    public static final String SHOT_MS = "shot_ms";
    public static final String SHOT_ADC = "shot_adc";
    public static final String SHOT_AD_CAMPAIGN_ID = "shot_ad_campaign_id";
    public static final String SHOT_AD_CREATIVE_ID = "shot_ad_creavive_id";
    public static final String SHOT_AD_SET_ID = "shot_ad_set_id";
    public static final String SHOT_AD_SITE_ID = "shot_ad_site_id";
    public static final String SHOT_AD_IS_FIRST_INSTALL = "shot_ad_is_first_install";
    public static final String SHOT_CP = "shot_cp";
    public static final String SHOT_AGENT_CODE = "shot_agent_code";
    public static final String SHOT_GAID = "shot_gaid";
    
    public static final String GET_SERVER_CAMPAIGN = "is_get_server_campaign";
    public static final String GET_GALDELIA_CALLBACK = "is_get_galdelia_callback";
    
    //admob open ad show times
    public final static String ADMOB_OPEN_AD_SHOW_TIMES="Key_admob_open_ad_show_times";
    
    //抽奖码次数
    public static final String LOTTERY_PHONE_TIMES = "key_times_lottery_phone";
    public static final String LOTTERY_PHONE_DONE_TOTAL = "key_total_times_lottery_phone_done";
    public static final String LOTTERY_REWARD_TOTAL = "key_total_times_lottery_reward";
    //opening ad show time
    public static final String OPEN_AD_SHOW_TIME = "key_open_ad_show_time";
    
    /**
     * Needs AppUtils to return the application context already, so getInstance must not run before
     * that is set up.
     */
    private AppPrefs() {
        context = AppUtils.getAppContext();
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
    
    
    /**
     * Reads live mediation config and stores nothing here.
     */
    public static boolean isAdAllowed() {
        return MediationConfigManager.INSTANCE.isOpenAdSwitchOn();
    }
    
    
    /**
     * Reads the live shot config and logs the result at error level on every call.
     */
    public static boolean isAdTipShown() {
        boolean isAdTipShow = ShotConfigManager.getInstance().isShowAdTip();
        LogUtil.e("shot", "isAdTipShow:" + isAdTipShow);
        return isAdTipShow;
    }
    
    /**
     * Despite the name, this returns false on a fresh install and true after initFirstOpen has run
     * once.
     */
    public boolean isFirstOpen(){
        return AppPrefs.getInstance().getBoolean(AppPrefs.FIRST_OPEN,false);
    }
    /**
     * False until something stores true under GET_CONFIG.
     */
    public static boolean isConfigLoaded() {
        return AppPrefs.getInstance().getBoolean(AppPrefs.GET_CONFIG, false);
    }
    
    /**
     * Has no upper bound. Because apply updates the in-memory map at once, a following read
     * already sees the new value.
     */
    public static void incrementLotteryRewardTotal() {
        int value = getLotteryRewardTotal();
        value++;
        AppPrefs.getInstance().putInt3(LOTTERY_REWARD_TOTAL, value);
    }
    
    /**
     * Capped at 8. For example, 6 + 3 = 9 is stored as 8. Only the upper bound is applied here.
     */
    public static void addLotteryPhoneTimes(int times) {
        int value = getLotteryPhoneTimes();
        value += times;
        value = value > 8 ? 8 : value;
        AppPrefs.getInstance().putInt3(LOTTERY_PHONE_TIMES, value);
    }
    
    public static void incrementLotteryPhoneDoneTotal() {
        int value = getLotteryPhoneDoneTotal();
        value++;
        setLotteryPhoneDoneTotal(value);
    }
    
    /**
     * Floors at 0 but still adds one to the done total. From 0, the count stays 0 and the done
     * total rises by one.
     */
    public static void decrementLotteryPhoneTimes() {
        int value = getLotteryPhoneTimes();
        value--;
        value = value < 0 ? 0 : value;
        AppPrefs.getInstance().putInt3(LOTTERY_PHONE_TIMES, value);
        incrementLotteryPhoneDoneTotal();
    }
    
    /**
     * Writes the value as given, without the cap of 8 that addLotteryPhoneTimes applies.
     */
    public static void setLotteryPhoneTimes(int times) {
        AppPrefs.getInstance().putInt3(LOTTERY_PHONE_TIMES, times);
    }
    
    public static void setLotteryPhoneDoneTotal(int doneCount) {
        AppPrefs.getInstance().putInt3(LOTTERY_PHONE_DONE_TOTAL, doneCount);
    }
    
    /**
     * Counts up from 0 with no reset in this class.
     */
    public static void incrementAdmobOpenAdShowTimes() {
        int value = AppPrefs.getInstance().getInt(ADMOB_OPEN_AD_SHOW_TIMES,0);
        AppPrefs.getInstance().putInt3(ADMOB_OPEN_AD_SHOW_TIMES,value+1);
    }
    
    /**
     * The pre-increment stores and logs the new count, so the first launch records 1.
     */
    public static void incrementAppOpenTimes(){
        int value = AppPrefs.getInstance().getInt(AppPrefs.APP_OPEN_TIMES,0);
        AppPrefs.getInstance().putInt3(AppPrefs.APP_OPEN_TIMES,++value);
        LogUtil.e(AppPrefs.APP_OPEN_TIMES,AppPrefs.APP_OPEN_TIMES+value);
    }
    
    public static int getAdmobOpenAdShowTimes(){
        int todayNum = AppPrefs.getInstance().getInt(ADMOB_OPEN_AD_SHOW_TIMES,0);
        LogUtil.i("todayNum","getAdmobOpenAdTimes: ----------- todayNum = "+todayNum);
        return todayNum;
    }
    
    public static int getAppOpenTimes(){
        int value = AppPrefs.getInstance().getInt(AppPrefs.APP_OPEN_TIMES,0);
        LogUtil.e(AppPrefs.APP_OPEN_TIMES,AppPrefs.APP_OPEN_TIMES+value);
        return value;
    }
    
    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized AppPrefs getInstance() {
        if (null == instance) {
            instance = new AppPrefs();
        }
        
        return instance;
    }
    
    public static int getLotteryRewardTotal() {
        return AppPrefs.getInstance().getInt(AppPrefs.LOTTERY_REWARD_TOTAL, 0);
    }
    
    public static int getLotteryPhoneTimes() {
        return AppPrefs.getInstance().getInt(AppPrefs.LOTTERY_PHONE_TIMES, 0);
    }
    
    public static int getLotteryPhoneDoneTotal() {
        return AppPrefs.getInstance().getInt(AppPrefs.LOTTERY_PHONE_DONE_TOTAL, 0);
    }
    
    
    /**
     * The version check runs before initFirstOpen. getFirstInstallCode falls back to the current
     * version code when nothing is stored, so saveVersionCode runs only when the stored or
     * fallback code is 0.
     */
    public void onAppLaunch() {
        if (getFirstInstallCode() == 0) {
            saveVersionCode(AppUtils.getVersionCode(context));
        }
        
        initFirstOpen();
        
    }
    public boolean isGdprAgreed() {
        return AppPrefs.getInstance().getBoolean(AppPrefs.GDPR_AGREED, false);
    }
    
    
    /**
     * Compares against the version first installed, not the previous launch. An install made at 10
     * and now running 12 reports true, and it keeps reporting true on every later version. A
     * stored 0 always yields false.
     */
    public boolean isVersionChanged() {
        if (getFirstInstallCode() == 0) {
            return false;
        } else {
            return getFirstInstallCode() != AppUtils.getVersionCode(context);
        }
    }
    /**
     * Defaults to true, so a GAID attempt is wanted until setTryGetGaid(false) is called.
     */
    public boolean shouldTryGetGaid() {
        return getBoolean(EVER_TRY_GET_GAID, true);
    }
    
    
    /**
     * apply updates memory at once and writes to disk in the background, so a crash right after
     * this call can lose the write.
     */
    public void putBoolean3(String key, boolean value) {
        if (key == null) {
            return;
        }
        
        prefs.edit().putBoolean(key, value).apply();
    }
    
    
    public void putFloat3(String key, float value) {
        if (key == null) {
            return;
        }
        
        prefs.edit().putFloat(key, value).apply();
    }
    
    
    public void putInt3(String key, int value) {
        if (key == null) {
            return;
        }
        
        prefs.edit().putInt(key, value).apply();
    }
    
    
    public void putLong3(String key, long value) {
        if (key == null) {
            return;
        }
        
        prefs.edit().putLong(key, value).apply();
    }
    
    /**
     * A null value is skipped rather than removing the key, so the previous value stays in place.
     */
    public void putString3(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        
        prefs.edit().putString(key, value).apply();
    }

    /**
     * putBoolean, putInt, putLong and putString are the names most callers use; they write as the *3 methods do.
     */
    public void putBoolean(String key, boolean value) {
        putBoolean3(key, value);
    }
    
    public void putInt(String key, int value) {
        putInt3(key, value);
    }
    
    public void putLong(String key, long value) {
        putLong3(key, value);
    }
    
    public void putString(String key, String value) {
        putString3(key, value);
    }
    
    /**
     * Like putLong3, written to disk before it returns.
     */
    public void putLong3Sync(String key, long value) {
        // commit blocks the calling thread until the write finishes, and its success result is
        // discarded.
        if (key == null) {
            return;
        }
        
        prefs.edit().putLong(key, value).commit();
    }
    
    /**
     * Like putString3, written to disk before it returns.
     */
    public void putString3Sync(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        
        prefs.edit().putString(key, value).commit();
    }
    
    /**
     * Concatenates the device Android ID with the argument and stores the MD5 as 32 lowercase hex
     * characters. If the combined string is empty or hashing throws, the raw Android ID is stored
     * instead, and putString3 skips a null result.
     */
    public void generateUserUuid(String androidId) {
    
        String result = "";
        try {
            String uuid = Machine.getAndroidId(BaseLibApp.getAppContext()) + androidId;
            LogUtil.d("statistics", "uuid:" + uuid);
            if (!TextUtils.isEmpty(uuid)) {
                result = new String(Hex.encodeHex(DigestUtils.md5(uuid)));
            }
        } catch (Exception ignored) {
            ;
        }
        result = TextUtils.isEmpty(result) ? Machine.getAndroidId(BaseLibApp.getAppContext()) : result;
        putString3(USER_UUID, result);
    }
    
    
    public void setGdprAgreed() {
        AppPrefs.getInstance().putBoolean3(AppPrefs.GDPR_AGREED, true);
    }
    
    /**
     * Keyed per version, so each version code keeps its own timestamp. The write is committed
     * synchronously.
     */
    public void saveFirstTimeFromVersion(int versionCode, long timestamp) {
        String key = FIRST_TIME_FROM_VERSION_CODE + "_" + versionCode;
        prefs.edit().putLong(key, timestamp).commit();
    }
    
    
    /**
     * Writes the same key as initFirstOpen, but synchronously.
     */
    public void saveVersionCode(int versionCode) {
        prefs.edit().putInt(FIRST_INSTALL_CODE, versionCode).commit();
    }
    
    
    public void setTryGetGaid(boolean value){
        putBoolean3(EVER_TRY_GET_GAID, value);
    }
    
    /**
     * Each field is its own apply, and a null argument leaves that key's old value.
     */
    public void saveShotInfo(String shotAdc, String shotMs, long shotTs, String shotCampaignId, String shotCreativeId,String shotCp) {
        
        getInstance().putString3(SHOT_ADC, shotAdc);
        getInstance().putString3(SHOT_MS, shotMs);
        getInstance().putString3(SHOT_AD_CAMPAIGN_ID, shotCampaignId);
        getInstance().putString3(SHOT_AD_CREATIVE_ID, shotCreativeId);
        getInstance().putString3(SHOT_CP, shotCp);
        
    }
    
    public void setVersionCode(int versionCode) {
        prefs.edit().putInt(VERSION_CODE_KEY, versionCode).commit();
    }
    
    public boolean getBoolean(String key, boolean defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        
        return prefs.getBoolean(key, defaultValue);
    }
    
    public float getFloat(String key, float defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        
        return prefs.getFloat(key, defaultValue);
    }
    
    
    /**
     * Returns the cached hash when one exists. Otherwise it hashes the device ID and caches the
     * result. An empty device ID or a lookup exception returns "" without caching, so the next
     * call tries again.
     */
    public String getImeiMd5() {
        String imeiMd5 = getString(IMEI_MD5, "");
        if (!TextUtils.isEmpty(imeiMd5)) {
            return imeiMd5;
        }
        try {
            String imei = Machine.getDeviceId(BaseLibApp.getAppContext());
            if (!TextUtils.isEmpty(imei)) {
                imeiMd5 = new String(Hex.encodeHex(DigestUtils.md5(imei)));
            } else {
                return imeiMd5;
            }
        } catch (Exception e) {
            return imeiMd5;
        }
        try {
            putString3(IMEI_MD5, imeiMd5);
        } catch (Exception ignored) {
            ;
        }
        return imeiMd5;
    }
    
    
    public int getInt(String key, int defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        
        return prefs.getInt(key, defaultValue);
    }
    
    
    /**
     * Returns 0 when no timestamp was saved for that version.
     */
    public long getFirstTimeFromVersion(int versionCode) {
        String key = FIRST_TIME_FROM_VERSION_CODE + "_" + versionCode;
        return prefs.getLong(key, 0);
    }
    
    
    /**
     * When the key is missing, falls back to the current version code, so a fresh install reads as
     * installed on the running version.
     */
    public int getFirstInstallCode() {
        return prefs.getInt(FIRST_INSTALL_CODE, StatAppUtil.getVersionCode(context));
    }
    
    public long getLong(String key, long defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        
        return prefs.getLong(key, defaultValue);
    }
    
    
    /**
     * Follows the same cache-then-hash steps as getImeiMd5, using the MAC address.
     */
    public String getMacMd5() {
        String macMd5 = getString(MAC_MD5, "");
        if (!TextUtils.isEmpty(macMd5)) {
            return macMd5;
        }
        try {
            String mac = Machine.getMacAddress();
            if (!TextUtils.isEmpty(mac)) {
                macMd5 = new String(Hex.encodeHex(DigestUtils.md5(mac)));
            } else {
                return macMd5;
            }
        } catch (Exception e) {
            return macMd5;
        }
        try {
            putString3(MAC_MD5, macMd5);
        } catch (Exception ignored) {
            ;
        }
        return macMd5;
    }
    
    
    /**
     * Writes made through the returned object bypass the null checks of the put methods.
     */
    public SharedPreferences getPrefs() {
        return prefs;
    }
    
    
    public String getString(String key, String defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        
        return prefs.getString(key, defaultValue);
    }
    
    
    /**
     * Installs whose first version is at least the "NewMobileIdAppVersion" meta-data get the
     * stored hashed UUID, or "" before generateUserUuid has run. Older installs keep the raw
     * Android ID. For example, with meta-data 50 and a first install at 48, the raw ID is
     * returned.
     */
    public String getUserUuid() {
        if (getFirstInstallCode() >=
                AppUtils.getAppMetaDataInt(BaseLibApp.getAppContext(), "NewMobileIdAppVersion")) {
            return getString(USER_UUID, "");
        } else {
            return Machine.getAndroidId(BaseLibApp.getAppContext());
        }
    }
    
    
    /**
     * Returns 0 when no user ID is stored.
     */
    public long getUserId() {
        return prefs.getLong(USER_ID, 0);
    }
    
    public String getUserToken() {
        return prefs.getString(USER_TOKEN, "");
    }
    
    public int getVersionCode() {
        return prefs.getInt(VERSION_CODE_KEY, 0);
    }
    
    /**
     * Only the first call writes the flag, the time and the install code, and logs
     * first_open_self. Every call logs app_start and install_days.
     */
    private void initFirstOpen() {
        if (!isFirstOpen()) {
            AppPrefs.getInstance().putBoolean3(AppPrefs.FIRST_OPEN, true);
            AppPrefs.getInstance().putLong3(AppPrefs.FIRST_OPEN_TIME, System.currentTimeMillis());
            AppPrefs.getInstance().putInt3(AppPrefs.FIRST_INSTALL_CODE, AppUtils.getVersionCode(context));
            StatManager.logEventWithLocation("first_open_self", null, null, null);
        }
        StatManager.logEventWithLocation("app_start", null, null, null);
        StatManager.logEventWithLocation("install_days", null, null, StatAppUtil.getInstallDays() + "");
        

    }
    
    
}
