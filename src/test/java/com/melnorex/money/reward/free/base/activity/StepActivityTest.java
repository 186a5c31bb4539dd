/*
 * Robolectric tests of the main screen: its pages and tabs, the settings popup's links, the click
 * sound, leaving by the back key and the title bar's balances. openMainScreen is the shared setup.
 * It writes the step preference, grants the step permission, builds StepActivity and runs the main
 * looper for a second. Taps on the settings button go through RealTime.tap, which first waits out
 * the shared click cooldown. That makes those tests take real time. The click sound is found by
 * reflection through BgmHelper's private sound pool.
 */
package com.melnorex.money.reward.free.base.activity;

import static com.melnorex.money.reward.free.RealTime.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.lottery.SoundPoolManager;
import com.melnorex.money.reward.free.dylan.pedometer.StepsDetectService;
import com.melnorex.money.reward.free.dylan.step.service.StepService;
import com.melnorex.money.reward.free.base.widget.view.MainTabLayout;
import com.melnorex.money.reward.free.base.widget.view.MyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;

import app.cashout.ui.CashOutPrefs;
import app.minigame.web.MiniGameTabFragment;
import app.prefs.AppPrefs;
import app.sound.BgmHelper;
import app.step.ui.StepFragment;
import app.step.ui.TaskFragment;
import app.steps.MoneyManager;

@RunWith(RobolectricTestRunner.class)
public class StepActivityTest {

    /** The main screen past its step gate, with the step permission granted. */
    private static StepActivity openMainScreen() {
        // Written before the activity is built, so the value is already stored when the screen is
        // created.
        AppPrefs.getInstance().putInt3("key_guide_step_count", 1000);
        // Granted before setup because the services checked in the first test start from this
        // grant during creation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACTIVITY_RECOGNITION");
        StepActivity activity = Robolectric.buildActivity(StepActivity.class).setup().get();
        // Lets work posted during creation run before any test looks at the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void opensWithThreePagesAndTabsSwitchByTabId() {
        StepActivity activity = openMainScreen();
        // With the permission granted, the step counters start.
        assertEquals(StepService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(StepsDetectService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        MyViewPager pager = activity.findViewById(R.id.view_pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());
        // getItem asks the adapter for the page at the current index, so the page type is checked
        // without the fragment having to be shown.
        assertTrue(adapter.getItem(pager.getCurrentItem()) instanceof StepFragment);

        MainTabLayout tabs = activity.findViewById(R.id.main_tablayout);
        assertEquals(3, tabs.getChildCount());
        // Clicking tab 2 must select TaskFragment and tab 1 MiniGameTabFragment, so each tab is
        // tied to its page whatever its position.
        tabs.getChildAt(2).performClick();
        assertTrue(adapter.getItem(pager.getCurrentItem()) instanceof TaskFragment);
        tabs.getChildAt(1).performClick();
        assertTrue(adapter.getItem(pager.getCurrentItem()) instanceof MiniGameTabFragment);
    }

    @Test
    public void settingsPopupOpensPrivacyAndTermsPages() throws Exception {
        StepActivity activity = openMainScreen();
        // Runs twice. The popup is opened again each round because tapping a link closes it.
        for (int link : new int[]{R.id.tv_privacy, R.id.tv_term}) {
            tap(activity.findViewById(R.id.iv_setting));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            tap(popup.getContentView().findViewById(link));
            assertFalse(popup.isShowing());
            // The started intent is taken off the queue, so the second round sees only its own
            // page.
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("docs.google.com", Uri.parse(page.getDataString()).getHost());
        }
    }

    @Test
    public void clickOnTheMainScreenPlaysTheClickSound() throws Exception {
        StepActivity activity = openMainScreen();
        tap(activity.findViewById(R.id.iv_setting));
        assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.bgm_click));
    }

    /** The SoundPool behind BgmHelper (set up by MainLifecycleHelper when the main screen is created). */
    private static SoundPool soundPool() throws Exception {
        Field manager = BgmHelper.class.getDeclaredField("soundPool");
        manager.setAccessible(true);
        // A Kotlin lazy property is stored in a field named after it plus $delegate. getValue
        // returns the pool and creates it if nothing has used it yet.
        Field pool = SoundPoolManager.class.getDeclaredField("soundPool$delegate");
        pool.setAccessible(true);
        return (SoundPool) ((kotlin.Lazy<?>) pool.get(manager.get(BgmHelper.getInstance()))).getValue();
    }

    @Test
    public void secondBackWithinTwoSecondsGoesHome() {
        StepActivity activity = openMainScreen();
        pressBack(activity);
        // The first back press starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No looper time passes between the two presses, so this one lands well within two
        // seconds.
        pressBack(activity);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Going home leaves the main screen running rather than finishing it.
        assertFalse(activity.isFinishing());
    }

    private static void pressBack(StepActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void titleBarShowsCoinsAndMoney() {
        // Both balances are set before the screen opens, so the title bar shows them as soon as it
        // is created. The BigDecimal 1234 shows as "1234", without decimals.
        CashOutPrefs.getInstance().setBonus(new BigDecimal(1234));
        MoneyManager.addMoneyTotal(56);
        StepActivity activity = openMainScreen();
        assertEquals("1234", balance(activity, R.id.balance_view_coin));
        assertEquals("56", balance(activity, R.id.balance_view_money));
    }

    private static String balance(StepActivity activity, int id) {
        // Each balance view holds its own tv_balance, so the search starts inside the given
        // container.
        return ((TextView) activity.findViewById(id).findViewById(R.id.tv_balance)).getText().toString();
    }
}
