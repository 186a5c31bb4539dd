package app.step.ui;

import static com.melnorex.money.reward.free.RealTime.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.RealTime;
import com.melnorex.money.reward.free.TestApp;
import com.melnorex.money.reward.free.base.activity.StepActivity;
import com.melnorex.money.reward.free.base.step.dialog.GuideDialog;
import com.ss.baselib.base.netConfig.ShotConfigManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import app.cashout.ui.CashOutPrefs;
import app.prefs.AppPrefs;
import app.steps.MoneyManager;
import app.util.StepUtil;

/** Job 13: the new-user guide, started by RewardEvent(1), moves through its four steps on taps. */
@RunWith(RobolectricTestRunner.class)
public class StepGuideTest {

    /** A cash-out "A" user sees all four steps; the app pulls its config once a process, before the test. */
    @BeforeClass
    public static void serveConfig() {
        TestApp.Server.hold("cash_out_config_type", "A");
    }

    private static Dialog guide() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof GuideDialog && dialog.isShowing() ? dialog : null;
    }

    /** Taps a view of the guide (after the click cooldown, real clock) and waits for the next guide dialog. */
    private static Dialog tap(Dialog step, int view, String next) throws InterruptedException {
        RealTime.tap(step.findViewById(view));
        until(next, () -> guide() != null && guide() != step);
        return guide();
    }

    private static int shown(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility();
    }

    @Test
    public void guideMovesThroughItsFourSteps() throws Exception {
        until("the remote config", () -> ShotConfigManager.getInstance().getCashOutConfigType() != null);
        StepActivity activity = Robolectric.buildActivity(StepActivity.class).setup().get();
        until("guide step 1", () -> guide() != null);
        Dialog step = guide();
        assertEquals(View.VISIBLE, shown(step, R.id.guide_one_all));
        // A tab tapped while the step check is pending stays unlit.
        View earningTab = ((ViewGroup) activity.findViewById(R.id.main_tablayout)).getChildAt(2);
        earningTab.performClick();
        assertFalse(earningTab.findViewById(R.id.tv_title).isSelected());
        BigDecimal coins = CashOutPrefs.Companion.getInstance2().getBonus();
        int money = MoneyManager.getMoneyTotalCount();

        // 1 → 2: demo steps on the step page.
        step = tap(step, R.id.MyGuideView, "guide step 2");
        assertEquals(2, StepUtil.getGuideStepCount());
        assertEquals(3000, AppPrefs.getInstance().getInt("key_step_count", 0));
        assertEquals(View.VISIBLE, shown(step, R.id.csl_guide_two));

        // 2 → 3 once the server's user data is in (the first tap asks for it).
        step = tap(step, R.id.MyGuideView, "guide step 2 again");
        until("the user data", () -> CashOutPrefs.Companion.getInstance2().isEverGotUserData());
        step = tap(step, R.id.MyGuideView, "guide step 3");
        assertEquals(3, StepUtil.getGuideStepCount());
        assertEquals(View.VISIBLE, shown(step, R.id.guide_three));
        assertEquals(View.GONE, shown(step, R.id.guide_one_all));
        until("the new-user coin bonus", () -> CashOutPrefs.Companion.getInstance2().getBonus().compareTo(coins) > 0);

        // 3 → 4 on the claim button the finger points at: the big-bubble money is credited.
        step = tap(step, R.id.claim_btn, "guide step 4");
        assertEquals(money + MoneyManager.bigBubbleThreshold, MoneyManager.getMoneyTotalCount());
        assertEquals(View.VISIBLE, shown(step, R.id.balance_view_coin));
        assertEquals(View.GONE, shown(step, R.id.guide_one_all));

        // 4 → done.
        RealTime.tap(step.findViewById(R.id.MyGuideView));
        until("the end of the guide", () -> guide() == null);
        assertEquals(1000, StepUtil.getGuideStepCount());
        assertEquals(0, coins.add(new BigDecimal(1000)).compareTo(CashOutPrefs.Companion.getInstance2().getBonus()));
        assertEquals(1, TestApp.Server.get().received("rest/v1/withdraw/cal_rewards").size());
    }
}
