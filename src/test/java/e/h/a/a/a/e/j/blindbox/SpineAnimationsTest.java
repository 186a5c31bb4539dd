package e.h.a.a.a.e.j.blindbox;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Job 19: the blind box opens on the spine runtime and reports the animation's ToSwitch event. */
@RunWith(RobolectricTestRunner.class)
public class SpineAnimationsTest {

    /**
     * Robolectric test that shows the blind box through its controller in a bare activity and
     * counts the listener's calls. show must add one child to the parent and report onStart at
     * once, while onSwitch is expected only after the animation has run on the main looper.
     */
    @Test
    public void blindBoxOpensAndReportsTheSwitchEvent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // calls[0] counts onSwitch and calls[1] counts onStart; an array lets the anonymous
        // listener change them.
        int[] calls = new int[2];
        BlindBoxController controller = new BlindBoxController();
        controller.setListener(new BlindBoxView.BlindBoxListener() {
            @Override
            public void onSwitch() {
                calls[0]++;
            }

            @Override
            public void onStart() {
                calls[1]++;
            }
        });

        controller.show(parent, activity);
        assertEquals(1, parent.getChildCount());
        assertEquals(1, calls[1]);
        assertEquals(0, calls[0]);

        // Two seconds of main-looper time are expected to bring the animation to its switch event
        // exactly once.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, calls[0]);
    }
}
