/*
 * Drops repeated clicks on the same view that come within 1000 ms of the last accepted click. A
 * click on a different view always passes and restarts the timer. Suppressed clicks do not move
 * the timer, so clicks at 0, 500 and 1200 ms give accepted, dropped, accepted.
 */
package app.ui.listeners;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private static final long DOUBLE_CLICK_INTERVAL = 1000L;
    private long lastClickTime;
    private View lastView;

    private boolean isDoubleClick(View view) {
        if (lastView != view) {
            lastView = view;
            lastClickTime = System.currentTimeMillis();
            return false;
        }

        long time = System.currentTimeMillis();
        long delta = time - this.lastClickTime;
        boolean doubleClick = false;
        // A negative delta, from the clock going backward, is treated as a fresh click and resets
        // the timer.
        if (delta >= 0L && delta <= DOUBLE_CLICK_INTERVAL) {
            doubleClick = true;
        } else {
            this.lastClickTime = time;
        }

        return doubleClick;
    }

    @Override
    public void onClick(View view) {
        if (!isDoubleClick(view)) {
            onSingleClick(view);
        }
    }

    public abstract void onSingleClick(View view);
}
