package com.melnorex.money.reward.free.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentPagerAdapter;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.dylan.pedometer.StepsDetectService;
import com.melnorex.money.reward.free.dylan.step.service.StepService;
import com.melnorex.money.reward.free.base.widget.view.MainTabLayout;
import com.melnorex.money.reward.free.base.widget.view.MyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.minigame.web.MiniGameTabFragment;
import app.prefs.AppPrefs;
import app.step.ui.StepFragment;
import app.step.ui.TaskFragment;

@RunWith(RobolectricTestRunner.class)
public class StepActivityTest {

    @Test
    public void opensWithThreePagesAndTabsSwitchByTabId() {
        AppPrefs.getInstance().putInt3("key_guide_step_count", 1000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACTIVITY_RECOGNITION");
        StepActivity activity = Robolectric.buildActivity(StepActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With the permission granted, the step counters start.
        assertEquals(StepService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(StepsDetectService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        MyViewPager pager = activity.findViewById(R.id.view_pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(pager.getCurrentItem()) instanceof StepFragment);

        MainTabLayout tabs = activity.findViewById(R.id.main_tablayout);
        assertEquals(3, tabs.getChildCount());
        tabs.getChildAt(2).performClick();
        assertTrue(adapter.getItem(pager.getCurrentItem()) instanceof TaskFragment);
        tabs.getChildAt(1).performClick();
        assertTrue(adapter.getItem(pager.getCurrentItem()) instanceof MiniGameTabFragment);
    }
}
