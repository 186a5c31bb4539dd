/*
 * Bootstraps the app process as an abstract Application that subclasses complete with getConfig
 * and getServerDomain. onCreate records the singleton and context, works out debug mode and
 * whether this is the main process, points RetrofitClient at the server domain, runs initSdk, and
 * then initializes LitePal. Only the main process registers the activity lifecycle callbacks,
 * creates the AppTimerHandler, and runs startServices. startServices covers advertising-ID
 * collection, statistics, mediation config and attribution, plus an IP country lookup that ends in
 * fetchConfigs. The callbacks keep a started-activity count and a foreground flag, starting or
 * stopping the timer handler and uploading cached stats on each transition. Static weak references
 * to the last resumed activity and a Unity activity let getCurrentActivity return a host activity
 * without holding it alive.
 */
package com.ss.baselib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ss.baselib.base.netConfig.AdConfigManager;
import com.ss.baselib.base.netConfig.ShotConfigManager;
import com.ss.baselib.base.stat.util.PackageUtil;
import com.ss.baselib.base.stat.util.StatAppUtil;
import com.ss.baselib.base.unity.MessengerHandler;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.util.AppUtils;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;
import com.ss.baselib.base.util.ToolUtil;

import app.base.AdConfig2;
import app.sdk.core.base.activity.ActivityStack;
import app.analytics.FirebaseReporter;
import app.base.info.ip.IpLocator;
import app.sdk.core.base.mediation.AdEventTracker;
import app.mediation.MediationConfigManager;
import app.ads.init.AdSdkInitializer;
import app.service.NamedService;
import app.service.ServiceManager;
import app.stat.StatManager;
import app.stat.cache.StatCacheHelper;
import net.garrobex.RetrofitClient;
import app.prefs.AppPrefs;
import app.galdelia.GaldeliaAttribution;
import app.base.timer.AppTimerHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.litepal.LitePal;

/**
 * Application基类
 */
public abstract class BaseLibApp extends Application implements IpLocator.ResultCallback {
    private static final String TAG = "BaseLibApp";

    // ====== 基础组件 ======
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    @Keep
    public static MessengerHandler sMessengerHandler = new MessengerHandler(Looper.getMainLooper());

    public static boolean debugMode = false;

    /**
     * Assigned in onCreate, so getInstance returns null if called before the Application is
     * created.
     */
    private static BaseLibApp instance;

    private static Context appContext;
    /**
     * Both activity references are weak, so a finished activity can still be garbage collected;
     * getters check get() for null.
     */
    private static WeakReference<Activity> unityActivity;

    private static WeakReference<Activity> androidActivity;

    /**
     * Decides in initSdk whether the lifecycle callbacks, services and timer handler are set up at
     * all.
     */
    public boolean mainProcess = false;

    // ====== Activity生命周期管理 ======
    private int activeCount = 0;
    /**
     * Starts as true while activeCount starts at 0, so the first onActivityStarted (count 0 to 1)
     * sees the app as already foreground and does not call start() on the timer handler; only a
     * later return from background does.
     */
    private boolean foreground = true;

    /**
     * Created only in the main process by initServiceManager and null elsewhere, which is why the
     * callbacks null-check it.
     */
    private AppTimerHandler serviceManager;


    // ====== Application生命周期 ======

    @Override
    public void attachBaseContext(Context base) {
        // Installs the secondary dex files once the base context is attached, before anything
        // else in this class loads code from them.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Context和实例初始化
        instance = this;
        // Also returned by getAppContext, which getServerPackageName and collectGaid's background
        // task depend on.
        appContext = this;
        debugMode = AppUtils.isDebuggable(this);

        // Compares the current process name with the main one; secondary processes take the
        // WebView branch in initSdk instead of starting services.
        mainProcess = PackageUtil.isMainProcess(this, PackageUtil.getCurProcessName());

        // Set before initSdk, so the subclass's getServerDomain must already work this early in
        // startup.
        RetrofitClient.baseUrl = getServerDomain();
        // SDK初始化
        initSdk();

        // Runs after initSdk has returned, while background tasks that initSdk submitted may still
        // be running.
        LitePal.initialize(this);

    }

    /**
     * Replaces the previous reference outright; the old WeakReference is dropped, not cleared.
     */
    public static void setAndroidActivity(WeakReference<Activity> weakActivity) {
        if (androidActivity != null) {
            androidActivity = null;
        }
        androidActivity = weakActivity;
    }

    /**
     * No null check, so passing null clears the Unity activity and getCurrentActivity falls back
     * to the Android one.
     */
    public static void setUnityActivity(WeakReference<Activity> weakActivity) {
        unityActivity = weakActivity;
    }


    private Application.ActivityLifecycleCallbacks
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            LogUtil.e("Lifecycle", "app onActivityResumed activity:" + activity.getLocalClassName());
            ActivityStack.getInstance().setCurrentActivity(activity);
            // Each resume wraps the activity in a new WeakReference, so androidActivity always
            // follows the most recently resumed activity.
            BaseLibApp.setAndroidActivity(new WeakReference<>(activity));

        }

        // 监听 Activity 停止
        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            // When activity A opens B, Android starts B before stopping A, so the count goes 1, 2,
            // 1 and never reaches 0; only stopping the last visible activity drops it to 0 and
            // marks the app background.
            BaseLibApp.decrementActiveCount(BaseLibApp.this);
            if (BaseLibApp.getActiveCount(BaseLibApp.this) <= 0) {
                BaseLibApp.setAppForeground(BaseLibApp.this, false);
                LogUtil.e("Lifecycle", "app out of forground ");

                if (BaseLibApp.getServiceManager(BaseLibApp.this) != null) {
                    BaseLibApp.getServiceManager(BaseLibApp.this).stop();
                }

                // Cached statistics are uploaded each time the app leaves the foreground, tagged
                // with the reason "app stop".
                StatCacheHelper.startUploadCacheStat("app stop");
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            // Every start increments the count before the foreground check, so coming back from
            // background moves the count from 0 to 1 and flips the flag here.
            BaseLibApp.incrementActiveCount(BaseLibApp.this);
            ToolUtil.getNetTime();

            // 处理应用从后台到前台的切换
            if (!BaseLibApp.isAppForeground(BaseLibApp.this)) {
                BaseLibApp.setAppForeground(BaseLibApp.this, true);
                LogUtil.e("Lifecycle", "app into forground ");
                if (BaseLibApp.getServiceManager(BaseLibApp.this) != null) {
                    BaseLibApp.getServiceManager(BaseLibApp.this).start();
                }
            }
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    };

    // ====== 抽象方法和公开方法 ======

    public abstract AdConfig2 getConfig();

    @NonNull
    public abstract String getServerDomain();

    /**
     * Runs from the IpLocator callback with its boolean result, requests the shot and ad
     * configurations, then forwards the same flag to onResult from the IpLocator.ResultCallback
     * contract.
     */
    private void fetchConfigs(boolean b) {

        ShotConfigManager.getInstance().getShotConfigs();
        AdConfigManager.getInstance().adConfig();

        onResult(b);
    }

    /**
     * 输出编译信息
     */
    private void logBuildInfo(AdConfig2 adConfig) {
        // Returns at once unless the app is debuggable, so none of the keys and ad unit IDs below
        // reach the log in release builds.
        if (!debugMode) {
            return;
        }


        LogUtil.i(TAG, "=============================================================================");
        String logInfo = "SDK revision = 7fc8c79, buildTime = 2024-03-20 17:56:35";
        LogUtil.i(TAG, logInfo);
        LogUtil.i(TAG, "包名：" + getPackageName());
        LogUtil.i(TAG, "版本名：" + AppUtils.getVersionName(this));
        LogUtil.i(TAG, "版本号：" + AppUtils.getVersionCode(this));
        LogUtil.i(TAG, "BuildType：" + (debugMode ? "debug" : "release"));

        LogUtil.i(TAG, "-----------------------------------------------------------------------------");
        LogUtil.i(TAG, "与服务器交互的包名：" + getServerPackageName());
        LogUtil.i(TAG, "服务器域名：" + getServerDomain());

        LogUtil.i(TAG, "-----------------------------------------------------------------------------");
        LogUtil.i(TAG, "GALDELIA_API_KEY：" + adConfig.getGaldeliaApiKey());

        LogUtil.i(TAG, "-----------------------------------------------------------------------------");
        // App-level IDs come from manifest meta-data, while per-format ad unit IDs come from the
        // AdConfig2 returned by getConfig.
        LogUtil.i(TAG, "ADMOB_APP_ID：" + AppUtils.getAppMetaDataString(this, "com.google.android.gms.ads.APPLICATION_ID"));

        LogUtil.i(TAG, "ADMOB_OPEN_AD_ID：" + adConfig.getAdmobOpenAdId());

        LogUtil.i(TAG, "-----------------------------------------------------------------------------");
        LogUtil.i(TAG, "APPLOVIN_SDK_KEY：" + AppUtils.getAppMetaDataString(this, "applovin.sdk.key"));
        LogUtil.i(TAG, "APPLOVIN_REWARD_AD_ID：" + adConfig.getApplovinRewardAdId());
        LogUtil.i(TAG, "APPLOVIN_INTER_AD_ID：" + adConfig.getApplovinInterAdId());
        LogUtil.i(TAG, "APPLOVIN_OPEN_AD_ID：" + adConfig.getApplovinOpenAdId());
        LogUtil.i(TAG, "APPLOVIN_NATIVE_AD_ID：" + adConfig.getApplovinNativeId());
        LogUtil.i(TAG, "APPLOVIN_BANNER_AD_ID：" + adConfig.getApplovinBannerId());

        LogUtil.i(TAG, "-----------------------------------------------------------------------------");
        LogUtil.i(TAG, "BIGO_APP_ID：" + adConfig.getBigoAppId());
        LogUtil.i(TAG, "BIGO_REWARD_AD_ID：" + adConfig.getBigoRewardAdId());
        LogUtil.i(TAG, "BIGO_INTER_AD_ID：" + adConfig.getBigoInterAdId());
        LogUtil.i(TAG, "BIGO_OPEN_AD_ID：" + adConfig.getBigoOpenAdId());

        LogUtil.i(TAG, "-----------------------------------------------------------------------------");
        LogUtil.i(TAG, "TOPON_APP_ID：" + adConfig.getToponAppId());
        LogUtil.i(TAG, "TOPON_APP_KEY：" + adConfig.getToponAppKey());
        LogUtil.i(TAG, "TOPON_REWARD_AD_ID：" + adConfig.getToponRewardAdId());
        LogUtil.i(TAG, "TOPON_INTER_AD_ID：" + adConfig.getToponInterAdId());
        LogUtil.i(TAG, "TOPON_OPEN_AD_ID：" + adConfig.getToponOpenAdId());

        LogUtil.i(TAG, "=============================================================================");

    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * 获取当前活跃Activity计数
     */
    public static int getActiveCount(BaseLibApp instance) {
        return instance.activeCount;
    }

    /**
     * 增加活跃Activity计数
     */
    public static int incrementActiveCount(BaseLibApp instance) {
        // Postfix increment returns the value before the change, e.g. 0 is returned while the
        // field becomes 1; current callers ignore the return value.
        return instance.activeCount++;
    }

    /**
     * 减少活跃Activity计数
     */
    public static int decrementActiveCount(BaseLibApp instance) {
        // Likewise returns the old value, e.g. 1 is returned while the field becomes 0.
        return instance.activeCount--;
    }

    /**
     * 获取应用前台状态
     */
    public static boolean isAppForeground(BaseLibApp instance) {
        return instance.foreground;
    }

    /**
     * 设置应用前台状态
     */
    public static boolean setAppForeground(BaseLibApp instance, boolean foreground) {
        // The assignment expression returns the value just stored.
        return instance.foreground = foreground;
    }

    public static AppTimerHandler getServiceManager(BaseLibApp instance) {
        return instance.serviceManager;
    }

    /**
     * 获取应用实例
     */
    public static BaseLibApp getInstance() {
        return instance;
    }

    /**
     * 获取应用Context
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Runs the advertising-ID lookup on the task pool because
     * AdvertisingIdClient.getAdvertisingIdInfo blocks and must not be called on the main thread;
     * the caller decides how long to wait on the Future.
     */
    public static Future<String> fetchGaidAsync(Context context) {
        return TaskManager.submitTaskOnThreadPool(new Callable<String>() {
            @Override
            public String call() throws Exception {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                String advertId = adInfo.getId();
                LogUtil.e("get_gaid", "advertId:" + advertId);
                return advertId;
            }
        });

    }

    /**
     * Reports the advertising ID only until one report succeeds: get_gaid_succ is stored only
     * after the lookup returns, so an exception leaves it false and the next launch tries again.
     * The returned Future is discarded, so failures are not logged here.
     */
    public static void reportGaid(Context context) {
        // Read on the calling thread before the task starts. startServices runs initStatistics
        // first, so this count already includes the current launch.
        final int appOpenTimes = AppPrefs.getAppOpenTimes();
        if (AppPrefs.getInstance().getBoolean("get_gaid_succ", false)) {
            return;
        }
        final long start = System.currentTimeMillis();
        TaskManager.submitTaskOnThreadPool(new Callable<String>() {
            @Override
            public String call() throws Exception {

                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                String advertId = adInfo.getId();

                long end = System.currentTimeMillis();
                // The last argument is the lookup time in milliseconds measured from submission,
                // so it includes any time spent queued in the pool.
                StatManager.logEventWithLocation("get_gaid", advertId, String.valueOf(appOpenTimes), String.valueOf(end - start));
                AppPrefs.getInstance().putBoolean3("get_gaid_succ", true);

                return advertId;
            }
        });
    }

    /**
     * Prefers the name of the registered app service and falls back to this package's name; the
     * fallback needs onCreate to have set appContext.
     */
    public static String getServerPackageName() {
        final NamedService appService = ServiceManager.Companion.getInstance().getAppService();
        if (appService != null) {
            return appService.getName();
        }
        return getAppContext().getPackageName();
    }

    /**
     * Runs only while AppPrefs says an attempt is due. It pauses StatManager, then waits on a
     * second pool thread for up to 2 seconds for the ID. It then stores the ID and a UUID derived
     * from it, re-enables and flushes statistics, and logs the outcome.
     */
    private void collectGaid() {
        if (AppPrefs.getInstance().shouldTryGetGaid()) {
            LogUtil.d("statistics", "start get gaid");
            // Disabled before the lookup starts and re-enabled in the background task after the ID
            // and UUID are stored, so statistics stay off for the whole wait.
            StatManager.enabled.set(false);
            final long start = System.currentTimeMillis();
            final Future<String> adIdFuture = fetchGaidAsync(this);
            TaskManager.execThreadPoolTask(new Runnable() {
                @Override
                public void run() {
                    // Defaults to the timeout label so the TimeoutException branch needs no
                    // assignment; advertId then stays empty.
                    String result = "TimeoutException";
                    String advertId = "";
                    String rawId;
                    if (adIdFuture != null) {
                        rawId = "";
                        try {
                            // The timeout bounds only this wait; the lookup task keeps running on
                            // its pool thread after get gives up.
                            rawId = adIdFuture.get(2000, TimeUnit.MILLISECONDS); // 获取结果，设置超时间为2秒
                            if (TextUtils.isEmpty(rawId)) {
                                result = "EmptyResult";
                                advertId = rawId;
                            } else {
                                // Hyphens are removed before storing, e.g. 1234-5678 becomes
                                // 12345678, while rawId keeps the hyphenated form for the
                                // test-device list.
                                advertId = rawId.replace("-", "");
                                result = "GetGAIDSuccess";
                            }
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                            result = "ExecutionException";
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            result = "InterruptedException";
                        } catch (TimeoutException e) {
                            LogUtil.e("get_gaid", "TimeoutException");
                            e.printStackTrace();
                        }
                    } else {
                        rawId = "";
                        result = "";
                    }

                    // 标记尝试获取广告标识符已完成
                    AppPrefs.getInstance().setTryGetGaid(false);
                    // 保存获取到的广告标识符
                    AppPrefs.getInstance().putString3("shot_gaid", advertId);
                    // 生成用户UUID
                    AppPrefs.getInstance().generateUserUuid(advertId);
                    // On any failure advertId is empty, so the UUID is generated and StatManager
                    // updated from an empty ID.
                    StatManager.getInstance().updateGaid(advertId, AppPrefs.getInstance().getUserUuid());


                    StatManager.enabled.set(true);
                    // Flushes statistics held back while enabled was false, now that the ID and
                    // UUID have been stored.
                    StatManager.flushPendingStats();
                    long end = System.currentTimeMillis();
                    // Elapsed time runs from before the Future was created to after the prefs
                    // writes, covering the lookup, the wait and storage.
                    StatManager.logEventWithLocation("get_gaid_result", null, result, String.valueOf(end - start));

                    // 调试模式下把原始gaid设为测试设备
                    if (debugMode && UnityTool.getInitData().isDebug() && rawId != null && !rawId.isEmpty()) {
                        // Only reached in a debuggable build whose Unity init data is also flagged
                        // debug and only when the lookup returned a non-empty ID; exceptions and
                        // timeouts leave rawId empty.
                        List<String> testDeviceIds = new ArrayList<>();
                        testDeviceIds.add(rawId);
                        AdSdkInitializer.INSTANCE.setTestDeviceIds(appContext, testDeviceIds);
                    }
                }
            });
        }

    }

    // 获取当前Activity，优先Unity的Activity
    @Nullable
    public static Activity getCurrentActivity() {
        // A live Unity activity always wins; the last resumed Android activity is used only when
        // the Unity reference is unset or collected.
        if (unityActivity != null && unityActivity.get() != null) {
            LogUtil.e("cqw", "unityContext != null ");
            return unityActivity.get();
        } else if (androidActivity != null && androidActivity.get() != null) {
            LogUtil.e("cqw", "androidContext != null ");
            return androidActivity.get();
        }
        return null;
    }

    // 获取Android的Activity
    @Nullable
    public static Activity getAndroidActivity() {
        if (androidActivity != null && androidActivity.get() != null) {
            return androidActivity.get();
        }
        return null;
    }

    // 获取Unity的Activity
    @Nullable
    public static Activity getUnityActivity() {
        if (unityActivity != null && unityActivity.get() != null) {
            LogUtil.e("cqw", "unityContext != null ");
            return unityActivity.get();
        }
        return null;
    }

    // ====== 私有初始化方法 ======

    /**
     * 初始化SDK
     */
    private void initSdk() {
        // 初始化log管理器
        LogUtil.setLogEnable(debugMode);

        // getConfig is called once, and the same object feeds UnityTool, the Galdelia key for
        // startServices, and logBuildInfo.
        AdConfig2 adConfig = getConfig();
        UnityTool.init(adConfig);
        if (mainProcess) {        // 只在主进程注册生命周期回调和启动服务
            // 注册Activity生命周期监听器
            registerLifecycleCallbacks();

            ToolUtil.getNetTime();

            startServices(adConfig.getGaldeliaApiKey());
            // Created after startServices, so the timer handler exists only once the service calls
            // above have returned.
            initServiceManager();
            AdEventTracker.INSTANCE.init();

            logBuildInfo(adConfig);
        } else {
            // WebView.setDataDirectorySuffix exists from API 28, where processes may not share a
            // WebView data directory; it has to run before this process creates any WebView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = PackageUtil.getCurProcessName();
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // Only debug builds store a configured user media source, and an empty value leaves any
        // stored one unchanged; getUserMediaSource must not return null.
        if (debugMode && !adConfig.getUserMediaSource().isEmpty()) {
            AppPrefs.getInstance().putString3("shot_ms", adConfig.getUserMediaSource());
        }

    }

    /**
     * 初始化统计
     */
    private void initStatistics() {
        // 使用uuid作为用户标识
        String uuid = AppPrefs.getInstance().getUserUuid();
        // An empty UUID leaves the Crashlytics user ID unset for this launch.
        if (!TextUtils.isEmpty(uuid)) {
            FirebaseCrashlytics.getInstance().setUserId(uuid);
        }

        FirebaseReporter firebaseReporter = FirebaseReporter.INSTANCE;

        firebaseReporter.setUserProperty("app_version", String.valueOf(StatAppUtil.getVersionCode(this)));
        // The country user property comes from the SIM, separately from the IP-based lookup in
        // startServices.
        firebaseReporter.setUserProperty("country", StatAppUtil.getSimCountry(this));

        AppPrefs.getInstance().onAppLaunch();
        // Runs before reportGaid in startServices, so the open count it captures includes this
        // launch.
        AppPrefs.incrementAppOpenTimes();

    }

    /**
     * 注册Activity生命周期回调
     */
    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void initServiceManager() {
        serviceManager = new AppTimerHandler();
    }

    /**
     * Order matters here: collectGaid only submits background work and returns, initStatistics
     * then bumps the open count that reportGaid reads, and the IP lookup comes last because its
     * callback starts the config fetch.
     */
    public void startServices(String galdeliaApiKey) {
        collectGaid();

        initStatistics();

        MediationConfigManager.INSTANCE.init();

        GaldeliaAttribution.init(galdeliaApiKey);

        reportGaid(this);

        // 通过IP匹配国家，回调后拉取配置
        IpLocator.getInstance().fetchCountry(b -> {
            // The lookup result flag b passes unchanged through fetchConfigs into onResult.
            fetchConfigs(b);
        });

    }

}
