package com.melnorex.money.reward.free.base.scratchCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.RewardedAds;
import com.melnorex.money.reward.free.base.scratchCard.dailog.CdDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.lang.reflect.Field;

import app.cards.CardManager;
import app.steps.MoneyManager;

/** Job 17: scratching over half of the card reveals and credits the prize; the last card of the day opens the cooldown. */
@RunWith(RobolectricTestRunner.class)
public class ScratchActivityTest {

    /**
     * A stroke over the card: the card is painted and the given share of its rows erased (what the card image and
     * the stroke paint do on a real canvas; Robolectric's legacy canvas paints nothing), then the finger lifts, the worker counts the cleared
     * pixels and the next frame is drawn.
     */
    private static void scratch(View card, float share) throws Exception {
        Field field = card.getClass().getDeclaredField("scaledCardBitmap");
        field.setAccessible(true);
        Bitmap card0 = (Bitmap) field.get(card);
        Bitmap bitmap = Bitmap.createBitmap(card0.getWidth(), card0.getHeight(), Bitmap.Config.ARGB_8888);
        field.set(card, bitmap);
        int w = bitmap.getWidth();
        bitmap.eraseColor(Color.WHITE);
        int[] cleared = new int[w];
        for (int y = 0; y < bitmap.getHeight() * share; y++) {
            bitmap.setPixels(cleared, 0, w, 0, y, w, 1);
        }
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        card.draw(new Canvas(Bitmap.createBitmap(w, bitmap.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void scratchingRevealsThePrizeAndTheLastCardOpensTheCooldownWhoseAdGivesThree() throws Exception {
        // Four of the day's five cards are already used.
        for (int i = 0; i < 4; i++) {
            CardManager.getInstance().useCard();
        }
        ScratchActivity activity = Robolectric.buildActivity(ScratchActivity.class).setup().get();
        assertEquals("x1", ((TextView) activity.findViewById(R.id.tv_card_count)).getText().toString());
        int moneyBefore = MoneyManager.getMoneyTotalCount();

        View card = activity.findViewById(R.id.scratchCardView);
        scratch(card, 0.4f);
        assertEquals(View.GONE, activity.findViewById(R.id.fl_reward_root).getVisibility());
        scratch(card, 0.6f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_reward_root).getVisibility());
        int prize = Integer.parseInt(((TextView) activity.findViewById(R.id.tv_card_reward_num)).getText().toString());
        assertTrue(prize > 0);

        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(moneyBefore + prize, MoneyManager.getMoneyTotalCount());
        assertEquals(0, CardManager.getInstance().getCardCount());
        Dialog cooldown = ShadowDialog.getLatestDialog();
        assertTrue(cooldown instanceof CdDialog && cooldown.isShowing());

        cooldown.findViewById(R.id.btn_get).performClick();
        RewardedAds.watchAndClose();
        assertFalse(cooldown.isShowing());
        assertEquals(3, CardManager.getInstance().getCardCount());
        assertEquals("x3", ((TextView) activity.findViewById(R.id.tv_card_count)).getText().toString());
    }
}
