/*
 * Drives the main step screen under Robolectric. Each test seeds AppPrefs with a finished guide, a
 * step count and a daily goal, builds StepActivity, runs the main looper for three seconds, then
 * reaches the page fragments through the view pager's adapter. The step-page tests read the
 * generated binding to check the count, goal, distance, calories and bar, and
 * assertCountOverTheBar checks where the count sits. The other tests tap through the goal picker,
 * a daily task, the money bubbles and a coin bubble, idling the looper after clicks so posted work
 * and dialogs appear before the next assertion.
 */
package app.step.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimationHandler;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.RealTime;
import com.melnorex.money.reward.free.base.activity.StepActivity;
import com.melnorex.money.reward.free.base.step.dialog.RewardVirtualDialog;
import com.melnorex.money.reward.free.base.widget.CoinRewardLayout;
import com.melnorex.money.reward.free.base.widget.pickerview.PickerView;
import com.melnorex.money.reward.free.base.widget.view.MyViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.prefs.AppPrefs;
import app.steps.MoneyManager;
import app.steps.StepManager;
import app.task.advanced.DailyTaskTracker;
import app.ui.binding.StepFragmentBinding;
import app.util.CacheStore;

@RunWith(RobolectricTestRunner.class)
public class StepPagesTest {
    /**
     * Replaced each time openMainScreen runs, so a test that calls it again works on the newest
     * activity and adapter.
     */
    private StepActivity activity;
    private FragmentPagerAdapter adapter;

    @Before
    public void openMainScreen() {
        // Opens with 2000 of 3000 steps; countNearTheGoalStaysWhole reopens the screen with its
        // own pairs.
        openMainScreen(2000, 3000);
    }

    private void openMainScreen(int steps, int goal) {
        AppPrefs prefs = AppPrefs.getInstance();
        // StepGuideTest reaches a guide step count of 1000 when the guide ends, so this value
        // keeps the guide from covering the page here.
        prefs.putInt3("key_guide_step_count", 1000);
        prefs.putLong3("key_task_newest_date", System.currentTimeMillis());
        prefs.putInt3("key_step_count", steps);
        prefs.putInt3("key_step_gaol_daily", goal);
        // The prefs are written before the build because the page is expected to show them
        // straight after setup.
        activity = Robolectric.buildActivity(StepActivity.class).setup().get();
        // Three seconds of main-looper time let work posted during startup run before any view is
        // read.
        idle(3);
        adapter = (FragmentPagerAdapter) ((MyViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private StepFragmentBinding stepPage() {
        return (StepFragmentBinding) ((StepFragment) adapter.getItem(0)).getBinding();
    }

    @Test
    public void stepPageShowsCountGoalDistanceAndCalories() {
        StepFragmentBinding page = stepPage();
        assertEquals("2000", page.digitalStepCount.getText().toString());
        assertEquals("3000", page.tvStepC.getText().toString());
        assertEquals("1.4", page.stepMsg.distanceView.getText().toString());
        assertEquals("87.6", page.stepMsg.calorieView.getText().toString());
        // 2000 of 3000 is 66.7 percent and the bar holds 66, so the percentage is cut, not
        // rounded.
        assertEquals(66, page.stepProgressBar.getProgress());
        assertCountOverTheBar();
    }

    /**
     * The step count stands whole on the screen, centred over the goal bar's progress point, where StepFragment slides it,
     * and nothing drawn after it covers it.
     */
    private void assertCountOverTheBar() {
        View count = stepPage().digitalStepCount;
        ProgressBar bar = stepPage().stepProgressBar;
        // Take a bar at left 0 that is 600 wide at progress 66: its point is at 396, so the
        // count's centre must lie within 2 px of 396.
        assertEquals(bar.getLeft() + bar.getWidth() * bar.getProgress() / 100f, (count.getLeft() + count.getRight()) / 2f, 2f);
        ViewGroup page = (ViewGroup) count.getParent();
        // Both edges inside the parent mean no digit is clipped at either side of the screen.
        assertTrue(count.getLeft() >= 0 && count.getRight() <= page.getWidth());
        // Children after the count in the parent draw over it, so any visible one whose box
        // overlaps the count's box fails the test.
        for (int i = page.indexOfChild(count) + 1; i < page.getChildCount(); i++) {
            View later = page.getChildAt(i);
            assertFalse(later.getVisibility() == View.VISIBLE
                    && later.getRight() > count.getLeft() && later.getLeft() < count.getRight()
                    && later.getBottom() > count.getTop() && later.getTop() < count.getBottom());
        }
    }

    /** Near the goal the count slides towards the right-hand bubbles, in real text sizes on a 320 dp screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void countNearTheGoalStaysWhole() {
        // Both pairs are 90 percent of the goal, the second with a five-digit count that is wider
        // on screen; openMainScreen replaces the activity for each pair.
        for (int[] stepsOfGoal : new int[][] {{2700, 3000}, {27540, 30600}}) {
            openMainScreen(stepsOfGoal[0], stepsOfGoal[1]);
            assertEquals(String.valueOf(stepsOfGoal[0]), stepPage().digitalStepCount.getText().toString());
            assertCountOverTheBar();
        }
    }

    @Test
    public void goalDialogStoresTheGoal() {
        // viewB opens the goal picker, and a second of looper time lets the dialog show.
        stepPage().viewB.performClick();
        idle(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        PickerView picker = dialog.findViewById(R.id.picker_view);
        // The test expects the item at position 4, the fifth, to store a goal of 5000, which
        // StepManager and the page must then both show.
        picker.setSelectedItemPosition(4);
        dialog.findViewById(R.id.btn_save_goal).performClick();
        idle(1);
        assertEquals(5000, StepManager.getDailyGoal());
        assertEquals("5000", stepPage().tvStepC.getText().toString());
        assertCountOverTheBar();
    }

    @Test
    public void dailyTaskIsClaimedFromTheEarningPage() {
        // Eight wheel spins done today make the wheel task (third daily row, 30,000) claimable.
        AppPrefs.setLotteryPhoneDoneTotal(8);
        // The earning page is the adapter's third item, index 2.
        TaskFragment earning = (TaskFragment) adapter.getItem(2);
        RecyclerView today = earning.getBinding().getRoot().findViewById(R.id.task_view_today).findViewById(R.id.recyclerView);
        // Rebinding makes the rows read the wheel count that was set after setup.
        today.getAdapter().notifyDataSetChanged();
        // A RecyclerView only holds view holders for laid-out rows, so it is measured 1080 wide
        // and up to 4000 tall and laid out before row 2 is looked up.
        today.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        today.layout(0, 0, 1080, 4000);
        long before = MoneyManager.getMoneyTotalCount();
        // The row's claim button opens a dialog, and that dialog's tv_claim pays the 30,000.
        today.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_task_claim).performClick();
        idle(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_claim).performClick();
        idle(1);
        assertEquals(before + 30000, MoneyManager.getMoneyTotalCount());
        assertTrue(DailyTaskTracker.INSTANCE.isTagDone("day_lottery", 8));
    }

    /** Taps a bubble once the shared click cooldowns (real clock) are over. */
    private Dialog tapBubble(int id) throws InterruptedException {
        // Returns the latest dialog, which may be an older one if the tap opened nothing, so
        // callers check its type and state.
        RealTime.tap(activity.findViewById(id));
        return ShadowDialog.getLatestDialog();
    }

    private static int shownReward(Dialog dialog, int id) {
        // Drops the first character of the text and parses the rest, so the text must be one
        // leading mark followed by digits; a mark followed by 3750 gives 3750.
        return Integer.parseInt(((TextView) dialog.findViewById(id)).getText().toString().substring(1));
    }

    @Test
    public void moneyBubblePaysWithinTheDailyCap() throws Exception {
        // The first money bubble pays five times the roll without an ad.
        int before = MoneyManager.getMoneyTotalCount();
        Dialog bubble = tapBubble(R.id.money_1);
        int fivefold = shownReward(bubble, R.id.tv_reword_num3);
        bubble.findViewById(R.id.btn_claim_3).performClick();
        idle(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_claim).performClick();
        idle(2);
        // A fivefold value of 3500 to 4000 means a roll of 700 to 800.
        assertTrue(fivefold >= 3500 && fivefold <= 4000);
        assertEquals(before + fivefold, MoneyManager.getMoneyTotalCount());

        // 500 left of today's 80,000: the roll is cut to 500, with no fivefold offer.
        CacheStore.getInstance().putInt(MoneyManager.MONEY_BUBBLE_TODAY_KEY, 79500);
        bubble = tapBubble(R.id.money_2);
        // 79,500 plus 500 reaches the 80,000 cap exactly, so the roll is cut to what is left.
        assertEquals(500, shownReward(bubble, R.id.tv_reword_num));
        assertEquals(View.GONE, bubble.findViewById(R.id.view_stub3).getVisibility());
        RealTime.tap(bubble.findViewById(R.id.tv_claim));
        idle(1);
        assertEquals(before + fivefold + 500, MoneyManager.getMoneyTotalCount());

        // At the cap the money bubbles turn into coin bubbles: a tap opens no money reward.
        Dialog after = tapBubble(R.id.money_rb);
        // The latest dialog may be left over from before, so the check fails only if it is a
        // RewardVirtualDialog that is still showing.
        assertFalse(after instanceof RewardVirtualDialog && after.isShowing());
        assertEquals(before + fivefold + 500, MoneyManager.getMoneyTotalCount());
    }

    /** A coin bubble bounces with one animator at a time, which stops when the bubble leaves the screen. */
    @Test
    public void coinBubbleBouncesWithOneAnimatorUntilItLeaves() {
        CoinRewardLayout coin = new CoinRewardLayout(activity); // starts its first bounce
        ViewGroup screen = activity.findViewById(android.R.id.content);
        screen.addView(coin);
        // Counted after the view is attached, so its first bounce is already included.
        int running = AnimationHandler.getAnimationCount();
        coin.startBounceAnimation(); // as bindReward starts the bounce again
        // Starting the bounce again must leave the count unchanged, so the bubble still has one
        // animator and not two.
        assertEquals(running, AnimationHandler.getAnimationCount());
        screen.removeView(coin);
        // Detaching the view must end its one animator.
        assertEquals(running - 1, AnimationHandler.getAnimationCount());
    }
}
