package app.step.ui;

import static org.junit.Assert.assertEquals;
import static com.melnorex.money.reward.free.RealTime.until;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentPagerAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melnorex.money.reward.free.App;
import com.melnorex.money.reward.free.R;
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

import java.math.BigDecimal;

import app.cashout.ui.CashOutPrefs;
import app.prefs.AppPrefs;
import app.steps.StepManager;
import app.ui.binding.StepFragmentBinding;
import server.ReplacementServer;

/** Steps to coins through a rewarded ad (ad-SDK stand-ins) and the replacement server's calRewards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StepRewardTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer server = ReplacementServer.start().pointAppAtIt();
        JsonObject config = new JsonObject();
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
        until("a rewarded ad", () -> UnityTool.getApplovinRewardTool() != null && UnityTool.getApplovinRewardTool().checkIsAdReadyNoLoad());
        BigDecimal bonus = CashOutPrefs.Companion.getInstance2().getBonus();
        int milestone = StepManager.getNextStepTarget();
        Thread.sleep(1100);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((MyViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        ((StepFragmentBinding) ((StepFragment) adapter.getItem(0)).getBinding()).clStepInfo.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RewardedAds.close();
        until("the server's reward", () -> CashOutPrefs.Companion.getInstance2().getBonus().compareTo(bonus) > 0);

        assertEquals(bonus.add(new BigDecimal(1000)), CashOutPrefs.Companion.getInstance2().getBonus());
        assertEquals(milestone + 10, StepManager.getNextStepTarget());
    }
}
