package com.melnorex.money.reward.free.base.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ad.open.OpenAdCallback;
import app.ad.open.OpenAdFlags;
import app.cards.CardManager;
import app.prefs.AppPrefs;
import app.stat.StatManager;
import app.steps.StepManager;
import app.ui.binding.ActivityLauncherBinding;
import app.util.ImageLoader;
import app.util.MemoryUtil;
import com.melnorex.money.reward.free.R;
import com.safedk.android.utils.Logger;
import com.ss.baselib.base.ad.openad.OpenAdManager;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;

import ad.provider.LogTimeUtil;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Splash screen activity (launcher).
 * Shows logo, progress animation, loads ads and configuration,
 * and navigates to the main step page.
 */
public class LaunchActivity extends BaseBarActivity<ActivityLauncherBinding> {

    public static final String TAG = "LaunchActivity";

    /** Maximum wait time for ad loading in milliseconds (5 seconds) */
    private static final long TIMEOUT_MS = 5000L;

    /** Short delay if configuration is already loaded (500 ms) */
    private static final long SHORT_DELAY_MS = 500L;

    public static final String ENTRANCE_KEY = "entrance";

    /** Runnable executed when ad loading times out. */
    private final Runnable timeoutTask = this::onTimeout;

    /** Progress bar UI */
    private ProgressBar progressBar;

    /** Progress percentage text UI */
    private TextView progressText;

    /** Progress animator */
    private ObjectAnimator progressAnimator;

    /** Called when activity is first created. */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate already runs initView, so the launch flow is already set up when the
        // transition is overridden.
        super.onCreate(savedInstanceState);
        // Disable enter/exit animation
        overridePendingTransition(0, 0);
    }

    /** Called when the activity is destroyed. Cancels the progress animation. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TaskManager.removeUITask(timeoutTask);
        // Cancelling stops the update listener from writing to progressText after destruction.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    /**
     * Handles the start logic:
     * 1. Removes duplicated activity (if needed).
     * 2. Initializes ad manager and shows loading event.
     * 3. Starts initialization tasks (logo, balance, etc.).
     */
    @Override
    public void initView() {
        // This returns before any observer, animation or ad setup, so a finished duplicate starts
        // nothing.
        if (finishIfDuplicateLauncher()) return;

        // Lifecycle observer for RotateEarthView
        getLifecycle().addObserver(binding.rotateEarthView);
        binding.rotateEarthView.start();

        // Load background logo
        ImageLoader.loadResource(this, binding.ivLogo, R.drawable.running_panda);

        // Start progress animation once the progress bar is laid out
        binding.progressBar.post(this::startLaunchFlow);

        // Initialize OpenAdManager and report loading event
        initAdManager();

        StepManager.refreshIfNewDay();
        CardManager.checkDailyReset();
    }

    /** Disable hardware back button */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For BACK this returns false without calling super, so the base class's back handling is
        // not started here. All other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Initializes ad manager and sends "show_loading" analytics event.
     * Starts memory usage reporting in background.
     */
    private void initAdManager() {
        LogUtil.e("admob_open", "LaunchActivity onCreate");
        OpenAdManager.getInstance();
        OpenAdManager.getInstance().initSdk(this);
        StatManager.logSimpleEvent("show_loading");
        // The memory report runs on a pool thread, not the UI thread.
        TaskManager.execThreadPoolTask(this::reportMemoryStats);
    }

    /**
     * Checks configuration and ad availability, then returns
     * whether ad loading started (true) or short delay is used (false).
     *
     * @return true if loading from ad, false if short wait used
     */
    private boolean initMainPageDelay() {
        // The ad is requested only when config is not yet loaded. In both cases timeoutTask is
        // scheduled, so navigation happens after the delay unless an ad callback removes it first.
        boolean hasConfig = AppPrefs.isConfigLoaded();
        LogUtil.i(TAG, "initMainPageDelay: hasGetConfig = " + hasConfig);
        boolean isLoadingInAd = false;
        long delay;

        if (hasConfig) {
            // Use short delay if configuration is loaded
            delay = SHORT_DELAY_MS;

        } else {
            // Fallback: ad and configuration not ready
            delay = TIMEOUT_MS;
            isLoadingInAd = true;
            // The ad callback is registered before the timeout below is scheduled.
            loadOpenAd();
        }

        // The delay is 500 ms when config is loaded and 5000 ms otherwise.
        TaskManager.execTaskOnUIThreadDelay(timeoutTask, delay);
        return isLoadingInAd;
    }

    /**
     * Starts the progress animation (0% to 100%).
     *
     * @param cacheTime Duration of the animation in ms.
     */
    private void startProgressAnimation(long cacheTime) {
        // These views are looked up here, after layout, via progressBar.post. navigateToStep
        // relies on them being set.
        progressBar = findViewById(R.id.progress_bar);
        progressText = findViewById(R.id.tv_progress);

        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);

        // The animation drives setProgress from 0 to 100. Linear over 5000 ms, that is 1% every 50
        // ms; over 500 ms, 1% every 5 ms.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
        progressAnimator.setDuration(cacheTime);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(this::onProgressUpdate);
        progressAnimator.start();
    }

    /** Starts the main splash flow: initialization + progress animation */
    private void startLaunchFlow() {
        // The animation length matches the timeout delay, so the bar reaches 100% at about the
        // moment timeoutTask fires.
        boolean result = initMainPageDelay();
        if (result) {
            startProgressAnimation(TIMEOUT_MS);
        } else {
            startProgressAnimation(SHORT_DELAY_MS);
        }
    }

    /** Called when ad loading times out. Navigates to the main step page */
    private void onTimeout() {
        LogUtil.i(TAG, "runnable:  -------runnable start");
        navigateToStep();
    }

    /** Removes duplicate activity when launching from a different launcher intent. */
    private boolean finishIfDuplicateLauncher() {
        Intent intent = getIntent();
        // When this activity is the task root, it is a normal launch and continues. Only a
        // MAIN+LAUNCHER intent landing on top of an existing task is finished.
        if (intent == null || isTaskRoot()) return false;

        String action = intent.getAction();
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
            LogUtil.e(TAG, "启动launcher的intent，与创建task的intent不一致，中止此次启动");
            finish();
            return true;
        }
        return false;
    }

    /**
     * Registers the open ad listener via OpenAdManager and enables the open ad.
     */
    private void loadOpenAd() {
        OpenAdManager.getInstance().setCallback(new OpenAdCallback() {
            @Override
            public void onSecondaryReadyChanged(boolean isSuccess) {
                // Navigation happens on both outcomes. A failure also resets the cold-start-shown
                // flag.
                com.ss.baselib.base.util.LogUtil.i("LaunchActivity", "addOpenAdListener: --------- CloseListener isSuccess = " + isSuccess);
                if (LaunchActivity.this.isDestroyed()) return;
                navigateToStep();
                if (!isSuccess) {
                    OpenAdManager.getInstance().setColdStartShown(false);
                }
            }

            @Override
            public void onPrimaryReadyChanged(boolean isSuccess) {
                com.ss.baselib.base.util.LogUtil.i("LaunchActivity", "addOpenAdListener: --------- isSuccess = " + isSuccess);
                if (LaunchActivity.this.isDestroyed()) return;
                // The timeout is removed first so that timeout navigation cannot also fire. After
                // that, navigation comes from the failure branch or the secondary callback.
                TaskManager.removeUITask(timeoutTask);
                if (!isSuccess) {
                    navigateToStep();
                } else {
                    OpenAdManager.getInstance().startShowAdInLaunch();
                }
            }
        });

        OpenAdManager.getInstance().setEnabled(true);
        OpenAdFlags.Companion.markAllReady();
    }

    /**
     * Called on each progress animation update.
     * Updates the progress text (0-100%).
     */
    private void onProgressUpdate(ValueAnimator animation) {
        // The cast to int holds because the animator was built with ofInt.
        int value = (int) animation.getAnimatedValue();
        progressText.setText(value + "%");
    }

    /** Finishes this activity. */
    private void finishDelayed() {
        finish();
    }

    /** Navigates to the main step activity and finishes this splash screen after a delay. */
    private void navigateToStep() {
        // Cancelling leaves the bar at its current value, so 100% is set explicitly below. It also
        // stops the listener from overwriting the text.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }

        progressText.setText("100%");
        progressBar.setProgress(100);
        binding.rotateEarthView.release();

        // The ad manager is reset before StepActivity is started.
        OpenAdManager.getInstance().reset();
        LogTimeUtil.logTime("start Step and finish");
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(this, new Intent(this, StepActivity.class));
        // Finishing is deferred by 2000 ms; until then this activity stays in the back stack
        // beneath StepActivity.
        TaskManager.execTaskOnUIThreadDelay(this::finishDelayed, 2000);
    }

    /**
     * Sends the "memory_msg_statistics" event with memory values.
     */
    private void reportMemoryStats() {
        // Throwable is caught so that a failing memory lookup on the pool thread only prints a
        // stack trace instead of ending the process.
        try {
            StatManager.logEventWithLocation(
                    "memory_msg",
                    "memory_msg_statistics",
                    MemoryUtil.getTotalMemory(this),
                    MemoryUtil.getAvailMemory(this)
            );
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call is logged. A null intent returns without starting anything.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity p0, Intent p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (p1 == null) {
            return;
        }
        p0.startActivity(p1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void initData() {

    }

    @Override
    public void hideStatusBar() {
        // Unlike the base version, this does not pass isImmersive.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }
}
