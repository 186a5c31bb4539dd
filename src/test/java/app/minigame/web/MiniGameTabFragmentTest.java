package app.minigame.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.melnorex.money.reward.free.R;
import com.ss.baselib.base.netConfig.ShotConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;


/** Job 18: the mini-game tab loads its two game halls from remote config h5_game_info (held by the replacement server). */
@RunWith(RobolectricTestRunner.class)
public class MiniGameTabFragmentTest {
    private static List<WebView> webViews(View root) {
        List<WebView> found = new ArrayList<>();
        if (root instanceof WebView) {
            found.add((WebView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(webViews(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    @Test
    public void tabLoadsTheHallsFromRemoteConfig() throws Exception {
        // The app pulls its remote config at start.
        for (int i = 0; i < 50 && ShotConfigManager.getInstance().getBeanAction("h5_game_info", MiniGameInfo.class) == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Frames come with the clock, as on a device (the tab's views animate without end).
        ShadowChoreographer.setPaused(true);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MiniGameTabFragment()).commitNow();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        View root = host.findViewById(android.R.id.content);
        assertTrue(shadowOf(webViews(root).get(0)).getLastLoadedUrl().endsWith("/minigame/hall"));

        TabLayout tabs = host.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<WebView> pages = webViews(root);
        assertTrue(shadowOf(pages.get(pages.size() - 1)).getLastLoadedUrl().endsWith("/minigame/center"));
    }
}
