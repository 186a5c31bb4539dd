package app.stat;

import static app.stat.StatSources.SOURCE_STATISTICS;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.ss.baselib.BaseLibApp;
import com.ss.baselib.base.stat.bean.Mobile;
import com.ss.baselib.base.stat.bean.ResponseDTO;
import com.ss.baselib.base.stat.bean.Stat;
import com.ss.baselib.base.stat.cache.CacheStat;
import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.stat.util.Machine;
import com.ss.baselib.base.stat.util.StatAppUtil;
import com.ss.baselib.base.util.AppUtils;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TimeUtils;

import ad.topon.adapter.TopOnAdUtil;
import app.analytics.FirebaseReporter;
import app.base.info.UserInfoHelper;
import app.stat.cache.StatCacheHelper;
import app.stat.cache.StatDbHelper;
import app.stat.cache.StatReport;
import net.garrobex.RetrofitClient;
import app.net.api.StatApi;
import crypto.des.DesCipher;
import app.prefs.AppPrefs;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 统计数据管理器
 * <p>
 * 负责应用的统计数据收集、处理和上报
 * 实现了单例模式，确保整个应用中只有一个统计管理实例
 * <p>
 * 主要功能：
 * - 单例模式管理
 * - 统计数据收集和上报
 * - 统计数据缓存和批量上传
 * - 用户信息和设备信息填充
 * - 会话管理和事件追踪
 * - Firebase Analytics集成
 * - 多种事件上报方式（带参数、带revenue等）
 * - 网络重试机制
 * <p>
 * 注意事项：
 * - 使用双重检查锁定的单例模式
 * - 通过AtomicBoolean控制是否立即上报
 * - 上报失败的统计数据会保存到缓存
 * - 自动处理统计数据上报失败重试
 */
public class StatManager {
    /**
     * 应用上下文
     */
    private static Context appContext;

    /**
     * StatApi接口实例
     * <p>
     * 用于网络请求的API接口
     */
    private static StatApi statApi;

    /**
     * Retrofit实例
     * <p>
     * 网络请求框架
     */
    private static Retrofit retrofit;

    /**
     * 统计管理器单例实例
     */
    private static volatile StatManager instance;

    /**
     * 上报开关标志
     * <p>
     * 为true时立即上报，为false时事件暂存到待处理队列
     * 默认为true
     */
    public static AtomicBoolean enabled = new AtomicBoolean(true);

    /**
     * Firebase Analytics实例
     * <p>
     * 用于Firebase数据收集
     */
    private static FirebaseAnalytics firebaseAnalytics;

    /**
     * 会话ID
     * <p>
     * 用于标识用户会话
     */
    private static String sessionId;

    /**
     * 移动端信息对象
     * <p>
     * 存储设备和应用的基本信息
     */
    private static Mobile mobile;

    /**
     * 统计数据对象
     * <p>
     * 存储统计事件的数据
     */
    private static Stat stat;

    /**
     * 待处理的统计数据队列
     * <p>
     * 上报开关关闭时暂存统计数据
     * 使用Vector确保线程安全
     */
    private static final List<Stat> pendingStats = new Vector<>();

    /**
     * 刷新待处理数据时沿用的原始日志时间，0表示使用当前时间
     */
    private static long pendingLogTime = 0;

    /**
     * 私有构造函数
     * <p>
     * 防止外部直接实例化，确保单例模式的实现
     */
    private StatManager() {
    }

    /**
     * 刷新待处理的统计数据
     * <p>
     * 将待处理的统计数据逐个上报到服务器
     * 上报完成后清空待处理队列
     * <p>
     * 注意事项：
     * - 使用synchronized确保线程安全
     * - 上报失败会触发重试机制
     */
    public static void flushPendingStats() {
        synchronized (StatManager.class) {

            for (Stat pendingStat : pendingStats) {
                pendingLogTime = pendingStat.getLogTime();
                report(pendingStat.getEvent(), pendingStat.getEntrance(), pendingStat.getLocation(), pendingStat.getPlan(), pendingStat.getAdNetwork(), pendingStat.getRevenue(), pendingStat.getRemark(), pendingStat.getRemark2(), false, 3);
                pendingLogTime = 0;
            }

            pendingStats.clear();
        }
    }


    /**
     * 批量上传统计数据
     * <p>
     * 将缓存中的统计数据批量上报到服务器
     * 收到服务器成功响应后会从缓存中删除对应数据
     *
     * @param cacheStats 待上传的缓存统计数据列表
     *                   <p>
     *                   注意事项：
     *                   - 使用synchronized确保线程安全
     *                   - 请求失败时数据不会被删除
     */
    public static void uploadStats(List<CacheStat> cacheStats) {
        synchronized (StatManager.class) {
            StatReport statReport = StatDbHelper.INSTANCE.toAdStatBean(stat);
            statReport.setLogDetailList(cacheStats);
            statApi.batchCollectStat(UserInfoHelper.getEncryptedMobileInfoPlain(), statReport).enqueue(new Callback<ResponseDTO>() {
                @Override
                public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                    LogUtil.i(SOURCE_STATISTICS, "uploadStatMulti:  ------  onResponse ");
                    ResponseDTO body = response.body();
                    if (response.isSuccessful() && body != null && body.isSuccess()) {
                        StatDbHelper.deleteMulti(cacheStats);
                    }
                }

                @Override
                public void onFailure(Call<ResponseDTO> call, Throwable t) {
                    LogUtil.i(SOURCE_STATISTICS, "onError:  ---- ");
                }
            });
        }
    }

    /**
     * 带参数的事件上报
     * <p>
     * 支持完整参数的事件上报
     *
     * @param event         事件名称
     * @param entrance      入口位置
     * @param location      当前位置
     * @param plan          方案ID（未使用，plan字段取会话ID）
     * @param adNetwork     广告网络
     * @param revenue       广告收入
     * @param remark        备注
     * @param remark2       备注2
     * @param skipFirebase  是否跳过Firebase上报
     * @param retry         剩余尝试次数
     */
    public static void logEventWithParams(String event, String entrance, String location, String plan, String adNetwork, double revenue, String remark, String remark2, Boolean skipFirebase, int retry) {
        report(event, entrance, location, plan, adNetwork, revenue, remark, remark2, skipFirebase, retry);
    }

    /**
     * 重置统计数据
     * <p>
     * 清空统计数据对象的事件相关字段
     * 为下一次统计做准备
     */
    private void resetStat() {
        stat.setEvent(null);
        stat.setEntrance(null);
        stat.setLocation(null);
        stat.setRemark(null);
        stat.setRemark2(null);
        stat.setPlan(null);
        stat.setAdNetwork(null);
        stat.setRevenue(0.0);
    }


    /**
     * 记录Firebase事件
     * <p>
     * 将事件数据发送到Firebase Analytics
     *
     * @param event      事件名称
     * @param entrance   入口位置
     * @param location   当前位置
     * @param plan       方案ID
     * @param adNetwork  广告网络
     * @param revenue    广告收入
     * @param remark     备注
     * @param remark2    备注2
     */
    private static void logFirebaseEvent(String event, String entrance, String location, String plan, String adNetwork, double revenue, String remark, String remark2) {
        firebaseAnalytics.setUserProperty("step_mobile_id", AppPrefs.getInstance().getUserUuid());
        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);
        bundle.putString("location", location);
        bundle.putString("plan", plan);
        bundle.putString("network", adNetwork);
        bundle.putDouble("revenue", revenue);
        bundle.putString("remark", remark);
        bundle.putString("remark2", remark2);

        firebaseAnalytics.logEvent(event, bundle);
    }

    /**
     * 获取StatManager实例
     * <p>
     * 使用双重检查锁定实现线程安全的单例
     *
     * @return StatManager实例
     */
    public static StatManager getInstance() {
        if (instance == null) {
            synchronized (StatManager.class) {
                if (instance == null) {
                    appContext = AppUtils.getAppContext();

                    mobile = new Mobile();
                    stat = new Stat();

                    retrofit = RetrofitClient.getRetrofit();
                    statApi = retrofit.create(StatApi.class);

                    //firebase
                    firebaseAnalytics = FirebaseAnalytics.getInstance(AppUtils.getAppContext());

                    initFirstOpenTime();

                    //填充mobile
                    fillMobileAppInfo();
                    //填充stat
                    fillAppInfo();
                    instance = new StatManager();
                }
            }
        }
        return instance;
    }

    /**
     * 填充移动端信息
     * <p>
     * 从SharedPreferences和系统中获取设备信息并填充到Mobile对象
     * <p>
     * 填充内容：
     * - 广告相关信息（广告系列、媒体来源等）
     * - 设备信息（网络类型等）
     * - 安装天数
     */
    private static void fillMobileInfo() {
        mobile.setAdCampaign(AppPrefs.getInstance().getString("shot_adc", ""));
        mobile.setMediaSource(AppPrefs.getInstance().getString("shot_ms", ""));
        mobile.setAdCampaignId(AppPrefs.getInstance().getString("shot_ad_campaign_id", ""));
        mobile.setAdCreativeId(AppPrefs.getInstance().getString("shot_ad_creavive_id", ""));
        mobile.setAdSet(AppPrefs.getInstance().getString("shot_ad_set_id", ""));
        mobile.setAdSiteId(AppPrefs.getInstance().getString("shot_ad_site_id", ""));

        mobile.setInstallDays(StatAppUtil.getInstallDays());
        mobile.setNetType("" + Machine.getNetworkType(appContext));
    }

    /**
     * 填充统计数据信息
     * <p>
     * 从SharedPreferences和系统中获取统计数据信息并填充到Stat对象
     * <p>
     * 填充内容：
     * - 广告相关信息
     * - 代理代码
     * - 网络类型
     * - 日志时间
     * - 首次安装标识
     */
    private static void fillStatInfo() {
        stat.setAdCampaign(AppPrefs.getInstance().getString("shot_adc", ""));
        stat.setAgentCode(AppPrefs.getInstance().getString("shot_agent_code", "1"));
        stat.setMediaSource(AppPrefs.getInstance().getString("shot_ms", ""));
        stat.setAdCampaignId(AppPrefs.getInstance().getString("shot_ad_campaign_id", ""));
        stat.setAdCreativeId(AppPrefs.getInstance().getString("shot_ad_creavive_id", ""));
        stat.setAdSet(AppPrefs.getInstance().getString("shot_ad_set_id", ""));
        stat.setAdSiteId(AppPrefs.getInstance().getString("shot_ad_site_id", ""));
        stat.setFirstInstall(AppPrefs.getInstance().getBoolean("shot_ad_is_first_install", true));
        stat.setInstallDays(StatAppUtil.getInstallDays());

        stat.setNetType("" + Machine.getNetworkType(appContext));
        stat.setLogTime(System.currentTimeMillis());
        stat.setInstallDaysNature(StatAppUtil.getInstallRawDay());
    }

    /**
     * 读取首次打开时间，首次运行时记录当前时间
     */
    private static void initFirstOpenTime() {
        long time = AppPrefs.getInstance().getLong("key_first_open_time", -1);
        if (time < 0) {
            time = System.currentTimeMillis();
            AppPrefs.getInstance().putLong3Sync("key_first_open_time", time);
            FirebaseReporter.INSTANCE.setUserProperty("first_date", TimeUtils.getCurrentDay());
        }

        stat.setFirstDate(time);
        mobile.setFirstDate(time);
    }


    /**
     * 填充应用信息到统计数据对象
     * <p>
     * 填充应用和设备的相关信息到Stat对象
     * <p>
     * 填充内容：
     * - 应用版本信息
     * - 包名
     * - 用户ID
     * - 系统版本
     * - 设备型号
     * - 屏幕信息
     * - 地区信息
     * - 语言设置
     */
    private static void fillAppInfo() {
        stat.setAppVersion(StatAppUtil.getVersionCode(appContext));
        stat.setAppRawVersion(AppPrefs.getInstance().getFirstInstallCode());

        stat.setAppVersionName(StatAppUtil.getVersionName(appContext));
        stat.setPackageName(BaseLibApp.getServerPackageName());
        stat.setMobileId(AppPrefs.getInstance().getUserUuid());


        stat.setOsVersion(Build.VERSION.RELEASE);
        stat.setPhoneModel(Build.MODEL);
        stat.setScreenInch(DisplayUtils.getScreenInch(appContext));
        stat.setScreenWH(DisplayUtils.screenWH(appContext));
        stat.setDpi(DisplayUtils.dpi(appContext));

        stat.setUpgradeUser(AppPrefs.getInstance().isVersionChanged());
        stat.setCountry(AppPrefs.getInstance().getString("key_user_country", StatAppUtil.getSimCountry(appContext)));
        stat.setLang(Machine.getLanguage(appContext));
    }


    /**
     * 填充移动端和应用信息
     * <p>
     * 填充设备和应用的相关信息到Mobile对象
     * 与fillAppInfo类似，但包含更多移动端特定信息
     * <p>
     * 填充内容：
     * - 应用版本信息
     * - MAC地址、IMEI等设备标识符
     * - GAID（Google广告ID）
     * - 系统版本、设备型号
     * - 屏幕信息、地区信息
     * - 用户认证信息
     */
    private static void fillMobileAppInfo() {
        mobile.setAppVersion(StatAppUtil.getVersionCode(appContext));
        mobile.setAppRawVersion(AppPrefs.getInstance().getFirstInstallCode());
        mobile.setAppVersionName(StatAppUtil.getVersionName(appContext));
        mobile.setPackageName(BaseLibApp.getServerPackageName());
        mobile.setMobileId(AppPrefs.getInstance().getUserUuid());
        mobile.setMacMd5(AppPrefs.getInstance().getMacMd5());
        mobile.setImeiMd5(AppPrefs.getInstance().getImeiMd5());
        mobile.setGaid(AppPrefs.getInstance().getString("shot_gaid", ""));

        mobile.setOsVersion(Build.VERSION.RELEASE);
        mobile.setPhoneModel(Build.MODEL);
        mobile.setScreenInch(DisplayUtils.getScreenInch(appContext));
        mobile.setScreenWH(DisplayUtils.screenWH(appContext));
        mobile.setDpi(DisplayUtils.dpi(appContext));
        mobile.setUpgradeUser(AppPrefs.getInstance().isVersionChanged());
        mobile.setCountry(AppPrefs.getInstance().getString("key_user_country", StatAppUtil.getSimCountry(appContext)));
        mobile.setLang(Machine.getLanguage(appContext));

        mobile.setUserToken(AppPrefs.getInstance().getUserToken());
        mobile.setUserId(AppPrefs.getInstance().getUserId());
    }

    /**
     * 刷新用户信息
     * <p>
     * 重新获取并更新用户信息到Stat和Mobile对象
     */
    public static void refreshUserInfo() {
        synchronized (StatManager.class) {
            StatManager manager = StatManager.getInstance();
            stat = manager.getStat();
            stat.setFirstInstall(AppPrefs.getInstance().getBoolean("shot_ad_is_first_install", true));

            mobile = manager.getMobile();
            mobile.setMobileId(AppPrefs.getInstance().getUserUuid());
            mobile.setUserToken(AppPrefs.getInstance().getUserToken());
            mobile.setUserId(AppPrefs.getInstance().getUserId());
        }
    }

    //=========================================  简单封装  ===========================================

    /**
     * 上报简单事件
     *
     * @param event eventName
     */
    public static void logSimpleEvent(String event) {
        logEventWithRemark(event, null);
    }

    /**
     * 上报简单事件
     *
     * @param event  event
     * @param remark remark
     */
    public static void logEventWithRemark(String event, String remark) {
        logEventWithLocation(event, null, remark, null);
    }

    /**
     * 上报简单事件
     *
     * @param event    event
     * @param entrance entrance
     * @param remark   remark
     */
    public static void logEventWithEntrance(String event, String entrance, String remark) {
        logEventWithRemarks(event, entrance, null, null, remark, null);
    }

    /**
     * 上报简单事件
     *
     * @param event    event
     * @param entrance entrance
     * @param remark   remark
     * @param remark2  remark2
     */
    public static void logEventWithLocation(String event, String entrance, String remark, String remark2) {
        logEventWithRemarks(event, entrance, null, null, remark, remark2);
    }

    /**
     * 上报事件的核心方法
     * <p>
     * 将事件数据上报到服务器和Firebase，支持网络重试机制
     * 这是统计上报的核心方法，所有其他logEvent方法最终都会调用此方法
     * <p>
     * 功能特性：
     * - 网络请求上报
     * - 网络失败重试机制
     * - 失败数据保存到缓存
     * - Firebase集成
     * - 调试模式支持
     * - 设备信息加密传输
     * <p>
     * 重试机制：
     * - 网络请求失败时自动重试
     * - 默认最多尝试3次
     * - 重试失败后数据保存到缓存
     * <p>
     * 调试模式：
     * - 当debugMode为true时，会打印日志
     * - 事件名称会添加"test_"前缀
     * - 便于区分测试数据和生产数据
     * <p>
     * 注意事项：
     * - 该方法使用synchronized确保线程安全
     * - 如果上报开关关闭，数据会保存到待处理队列
     * - 网络失败时会再次调用上报进行重试，重试时跳过Firebase上报
     * - 设备信息在上报前经过加密
     *
     * @param event        事件名称
     * @param entrance     入口位置
     * @param location     当前位置
     * @param plan         方案ID（未使用，plan字段取会话ID）
     * @param adNetwork    广告网络
     * @param revenue      广告收入
     * @param remark       备注
     * @param remark2      备注2
     * @param skipFirebase 是否跳过Firebase上报
     * @param retry        剩余尝试次数
     */
    private static void report(String event, String entrance, String location, String plan, String adNetwork, double revenue, String remark, String remark2, Boolean skipFirebase, int retry) {
        synchronized (StatManager.class) {
            //公共的信息
            StatManager manager = StatManager.getInstance();

            stat = manager.getStat();
            if (pendingLogTime > 0) {
                stat.setLogTime(pendingLogTime);
            }
            stat.setEvent(event);
            stat.setEntrance(entrance);
            stat.setLocation(location);
            stat.setRemark(remark);
            stat.setRemark2(remark2);
            if (TextUtils.isEmpty(sessionId)) {
                Mobile mobile = manager.getMobile();

                if (mobile != null) {
                    sessionId = mobile.getMobileId() + System.currentTimeMillis();
                }
            }

            String plan1 = sessionId;
            stat.setPlan(plan1);
            stat.setAdNetwork(adNetwork);
            stat.setRevenue(revenue);

            if (!enabled.get()) {
                Stat cloneStat = new Gson().fromJson(new Gson().toJson(stat), stat.getClass());
                pendingStats.add(cloneStat);
                return;
            }

            Gson gson = new Gson();

            Mobile mobile = manager.getMobile();

            String mobileEncrypt = DesCipher.encrypt(gson.toJson(mobile));
            if (BaseLibApp.debugMode) {
                LogUtil.d(SOURCE_STATISTICS, mobile.toString());
                LogUtil.d(SOURCE_STATISTICS, stat.toString());
                stat.setEvent("test_" + stat.getEvent());
            }

            final Stat statCopy = stat.clone();
            statApi.collectStat(mobileEncrypt, stat).enqueue(new Callback<ResponseDTO>() {
                @Override
                public void onResponse(@NonNull Call<ResponseDTO> call, @NonNull Response<ResponseDTO> response) {
                    if (BaseLibApp.debugMode) {
                        LogUtil.d(SOURCE_STATISTICS, "statistics succ " + statCopy);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseDTO> call, @NonNull Throwable t) {
                    //请求失败会重试几次，次数用完后保存到缓存
                    int finalRetry = retry - 1;
                    if (finalRetry > 0) {
                        logEventWithParams(event, entrance, location, plan1, adNetwork, revenue, remark, remark2, true, finalRetry);
                    } else {
                        LogUtil.e(SOURCE_STATISTICS, "statistics fail---     save event = " + statCopy.getEvent() + "---- logTime = " + statCopy.getLogTime());
                        StatCacheHelper.addCache(statCopy);
                    }
                }
            });

            if (!skipFirebase) {
                //firebase
                logFirebaseEvent(event, entrance, location, plan1, adNetwork, revenue, remark, remark2);
            }
        }
    }


    /**
     * 上报事件的便捷方法
     * <p>
     * 提供更简洁的接口来上报统计事件，支持两个备注信息
     * 封装了report方法的调用，使用默认参数
     * <p>
     * 特点：
     * - 最多尝试3次
     * - 不跳过Firebase上报
     * - 适用于大部分统计场景
     * <p>
     * remark和remark2的作用：
     * - remark：主要的事件备注
     * - remark2：辅助信息，用于更详细的统计分析
     * <p>
     * 使用示例：
     * <pre>{@code
     * StatManager.logEventWithRemarks("page_view", "home", "main", null, "first_visit", "user_id=123");
     * StatManager.logEventWithRemarks("button_click", "settings", "setting", "plan_a", "save_button", null);
     * StatManager.logEventWithRemarks("ad_click", "ad", "banner", null, "banner_top", "position=1");
     * }</pre>
     * <p>
     * 注意事项：
     * - remark2是可选参数，可以传null
     * - 不会跳过Firebase上报
     * - 支持调试模式
     *
     * @param event    事件名称
     * @param entrance 入口位置
     * @param location 当前位置
     * @param plan     方案ID（未使用，plan字段取会话ID）
     * @param remark   备注
     * @param remark2  备注2
     */
    public static void logEventWithRemarks(String event, String entrance, String location, String plan, String remark, String remark2) {
        report(event, entrance, location, plan, null, 0D, remark, remark2, false, 3);
    }

    public static void logEventWithNetwork(String event, String entrance, String adNetwork, String remark, String remark2) {
        logEventWithRevenue(event, entrance, adNetwork, remark, remark2, 0);
    }

    /**
     * 上报广告事件的便捷方法
     * <p>
     * 专门用于上报广告相关的统计事件，包含广告网络和收益信息
     * <p>
     * 特点：
     * - 最多尝试3次
     * - 不跳过Firebase上报
     * - 专门用于广告统计
     * <p>
     * 广告相关参数说明：
     * - adNetwork：广告网络标识，如"admob", "facebook", "applovin"等
     * - revenue：广告收入
     * <p>
     * 使用示例：
     * <pre>{@code
     * StatManager.logEventWithRevenue("ad_impression", "home", "admob", "banner", null, 0.01);
     * StatManager.logEventWithRevenue("ad_click", "home", "facebook", "native", null, 0.5);
     * StatManager.logEventWithRevenue("ad_reward", "game", "applovin", "reward", null, 0.03);
     * }</pre>
     * <p>
     * 注意事项：
     * - revenue参数可以为0
     * - 不会跳过Firebase上报
     *
     * @param event     事件名称
     * @param entrance  入口位置
     * @param adNetwork 广告网络
     * @param remark    备注
     * @param remark2   备注2
     * @param revenue   广告收入
     */
    public static void logEventWithRevenue(String event, String entrance, String adNetwork, String remark, String remark2, double revenue) {
        report(event, entrance, null, null, adNetwork, revenue, remark, remark2, false, 3);
    }

    public static void logEventWithPlanAndRevenue(String event, String entrance, String location, String adNetwork, String remark, String remark2) {
        logEventWithAdNetwork(event, entrance, location, adNetwork, remark, remark2, 0);
    }

    /**
     * 上报广告事件的便捷方法
     * <p>
     * 专门用于上报广告相关的统计事件，包含广告网络和收益信息
     * <p>
     * 特点：
     * - 最多尝试3次
     * - 不跳过Firebase上报
     * - 专门用于广告统计
     * <p>
     * 广告相关参数说明：
     * - adNetwork：广告网络标识，如"admob", "facebook", "applovin"等
     * - revenue：广告收入
     * <p>
     * 使用示例：
     * <pre>{@code
     * StatManager.logEventWithAdNetwork("ad_impression", "home", "banner", "admob", null, null, 0.01);
     * StatManager.logEventWithAdNetwork("ad_click", "home", "native", "facebook", null, null, 0.5);
     * StatManager.logEventWithAdNetwork("ad_reward", "game", "reward", "applovin", null, null, 0.03);
     * }</pre>
     * <p>
     * 注意事项：
     * - revenue参数可以为0
     * - 不会跳过Firebase上报
     *
     * @param event     事件名称
     * @param entrance  入口位置
     * @param location  当前位置
     * @param adNetwork 广告网络
     * @param remark    备注
     * @param remark2   备注2
     * @param revenue   广告收入
     */
    public static void logEventWithAdNetwork(String event, String entrance, String location, String adNetwork, String remark, String remark2, double revenue) {
        report(event, entrance, location, null, adNetwork, revenue, remark, remark2, false, 3);
    }

    /**
     * 获取Mobile对象
     * <p>
     * 重新填充和返回Mobile对象
     * 确保设备信息是最新的
     * <p>
     * 功能：
     * 1. 重新填充移动端信息
     * 2. 返回最新的Mobile对象
     *
     * @return Mobile对象
     */
    public Mobile getMobile() {
        fillMobileInfo();
        return mobile;
    }

    /**
     * 获取Stat对象
     * <p>
     * 重新填充、重置和返回Stat对象
     * 为新的统计事件做准备
     * <p>
     * 功能：
     * 1. 重新填充统计信息
     * 2. 重置之前的数据
     * 3. 返回清理后的Stat对象
     *
     * @return Stat对象
     */
    public Stat getStat() {
        fillStatInfo();
        resetStat();
        return stat;
    }

    /**
     * 初始化进程信息
     * <p>
     * 获取当前进程名称和应用渠道信息，结果不做保存
     *
     * @param context 上下文
     */
    public void initProcessInfo(Context context) {
        StatAppUtil.getProcessName(context);
        StatAppUtil.getAppChannel(context);
    }

    /**
     * 更新国家信息
     * <p>
     * 当检测到新的国家信息时，更新存储的国家设置
     * 用于区域化统计分析
     * <p>
     * 功能：
     * 1. 检查新国家信息的有效性
     * 2. 更新存储的国家设置
     * 3. 更新Stat和Mobile对象中的国家信息
     *
     * @param newCountry 新的国家代码
     */
    public void updateCountry(String newCountry) {
        LogUtil.d(SOURCE_STATISTICS, "sim country:" + stat.getCountry() + "  new country:" + newCountry);
        if (newCountry != null && newCountry.length() == 2) {
            AppPrefs.getInstance().putString3Sync("key_user_country", newCountry.toLowerCase());

            //如果两个都不等于 就更新stat 和 mobile的country
            if (!stat.getCountry().equalsIgnoreCase(newCountry) && !mobile.getCountry().equalsIgnoreCase(newCountry)) {
                LogUtil.d(SOURCE_STATISTICS, "update country");
                stat.setCountry(newCountry.toLowerCase());
                mobile.setCountry(newCountry.toLowerCase());
            }
        }
    }

    /**
     * 更新Tenjin分析ID
     * <p>
     * 当获取到新的Tenjin分析ID时，更新存储的ID信息
     * <p>
     * 功能：
     * 1. 检查新ID的有效性
     * 2. 更新存储的ID到SharedPreferences
     * 3. 更新Mobile和Stat对象中的ID信息
     *
     * @param galdeliaAnalyticsId Tenjin分析ID
     */
    public void updateGaldeliaAnalyticsId(String galdeliaAnalyticsId) {
        LogUtil.d(SOURCE_STATISTICS, "updateGaldeliaAnalyticsId:" + galdeliaAnalyticsId);

        if (!TextUtils.isEmpty(galdeliaAnalyticsId)) {
            //更新存储
            AppPrefs.getInstance().putString3Sync("galdelia_analytic_id", galdeliaAnalyticsId);
            //更新目前进程
            mobile.setGaldeliaAnalyticsId(galdeliaAnalyticsId);
            stat.setGaldeliaAnalyticsId(galdeliaAnalyticsId);
        }

    }

    /**
     * 更新Google广告ID
     * <p>
     * 当获取到新的Google广告ID时，更新Mobile和Stat对象中的ID信息
     * 并同步用户ID到Crashlytics、AppLovin和TopOn
     *
     * @param newGaid       新的Google广告ID
     * @param mobileStepId  移动端ID
     */
    public void updateGaid(String newGaid, String mobileStepId) {

        LogUtil.d(SOURCE_STATISTICS, "updateGaid:" + newGaid);

        //更新mobile
        mobile.setGaid(newGaid);
        mobile.setMobileId(mobileStepId);

        //更新stat
        stat.setMobileId(mobileStepId);

        if (!TextUtils.isEmpty(mobileStepId)) {
            FirebaseCrashlytics.getInstance().setUserId(mobileStepId);
        }
        AppLovinSdk.getInstance(BaseLibApp.getAppContext()).setUserIdentifier(mobileStepId);
        TopOnAdUtil.INSTANCE.initUserCustomMap(mobileStepId);

    }

}
