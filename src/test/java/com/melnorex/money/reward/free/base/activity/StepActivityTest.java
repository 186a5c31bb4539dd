package com.melnorex.money.reward.free.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentPagerAdapter;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.widget.view.MainTabLayout;
import com.melnorex.money.reward.free.base.widget.view.MyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.minigame.web.MiniGameTabFragment;
import app.prefs.AppPrefs;
import app.step.ui.StepFragment;
import app.step.ui.TaskFragment;

@RunWith(RobolectricTestRunner.class)
public class StepActivityTest {

    @Test
    public void opensWithThreePagesAndTabsSwitchByTabId() {
        AppPrefs.getInstance().putInt3("key_guide_step_count", 1000);
        StepActivity activity = Robolectric.buildActivity(StepActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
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
