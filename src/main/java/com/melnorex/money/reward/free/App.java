package com.melnorex.money.reward.free;

import androidx.annotation.NonNull;

import com.melnorex.money.reward.free.base.activity.LaunchActivity;
import com.melnorex.money.reward.free.base.activity.StepActivity;
import com.ss.baselib.BaseLibApp;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.ToolUtil;

import app.base.AdConfig2;
import app.base.info.ip.IpLocator;
import app.info.AppInfo;
import app.service.ServiceConstants;
import app.service.ServiceManager;

/**
 * The application: BaseLibApp with this app's settings. The addresses of the own server, the IP country lookup and
 * the network time come from res/values/core.xml; a Java system property of the same name (server_domain,
 * ip_lookup_url, net_time_url) takes a value's place, so tests and the start command can point the app at the
 * replacement server on the port it got.
 */
public class App extends BaseLibApp {

    static {
        ServiceManager.Companion.getInstance().register(ServiceConstants.APP_SERVICE_CONSTANT, new AppInfo());
    }

    @Override
    public void onCreate() {
        IpLocator.BASE_URL = setting("ip_lookup_url", R.string.ip_lookup_url);
        ToolUtil.netTimeUrl = setting("net_time_url", R.string.net_time_url);
        super.onCreate();
    }

    @Override
    public AdConfig2 getConfig() {
        return new AdConfig2.Builder()
                .withSplashActivity(LaunchActivity.class)
                .withMainActivity(StepActivity.class)
                .withApplovinOpenAdId(getString(R.string.applovin_open_ad_id))
                .withApplovinRewardAdId(getString(R.string.applovin_reward_ad_id))
                .withApplovinInterAdId(getString(R.string.applovin_inter_ad_id))
                .withApplovinBannerId(getString(R.string.applovin_banner_id))
                .withApplovinNativeId(getString(R.string.applovin_native_id))
                .withApplovinMrecsId(getString(R.string.applovin_mrecs_id))
                .withBigoAppId(getString(R.string.bigo_app_id))
                .withBigoOpenAdId(getString(R.string.bigo_open_ad_id))
                .withBigoRewardAdId(getString(R.string.bigo_reward_ad_id))
                .withBigoInterAdId(getString(R.string.bigo_inter_ad_id))
                .withAdmobOpenAdId(getString(R.string.admob_open_ad_id))
                .withToponAppId(getString(R.string.topon_app_id))
                .withToponAppKey(getString(R.string.topon_app_key))
                .withToponOpenAdId(getString(R.string.topon_open_ad_id))
                .withToponRewardAdId(getString(R.string.topon_reward_ad_id))
                .withToponInterAdId(getString(R.string.topon_inter_ad_id))
                .withGaldeliaApiKey(getString(R.string.galdelia_api_key))
                .withBannerEnabled(true)
                .withInterstitialEnabled(true)
                .withRewardedEnabled(true)
                .withOpenAdEnabled(true)
                .withDebug(debugMode)
                .build();
    }

    @NonNull
    @Override
    public String getServerDomain() {
        return setting("server_domain", R.string.server_domain);
    }

    /**
     * The IP country lookup has ended (false when it failed) and the config pulls have started.
     */
    @Override
    public void onResult(boolean success) {
        LogUtil.i("App", "ip country lookup " + (success ? "done" : "failed") + ", config pulls started");
    }

    private String setting(String name, int resId) {
        return System.getProperty(name, getString(resId));
    }
}
