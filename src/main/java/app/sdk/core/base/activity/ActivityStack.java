package app.sdk.core.base.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity last resumed, so ad code can show on top of it.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private WeakReference<Activity> current = new WeakReference<>(null);

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    /**
     * The last resumed activity, or null once it is finishing or collected.
     */
    public Activity getTopActivity() {
        Activity activity = current.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }
}
