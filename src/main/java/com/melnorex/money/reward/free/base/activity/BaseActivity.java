package com.melnorex.money.reward.free.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.sound.BgmHelper;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Base class for all activities in the app.
 * Handles status bar, fullscreen, click listeners, and layout inflation.
 *
 * @param <Binding> DataBinding type for this activity
 */
public abstract class BaseActivity<Binding extends ViewDataBinding> extends AppCompatActivity {

    public Binding binding;
    public String tag;

    public BaseActivity() {
        // The tag comes from the runtime class, so each subclass gets its own value (for example
        // "LaunchActivity") without overriding anything.
        tag = getClass().getSimpleName();
    }

    /**
     * Plays the click sound.
     */
    public void stopTracking() {
        // Despite its name, this only plays the click sound. The click handlers call it before
        // acting on a click.
        BgmHelper.getInstance().playClickBgm();
    }

    /**
     * Sets fullscreen mode.
     *
     * @param fullScreen If true, enters fullscreen mode
     */
    public void setFullScreen(boolean fullScreen) {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fullScreen(fullScreen)
                .init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order below matters. The layout is bound first so that findViewById and the binding
        // fields work in initView. adjustTopMargin runs last because a subclass's
        // getAdjustableView may return a field that initView assigns.
        super.onCreate(savedInstanceState);

        // Inflate layout with DataBinding
        binding = DataBindingUtil.setContentView(this, getLayoutId());

        // Setup status bar and other UI
        setupStatusBar();

        // Initialize view and data
        initView();
        initData();

        // Adjust content area to avoid status bar overlap
        adjustTopMargin();
    }

    /**
     * Sets an OnClickListener to multiple views by their IDs.
     *
     * @param listener Click callback
     * @param ids      Resource IDs of target views
     */
    public void setClickListenerByIds(View.OnClickListener listener, int... ids) {
        // An id with no matching view in the current layout is skipped silently. An empty id list
        // does nothing.
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Sets an OnClickListener directly to multiple views.
     *
     * @param listener Click callback
     * @param views    Target views
     */
    public void setClickListenerForViews(View.OnClickListener listener, View... views) {
        // Null entries are skipped, so callers may pass views that may not exist.
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }
    }

    /**
     * Hides the status bar.
     */
    public void hideStatusBar() {
        // The flag comes from isImmersive, which returns false here. LaunchActivity overrides this
        // method and leaves that call out.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fullScreen(isImmersive())
                .init();
    }

    /**
     * Returns resource ID for the layout of this activity.
     *
     * @return Layout resource ID
     */
    public abstract int getLayoutId();

    /**
     * Initializes views inside this activity.
     * Called before initData().
     */
    public abstract void initView();

    /**
     * Initializes data and adapters.
     * Called after initView().
     */
    public abstract void initData();

    /**
     * Configures the status bar; hides it by default.
     */
    public void setupStatusBar() {
        // This is called from onCreate after the layout is set and before initView.
        hideStatusBar();
    }

    /**
     * Whether this activity is immersive (full-screen without status bar).
     *
     * @return true if immersive
     */
    public boolean isImmersive() {
        return false;
    }

    /**
     * Returns the top margin height for the adjustable view.
     *
     * @return Top margin height, or -1 to use the status bar height
     */
    public int getTopMargin() {
        // -1 is a sentinel that adjustTopMargin replaces with ImmersionBar.getStatusBarHeight(this). Any other value,
        // including 0, is applied unchanged.
        return -1;
    }

    /**
     * Returns the status bar color as a hex string.
     *
     * @return Color string, e.g., "#00ff9c3d"
     */
    public String getStatusBarColor() {
        return "#00ff9c3d";
    }

    /**
     * Returns the navigation bar color as a hex string.
     *
     * @return Color string, e.g., "#000000"
     */
    public String getNavigationBarColor() {
        return "#000000";
    }

    /**
     * Returns the view to adjust top margin for.
     * If null, no adjustment is performed.
     *
     * @return View to adjust or null
     */
    @Nullable
    public View getAdjustableView() {
        // Returning null skips adjustTopMargin entirely. The call happens after initView, so views
        // found there may be returned.
        return null;
    }

    /**
     * Adjusts the top margin of the content view to avoid overlapping the status bar.
     * For other parent layout types the bar library handles the view as a title bar.
     */
    private void adjustTopMargin() {
        View view = getAdjustableView();
        if (view == null) return;

        int margin = getTopMargin();
        if (margin == -1) {
            margin = ImmersionBar.getStatusBarHeight(this);
        }

        ViewParent parent = view.getParent();
        // A view without a parent is left untouched.
        if (parent == null) return;

        // Only these two parent types get the margin written directly; every other parent goes
        // through the else branch.
        if (parent instanceof RelativeLayout || parent instanceof ConstraintLayout) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // If the params are not margin params, no margin is written, but the params are still
            // set again below.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = margin;
            }
            // Setting the params again requests a layout, so the changed topMargin takes effect.
            view.setLayoutParams(params);
        } else {
            ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .fullScreen(isImmersive())
                    .titleBar(view)
                    .init();
        }
    }
}
