/*
 * Sends each reported ad revenue value to analytics in three ways, all through reportAdRevenue.
 * First, the value is added to a running total kept in AppPrefs under TAICHI_TROAS_CACHE, and that
 * total is reported as a custom total-revenue event once it reaches MIN_PAYOUT_REVENUE. Second, it
 * is logged as a custom per-impression revenue event. Third, unless the platform is ADMOB, it is
 * also logged as the standard Firebase ad_impression event. Every Firebase event uses USD as its
 * currency, and all members are static, so the persisted total is the only mutable state.
 */
package app.analytics;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ss.baselib.base.util.AppUtils;
import com.ss.baselib.base.util.LogUtil;

import app.prefs.AppPrefs;
import app.stat.StatManager;

public class FirebaseRevenueManager {

    private static final String TAG = "FirebaseRevenueManager";

    /**
     * This is the one platform value that reportAdRevenue compares against; it decides whether the
     * standard impression event is logged.
     */
    public static final String ADMOB = "admob";

    public static final String TOPON = "topon";

    public static final String APPLOVIN = "applovin";

    public static final String BIGO = "bigo";

    /**
     * 总收入
     */
    public static final String TAICHI_TROAS_CACHE = "TaichiTroasCache";

    /**
     * Threshold for reporting the running total; for example, a stored 0.004 plus a new 0.007
     * gives 0.011, which is at least 0.01, so 0.011 is reported and the store is reset to 0.
     */
    public static final float MIN_PAYOUT_REVENUE = 0.01f;

    private static final String TOTAL_ADS_REVENUE_KEY = "Total_Ads_Revenue_001";

    private static final String AD_IMPRESSION_REVENUE_KEY = "Ad_Impression_Revenue";


    /**
     * Called only from accumulateTroas, with the running total rather than a single impression's
     * value; it sends the total to Firebase and also to StatManager, which receives the number as
     * a string.
     */
    private static void reportTotalRevenue(float revenue) {
        Bundle bundle = new Bundle();
        //广告价值
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
        //货币类型
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        FirebaseAnalytics.getInstance(AppUtils.getAppContext()).logEvent(TOTAL_ADS_REVENUE_KEY, bundle);
        StatManager.logEventWithRemark(TOTAL_ADS_REVENUE_KEY, revenue + "");
        LogUtil.d(TAG, "TOTAL_ADS_REVENUE_001 key:" + TOTAL_ADS_REVENUE_KEY + " value:" + revenue);
    }

    /**
     * 上报广告收益
     *
     * @param platform 平台
     * @param network  广告网络
     * @param adUnit   id
     * @param adValue  revenue
     */
    public static void reportAdRevenue(String platform, final String network, String format,
                                       final String adUnit, @Nullable String precisionType, final double adValue) {
        LogUtil.d(TAG, "adRevenue:" + adValue);
        //累计收益，达到0.01时上报
        accumulateTroas(adValue);

        // Runs on every call whatever the platform; format and precisionType may be null and are
        // then left out of this event.
        reportAdImpressionRevenue(network, format, precisionType, adValue);

        // ADMOB is the only platform value that skips the standard ad_impression event; any other
        // string, including null, still logs it.
        if (!ADMOB.equals(platform)) {
            reportAdImpression(platform, network, format, adUnit, adValue);
        }
    }

    /**
     * Fills the standard Firebase ad impression parameters; unlike the custom revenue event, every
     * parameter is put even when it is null or empty.
     */
    private static void reportAdImpression(String platform, final String network, String format,
                                           final String adUnit, final double adValue) {
        Bundle bundle = new Bundle();
        //广告平台
        bundle.putString(FirebaseAnalytics.Param.AD_PLATFORM, platform);
        bundle.putString(FirebaseAnalytics.Param.AD_SOURCE, network);
        bundle.putString(FirebaseAnalytics.Param.AD_FORMAT, format);
        bundle.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, adUnit);
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, adValue);
        //货币类型
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        LogUtil.d(TAG, "statisticad_impression: revenue = " + adValue + ", platform = " + platform + ", adNetwork = "
                + network + ", adFormat = " + format + ", adUnitId = " + adUnit);
        FirebaseAnalytics.getInstance(AppUtils.getAppContext()).logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, bundle);
    }

    private static void reportAdImpressionRevenue(final String adNetwork, @Nullable String adFormat,
                                                  @Nullable String precisionType, final double adValue) {
        Bundle bundle = new Bundle();
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, adValue);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        bundle.putString("adNetwork", adNetwork);
        // TextUtils.isEmpty is true for both null and "", so a missing format leaves the key out
        // of the bundle instead of storing null.
        if (!TextUtils.isEmpty(adFormat)) {
            bundle.putString("adFormat", adFormat);
        }
        if (!TextUtils.isEmpty(precisionType)) {
            bundle.putString("precisionType", precisionType);
        }
        FirebaseAnalytics.getInstance(AppUtils.getAppContext()).logEvent(AD_IMPRESSION_REVENUE_KEY, bundle);
        LogUtil.d(TAG, "statisticAd_Impression_Revenue: revenue = " + adValue + ", adNetwork = "
                + adNetwork + ", adFormat = " + adFormat);
    }

    /**
     * Keeps a carry-over below the threshold, so tiny per-impression values are reported in
     * batches; for example, stored 0.003 plus 0.002 gives 0.005, which is stored, and a later
     * 0.006 makes 0.011, which is reported whole and the store is reset.
     */
    private static void accumulateTroas(double adValue) {
        // The stored total defaults to 0 when absent; the sum is narrowed to float, the type of
        // the stored preference.
        float total = (float) (AppPrefs.getInstance().getFloat(TAICHI_TROAS_CACHE, 0) + adValue);
        if (total >= MIN_PAYOUT_REVENUE) {
            reportTotalRevenue(total);
            // Resetting after the report stops the same revenue from being counted again in a
            // later total.
            AppPrefs.getInstance().putFloat3(TAICHI_TROAS_CACHE, 0f);
        } else {
            AppPrefs.getInstance().putFloat3(TAICHI_TROAS_CACHE, total);
        }
    }
}
