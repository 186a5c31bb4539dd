/*
 * Singleton that counts open dialogs and times each show call for the debug log. It also passes
 * dialog-window and click events on to EventTracker. The logged show time is measured from the
 * most recent onShowStart, so onShowStart must come before onShowEnd.
 */
package app.base.core.module.popup.tracker;

import android.app.Activity;
import android.app.Dialog;

import com.ss.baselib.base.util.LogUtil;

import app.event.EventTracker;

/**
 * Follows BaseDialog's life: how many dialogs are open, how long show() took, and the sound cues of tracked dialog
 * windows and dialog clicks.
 */
public class DialogStat {
    private static final String TAG = "DialogStat";
    private static final DialogStat INSTANCE = new DialogStat();
    private int showingCount;
    /**
     * Only one start time is kept, so overlapping shows are all timed from the latest start.
     */
    private long showStartTime;

    public static DialogStat getInstance() {
        return INSTANCE;
    }

    public void onShowStart() {
        showingCount++;
        showStartTime = System.currentTimeMillis();
    }

    public void onShowEnd(Activity activity, boolean immediate) {
        LogUtil.d(TAG, activity.getClass().getSimpleName() + " dialog shown in "
                + (System.currentTimeMillis() - showStartTime) + " ms, immediate = " + immediate
                + ", open dialogs = " + showingCount);
    }

    public void onWindowShown(Dialog dialog) {
        EventTracker.getInstance().trackDialogShown();
    }

    public void onDismiss() {
        // Extra dismissals leave the count at 0 instead of going negative.
        if (showingCount > 0) {
            showingCount--;
        }
    }

    public void onActivityDismiss(Activity activity) {
        LogUtil.d(TAG, activity.getClass().getSimpleName() + " dialog dismissed, open dialogs = " + showingCount);
    }

    public void recordClick() {
        EventTracker.getInstance().trackClick();
    }
}
