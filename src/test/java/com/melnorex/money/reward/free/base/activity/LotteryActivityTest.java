package com.melnorex.money.reward.free.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.RewardedAds;
import com.melnorex.money.reward.free.base.lottery.GameMoreChanceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
    public void spinLandsOnASlotAndCreditsItsReward() {
        // A fresh day: five spins, none used (the day is stored, so opening the wheel keeps them).
        CardManager.checkDailyReset();
        AppPrefs.setLotteryPhoneTimes(5);
        AppPrefs.setLotteryPhoneDoneTotal(0);
        LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        int moneyBefore = MoneyManager.getMoneyTotalCount();

        activity.findViewById(R.id.csl_start).performClick();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);

        int slot = selectedSlot(activity);
        assertTrue(slot >= 0);
        LotteryViewModel viewModel = new ViewModelProvider(activity).get(LotteryViewModel.class);
        int reward = viewModel.getItems().get(slot).getReward();
        assertEquals(moneyBefore + reward, MoneyManager.getMoneyTotalCount());
        assertEquals(4, AppPrefs.getLotteryPhoneTimes());
    }

    @Test
    public void withNoSpinsLeftTheAdGivesThreeMore() {
        // Today's five spins are used (the day is stored, so opening the wheel does not reset them).
        CardManager.checkDailyReset();
        AppPrefs.setLotteryPhoneTimes(0);
        AppPrefs.setLotteryPhoneDoneTotal(5);
        LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        Dialog chance = ShadowDialog.getLatestDialog();
        assertTrue(chance instanceof GameMoreChanceDialog && chance.isShowing());

        chance.findViewById(R.id.btn_get).performClick();
        RewardedAds.watchAndClose();

        assertEquals(3, AppPrefs.getLotteryPhoneTimes());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.csl_start).getVisibility());
    }
}
