/*
 * Runs the step-to-coins reward twice against the replacement server. startServer points the app
 * at the server and serves a mediation config with rewarded ads switched on before any test. The
 * test then builds StepActivity with the guide finished and calls claim once for the new-user
 * reward and once after giving the user a per-claim reward of 250. claim waits for a ready ad,
 * taps the step info card, closes the ad, waits for the bonus to rise and checks it, then claims
 * in the dialog and reads the title bar.
 */
package app.step.ui;

import static org.junit.Assert.assertEquals;
import static com.melnorex.money.reward.free.RealTime.until;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melnorex.money.reward.free.App;
import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.RealTime;
import com.melnorex.money.reward.free.RewardedAds;
import com.melnorex.money.reward.free.base.activity.StepActivity;
import com.melnorex.money.reward.free.base.widget.view.MyViewPager;
import com.ss.baselib.base.unity.UnityTool;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;

import app.cashout.ui.CashOutPrefs;
import app.cashout.ui.PriceFormatter;
import app.prefs.AppPrefs;
import app.steps.StepManager;
import app.ui.binding.StepFragmentBinding;
import server.ReplacementServer;

/** Steps to coins through a rewarded ad (ad-SDK stand-ins) and the replacement server's calRewards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StepRewardTest {

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start().pointAppAtIt();
        JsonObject config = new JsonObject();
        // The one candidate turns on MAX rewarded ads with lazy_init 0; it is set in @BeforeClass
        // so it is on the server before the app pulls its config.
        config.addProperty("action", "[{\"mediation\":\"MAX\",\"ad_type\":\"rewards\",\"switch\":\"on\",\"lazy_init\":\"0\"}]");
        config.addProperty("all_medium_activated", true);
        JsonArray candidates = new JsonArray();
        candidates.add(config);
        server.shotConfig.add("mediation_config", candidates);
    }

    @Test
    public void rewardButtonGrantsTheServersRewardAfterAnAdAndAdvancesTheMilestone() throws Exception {
        AppPrefs.getInstance().putInt3("key_guide_step_count", 1000);
        AppPrefs.getInstance().putLong3("key_task_newest_date", 0);
        StepActivity activity = Robolectric.buildActivity(StepActivity.class).setup().get();
        BigDecimal bonus = CashOutPrefs.Companion.getInstance2().getBonus();
        // Read before the first claim so the advance of 10 steps can be checked afterwards.
        int milestone = StepManager.getNextStepTarget();

        claim(activity, bonus.add(new BigDecimal(1000))); // the server's new-user reward first
        assertEquals(milestone + 10, StepManager.getNextStepTarget());

        // Keyed by the user's id. With a starting bonus B, the first claim must leave B+1000 and
        // the second B+1250, the extra 250 coming from this entry.
        server.claimRewards.addProperty(AppPrefs.getInstance().getUserUuid(), 250);
        claim(activity, bonus.add(new BigDecimal(1250))); // then the user's per-claim reward
    }

    /** "Get reward": a rewarded ad, the server's reward, claimed in RewardDialog; the title bar shows the new coins. */
    private static void claim(StepActivity activity, BigDecimal coins) throws Exception {
        until("a rewarded ad", () -> UnityTool.getApplovinRewardTool() != null && UnityTool.getApplovinRewardTool().checkIsAdReadyNoLoad());
        // This snapshot lets the wait below end on the first rise of the bonus rather than on a
        // fixed value.
        BigDecimal bonus = CashOutPrefs.Companion.getInstance2().getBonus();
        // A plain performClick follows, which does no cooldown wait of its own, so just over a
        // second passes here on the real clock.
        Thread.sleep(1100);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((MyViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        ((StepFragmentBinding) ((StepFragment) adapter.getItem(0)).getBinding()).clStepInfo.performClick();
        // Runs the main looper so the click's posted work, the ad show included, happens before
        // the ad is closed.
        shadowOf(Looper.getMainLooper()).idle();

        RewardedAds.close();
        until("the server's reward", () -> CashOutPrefs.Companion.getInstance2().getBonus().compareTo(bonus) > 0);
        // BigDecimal equals also compares scale, so the bonus must carry the same scale as the
        // expected value.
        assertEquals(coins, CashOutPrefs.Companion.getInstance2().getBonus());

        RealTime.tap(ShadowDialog.getLatestDialog().findViewById(R.id.claim_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the coin fly-in
        TextView titleCoins = activity.findViewById(R.id.balance_view_coin).findViewById(R.id.tv_balance);
        assertEquals(PriceFormatter.INSTANCE.formatThousands(coins), titleCoins.getText().toString());
    }
}
