/*
 * Checks the first day of the active-days reward. The server holds an active_reward config before
 * the app starts, and the test waits until ShotConfigManager has it. It then builds StepActivity
 * with the guide finished and finds the ActiveRewardDialog among the shown dialogs. Finally it
 * claims the reward and checks that ActiveManager and the coin bonus both grew by 50.
 */
package app.task.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.RealTime;
import com.melnorex.money.reward.free.TestApp;
import com.melnorex.money.reward.free.base.activity.StepActivity;
import com.melnorex.money.reward.free.base.module.step.task.active.ActiveRewardDialog;
import com.ss.baselib.base.netConfig.ShotConfigManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;

import app.cashout.ui.CashOutPrefs;
import app.prefs.AppPrefs;

/** Job 10: the active-days reward of the remote config "active_reward" is offered and paid on its day. */
@RunWith(RobolectricTestRunner.class)
public class ActiveRewardTest {

    /** The app pulls its config once a process, so the server holds it before the app starts. */
    @BeforeClass
    public static void serveConfig() {
        // The test expects the entry with d 1 and r 50 to be offered on the first day, shown as
        // +50.
        TestApp.Server.hold("active_reward", "[{\"d\":1,\"r\":50},{\"d\":2,\"r\":80}]");
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void firstDaysRewardIsOfferedAndPaid() throws Exception {
        // Up to 300 rounds of one looper second plus 50 ms of real time let the network threads
        // deliver the config; if it never comes, the loop just ends and the later asserts fail.
        for (int i = 0; i < 300 && ShotConfigManager.getInstance().getStrAction("active_reward", null) == null; i++) {
            idle(1);
            Thread.sleep(50);
        }
        AppPrefs.getInstance().putInt3("key_guide_step_count", 1000);
        BigDecimal before = CashOutPrefs.Companion.getInstance2().getBonus();
        Robolectric.buildActivity(StepActivity.class).setup();
        idle(3);

        Dialog dialog = null;
        // Other dialogs may show after it, so every shown dialog is scanned and the last
        // ActiveRewardDialog is kept.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof ActiveRewardDialog) dialog = shown;
        }
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("+50", ((TextView) dialog.findViewById(R.id.reward_count)).getText().toString());
        RealTime.tap(dialog.findViewById(R.id.claim_btn));
        idle(1);

        assertFalse(dialog.isShowing());
        // compareTo ignores scale, so 50 and 50.00 count as equal.
        assertEquals(0, new BigDecimal(50).compareTo(ActiveManager.INSTANCE.getTotalReward()));
        assertEquals(0, before.add(new BigDecimal(50)).compareTo(CashOutPrefs.Companion.getInstance2().getBonus()));
    }
}
