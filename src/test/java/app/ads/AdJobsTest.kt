/*
 * Robolectric tests that drive the app's ad flows end to end. Each test starts activities, waits
 * with until for asynchronous loads, then checks callbacks, views, stored prefs and the stat
 * requests ReplacementServer recorded. Remote config is shared state: serveConfig puts it on the
 * server once per class, before the app's single pull, and holdConfig blocks each test until the
 * managers reflect it. Show tests follow one order: start the SDKs, wait for a ready ad, show it
 * through UnityTool, idle the main looper so posted work runs, then end the ad with
 * RewardedAds.close(). Tests that raise AdBid.placeholderPrice set it back to 0.5.
 */
package app.ads

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.step.ui.StepFragment
import app.ui.binding.StepFragmentBinding
import com.melnorex.money.reward.free.base.activity.StepActivity
import app.ad.open.OpenAdCallback
import app.ads.init.AdSdkInitializer
import app.mediation.MediationConfigManager
import app.mediation.price.PriceComparer
import app.prefs.AppPrefs
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.galdelia.GaldeliaTracker
import com.melnorex.money.reward.free.AppStart
import com.melnorex.money.reward.free.RealTime.until
import com.melnorex.money.reward.free.RewardedAds
import com.melnorex.money.reward.free.TestApp
import com.ss.baselib.base.netConfig.ShotConfigManager
import com.ss.baselib.base.ad.common.adListener.AdCloseListener
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.ad.openad.OpenAdManager
import com.ss.baselib.base.ad.applovin.tool.bigo.BigoOpenActivity
import com.ss.baselib.base.unity.UnityTool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.ReplacementServer
import sg.bigo.ads.api.AdBid
import java.time.Duration

/**
 * The ad jobs through UnityTool and the app's own classes (TestApp: App on the test JVM's replacement server), with
 * the ad-SDK stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class AdJobsTest {
    /**
     * This is the same server that serveConfig fills. Its received(path) lists the requests the
     * app sent, and the stat assertions filter them by body text.
     */
    private val server: ReplacementServer = TestApp.Server.get()

    /** Waits for the config these jobs run under (served before the app's first pull, see serveConfig). */
    @Before
    fun holdConfig() {
        // All three conditions must hold. Two of them come from the mediation_config entries and
        // the third from compare_price_rate "100", so no test runs against default config.
        until("the server's mediation config") {
            MediationConfigManager.findConfig("Bigo", "reward").isSwitchOn &&
                MediationConfigManager.findConfig("Admob", "open").isSwitchOn &&
                ShotConfigManager.getInstance().getComparePriceRate().toInt() == 100
        }
    }

    companion object {
        /** The app pulls its config once a process, so the server holds this class's config before the app starts. */
        @BeforeClass
        @JvmStatic
        fun serveConfig() {
            // Each entry switches one mediation and ad type pair on with lazy_init 0; holdConfig
            // checks two of these switches.
            shot("mediation_config", """[
                    {"mediation":"MAX","ad_type":"open","switch":"on","lazy_init":"0"},
                    {"mediation":"MAX","ad_type":"rewards","switch":"on","lazy_init":"0"},
                    {"mediation":"MAX","ad_type":"inter","switch":"on","lazy_init":"0"},
                    {"mediation":"MAX","ad_type":"native","switch":"on","lazy_init":"0"},
                    {"mediation":"Bigo","ad_type":"rewards","switch":"on","lazy_init":"0"},
                    {"mediation":"Bigo","ad_type":"open","switch":"on","lazy_init":"0"},
                    {"mediation":"Admob","ad_type":"open","switch":"on","lazy_init":"0"}]""")
            shot("compare_price_rate", "100")
        }

        /**
         * Puts action into the one-element array of objects stored under key, beside
         * all_medium_activated true. Because action is text, a JSON config such as
         * mediation_config travels as a string.
         */
        private fun shot(key: String, action: String) {
            TestApp.Server.get().shotConfig.add(key, JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("action", action)
                    addProperty("all_medium_activated", true)
                })
            })
        }
    }


    /** The app's main screen starts the ad SDKs (StepActivity does AdSdkInitializer.start(this)). */
    private fun startAds(): ActivityController<Activity> {
        val app = Robolectric.buildActivity(Activity::class.java).setup()
        AdSdkInitializer.start(app.get())
        return app
    }

    @Test
    fun attributionStoresTheCampaignTheServerMatched() {
        // The advertising id is stored under shot_gaid only after start, and the server matches
        // installs by it, so it must be read before the campaign is registered.
        until("the device's advertising id") { AppPrefs.getInstance().getString("shot_gaid", "").isNotEmpty() }
        val gaid = AppPrefs.getInstance().getString("shot_gaid", "")
        // The server's match names applovin, while the tracker below reports tiktok, so the stored
        // prefs show whose data the app keeps.
        server.galdeliaInstalls.add(gaid, JsonObject().apply {
            addProperty("ad_network", "applovin")
            addProperty("campaign_name", "Spring Sale")
            addProperty("remote_campaign_id", "c-42")
        })
        // What the attribution SDK's callback hands on for a non-organic install; it starts the server polling.
        GaldeliaTracker.handleInstallData(mapOf("ad_network" to "tiktok", "advertising_id" to gaid))

        // The poll is asynchronous; once the campaign id arrives, the other two prefs are checked
        // straight away.
        until("the matched campaign") { AppPrefs.getInstance().getString("shot_ad_campaign_id", "") == "c-42" }

        // The network is stored as the server's applovin, under its display name, not as the
        // tiktok that the callback reported.
        assertEquals("AppLovin - Android", AppPrefs.getInstance().getString("shot_ms", ""))
        assertEquals("Spring Sale", AppPrefs.getInstance().getString("shot_adc", ""))
    }

    @Test
    fun coldStartOpenAdReachesTheLaunchCallback() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Records each readiness change in order, so the assertion checks both the sequence and
        // that the primary ad was ready before the launch show.
        val ready = mutableListOf<String>()
        OpenAdManager.instance.setEnabled(true)
        OpenAdManager.instance.setCallback(object : OpenAdCallback {
            override fun onPrimaryReadyChanged(isReady: Boolean) { ready += "primary $isReady" }
            override fun onSecondaryReadyChanged(isReady: Boolean) { ready += "secondary $isReady" }
        })
        OpenAdManager.instance.initSdk(activity)
        // initSdk loads asynchronously, and the launch show needs a ready primary ad.
        until("the open ad") { "primary true" in ready }

        // The show is posted to the main looper, so idle must run it before close can end the
        // shown ad.
        OpenAdManager.instance.startShowAdInLaunch()
        shadowOf(Looper.getMainLooper()).idle()
        RewardedAds.close()

        // (the reload after the close makes the open ad ready again)
        assertEquals(listOf("primary true", "secondary true"), ready.take(2))
    }

    @Test
    fun impressionReportsRevenueToTheStatsServerAndFirebase() {
        // Clears log lines from earlier tests, so the FirebaseAnalytics checks see only this ad's
        // events.
        ShadowLog.clear()
        startAds()
        until("a MAX interstitial") { UnityTool.getApplovinInterTool()?.checkIsAdReadyNoLoad() == true }
        Thread.sleep(600)
        // The placement name revenue_test is the marker the stat check looks for in request
        // bodies.
        UnityTool.showFullVideoAD(false, "revenue_test", null)
        shadowOf(Looper.getMainLooper()).idle()

        // The stat upload is asynchronous, so the test waits for a collect request whose body has
        // both the event and the placement.
        until("the ad_show stat") {
            server.received("rest/v1/stat/collect").any { it.body.contains("ad_show") && it.body.contains("revenue_test") }
        }
        // Firebase events are read back from Robolectric's log under the FirebaseAnalytics tag;
        // startsWith matches the event name whatever parameters follow it.
        val firebase = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertTrue(firebase.toString(), firebase.any { it.startsWith("logEvent ad_impression") })
        assertTrue(firebase.toString(), firebase.any { it.startsWith("logEvent Ad_Impression_Revenue") })
        RewardedAds.close()
    }

    @Test
    fun interstitialClosesBackToItsCaller() {
        startAds()
        until("a MAX interstitial") { UnityTool.getApplovinInterTool()?.checkIsAdReadyNoLoad() == true }
        val closes = mutableListOf<Boolean>()
        Thread.sleep(600)
        // The listener records each close flag. None may arrive while the ad is still showing,
        // which the assertion right after the show checks.
        UnityTool.showFullVideoAD(false, "inter_test", AdCloseListener { closes += it })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Boolean>(), closes)

        // Closing starts a reload. Waiting for the reload also gives the close callback time to
        // arrive, and it must fire exactly once, with true.
        RewardedAds.close()
        until("the reload") { UnityTool.getApplovinInterTool()!!.checkIsAdReadyNoLoad() }

        assertEquals(listOf(true), closes)
    }

    @Test
    fun priceComparisonPicksTheHigherRevenueAndReloadsTheLoser() {
        AdBid.placeholderPrice = 5.0 // Bigo: 0.005 a show, MAX 0.001
        // placeholderPrice is process-wide, so finally puts 0.5 back even when an assertion fails.
        try {
            startAds()
            until("a Bigo rewarded ad") { UnityTool.getBigoRewardAdTool()?.checkIsAdReadyNoLoad() == true }
            UnityTool.getBigoRewardAdTool()!!.loadAdByDestroy("price_test") // bid at the new price
            // Both networks must hold a ready ad, or there is nothing to compare.
            until("MAX and Bigo rewarded ads") {
                UnityTool.getApplovinRewardTool()?.checkIsAdReadyNoLoad() == true &&
                    UnityTool.getBigoRewardAdTool()?.checkIsAdReadyNoLoad() == true
            }
            val bid = UnityTool.getBigoRewardAdTool()!!.getAdBid()!!

            // Compares the two ready rewarded ads by revenue. With Bigo at 0.005 a show against
            // MAX at 0.001, Bigo wins.
            val pick = PriceComparer.getMoreRevenueByAdType("reward")

            assertEquals(Pair(false, "Bigo"), pick)
            // The winner's bid is marked win. The losing MAX ad stops being ready right after the
            // comparison, then loads again.
            assertEquals("win", bid.result)
            assertFalse(UnityTool.getApplovinRewardTool()!!.checkIsAdReadyNoLoad())
            until("the MAX reload") { UnityTool.getApplovinRewardTool()!!.checkIsAdReadyNoLoad() }
        } finally {
            AdBid.placeholderPrice = 0.5
        }
    }

    @Test
    fun rewardedAdShownFromAnActivityRewardsTheCaller() {
        startAds()
        until("a MAX rewarded ad") { UnityTool.getApplovinRewardTool()?.checkIsAdReadyNoLoad() == true }
        val closes = mutableListOf<Pair<Boolean, Int>>()
        Thread.sleep(600)
        // The listener receives whether the ad showed and the reward count.
        UnityTool.showRewardAD(false, "reward_test", RewardAdCloseListener { shown, count -> closes += shown to count })
        shadowOf(Looper.getMainLooper()).idle()

        RewardedAds.close()

        // Exactly one callback, with shown true and a count of 1.
        assertEquals(listOf(true to 1), closes)
    }

    @Test
    fun stepPageShowsItsBottomNativeAd() {
        AppPrefs.getInstance().putInt3("key_guide_step_count", 1000) // guide done
        // StepActivity builds StepFragment itself, and that fragment fills flStepBottom with its
        // native ad.
        val activity = Robolectric.buildActivity(StepActivity::class.java).setup().get()
        // single() fails if the activity holds no StepFragment or several.
        val stepPage = activity.supportFragmentManager.fragments.filterIsInstance<StepFragment>().single()
        val bottom = (stepPage.binding as StepFragmentBinding).flStepBottom

        // The container counts as filled once it is visible with exactly one child view.
        until("the step page's native ad") { bottom.visibility == View.VISIBLE && bottom.childCount == 1 }

        // The title text tells which ad format filled the layout.
        val title = bottom.findViewById<TextView>(com.ss.baselib.R.id.title_text_view)
        assertEquals("AppLovin NATIVE ad", title.text.toString())
    }

    @Test
    fun bannerAndMrecLandWhereUnityAsks() {
        val activity = startAds().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The MREC needs a host view, so an empty FrameLayout under content is handed to
        // showMRECsAd. The banner, by contrast, is found anywhere under content by its Banner tag.
        val mrecBox = FrameLayout(activity).also { content.addView(it) }
        until("the MREC unit") { UnityTool.getApplovinMREcsTool() != null }
        Thread.sleep(600)

        UnityTool.showBannerAds("banner_test")
        UnityTool.showMRECsAd(false, "mrec_test", mrecBox, null)

        // Both ads attach asynchronously, so the test waits for both before reading their texts.
        until("the banner and the MREC") { content.findViewWithTag<View>("Banner") != null && mrecBox.childCount == 1 }
        assertEquals(listOf("AppLovin BANNER ad"), texts(content.findViewWithTag("Banner")))
        assertEquals(listOf("AppLovin MREC ad"), texts(mrecBox))
    }

    /**
     * Collects TextView texts depth-first in child order, so each assertion compares all visible
     * text of one ad view; any other view adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun returnToForegroundShowsTheHotStartOpenAd() {
        // The process lifecycle that OpenAdManager watches.
        AppStart.createProviders()
        AdBid.placeholderPrice = 5.0 // Bigo's splash outbids MAX once Admob has had its ten showings
        val app = startAds()
        until("an open ad") { OpenAdManager.instance.isAdReady() }

        // The first return to the foreground brings one hot-start show, which is closed before
        // moving on.
        hotStart(app, 1)
        RewardedAds.close()

        // Ten recorded Admob open showings are what let the higher Bigo price count on the next
        // hot start.
        repeat(10) { AppPrefs.incrementAdmobOpenAdShowTimes() }
        until("a Bigo open ad") { UnityTool.getBigoOpenAdTool()?.checkIsAdReadyNoLoad() == true }
        // shows is a running total and 1 is already met, so this call only backgrounds and resumes
        // the app, starting the splash without waiting for it.
        hotStart(app, 1) // the Bigo splash opens its own page
        // Robolectric records the splash's start intent but does not run the activity, so the test
        // builds BigoOpenActivity from that intent.
        val splash = Robolectric.buildActivity(BigoOpenActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        // Two in total means the splash itself reported a hot_start show.
        until("the Bigo splash") { hotStartShows() == 2 }
        // Collects the views whose text is Close; single() requires exactly one skip control.
        val skip = ArrayList<View>().also { splash.get().window.decorView.findViewsWithText(it, "Close", View.FIND_VIEWS_WITH_TEXT) }
        AdBid.placeholderPrice = 0.5 // MAX's open ad next
        skip.single().performClick()
        // Runs the splash activity to the end of its lifecycle after the click.
        splash.pause().stop().destroy()

        // Three in total means one more hot-start show after the two counted so far.
        hotStart(app, 3) // an open ad shows again after the splash
        RewardedAds.close()
        // Exactly one ad_close stat names bigo_open, so the splash's close is reported once.
        assertEquals(1, server.received("rest/v1/stat/collect").count { it.body.contains("ad_close") && it.body.contains("bigo_open") })
    }

    /**
     * Counts every hot_start show stat recorded so far, so callers compare against a running
     * total.
     */
    private fun hotStartShows(): Int =
        server.received("rest/v1/stat/collect").count { it.body.contains("ad_show") && it.body.contains("hot_start") }

    /** To the background and back (the process lifecycle tells a stop after its 0.7 s delay), until [shows] hot-start ads showed. */
    private fun hotStart(app: ActivityController<Activity>, shows: Int) {
        app.pause().stop()
        // One second passes the process lifecycle's 0.7 s stop delay, so the app counts as
        // backgrounded before the resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        app.restart().resume()
        until("hot-start open ad $shows") { hotStartShows() >= shows }
    }
}
