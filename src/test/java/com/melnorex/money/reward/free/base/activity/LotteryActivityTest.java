package com.melnorex.money.reward.free.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.RewardedAds;
import com.melnorex.money.reward.free.base.lottery.GameMoreChanceDialog;
import com.esotericsoftware.spine.AnimationState;
import com.garlanix.spine.SpineBaseAnimView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.cards.CardManager;
import app.lottery.ui.LotteryViewModel;
import app.prefs.AppPrefs;
import app.steps.MoneyManager;

/** Job 16: the wheel spins, stops on a slot and credits that slot's reward; out of spins, an ad gives three more. */
@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {

    private static int selectedSlot(LotteryActivity activity) {
        for (int i = 0; i < 12; i++) {
            int id = activity.getResources().getIdentifier("marquee_item" + i, "id", activity.getPackageName());
            if (activity.findViewById(id).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void spinLandsOnASlotAndCreditsItsReward() throws InterruptedException {
        // A fresh day: five spins, none used (the day is stored, so opening the wheel keeps them).
        CardManager.checkDailyReset();
        AppPrefs.setLotteryPhoneTimes(5);
        AppPrefs.setLotteryPhoneDoneTotal(0);
        LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        int moneyBefore = MoneyManager.getMoneyTotalCount();

        activity.findViewById(R.id.csl_start).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertLightsUpFromTheStart(activity);
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);

        int slot = selectedSlot(activity);
        assertTrue(slot >= 0);
        LotteryViewModel viewModel = new ViewModelProvider(activity).get(LotteryViewModel.class);
        int reward = viewModel.getItems().get(slot).getReward();
        assertEquals(moneyBefore + reward, MoneyManager.getMoneyTotalCount());
        assertEquals(4, AppPrefs.getLotteryPhoneTimes());

        Thread.sleep(600); // past the start button's fast-click guard
        activity.findViewById(R.id.csl_start).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertLightsUpFromTheStart(activity);
    }

    /** A spin stopped and then paused before the wheel comes to rest credits nothing while paused, and its reward once back. */
    @Test
    public void spinPausedWhileStoppingCreditsOnResume() throws InterruptedException {
        CardManager.checkDailyReset();
        AppPrefs.setLotteryPhoneTimes(5);
        AppPrefs.setLotteryPhoneDoneTotal(0);
        ActivityController<LotteryActivity> controller = Robolectric.buildActivity(LotteryActivity.class).setup();
        LotteryActivity activity = controller.get();
        int moneyBefore = MoneyManager.getMoneyTotalCount();

        activity.findViewById(R.id.csl_start).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Thread.sleep(600); // past the fast-click guard
        activity.findViewById(R.id.csl_stop).performClick();
        controller.pause();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(moneyBefore, MoneyManager.getMoneyTotalCount());

        controller.resume();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        int reward = new ViewModelProvider(activity).get(LotteryViewModel.class).getItems().get(selectedSlot(activity)).getReward();
        assertEquals(moneyBefore + reward, MoneyManager.getMoneyTotalCount());
        assertEquals(4, AppPrefs.getLotteryPhoneTimes());
        controller.pause().stop().destroy();
    }

    /**
     * The wheel lit up at the last spin and played its light-up frame by frame from the start (the host runs the
     * frames at once): it stopped within a frame of its end, not with a step of the whole idle time before it.
     */
    private static void assertLightsUpFromTheStart(LotteryActivity activity) {
        FrameLayout area = activity.findViewById(R.id.fl_anim_area);
        AnimationState.TrackEntry lights = ((SpineBaseAnimView) area.getChildAt(0)).getAdapter().getAnimationState().getCurrent(0);
        assertEquals("LightUp_Slow", lights.getAnimation().getName());
        assertEquals(lights.getAnimationEnd(), lights.getTrackTime(), 0.02f);
    }

    @Test
    public void withNoSpinsLeftTheAdGivesThreeMore() throws InterruptedException {
        // Today's five spins are used (the day is stored, so opening the wheel does not reset them).
        CardManager.checkDailyReset();
        AppPrefs.setLotteryPhoneTimes(0);
        AppPrefs.setLotteryPhoneDoneTotal(5);
        LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        Dialog chance = ShadowDialog.getLatestDialog();
        assertTrue(chance instanceof GameMoreChanceDialog && chance.isShowing());

        Thread.sleep(600); // past the fast-click guard, which an earlier test's tap may have set
        chance.findViewById(R.id.btn_get).performClick();
        RewardedAds.watchAndClose();

        assertEquals(3, AppPrefs.getLotteryPhoneTimes());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.csl_start).getVisibility());
    }
}
