/*
 * Gives a Unity game one static Java entry point for ads, navigation, sharing, vibration, config
 * strings and time. init stores an AdConfig2, and its IDs drive the creation of one tool per ad
 * network and format. The tools live in static fields that every method shares, and the show
 * methods rebuild missing tools on demand. Interstitial and reward requests ask PriceComparer
 * which platform to use and record a trigger in AdStatistics. They then show the ad at once if it
 * is ready, or else either fail through the listener or poll for readiness under a CountDownTimer
 * with an optional loading dialog. init should run before the init methods, because they read IDs
 * from whatever config is stored when they run.
 */
package com.ss.baselib.base.unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.safedk.android.utils.Logger;
import com.ss.baselib.BaseLibApp;
import com.ss.baselib.base.ad.common.adListener.AdCloseListener;
import com.ss.baselib.base.ad.common.adListener.AdListener;
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener;
import com.ss.baselib.base.ad.common.interf.IAdTool;
import com.ss.baselib.base.listener.LoadingDialogListener;
import com.ss.baselib.base.listener.RateDialogListener;
import com.ss.baselib.base.netConfig.AdConfigManager;
import com.ss.baselib.base.netConfig.EmailManager;
import com.ss.baselib.base.netConfig.FeedbackManager;
import com.ss.baselib.base.netConfig.ShotConfigManager;
import com.ss.baselib.base.stat.util.DialogUtil;
import com.ss.baselib.base.util.AppUtils;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;
import com.ss.baselib.base.widget.dialog.LoadingDialog;

import app.base.AdConfig2;
import app.ads.init.AdSdkInitializer;
import ad.provider.AdmobOpenAd;
import ad.provider.MaxBannerAd;
import ad.provider.MaxInterstitialAd2;
import ad.provider.MaxNativeAdBidding;
import ad.provider.MaxOpenAdBidding;
import ad.provider.MaxRewardAd;
import ad.provider.MrecAdController;
import ad.mediation.bidding.BigoInterstitial;
import ad.mediation.bidding.BigoOpenAd;
import ad.mediation.bidding.BigoRewardAd;
import app.base.sync.task.SyncTask;
import app.mediation.price.PriceComparer;
import app.ad.stats.AdStatistics;
import ad.topon.adapter.TopOnAdUtil;
import app.rate.RateDialogHelper;
import app.prefs.AppPrefs;


import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.TimeZone;

/**
 * Every member is static and there is no instance state, so all callers share one set of ad tools,
 * one banner binding and one config object.
 */
public class UnityTool {
    /**
     * Only isLoadingFinish() sets this to true, and nothing in this class reads it or clears it,
     * so what it means is decided by the code outside that reads it.
     */
    public static boolean isLoadingFinish = false;
    /**
     * 广告相关tool
     */
    private static MaxOpenAdBidding sApplovinOpenAdTool;
    /**
     * Each tool field stays null until its init helper finds a non-empty ID in sBaseLibInitData.
     * Once set, a field is kept and not rebuilt; the banner is the only exception, because
     * initBannerAd replaces it.
     */
    private static MaxRewardAd sApplovinRewardTool;
    private static MaxInterstitialAd2 sApplovinInterTool;
    private static MaxBannerAd sApplovinBannerTool;
    /**
     * Paired with sBannerUnitId so initBannerAd can tell whether the current banner already fits
     * the requested activity and ID. Because the reference is weak it does not keep a finished
     * activity alive, and a cleared reference compares unequal, which forces a rebuild.
     */
    private static WeakReference<Activity> sBannerActivity;
    private static String sBannerUnitId;
    private static MaxNativeAdBidding sApplovinNativeTool;
    private static MrecAdController sApplovinMRECsTool;

    /**
     * Bigo tools are created by initBigoAdUnit or initBigoOpenAd and again on demand by the show
     * paths when the one they need is still null.
     */
    private static BigoOpenAd sBigoOpenAdTool;
    private static BigoRewardAd sBigoRewardTool;
    private static BigoInterstitial sBigoInterTool;

    /**
     * Only initAdmobOpenAd creates this tool; nothing else in this class uses it apart from its
     * getter.
     */
    private static AdmobOpenAd sAdmobOpenAdTool;

    /**
     * 运行过程中依赖的参数
     */
    @NonNull
    private static AdConfig2 sBaseLibInitData = new AdConfig2();

    /**
     * 初始化入口，放置一些需要初始化的入口
     */
    public static void init(@NonNull AdConfig2 initData) {
        // Only the config object is replaced here. Tools already built keep the IDs they were
        // created with, because each init helper skips a format whose field is already set (the
        // banner is the exception).
        sBaseLibInitData = initData;
    }

    /**
     * Builds every MAX tool the current config has an ID for. Repeated calls build only the tools
     * still missing, plus a new banner for a new activity or banner ID.
     */
    @Keep
    public static void initAdUnit(Activity activity) {
        LogUtil.e("applovin_sdk", "initAdUnit");
        initOpenAd(sBaseLibInitData.getApplovinOpenAdId());
        initRewardAd(sBaseLibInitData.getApplovinRewardAdId());
        initInterAd(sBaseLibInitData.getApplovinInterAdId());
        // Unlike the other formats, the banner is rebuilt for a new activity or ID, and the
        // previous MaxBannerAd is destroyed.
        initBannerAd(activity, sBaseLibInitData.getApplovinBannerId());
        // The native and MREC tools are bound to the activity passed on the first call that finds
        // their ID. Later calls with another activity keep that first binding.
        if (!TextUtils.isEmpty(sBaseLibInitData.getApplovinNativeId()) && sApplovinNativeTool == null) {
            sApplovinNativeTool = new MaxNativeAdBidding(activity, sBaseLibInitData.getApplovinNativeId());
        }
        if (!TextUtils.isEmpty(sBaseLibInitData.getApplovinMrecsId()) && sApplovinMRECsTool == null) {
            sApplovinMRECsTool = new MrecAdController(activity, sBaseLibInitData.getApplovinMrecsId());
        }
    }

    /**
     * initAdUnit does not call this, so the AdMob open tool exists only after a caller runs it. An
     * empty ID leaves the tool null, and repeated calls keep the first tool.
     */
    public static void initAdmobOpenAd(){
        LogUtil.d("admob_open", "initAdmobOpenAd");
        String adUnitId = sBaseLibInitData.getAdmobOpenAdId();
        if (!TextUtils.isEmpty(adUnitId)) {
            if (sAdmobOpenAdTool == null) {
                sAdmobOpenAdTool = new AdmobOpenAd(adUnitId);
            }
        }
    }

    /**
     * Keeps the current banner when both the activity and the ID match. Otherwise it destroys the
     * old banner before building a new one, so this field holds at most one live MaxBannerAd.
     * Example: (A, id1) builds a banner; (A, id1) again returns early; (B, id1) destroys that
     * banner and builds one for B.
     */
    private static void initBannerAd(Activity activity, String sBannerId) {
        if (TextUtils.isEmpty(sBannerId)) {
            return;
        }
        if (sApplovinBannerTool != null) {
            // sBannerActivity is never null at this point, because it is assigned together with
            // sApplovinBannerTool just below.
            if (sBannerActivity.get() == activity && sBannerId.equals(sBannerUnitId)) {
                return;
            }
            sApplovinBannerTool.destroy();
        }
        sApplovinBannerTool = new MaxBannerAd(activity, sBannerId);
        sBannerActivity = new WeakReference<>(activity);
        sBannerUnitId = sBannerId;
    }

    /**
     * Touches only the banner, keeping or rebuilding it against the stored banner ID, and leaves
     * the other MAX formats alone.
     */
    @Keep
    public static void initBannerAdUnit(Activity activity) {
        initBannerAd(activity, sBaseLibInitData.getApplovinBannerId());
    }

    /**
     * Builds the Bigo open, interstitial and reward tools in that order. Each is built only if its
     * ID is non-empty and its field is still null, so the reward and interstitial show paths can
     * call this again to fill in one missing tool without replacing the others.
     */
    public static void initBigoAdUnit() {
        LogUtil.d("bigo_sdk", "initBigoAdUnit");
        initBigoOpenAd();
        initBigoInterAd(sBaseLibInitData.getBigoInterAdId());
        initBigoRewardAd(sBaseLibInitData.getBigoRewardAdId());
    }

    private static void initBigoInterAd(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        if (sBigoInterTool == null) {
            sBigoInterTool = new BigoInterstitial(adId);
        }
    }

    /**
     * The Bigo open ID is read from the config at the time of this call, not from the config that
     * was stored when the class loaded.
     */
    public static void initBigoOpenAd() {
        LogUtil.e("applovin_sdk", "initBigoOpenAd");
        String adId = sBaseLibInitData.getBigoOpenAdId();
        initBigoOpenAd(adId);
    }

    private static void initBigoRewardAd(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        if (sBigoRewardTool == null) {
            sBigoRewardTool = new BigoRewardAd(adId);
        }
    }

    /**
     * Same pattern as the other private init helpers: an empty or null ID is ignored and an
     * existing tool is kept, so calling it repeatedly is cheap and has no side effects.
     */
    private static void initInterAd(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        if (sApplovinInterTool == null) {
            sApplovinInterTool = new MaxInterstitialAd2(adUnitId);
        }
    }

    private static void initBigoOpenAd(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        if (sBigoOpenAdTool == null) {
            sBigoOpenAdTool = new BigoOpenAd(adId);
        }
    }

    private static void initOpenAd(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        if (sApplovinOpenAdTool == null) {
            sApplovinOpenAdTool = new MaxOpenAdBidding(adId);
        }
    }

    /**
     * Builds only the MAX open-ad tool from the current config and leaves the other formats
     * untouched.
     */
    public static void initOpenAdUnit() {
        LogUtil.e("applovin_sdk", "initOpenAdUnit");
        String adId = sBaseLibInitData.getApplovinOpenAdId();
        if (!TextUtils.isEmpty(adId)) {
            initOpenAd(adId);
        }
    }

    private static void initRewardAd(String adUntitId) {
        if (TextUtils.isEmpty(adUntitId)) {
            return;
        }
        if (sApplovinRewardTool == null) {
            sApplovinRewardTool = new MaxRewardAd(adUntitId);
        }
    }

    /**
     * Sets the flag of the same name. Calling it more than once changes nothing further.
     */
    public static void isLoadingFinish() {
        isLoadingFinish = true;
    }

    /**
     * Opens the configured main activity unless the cash-out type from ShotConfigManager is
     * exactly "C" or no main activity class is set. Both early exits log only in debug mode and
     * report nothing to the caller.
     */
    public static void goToCashActivity() {
        LogUtil.e("cqw", "goToCashActivity");
        String cashOutConfigType = ShotConfigManager.getInstance().getCashOutConfigType();
        if (!TextUtils.isEmpty(cashOutConfigType) && cashOutConfigType.contentEquals("C")) {
            if (BaseLibApp.debugMode) {
                LogUtil.e("cqw", "cashOutConfigType is C");
            }
            return;
        }

        if (sBaseLibInitData.getMainActivity() == null) {
            if (BaseLibApp.debugMode) {
                LogUtil.e("cqw", "CoinCashOutActClazz is null");
            }
            return;
        }

        Intent intent = new Intent();
        // The intent is started from the application's base context rather than an Activity, and
        // Android requires NEW_TASK for that.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(BaseLibApp.getInstance().getBaseContext(), sBaseLibInitData.getMainActivity());
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(BaseLibApp.getInstance().getBaseContext(), intent);
    }

    /**
     * Pass-through to EmailManager; the result arrives through the listener, not as a return
     * value.
     */
    @Keep
    public static void email(String data, EmailManager.EmailResponseListener listener) {
        EmailManager.getInstance().email(data, listener);
    }

    /**
     * Pass-through to FeedbackManager; the outcome arrives through feedbackListener.
     */
    public static void feedback(String data, FeedbackManager.FeedbackListener feedbackListener) {
        FeedbackManager.getInstance().feedback(data, feedbackListener);
    }

    /**
     * Sends the Unity activity's task to the back first, then opens the splash activity in a new
     * task. With no splash class set it throws in debug mode and otherwise returns silently, and
     * in both cases the task has already been moved back.
     */
    public static void returnHome() {
        Activity unityActivity = BaseLibApp.getUnityActivity();
        if (unityActivity != null) {
            unityActivity.moveTaskToBack(true);
        }

        LogUtil.e("cqw", "returnHome");
        if (sBaseLibInitData.getSplashActivity() == null) {
            if (BaseLibApp.debugMode) {
                throw new IllegalArgumentException("HomeActClazz is null");
            }
            return;
        }
        // The unity_page_now flag is cleared only on the path that actually launches the splash
        // activity.
        AppPrefs.getInstance().putBoolean3("unity_page_now", false);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(BaseLibApp.getInstance().getBaseContext(), sBaseLibInitData.getSplashActivity());
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(BaseLibApp.getInstance().getBaseContext(), intent);
    }

    /**
     * Stores the string as given. getBonus returns "0" until a value has been stored.
     */
    public static void setBonus(String data) {
        AppPrefs.getInstance().putString3("key_bonus", data);
    }

    public static String getBonus() {
        return AppPrefs.getInstance().getString("key_bonus", "0");
    }

    /**
     * Once any entrance passes the config check, later banner calls skip the check for every
     * entrance until the process ends.
     */
    private static boolean checkedBannerConfig = false;
    @Keep
    public static void showBannerAds(String entrance) {
        if (!checkedBannerConfig) {
            if (!AdConfigManager.getInstance().isConfigOpen(entrance)) {
                return;
            }
            checkedBannerConfig = true;
        }
        // The trigger is recorded before the UI task runs, so it is counted even when no banner
        // tool exists.
        AdStatistics.INSTANCE.trackTrigger(entrance, "mobpub_media_banner", null);
        TaskManager.execTaskOnUIThread(() -> {
            // The field is read when the task runs, so a banner built in the meantime is the one
            // shown. When none exists nothing is shown, and there is no callback to report that.
            if (sApplovinBannerTool != null) {
                sApplovinBannerTool.showBanner();
            }
        });
    }

    @Keep
    public static void hideBannerAds() {
        // The destroyed object stays in the field, so a later initBannerAd with the same activity
        // and ID returns early instead of building a new banner.
        TaskManager.execTaskOnUIThread(() -> {
            if (sApplovinBannerTool != null) {
                sApplovinBannerTool.destroy();
            }
        });
    }

    /**
     * In both fallback cases the listener runs at once, so the caller moves on without waiting. A
     * missing tool is built for the next call but not shown now; only the ready case hands the
     * listener to the tool, which then decides when it runs.
     */
    public static void showBigoOpenAd(String entrance, SyncTask listener) {
        if (sBigoOpenAdTool == null) {
            initBigoOpenAd();
            LogUtil.e("admob_open", "sBigoOpenAdTool == null");
            listener.run();
        } else if (!sBigoOpenAdTool.isAdReady()) {
            LogUtil.e("admob_open", "BigoOpenAdTool.is Not AdReady()");
            listener.run();
        } else {
            LogUtil.d("admob_open", "showAdIfAReady");
            sBigoOpenAdTool.showWithEntrance(entrance, listener);
        }
    }

    /**
     * Controls the not-ready case of showRewardAD and showFullVideoAD. needWaitAdLoad chooses
     * polling over immediate failure, and getWaitTime is the polling length in milliseconds.
     * shouldShowLoadingDlg adds a LoadingDialog, and shouldShowAd is checked on every tick so a
     * caller can stop the wait.
     */
    public interface ShowAdCallback {
        boolean needWaitAdLoad();

        long getWaitTime();

        boolean shouldShowLoadingDlg();

        boolean shouldShowAd();
    }

    /**
     * With a null callback the interstitial never waits. If the chosen platform is not ready, or
     * its tool is missing, the listener gets adClose(false) straight away.
     */
    @Keep
    public static void showFullVideoAD(boolean isFromUnity, @Nullable String entrance, @Nullable AdCloseListener adCloseListener) {
        showFullVideoAD(isFromUnity, entrance, adCloseListener, null);
    }

    /**
     * Calls adListener.adClose(false) for a missing container, a missing activity or a closed
     * entrance. A call rejected as a fast repeat returns without any callback. The activity and
     * config checks run inside the task handed to TaskManager.
     */
    @Keep
    public static void showNativeAd(boolean isFromUnity, @Nullable String entrance, @Nullable ViewGroup viewGroup,
                                    @Nullable AdListener adListener) {
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        if (viewGroup == null) {
            if (adListener != null) {
                adListener.adClose(false);
            }
            return;
        }
        if (entrance == null) {
            // A null entrance falls back to a fixed name, so the config lookup and the statistics
            // still get a key. The other show methods do the same.
            entrance = "unknown_entrance";
        }
        LogUtil.i("applovin_native", "showNativeAd: " + entrance);
        final String curEntrance = entrance;

        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                final Activity activity = AppUtils.getWeakActivity(isFromUnity);
                if (activity == null) {
                    if (adListener != null) {
                        adListener.adClose(false);
                    }
                    return;
                }
                if (!AdConfigManager.getInstance().isConfigOpen(curEntrance)) {
                    if (adListener != null) {
                        adListener.adClose(false);
                    }
                    return;
                }
                AdStatistics.INSTANCE.trackTrigger(curEntrance, "mobpub_media_native", null);

                // initAdUnit runs on every native request. The other tools are built only once,
                // and the banner is rebuilt only for a new activity or banner ID.
                initAdUnit(activity);
                LogUtil.i("applovin_native", "sApplovinNativeTool: " + sApplovinNativeTool);
                if (sApplovinNativeTool != null) {
                    sApplovinNativeTool.showAd(curEntrance, viewGroup, adListener);
                } else {
                    // Reaching this line means the native ID in the config was empty when
                    // initAdUnit ran just above, so the request ends with adClose(false).
                    initAdUnit(activity);
                    if (adListener != null) {
                        adListener.adClose(false);
                    }
                }
            }
        });
    }

    @Keep
    public static void showAdDebugger(Activity activity) {
        // Delegates to the SDK initializer's mediation debugger for the given activity.
        AdSdkInitializer.INSTANCE.showMediationDebugger2(activity);
    }

    /**
     * Vibrates for 25 ms only when the device reports a vibrator. A NullPointerException thrown by
     * the call is swallowed so it does not reach the caller.
     */
    public static void vibrate() {
        Context context = BaseLibApp.getAppContext();
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vib != null && vib.hasVibrator()) {
            try {
                vib.vibrate(25);// 震动0.025秒
            } catch (NullPointerException ignored) {
                // 忽略空指针
            }
        }
    }

    /**
     * Sends the URL as plain text through the system chooser with no title. Without a Unity
     * activity nothing is started and the caller is not told.
     */
    public static void shareApp(String downloadUrl) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, downloadUrl);
        Intent chooseIntent = Intent.createChooser(shareIntent, null);
        Activity activity = BaseLibApp.getUnityActivity();
        if (activity != null) {
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, chooseIntent);
        }
    }

    /**
     * A null or empty config value comes back as an empty string, so the caller always receives a
     * non-null string. levelConfig follows the same rule.
     */
    public static String AdProbConfig() {
        String adsProbability = ShotConfigManager.getInstance().getAdsProbability();
        if (TextUtils.isEmpty(adsProbability)) {
            adsProbability = "";
        }
        return adsProbability;
    }

    public static String levelConfig() {
        String lvConfig = ShotConfigManager.getInstance().getLevelConfig();
        if (TextUtils.isEmpty(lvConfig)) {
            lvConfig = "";
        }

        return lvConfig;
    }

    /**
     * Unlike AdProbConfig and levelConfig, the link is returned exactly as ShotConfigManager gives
     * it, with no conversion of null to an empty string.
     */
    @Keep
    public static String getShareLink() {
        String shareLink = ShotConfigManager.getInstance().getShareLink();
        LogUtil.e("shot", "shareLink:" + shareLink);
        return shareLink;
    }

    /**
     * Runs on the caller's thread with the given activity and uses RateDialogHelper's strict
     * check. The listener-only overload instead finds the activity on the UI task and uses the
     * non-strict check.
     */
    @Keep
    public static void showRateDialog(Activity activity, RateDialogListener listener) {
        RateDialogHelper.showRateIfAllowedStrict(activity, listener);
    }

    public static void showRateDialog(RateDialogListener listener) {
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                final Activity activity = AppUtils.getWeakActivity(true);
                // With no activity available, the listener learns through finish(false) that no
                // dialog was shown.
                if (activity == null) {
                    if (listener != null) {
                        listener.finish(false);
                    }
                    return;
                }
                RateDialogHelper.showRateIfAllowed(activity, listener);
            }
        });
    }

    /**
     * Default reward policy: wait up to 5000 ms with a loading dialog and never stop early. With
     * the 1000 ms tick in rewardAdDelayLoading, readiness is checked about five times before
     * onFinish reports adClose(false, 0).
     */
    @Keep
    public static void showRewardAD(boolean isFromUnity, @Nullable String entrance, @Nullable RewardAdCloseListener adCloseListener) {
        showRewardAD(isFromUnity, entrance, adCloseListener, new ShowAdCallback() {
            @Override
            public boolean needWaitAdLoad() {
                return true;
            }

            @Override
            public long getWaitTime() {
                return 5000;
            }

            @Override
            public boolean shouldShowLoadingDlg() {
                return true;
            }

            @Override
            public boolean shouldShowAd() {
                return true;
            }
        });
    }

    /**
     * Polls the platform that PriceComparer picks for reward ads, about once a second, until an ad
     * is handed over, shouldShowAd turns false or the wait ends. The platform is picked again on
     * every tick, so the one that shows can differ from the one that was not ready in
     * showRewardAD.
     */
    private static void rewardAdDelayLoading(final Activity currActivity, final String entrance, @Nullable final RewardAdCloseListener adCloseListener, @NonNull ShowAdCallback showAdCallback) {
        LoadingDialog tempLoadingDialog = null;
        if (showAdCallback.shouldShowLoadingDlg()) {
            // When a dialog is wanted but the activity cannot host one, the method returns before
            // the timer starts, so this path makes no listener call.
            if (!DialogUtil.isShouldShow(currActivity)) {
                return;
            }

            // Whenever LoadingDialog calls finish, the caller gets adClose(false, 0). The timer is
            // not cancelled from there, so a later tick can still show an ad.
            final LoadingDialog finalLoadingDialog = new LoadingDialog(currActivity, new LoadingDialogListener() {
                @Override
                public void finish() {
                    if (adCloseListener != null) {
                        adCloseListener.adClose(false, 0);
                    }
                }
            });
            // The activity is checked again inside the task because its state can change between
            // building the dialog and the task running.
            TaskManager.execTaskOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (DialogUtil.isShouldShow(currActivity)) {
                        finalLoadingDialog.show();
                    }
                }
            });
            tempLoadingDialog = finalLoadingDialog;
        }

        final LoadingDialog finalLoadingDialog = tempLoadingDialog;
        // CountDownTimer fires the first onTick right after start and then every 1000 ms. Calling
        // cancel() from onTick suppresses onFinish, so onFinish runs only when the full wait
        // passed with no ad handed over and no stop request.
        new CountDownTimer(showAdCallback.getWaitTime(), 1000) {
            boolean showSuccess = false;

            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.i("UnityTool", "[" + entrance + "]wait for reward ad...");
                // A false shouldShowAd stops the wait and closes the dialog but does not call the
                // listener.
                if (!showAdCallback.shouldShowAd()) {
                    cancel();
                    if (finalLoadingDialog != null) {
                        if (finalLoadingDialog.isShowing() && DialogUtil.isShouldShow(currActivity)) {
                            finalLoadingDialog.dismiss();
                        }
                    }
                    return;
                }
                // Only the exact names MAX, Bigo and TOPON are handled here. Any other name makes
                // the tick do nothing, and the wait then runs out.
                String adPlatformSelected = (String) PriceComparer.INSTANCE.getMoreRevenueByAdType("reward").getSecond();
                if ("MAX".equals(adPlatformSelected)) {
                    if (sApplovinRewardTool != null && sApplovinRewardTool.isAdReady()) {
                        sApplovinRewardTool.showAd(currActivity, entrance, adCloseListener);
                        showSuccess = true;
                    }
                } else if ("Bigo".equals(adPlatformSelected)) {
                    if (sBigoRewardTool != null && sBigoRewardTool.isAdReady()) {
                        sBigoRewardTool.showAd(entrance, adCloseListener);
                        showSuccess = true;
                    }
                } else if ("TOPON".equals(adPlatformSelected)) {
                    boolean adReady = TopOnAdUtil.INSTANCE.isAdReady("reward");
                    if (adReady) {
                        TopOnAdUtil.INSTANCE.showAd("reward", entrance, adCloseListener, currActivity);
                        showSuccess = true;
                    }
                }

                if (showSuccess) {
                    cancel();
                    if (finalLoadingDialog != null) {
                        if (finalLoadingDialog.isShowing() && DialogUtil.isShouldShow(currActivity)) {
                            finalLoadingDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Reached only after the full wait with no ad handed over. It closes the dialog
                // and reports adClose(false, 0).
                LogUtil.e("UnityTool", "[" + entrance + "]wait for reward ad timeout");
                if (finalLoadingDialog != null) {
                    if (finalLoadingDialog.isShowing() && DialogUtil.isShouldShow(currActivity)) {
                        finalLoadingDialog.dismiss();
                    }
                }
                if (!showSuccess && adCloseListener != null) {
                    adCloseListener.adClose(false, 0);
                }
            }
        }.start();
    }

    /**
     * Flow: drop fast repeats, then on the UI task resolve the activity and check the entrance
     * config. Next it picks the platform and records a trigger, then shows the ad if it is ready.
     * Otherwise it builds the missing tool and either polls through rewardAdDelayLoading or
     * reports adClose(false, 0), depending on the callback.
     */
    public static void showRewardAD(boolean isFromUnity, @Nullable String entrance, @Nullable RewardAdCloseListener adCloseListener,
                                    @Nullable ShowAdCallback showAdCallback) {
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        if (entrance == null) {
            entrance = "unknown_entrance";
        }
        final String curEntrance = entrance;

        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                final Activity activity = AppUtils.getWeakActivity(isFromUnity);
                if (activity == null) {
                    if (adCloseListener != null) {
                        adCloseListener.adClose(false, 0);
                    }
                    return;
                }
                if (!AdConfigManager.getInstance().isConfigOpen(curEntrance)) {
                    if (adCloseListener != null) {
                        adCloseListener.adClose(false, 0);
                    }
                    return;
                }
                // Starts as true so a platform with no tool counts as not ready. The value only
                // feeds the statistics label below.
                boolean adPlatformIsNoReady = true;
                // The first value tells whether the pick is the default choice, which only changes
                // the recorded trigger name. The second value is the platform name that routes the
                // request.
                kotlin.Pair<Boolean, String> moreRevenueByAdType = PriceComparer.INSTANCE.getMoreRevenueByAdType("reward");
                boolean isDefault = moreRevenueByAdType.getFirst();
                String adPlatformSelected = moreRevenueByAdType.getSecond();
                LogUtil.d("applovin_reward", "showRewardAD:select " + adPlatformSelected + ", isDefault = " + isDefault);
                if ("MAX".equals(adPlatformSelected)) {
                    if (sApplovinRewardTool != null) {
                        adPlatformIsNoReady = !sApplovinRewardTool.isAdReady();
                    }
                } else if ("Bigo".equals(adPlatformSelected)) {
                    if (sBigoRewardTool != null) {
                        adPlatformIsNoReady = !sBigoRewardTool.isAdReady();
                    }
                } else {
                    adPlatformIsNoReady = !TopOnAdUtil.INSTANCE.isAdReady("reward");
                }

                // Example: a non-default pick of Bigo whose tool is not ready records
                // "bigo_reward" with the value "true". A default pick records "default_reward"
                // whatever the platform.
                if (isDefault) {
                    AdStatistics.INSTANCE.trackTrigger(curEntrance, "default_reward", String.valueOf(adPlatformIsNoReady));
                } else {
                    if ("MAX".equals(adPlatformSelected)) {
                        AdStatistics.INSTANCE.trackTrigger(curEntrance, "mobpub_media_reward", String.valueOf(adPlatformIsNoReady));
                    } else if ("Bigo".equals(adPlatformSelected)) {
                        AdStatistics.INSTANCE.trackTrigger(curEntrance, "bigo_reward", String.valueOf(adPlatformIsNoReady));
                    } else {
                        AdStatistics.INSTANCE.trackTrigger(curEntrance, "topon_reward", String.valueOf(adPlatformIsNoReady));
                    }
                }

                if ("MAX".equals(adPlatformSelected)) {
                    if (sApplovinRewardTool != null) {
                        // The statistics above used isAdReady, but the decision to show here uses
                        // checkIsAdReadyNoLoad.
                        if (sApplovinRewardTool.checkIsAdReadyNoLoad()) {
                            sApplovinRewardTool.showAd(activity, curEntrance, adCloseListener);
                        } else {
                            if (showAdCallback != null && showAdCallback.needWaitAdLoad()) {
                                rewardAdDelayLoading(activity, curEntrance, adCloseListener, showAdCallback);
                            } else {
                                if (adCloseListener != null) {
                                    adCloseListener.adClose(false, 0);
                                }
                            }
                        }
                    } else {
                        // A missing MAX tool is built here from the stored config, and the request
                        // is then handled like a not-ready one.
                        initAdUnit(activity);
                        if (showAdCallback != null && showAdCallback.needWaitAdLoad()) {
                            rewardAdDelayLoading(activity, curEntrance, adCloseListener, showAdCallback);
                        } else {
                            if (adCloseListener != null) {
                                adCloseListener.adClose(false, 0);
                            }
                        }
                    }
                } else if ("Bigo".equals(adPlatformSelected)) {
                    if (sBigoRewardTool != null) {
                        if (sBigoRewardTool.checkIsAdReadyNoLoad()) {
                            sBigoRewardTool.showAd(curEntrance, adCloseListener);
                        } else {
                            if (showAdCallback != null && showAdCallback.needWaitAdLoad()) {
                                rewardAdDelayLoading(activity, curEntrance, adCloseListener, showAdCallback);
                            } else {
                                if (adCloseListener != null) {
                                    adCloseListener.adClose(false, 0);
                                }
                            }
                        }
                    } else {
                        // initBigoAdUnit builds every missing Bigo format, not only the reward
                        // tool.
                        initBigoAdUnit();
                        if (showAdCallback != null && showAdCallback.needWaitAdLoad()) {
                            rewardAdDelayLoading(activity, curEntrance, adCloseListener, showAdCallback);
                        } else {
                            if (adCloseListener != null) {
                                adCloseListener.adClose(false, 0);
                            }
                        }
                    }
                } else {
                    IAdTool adTool = TopOnAdUtil.INSTANCE.getAdTool("reward");
                    if (adTool != null) {
                        if (adTool.checkIsAdReadyNoLoad()) {
                            adTool.showAd(curEntrance, adCloseListener, activity);
                        } else {
                            if (showAdCallback != null && showAdCallback.needWaitAdLoad()) {
                                rewardAdDelayLoading(activity, curEntrance, adCloseListener, showAdCallback);
                            } else {
                                if (adCloseListener != null) {
                                    adCloseListener.adClose(false, 0);
                                }
                            }
                        }
                    } else {
                        // With no TopOn tool, the SDK is initialized for this activity, and then
                        // the same wait-or-fail rule applies.
                        TopOnAdUtil.INSTANCE.initSdk(activity, false);
                        if (showAdCallback != null && showAdCallback.needWaitAdLoad()) {
                            rewardAdDelayLoading(activity, curEntrance, adCloseListener, showAdCallback);
                        } else {
                            if (adCloseListener != null) {
                                adCloseListener.adClose(false, 0);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Interstitial twin of rewardAdDelayLoading: same timer, dialog and stop rules. It polls the
     * "inter" platform pick instead and reports through the one-argument adClose.
     */
    private static void interAdDelayLoading(final Activity currActivity, final String entrance, @Nullable final AdCloseListener adCloseListener, @NonNull ShowAdCallback showAdCallback) {
        LoadingDialog tempLoadingDialog = null;
        if (showAdCallback.shouldShowLoadingDlg()) {
            if (!DialogUtil.isShouldShow(currActivity)) {
                return;
            }
            final LoadingDialog finalLoadingDialog = new LoadingDialog(currActivity, new LoadingDialogListener() {
                @Override
                public void finish() {
                    if (adCloseListener != null) {
                        adCloseListener.adClose(false);
                    }
                }
            });
            TaskManager.execTaskOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (DialogUtil.isShouldShow(currActivity)) {
                        finalLoadingDialog.show();
                    }
                }
            });
            tempLoadingDialog = finalLoadingDialog;
        }
        final LoadingDialog finalLoadingDialog = tempLoadingDialog;

        new CountDownTimer(showAdCallback.getWaitTime(), 1000) {
            boolean showSuccess = false;

            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.i("UnityTool", "[" + entrance + "]wait for inter ad...");
                if (!showAdCallback.shouldShowAd()) {
                    cancel();
                    if (finalLoadingDialog != null) {
                        if (finalLoadingDialog.isShowing() && DialogUtil.isShouldShow(currActivity)) {
                            finalLoadingDialog.dismiss();
                        }
                    }
                    return;
                }

                String adPlatformSelected = (String) PriceComparer.INSTANCE.getMoreRevenueByAdType("inter").getSecond();
                if ("MAX".equals(adPlatformSelected)) {
                    if (sApplovinInterTool != null && sApplovinInterTool.isAdReady()) {
                        sApplovinInterTool.showAd(entrance, adCloseListener);
                        showSuccess = true;
                    }
                } else if ("Bigo".equals(adPlatformSelected)) {
                    if (sBigoInterTool != null && sBigoInterTool.isAdReady()) {
                        sBigoInterTool.showAd(entrance, adCloseListener);
                        showSuccess = true;
                    }
                } else if ("TOPON".equals(adPlatformSelected)) {
                    boolean adReady = TopOnAdUtil.INSTANCE.isAdReady("inter");
                    if (adReady) {
                        // In this polling path the TopOn result is forwarded as in the direct
                        // path in showFullVideoAD, which forwards showSuccess from the same kind
                        // of callback.
                        TopOnAdUtil.INSTANCE.showAd("inter", entrance, new RewardAdCloseListener() {
                            @Override
                            public void adClose(boolean showSuccess, int rewardCount) {
                                if (adCloseListener != null) {
                                    adCloseListener.adClose(showSuccess);
                                }
                            }
                        }, currActivity);
                        showSuccess = true;
                    }
                }

                if (showSuccess) {
                    cancel();
                    if (finalLoadingDialog != null) {
                        if (finalLoadingDialog.isShowing() && DialogUtil.isShouldShow(currActivity)) {
                            finalLoadingDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                LogUtil.e("UnityTool", "[" + entrance + "]wait inter ad timeout!");
                if (finalLoadingDialog != null) {
                    if (finalLoadingDialog.isShowing() && DialogUtil.isShouldShow(currActivity)) {
                        finalLoadingDialog.dismiss();
                    }
                }
                if (!showSuccess && adCloseListener != null) {
                    adCloseListener.adClose(false);
                }
            }
        }.start();
    }

    /**
     * Same flow as showRewardAD, for interstitials, with three differences. The trigger names
     * carry no readiness value, MAX and Bigo readiness is checked with isAdReady, and TopOn
     * results arrive through a RewardAdCloseListener whose reward count is dropped.
     */
    public static void showFullVideoAD(boolean isFromUnity, @Nullable String entrance, @Nullable AdCloseListener adCloseListener,
                                       @Nullable ShowAdCallback showAdCallback) {
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        if (entrance == null) {
            entrance = "unknown_entrance";
        }
        LogUtil.e("applovin_inter", "showInterAD: " + entrance);
        final String curEntrance = entrance;

        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                final Activity activity = AppUtils.getWeakActivity(isFromUnity);
                if (activity == null) {
                    if (adCloseListener != null) {
                        adCloseListener.adClose(false);
                    }
                    return;
                }
                if (!AdConfigManager.getInstance().isConfigOpen(curEntrance)) {
                    if (adCloseListener != null) {
                        adCloseListener.adClose(false);
                    }
                    return;
                }

                kotlin.Pair<Boolean, String> moreRevenueByAdType = PriceComparer.INSTANCE.getMoreRevenueByAdType("inter");
                boolean isDefault = moreRevenueByAdType.getFirst();
                String adPlatformSelected = moreRevenueByAdType.getSecond();
                LogUtil.d("applovin_inter", "showInterAD select adPlatform = " + adPlatformSelected + ", isDefault = " + isDefault);
                if (isDefault) {
                    AdStatistics.INSTANCE.trackTrigger(curEntrance, "default_inter", null);
                } else {
                    if ("MAX".equals(adPlatformSelected)) {
                        AdStatistics.INSTANCE.trackTrigger(curEntrance, "mobpub_media_screen", null);
                    } else if ("Bigo".equals(adPlatformSelected)) {
                        AdStatistics.INSTANCE.trackTrigger(curEntrance, "bigo_inter", null);
                    } else {
                        AdStatistics.INSTANCE.trackTrigger(curEntrance, "topon_inter", null);
                    }
                }

                if ("MAX".equals(adPlatformSelected)) {
                    if (sApplovinInterTool != null) {
                        if (sApplovinInterTool.isAdReady()) {
                            sApplovinInterTool.showAd(curEntrance, adCloseListener);
                        } else {
                            if (showAdCallback != null && showAdCallback.needWaitAdLoad()) {
                                interAdDelayLoading(activity, curEntrance, adCloseListener, showAdCallback);
                            } else {
                                if (adCloseListener != null) {
                                    adCloseListener.adClose(false);
                                }
                            }
                        }
                    } else {
                        initAdUnit(activity);
                        if (showAdCallback != null && showAdCallback.needWaitAdLoad()) {
                            interAdDelayLoading(activity, curEntrance, adCloseListener, showAdCallback);
                        } else {
                            if (adCloseListener != null) {
                                adCloseListener.adClose(false);
                            }
                        }
                    }
                } else if ("Bigo".equals(adPlatformSelected)) {
                    if (sBigoInterTool != null) {
                        if (sBigoInterTool.isAdReady()) {
                            sBigoInterTool.showAd(curEntrance, adCloseListener);
                        } else {
                            if (showAdCallback != null && showAdCallback.needWaitAdLoad()) {
                                interAdDelayLoading(activity, curEntrance, adCloseListener, showAdCallback);
                            } else {
                                if (adCloseListener != null) {
                                    adCloseListener.adClose(false);
                                }
                            }
                        }
                    } else {
                        initBigoAdUnit();
                        if (showAdCallback != null && showAdCallback.needWaitAdLoad()) {
                            interAdDelayLoading(activity, curEntrance, adCloseListener, showAdCallback);
                        } else {
                            if (adCloseListener != null) {
                                adCloseListener.adClose(false);
                            }
                        }
                    }
                } else {
                    IAdTool adTool = TopOnAdUtil.INSTANCE.getAdTool("inter");
                    if (adTool != null) {
                        // This branch requires a tool object from getAdTool, but readiness is
                        // checked through TopOnAdUtil by the type name "inter".
                        if (TopOnAdUtil.INSTANCE.isAdReady("inter")) {
                            TopOnAdUtil.INSTANCE.showAd("inter", curEntrance, new RewardAdCloseListener() {
                                @Override
                                public void adClose(boolean showSuccess, int rewardCount) {
                                    LogUtil.d("applovin_inter", "showInterAD adClose " + (showSuccess));
                                    if (adCloseListener != null) {
                                        adCloseListener.adClose(showSuccess);
                                    }
                                }
                            }, activity);
                        } else {
                            if (showAdCallback != null && showAdCallback.needWaitAdLoad()) {
                                interAdDelayLoading(activity, curEntrance, adCloseListener, showAdCallback);
                            } else {
                                if (adCloseListener != null) {
                                    adCloseListener.adClose(false);
                                }
                            }
                        }
                    } else {
                        TopOnAdUtil.INSTANCE.initSdk(activity, false);
                        if (showAdCallback != null && showAdCallback.needWaitAdLoad()) {
                            interAdDelayLoading(activity, curEntrance, adCloseListener, showAdCallback);
                        } else {
                            if (adCloseListener != null) {
                                adCloseListener.adClose(false);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Mirrors showNativeAd for an MREC container. It calls adClose(false) early for a missing
     * container, activity or open config. When no MREC tool exists it calls initAdUnit and fails
     * this request instead of waiting.
     */
    @Keep
    public static void showMRECsAd(boolean isFromUnity, @Nullable String entrance, @Nullable ViewGroup mrecsContainer,
                                   @Nullable AdCloseListener listener) {
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        if (mrecsContainer == null) {
            if (listener != null) {
                listener.adClose(false);
            }
            return;
        }
        if (entrance == null) {
            entrance = "unknown_entrance";
        }
        LogUtil.i("applovin_mrecs", "showMRECsAd: " + entrance);
        final String curEntrance = entrance;
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                final Activity activity = AppUtils.getWeakActivity(isFromUnity);
                if (activity == null) {
                    if (listener != null) {
                        listener.adClose(false);
                    }
                    LogUtil.i("applovin_mrecs", "act is null" + curEntrance);
                    return;
                }
                if (!AdConfigManager.getInstance().isConfigOpen(curEntrance)) {
                    LogUtil.i("applovin_mrecs", "config close" + curEntrance);
                    if (listener != null) {
                        listener.adClose(false);
                    }
                    return;
                }
                AdStatistics.INSTANCE.trackTrigger(curEntrance, "mobpub_media_mrecs", null);

                if (sApplovinMRECsTool != null) {
                    sApplovinMRECsTool.showAd(curEntrance, mrecsContainer, listener);
                } else {
                    LogUtil.i("applovin_mrecs", "tool is null" + curEntrance);
                    initAdUnit(activity);
                    if (listener != null) {
                        listener.adClose(false);
                    }
                }
            }
        });
    }

    /**
     * These getters expose the shared tools directly. Each returns null until its init helper has
     * built the tool, so callers must check.
     */
    public static AdmobOpenAd getAdmobOpenAdTool() {
        return sAdmobOpenAdTool;
    }

    public static BigoInterstitial getBigoInterAdTool() {
        return sBigoInterTool;
    }

    public static BigoOpenAd getBigoOpenAdTool() {
        return sBigoOpenAdTool;
    }

    public static BigoRewardAd getBigoRewardAdTool() {
        return sBigoRewardTool;
    }

    public static MaxInterstitialAd2 getApplovinInterTool() {
        return sApplovinInterTool;
    }

    public static MrecAdController getApplovinMREcsTool() {
        return sApplovinMRECsTool;
    }

    public static MaxNativeAdBidding getApplovinNativeTool() {
        return sApplovinNativeTool;
    }

    public static MaxOpenAdBidding getApplovinOpenAdTool() {
        return sApplovinOpenAdTool;
    }

    public static MaxRewardAd getApplovinRewardTool() {
        return sApplovinRewardTool;
    }

    /**
     * Returns the stored config object itself, so changes a caller makes to it affect every later
     * init call.
     */
    public static AdConfig2 getInitData() {
        return sBaseLibInitData;
    }

    /**
     * Adds the offset of the zone named by UnityBaseTool.getTimeZone at that instant, turning an
     * epoch value into local wall-clock milliseconds. Example: for a zone at +08:00, an input of 0
     * gives 28,800,000. TimeZone.getTimeZone falls back to GMT, offset 0, for an ID it does not
     * recognize.
     */
    public static long getLocalTimeStamp(long milliTimes) {
        return TimeZone.getTimeZone(UnityBaseTool.getTimeZone()).getOffset(milliTimes) + milliTimes;
    }

    /**
     * Estimates the current server time from the last saved pair of timestamps: saved net plus the
     * time elapsed since the saved local time. Example: saved net 1,000,000, saved local 900,000
     * and now 950,000 give 1,050,000. With no saved net value (-1) the device clock is returned
     * instead.
     */
    public static long getNetTimeStamp() {
        long currNettimeStamp = -1;
        currNettimeStamp = AppPrefs.getInstance().getLong("key_net_timestamp", currNettimeStamp);
        if (currNettimeStamp == -1) {
            return System.currentTimeMillis();
        }

        long lastLocalTimestamp = AppPrefs.getInstance().getLong("key_local_timestamp", -1);

        long interSysTime = System.currentTimeMillis() - lastLocalTimestamp;

        // 网络时间戳 + 本地经过的时间，就是当前的网络时间
        currNettimeStamp += interSysTime;
        LogUtil.e("cqw", "interSysTime:" + interSysTime + " currNetTIme:" + currNettimeStamp);

        return currNettimeStamp;
    }

    /**
     * Calls the static UnityPlayer.UnitySendMessage through reflection, so this class compiles
     * without the Unity library. The message goes to the game object MainThreadHandler with the
     * given method name and JSON text. Any failure, such as the class being absent, is logged and
     * not rethrown.
     */
    public static void sendMsgToUnity(String methodName, String jsonMsg) {
        LogUtil.i("UnityTool", "sendMsgToUnity methodName = " + methodName + ", content = " + jsonMsg);

        //unity的 UnitySendMessage方法来发送消息到 Unity
        try {
            Class classType = Class.forName("com.unity3d.player.UnityPlayer");
            Method method = classType.getMethod("UnitySendMessage", String.class, String.class, String.class);
            method.invoke(null, "MainThreadHandler", methodName, jsonMsg);
        } catch (Exception e) {
            LogUtil.e("UnityTool", "invoke UnitySendMessage failed", e);
        }
    }

    //safedk start

    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        // Logs the call, then returns quietly for a null intent, otherwise it starts the intent
        // from the given activity. shareApp uses it for the chooser.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        activity.startActivity(intent);
    }

    /**
     * Same guard for a plain Context. goToCashActivity and returnHome pass the application's base
     * context, which is why their intents carry NEW_TASK.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if(intent == null) return;
        context.startActivity(intent);
    }
    //safedk end
}
