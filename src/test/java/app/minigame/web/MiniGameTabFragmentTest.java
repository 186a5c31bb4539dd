package app.minigame.web;

import static com.melnorex.money.reward.free.RealTime.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.TestApp;
import com.melnorex.money.reward.free.base.activity.StepActivity;
import com.melnorex.money.reward.free.base.step.dialog.RewardMoneyDialog;
import com.melnorex.money.reward.free.base.step.dialog.RewardVirtualGameDialog;
import com.melnorex.money.reward.free.base.web.WebActivity;
import com.ss.baselib.base.netConfig.ShotConfigManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.prefs.AppPrefs;
import app.steps.BubbleGameStore;
import app.steps.MoneyManager;
import app.util.CacheStore;


/**
 * Job 18: the mini-game tab loads its two game halls from remote config h5_game_info (held by the replacement server),
 * its bubbles pay into the money total within the bubble cap, and its floating ad icon opens the interact ad page.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniGameTabFragmentTest {
    private static List<WebView> webViews(View root) {
        List<WebView> found = new ArrayList<>();
        if (root instanceof WebView) {
            found.add((WebView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(webViews(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    @BeforeClass
    public static void holdInteractAd() {
        TestApp.Server.hold("interact_ad_url", TestApp.Server.get().baseUrl() + "/interact?gaid={gaid}");
    }

    /** The app pulls its remote config at start. */
    private static void awaitRemoteConfig() throws InterruptedException {
        for (int i = 0; i < 50 && ShotConfigManager.getInstance().getBeanAction("h5_game_info", MiniGameInfo.class) == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void tabLoadsTheHallsFromRemoteConfig() throws Exception {
        awaitRemoteConfig();
        // Frames come with the clock, as on a device (the tab's views animate without end).
        ShadowChoreographer.setPaused(true);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MiniGameTabFragment()).commitNow();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        View root = host.findViewById(android.R.id.content);
        assertTrue(shadowOf(webViews(root).get(0)).getLastLoadedUrl().endsWith("/minigame/hall"));

        TabLayout tabs = host.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<WebView> pages = webViews(root);
        assertTrue(shadowOf(pages.get(pages.size() - 1)).getLastLoadedUrl().endsWith("/minigame/center"));
    }

    /** The last dialog of that kind shown (the main page's open ad may come up over it at any time). */
    private static <T extends Dialog> T lastShown(Class<T> kind) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; ; i--) {
            if (kind.isInstance(shown.get(i))) {
                return kind.cast(shown.get(i));
            }
        }
    }

    private static int shownReward(Dialog dialog) {
        return Integer.parseInt(((TextView) dialog.findViewById(R.id.tv_reword_num3)).getText().toString().substring(1));
    }

    @Test
    public void bubblesPayWithinTheCapAndTheAdIconOpensItsPage() throws Exception {
        // The main screen as the app opens it (step guide done), then its games tab.
        AppPrefs.getInstance().putInt3("key_guide_step_count", 1000);
        awaitRemoteConfig();
        ShadowChoreographer.setPaused(true);
        StepActivity activity = Robolectric.buildActivity(StepActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        tap(((ViewGroup) activity.findViewById(R.id.main_tablayout)).getChildAt(1));
        int before = MoneyManager.getMoneyTotalCount();

        // The first tap on the flying bubble pays three times the roll, without an ad.
        View flyBubble = activity.findViewById(R.id.money_fly);
        tap(flyBubble);
        Dialog bubble = lastShown(RewardVirtualGameDialog.class);
        int threefold = shownReward(bubble);
        tap(bubble.findViewById(R.id.btn_claim_3));
        tap(lastShown(RewardMoneyDialog.class).findViewById(R.id.tv_claim));
        assertTrue(threefold >= 600 && threefold <= 900);
        assertEquals(before + threefold, MoneyManager.getMoneyTotalCount());
        assertEquals(View.GONE, flyBubble.getVisibility());
        TextView balance = activity.findViewById(R.id.balance_view_money).findViewById(R.id.tv_balance);
        assertEquals(String.valueOf(before + threefold), balance.getText().toString());

        // 150 left of today's cap: once its countdown ends, the countdown ball's roll is cut to 150 (five times: 750).
        CacheStore.getInstance().putInt(BubbleGameStore.KEY_BALL_MONEY_DAY_COUNT, BubbleGameStore.DAILY_LIMIT - 150);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        tap(activity.findViewById(R.id.money_flash));
        bubble = lastShown(RewardVirtualGameDialog.class);
        assertEquals(750, shownReward(bubble));
        tap(bubble.findViewById(R.id.btn_claim_3));
        tap(lastShown(RewardMoneyDialog.class).findViewById(R.id.tv_claim));
        assertEquals(before + threefold + 750, MoneyManager.getMoneyTotalCount());

        // The floating ad icon opens the interact ad page, with the device's ad id in its link.
        shadowOf(activity).clearNextStartedActivities();
        tap(activity.findViewById(R.id.iv_gif_ad));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("key_url").matches(".*/interact\\?gaid=[-0-9a-fA-F]*"));
    }
}
