/*
 * Starts the Galdelia SDK and then gets attribution in two separate ways, with ad revenue
 * forwarding alongside. One way asks the SDK for attribution data, retrying after 8 seconds while
 * the map is empty, up to a fixed number of attempts. The other polls a server match endpoint
 * through Retrofit every 5 seconds for up to 60 seconds after its first request. The server path
 * ends in uploadAttributionIfNeeded, which logs one attribution_collection event when the stored
 * SDK data is non-organic. Revenue from several ad networks reaches the SDK only after init has
 * created it and while the remote revenue switch is on.
 */
package app.galdelia;

import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.ss.baselib.base.netConfig.ShotConfigManager;
import com.ss.baselib.base.stat.bean.ResponseDTO;
import com.ss.baselib.base.stat.util.ResponseUtil;
import com.ss.baselib.base.util.AppUtils;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;
import com.galdelia.android.AttributionInfoCallback;
import com.galdelia.android.GaldeliaSDK;

import ad.mediation.bidding.BigoConstants;
import app.stat.StatManager;
import net.garrobex.RetrofitClient;
import app.prefs.AppPrefs;
import app.base.info.UserInfoHelper;
import app.tracking.galdelia.model.GaldeliaInstallInfo;
import app.tracking.galdelia.model.GaldeliaMatchApi;

import java.util.Map;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Process-wide holder for the Galdelia SDK instance, the attribution polling state and ad revenue
 * forwarding. All fields are static and shared by every caller.
 */
public class GaldeliaAttribution {
    /**
     * Null until init succeeds; every forwarding method checks it, so revenue and events reported
     * before init are not passed to the SDK.
     */
    private static GaldeliaSDK galdeliaSdk;
    /**
     * Counts requestAttributionCallback calls that got past the stored-flag and null checks;
     * nothing in this class resets it, so the limit covers the whole process.
     */
    private static int callbackAttempts;
    private static final int MAX_ATTEMPTS = 5;
    private static long startTime;
    /**
     * Time from init to the first non-empty attribution callback, frozen in onSuccess;
     * uploadAttributionIfNeeded reports it and it stays 0 until then.
     */
    private static long elapsedMillis;
    /**
     * Created on the first Bigo impression and reused; only publisher_revenue is ever put, so each
     * call overwrites the previous amount.
     */
    private static JSONObject revenueJson;
    private static Map<String, String> attributionData;

    public static int getCallbackAttempts() {
        return callbackAttempts;
    }

    public static long setElapsedMillis(long elapsed) {
        elapsedMillis = elapsed;
        return elapsed;
    }

    /**
     * Returns the live time since init, not the elapsedMillis field; onSuccess passes this result
     * into setElapsedMillis to freeze it.
     */
    public static long getElapsedMillis() {
        return calcElapsedSinceStart();
    }

    public static Map setAttributionData(Map attributionData) {
        GaldeliaAttribution.attributionData = attributionData;
        return attributionData;
    }

    private static long calcElapsedSinceStart() {
        return System.currentTimeMillis() - startTime;
    }

    /**
     * A null parse result schedules another poll. A parsed result goes to the tracker and then to
     * the one-time upload, and nothing reschedules afterwards, so polling stops.
     */
    private static void uploadInstallInfo(GaldeliaInstallInfo installInfo) {
        if(installInfo == null) {
            scheduleRetry();
            return;
        }
        LogUtil.e("galdelia", installInfo.toString());
        GaldeliaTracker.INSTANCE.handleGaldeliaInstallInfo(installInfo);
        uploadAttributionIfNeeded();
    }

    /**
     * Both stay 0 until the first fetchServerCampaign call, and that zero is how the first call is
     * recognized.
     */
    private static long lastRequestTime;
    private static long retryDeadline;

    public static void fetchServerCampaign() {
        if (AppPrefs.getInstance().getBoolean("is_get_server_campaign", false)) {
            return;
        }
        // Polling stops 60 seconds after the first request
        if (lastRequestTime == 0) {
            lastRequestTime = System.currentTimeMillis();
            retryDeadline = lastRequestTime + 60000;
        }

        // Updated on every call so the deadline check compares the current time. For example, if
        // the first call is at t, the deadline is t+60000; retries arrive about 5 s plus request
        // time apart, and the first call at or after t+60000 takes the upload branch instead.
        lastRequestTime = System.currentTimeMillis();

        if (lastRequestTime >= retryDeadline) {
            // Deadline reached: no request is made and nothing is rescheduled, so polling ends
            // with this final upload attempt.
            uploadAttributionIfNeeded();
        } else {
            GaldeliaMatchApi api = RetrofitClient.getRetrofit().create(GaldeliaMatchApi.class);
            String gaid = AppPrefs.getInstance().getString("shot_gaid", "");
            Call<ResponseDTO> call = api.matchInstall(UserInfoHelper.getEncryptedMobileInfo(), gaid);

            // The callbacks run asynchronously. Network failure, a non-200 code and an
            // unsuccessful body each reschedule through scheduleRetry, while a 200 with a null
            // body returns without rescheduling and so ends polling.
            call.enqueue(new Callback<ResponseDTO>() {
                @Override
                public void onFailure(Call<ResponseDTO> call, Throwable t) {
                    LogUtil.e("attribution_collection", "fail");
                    scheduleRetry();
                }

                @Override
                public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                    if (response.code() == 200) {
                        LogUtil.e("galdelia", "onResponse success");
                        ResponseDTO result = response.body();
                        if (null == result) {
                            return;
                        }
                        if (result.isSuccess()) {
                            LogUtil.e("galdelia", "onResponse phare success :20000");
                            LogUtil.e("galdelia", result.getContent());
                            uploadInstallInfo(ResponseUtil.getGaldeliaConfig(result.getContent()));
                        } else {
                            scheduleRetry();
                            LogUtil.e("galdelia", "onResponse phare failure:" + result.getCode());
                        }
                    } else {
                        LogUtil.e("galdelia", "onResponse fail");
                        scheduleRetry();
                    }
                }
            });
        }
    }

    /**
     * Each call queues one poll on the task pool 5000 ms later; overlapping calls queue
     * independent polls.
     */
    public static void scheduleRetry() {
        TaskManager.execThreadPoolTaskDelay(new Runnable() {
            @Override
            public void run() {
                fetchServerCampaign();
            }
        }, 5000);
    }

    public static void fetchAttribution(GaldeliaSDK sdk) {
        requestAttributionCallback(sdk);
    }

    /**
     * Skipped once "is_get_galdelia_callback" is stored true or when sdk is null; neither case
     * counts as an attempt.
     */
    private static void requestAttributionCallback(final GaldeliaSDK sdk) {
        if (AppPrefs.getInstance().getBoolean("is_get_galdelia_callback", false)) {
            return;
        }
        if (null == sdk) {
            return;
        }
        // Incremented before the limit check, so with MAX_ATTEMPTS 5 the SDK is queried on
        // attempts 1 to 4 and the fifth call logs the timeout event instead.
        callbackAttempts++;
        if (callbackAttempts >= MAX_ATTEMPTS) {
            StatManager.logEventWithRemark("galdelia_get_attribution_fail_timeout", String.valueOf(callbackAttempts));
            return;
        }

        // An exception thrown while starting the request is logged as galdelia_get_error and is
        // not retried.
        try {
            sdk.getAttributionInfo(new AttributionInfoCallback() {
                @Override
                public void onSuccess(Map<String, String> data) {
                    LogUtil.d("galdelia", "getDeeplink succ:" + data.size());
                    // An empty map counts as not ready, so another request follows after 8000 ms
                    // through fetchAttribution and uses up one more attempt.
                    if (data.isEmpty()) {
                        TaskManager.execThreadPoolTaskDelay(new Runnable() {
                            @Override
                            public void run() {
                                fetchAttribution(sdk);
                            }
                        }, 8000);
                    } else {
                        // Stored before the adc check, so later calls skip the SDK query even when
                        // the branch below returns early.
                        AppPrefs.getInstance().putBoolean3("is_get_galdelia_callback", true);
                        String adc = AppPrefs.getInstance().getString("shot_adc", "");
                        StatManager.logEventWithLocation("galdelia_get_attribution_success", null,
                                String.valueOf(AppPrefs.getAppOpenTimes()),
                                String.valueOf(GaldeliaAttribution.getCallbackAttempts()));
                        // When a stored shot_adc value exists, the data is neither handed to the
                        // tracker nor kept, so attributionData stays as it was for the upload
                        // check.
                        if (!TextUtils.isEmpty(adc)) {
                            return;
                        }
                        GaldeliaTracker.INSTANCE.handleInstallData(data);
                        // Freezes the init-to-attribution time into elapsedMillis for the upload
                        // event.
                        GaldeliaAttribution.setElapsedMillis(GaldeliaAttribution.getElapsedMillis());
                        GaldeliaAttribution.setAttributionData(data);
                        // Logged 100 ms later on the task pool, with the map serialized by Gson.
                        TaskManager.execThreadPoolTaskDelay(() -> {
                            StatManager.logEventWithRemark("galdelia_get_deeplink_success", "  data:" + new Gson().toJson(data));
                        }, 100);
                    }
                }
            });
        } catch (Exception e) {
            StatManager.logEventWithRemark("galdelia_get_error", e.toString());
            e.printStackTrace();
        }
    }

    public static void init(String galdeliaKey) {
        // Requires a non-empty key and a configured key in ShotConfigManager; otherwise the SDK
        // stays null and the forwarding methods do nothing past their logging.
        if (TextUtils.isEmpty(galdeliaKey) || !ShotConfigManager.getInstance().isKeyExist()) {
            return;
        }
        // Recorded before connecting so that getElapsedMillis measures from SDK start.
        startTime = System.currentTimeMillis();
        galdeliaSdk = GaldeliaSDK.getInstance(AppUtils.getAppContext(), galdeliaKey);
        galdeliaSdk.connect();
        StatManager.getInstance().updateGaldeliaAnalyticsId(galdeliaSdk.getAnalyticsInstallationId());
        StatManager.logSimpleEvent("galdelia_init");
        requestAttributionCallback(galdeliaSdk);
    }

    /**
     * Checked on each forwarding call, before logging, so a switched-off state skips both the log
     * line and the SDK call.
     */
    private static boolean isRevenueSwitchOn() {
        return ShotConfigManager.getInstance().isGaldeliaRevenueSwitchOn();
    }

    public static void sendAdmobRevenue(Object adValue, Object responseInfo) {
        if (!isRevenueSwitchOn()) return;
        LogUtil.d("galdelia", "sendRevenuePaidByAdmob:" + adValue);
        if (null != galdeliaSdk) {
            galdeliaSdk.eventAdImpressionAdMob(adValue, responseInfo);
        }
    }

    public static void sendBigoRevenue(double revenue) {
        if (!isRevenueSwitchOn()) return;
        LogUtil.d("galdelia", "sendRevenuePaidByBigo:" + revenue);

        if (revenueJson == null) {
            revenueJson = new JSONObject();
        }
        try {
            // org.json rejects NaN or infinite doubles with JSONException, which is rethrown
            // unchecked to the caller.
            revenueJson.put("publisher_revenue", revenue);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        if (null != galdeliaSdk) {
            galdeliaSdk.eventAdImpression(BigoConstants.INSTANCE.getNETWORK_NAME(), revenueJson);
        }
    }

    public static void sendMaxRevenue(MaxAd adValue) {
        if (!isRevenueSwitchOn()) return;
        LogUtil.d("galdelia", "sendRevenuePaidByMax");
        if (null != galdeliaSdk) {
            galdeliaSdk.eventAdImpressionAppLovin(adValue);
        }
    }

    public static void sendToponRevenue(Object adValue) {
        if (!isRevenueSwitchOn()) return;
        LogUtil.d("galdelia", "sendRevenuePaidByTopon:" + adValue);
        if (null != galdeliaSdk) {
            galdeliaSdk.eventAdImpressionTopOn(adValue);
        }
    }

    /**
     * Synchronized so the flag check and reset cannot interleave between a Retrofit callback and a
     * deadline call on the task pool.
     */
    private static synchronized void uploadAttributionIfNeeded() {
        if (GaldeliaTracker.INSTANCE.isNonOrganic(attributionData)) {
            // The flag defaults to true and is cleared before logging, so the event is logged at
            // most once per stored flag; organic data logs nothing and leaves the flag set.
            if (AppPrefs.getInstance().getBoolean("key_is_upload_attribution", true)) {
                AppPrefs.getInstance().putBoolean3("key_is_upload_attribution", false);
                StatManager.logEventWithRemarks("attribution_collection", "galdelia",
                        null, new Gson().toJson(attributionData), elapsedMillis + "", null);
            }
        }
    }

    /**
     * Forwards a named event only once init has created the SDK.
     */
    public static void sendEvent(String event) {
        if (null != galdeliaSdk) {
            galdeliaSdk.eventWithName(event);
        }
    }
}
