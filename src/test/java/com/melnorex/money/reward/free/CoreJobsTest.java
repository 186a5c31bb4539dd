/*
 * Tests the jobs App.onCreate starts against the replacement server obtained through
 * TestApp.Server, reading back what the server received on each path. The work runs on the app's
 * network threads, so await alternates idling the main looper with short real sleeps until a
 * condition holds or 15 seconds pass. Collected stat events are matched by name suffix, and cached
 * and batched names have a test_ prefix stripped, so the names logged here can be compared
 * directly. The offline test stops and restarts the shared server, so the restart sits in a
 * finally block.
 */
package com.melnorex.money.reward.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ss.baselib.base.netConfig.ShotConfigManager;
import com.ss.baselib.base.stat.cache.CacheStat;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.widget.dialog.RateGuideDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.mediation.MediationConfigManager;
import app.prefs.AppPrefs;
import app.rate.RateDialogHelper;
import app.stat.StatManager;
import app.stat.cache.StatCacheHelper;
import app.stat.cache.StatDbHelper;
import server.ReplacementServer;

/**
 * The core jobs as App.onCreate starts them, against the replacement server: stats, the stat cache and its batch
 * upload, the remote config pull, the IP country lookup, the network time, and the rate dialog's gate.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
    /**
     * configPullFillsShotConfigAndMediationSwitches expects the pulled mediation config to equal
     * this text exactly, so it must be what holdConfig places on the server.
     */
    private static final String MEDIATION = "[{\"mediation\":\"MAX\",\"ad_type\":\"open\",\"switch\":\"on\",\"lazy_init\":\"0\"}]";

    /** Held before any app of the test JVM pulls its config (the config is pulled once per JVM). */
    static void holdConfig(ReplacementServer server) {
        // The one candidate under mediation_config carries the MEDIATION text as its action, with
        // all_medium_activated set.
        JsonObject candidate = new JsonObject();
        candidate.addProperty("action", MEDIATION);
        candidate.addProperty("all_medium_activated", true);
        JsonArray candidates = new JsonArray();
        candidates.add(candidate);
        server.shotConfig.add("mediation_config", candidates);
    }

    private static ReplacementServer server() {
        return TestApp.Server.get();
    }

    private static void await(String what, BooleanSupplier done) {
        // The deadline is on the real clock because the server answers in real time, while the
        // looper's clock moves only when the looper is idled.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Idling runs the callbacks that network threads have posted to the main looper;
            // without it, a result delivered there would never arrive.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // await declares no checked exception, so an interruption is turned into a test
                // failure.
                throw new AssertionError(e);
            }
        }
    }

    private static List<ReplacementServer.Request> collected(String event) {
        List<ReplacementServer.Request> found = new ArrayList<>();
        for (ReplacementServer.Request r : server().received("rest/v1/stat/collect")) {
            // Matching by suffix means an event name sent with a prefix still counts.
            if (r.json().get("event").getAsString().endsWith(event)) {
                found.add(r);
            }
        }
        return found;
    }

    @Test
    public void loggedEventReachesServerWithItsFields() {
        StatManager.logEventWithLocation("core_test_event", "home", "note", "note2");

        await("the event on the server", () -> !collected("core_test_event").isEmpty());
        ReplacementServer.Request request = collected("core_test_event").get(0);
        JsonObject stat = request.json();
        assertEquals("home", stat.get("entrance").getAsString());
        assertEquals("note", stat.get("remark").getAsString());
        assertEquals("note2", stat.get("remark2").getAsString());
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        assertEquals(packageName, stat.get("package_name").getAsString());
        // The package name is checked twice: once in the stat body and once in the device block
        // the request carries.
        assertEquals(packageName, request.mobile().get("package_name").getAsString());
    }

    @Test
    public void eventLoggedWhileServerIsDownIsCachedThenSentInABatch() throws Exception {
        // With the server down the event cannot be sent, so it is kept in the stat cache.
        server().stop();
        try {
            StatManager.logSimpleEvent("core_offline_event");
            await("the cached row", () -> cachedEvents().contains("core_offline_event"));
        } finally {
            // Restarted in finally so the shared server is up for later tests even when the wait
            // fails.
            server().restart();
        }
        // The cached event must never have reached the single-event path.
        assertTrue(collected("core_offline_event").isEmpty());

        // Set before startUploadCacheStat so that call sees a last-upload time of 0.
        AppPrefs.getInstance().putLong3("key_last_upload_stat_time", 0);
        StatCacheHelper.startUploadCacheStat("test");

        await("the batch upload", () -> batchedEvents().contains("core_offline_event"));
        // This wait comes after the batch is seen, because the test expects the rows to be gone
        // only once the upload has been sent.
        await("the rows deleted after the upload", () -> !cachedEvents().contains("core_offline_event"));
    }

    private static List<String> cachedEvents() {
        List<String> events = new ArrayList<>();
        for (CacheStat row : StatDbHelper.INSTANCE.queryCacheStats()) {
            // Stored names may carry a test_ prefix; stripping it lets them be compared with the
            // logged name.
            events.add(row.getEvent().replaceFirst("^test_", ""));
        }
        return events;
    }

    private static List<String> batchedEvents() {
        List<String> events = new ArrayList<>();
        for (ReplacementServer.Request r : server().received("rest/v1/stat/batchCollect")) {
            for (com.google.gson.JsonElement row : r.json().getAsJsonArray("log_detail_list")) {
                events.add(row.getAsJsonObject().get("event").getAsString().replaceFirst("^test_", ""));
            }
        }
        return events;
    }

    @Test
    public void configPullFillsShotConfigAndMediationSwitches() throws InterruptedException {
        // App.onCreate pulls too, and once a pull has succeeded the process pulls no more, so this call may send nothing.
        ShotConfigManager.getInstance().getShotConfigs(true);
        // Waits for the config rather than for a request, since App.onCreate may already have
        // pulled it.
        await("the pulled config", () -> MEDIATION.equals(ShotConfigManager.getInstance().getMediationConfig()));
        assertTrue(AppPrefs.isConfigLoaded());
        // The first pull request must carry the device block.
        assertNotNull(server().received("rest/v1/shot/new").get(0).mobile());
        int pulls = server().received("rest/v1/shot/new").size();
        ShotConfigManager.getInstance().getShotConfigs(true);
        // Half a second of real time gives any second request the chance to arrive before the
        // count is taken again.
        Thread.sleep(500);
        assertEquals("a pulled config is not pulled again", pulls, server().received("rest/v1/shot/new").size());

        // What App.onCreate runs next: the mediation switches come from the pulled config.
        MediationConfigManager.INSTANCE.init();
        // init reads the pulled config, so the MAX open entry must be switched on.
        assertEquals("on", MediationConfigManager.INSTANCE.findConfig("MAX", "open").getSwitch());
    }

    @Test
    public void ipLookupStoresTheCountry() {
        // The test expects the stored code to be the JVM default locale's country in lower case,
        // so US becomes us.
        String country = Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
        await("the stored country", () -> country.equals(AppPrefs.getInstance().getString("key_ip_country_code", "")));
        assertFalse(server().received("ip/json").isEmpty());
    }

    @Test
    public void netTimeIsReadFromTheServersDateHeader() {
        // App.onCreate fetches it; the app reads it back through UnityTool.getNetTimeStamp.
        await("the network time", () -> AppPrefs.getInstance().getLong(AppPrefs.NET_TIMESTAMP, -1) > 0);
        // A Date header counts whole seconds; the device clock counts milliseconds.
        assertEquals(0, AppPrefs.getInstance().getLong(AppPrefs.NET_TIMESTAMP, -1) % 1000);
        assertFalse(server().received("time").isEmpty());
        // Cutting the time to whole seconds and the travel time together must stay within the 2000
        // ms allowed.
        assertTrue(Math.abs(UnityTool.getNetTimeStamp() - System.currentTimeMillis()) < 2000);
    }

    @Test
    public void rateDialogShowsOnlyWithAStoreAndOncePerHour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> results = new ArrayList<>();

        // No store app is installed yet, so nothing shows.
        assertFalse(RateDialogHelper.showRateIfAllowed(activity, results::add));

        PackageInfo store = new PackageInfo();
        // com.android.vending is the Google Play Store package; once it is installed, the dialog
        // can show.
        store.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(store);
        assertTrue(RateDialogHelper.showRateIfAllowed(activity, results::add));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateGuideDialog);
        // The show count is stored and is 1 after the first showing.
        assertEquals(1, AppPrefs.getInstance().getInt("key_rate_show_times", 0));

        // A second call right after the first is refused, as the test expects at most one showing
        // an hour.
        assertFalse(RateDialogHelper.showRateIfAllowed(activity, results::add));
        // Over the three calls the callback has received false twice and nothing else.
        assertEquals(List.of(false, false), results);
    }

    /** An e-mail or feedback that the server answers with success false is reported as not taken. */
    @Test
    public void emailAndFeedbackRejectedByTheServerReportFalse() {
        JsonObject rejected = new JsonObject();
        rejected.addProperty("code", 40000);
        rejected.addProperty("success", false);
        // Both paths reply with success false and code 40000, so each call is expected to report
        // false.
        server().handle("rest/v1/email", request -> ReplacementServer.Reply.json(rejected));
        server().handle("rest/v1/feedback", request -> ReplacementServer.Reply.json(rejected));
        // Synchronized because the answers may arrive on network threads while the test thread
        // reads the list.
        List<Boolean> results = Collections.synchronizedList(new ArrayList<>());
        UnityTool.email("me@example.com", results::add);
        UnityTool.feedback("Hello", results::add);
        await("both answers", () -> results.size() == 2);
        assertEquals(List.of(false, false), results);
    }
}
