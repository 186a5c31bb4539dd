/*
 * Shows the step screen: today's step count against a daily goal, with a rolling number and an
 * animated progress bar, plus entry points to games, reward ads and cash-out. onInitData reads the
 * stored counts and the guide state, and initView wires clicks, scrolling and the money-button
 * helper. A RewardEvent of type 1 starts the guide loop in showGuideIfNeeded. While the guide
 * runs, clicks are dropped and scroll touches are consumed. When it ends, restartFlow starts a
 * handler loop that polls StepManager every 3 seconds and redraws when the count changes. A second
 * handler message reloads the bottom native ad 30 seconds after each show.
 */
package app.step.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.activity.LotteryActivity;
import com.melnorex.money.reward.free.base.activity.StepActivity;
import com.melnorex.money.reward.free.base.cashout.CashOutNewActivity;
import com.melnorex.money.reward.free.base.cashout.CashOutRecordActivity;
import com.melnorex.money.reward.free.base.cashout.CashOutStatEvent;
import com.melnorex.money.reward.free.base.scratchCard.ScratchActivity;
import com.melnorex.money.reward.free.base.step.MoneyBtnHelper;
import com.melnorex.money.reward.free.base.step.dialog.GuideDialog;
import com.melnorex.money.reward.free.base.step.dialog.StepGoalDialog;
import com.melnorex.money.reward.free.base.web.WebActivity;
import com.melnorex.money.reward.free.base.widget.MyNestedScrollView;
import com.ss.baselib.base.ad.common.adListener.AdListener;
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener;
import com.ss.baselib.base.stat.util.DialogUtil;
import com.ss.baselib.base.stat.util.NotchUtil;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.util.TaskManager;
import com.ss.baselib.base.util.ToastUtils;
import com.ss.baselib.base.widget.dialog.BaseDialog;

import app.cashout.ui.CashOutPrefs;
import app.constants.UpdateRecordTable;
import app.events.RewardEvent;
import app.guide.callback.GuideDialogListener;
import app.minigame.web.MiniGameUrls;
import app.prefs.AppPrefs;
import app.screen.ScreenUtils;
import app.stat.StatManager;
import app.stat.cache.StatCacheHelper;
import app.steps.MoneyManager;
import app.steps.StepManager;
import app.ui.binding.StepFragmentBinding;
import app.ui.listeners.ListenerUtils;
import app.ui.listeners.ProgressListener;
import app.util.ClickUtil;
import app.util.ImageLoader;
import app.util.StepUtil;
import app.util.ViewToastUtil;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StepFragment extends BaseFragment<StepFragmentBinding> implements View.OnClickListener {


    private static final String BOTTOM_NATIVE_AD_KEY = "step_bottom_native";
    private static final int MSG_REFRESH = 0;
    private static final int MSG_AD_LOAD = 1;
    public static final int DEFAULT_PAGE_TYPE = 0;

    /**
     * Step total last read from StepManager; updateStepDisplay, calcPercent and the progress end
     * listener all read it.
     */
    private int currentStep = DEFAULT_PAGE_TYPE;
    /**
     * Next step target from StepManager; ensureMinStep keeps it at 120 or more once fast progress
     * is reported.
     */
    private int maxStep = DEFAULT_PAGE_TYPE;
    /**
     * True until the stored guide step is 1000; while true, onClick returns early, the scroll view
     * swallows touches and the money buttons stay locked.
     */
    private boolean guideEnabled = true;
    private int preStepNum = DEFAULT_PAGE_TYPE;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when the cash-out screen is opened for a new user, so the step event is sent once when
     * the fragment resumes.
     */
    private boolean cashOutPending = false;
    /**
     * Gates showBottomNativeAd, so ad reloads that fire while paused show nothing and the 30 s
     * reload chain stops until the next resume.
     */
    private boolean isResumed = false;

    /**
     * Set at the end of initView; only logged by onEvent.
     */
    public boolean hasInit = false;
    /**
     * Given to MoneyBtnHelper; when a money-button reward finishes, a withdraw reward request goes
     * to the host activity.
     */
    private final MoneyBtnHelper.RewardDoneListener moneyBtnCallback = this::startStepTask;
    private final ProgressListener stepCountListener = new ProgressListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onProgress(int i, int speed) {
            // Only speeds of 20000 or more reach ensureMinStep; zero, negative and smaller values
            // return here.
            if (speed <= 0) {
                return;
            }
            if (speed < 20000) {
                return;
            }
            ensureMinStep();
        }

        @Override
        public void onReset() {
            // On reset the listener registers itself again, so later progress reports still
            // arrive.
            ListenerUtils.register(this);
        }
    };


    /**
     * Set by loadPandaAnim; pause and resume stop or restart the rotating earth only after the
     * animation has been loaded.
     */
    private boolean pandaLoaded = false;
    private int stepGoal;
    private ValueAnimator progressAnimator;
    private ViewGroup.MarginLayoutParams indicatorLayoutParams;
    private MoneyBtnHelper moneyBtnHelper;
    /**
     * Starts at 0, so the first poll that reads a non-zero total redraws.
     */
    private int lastStepCount = 0;
    //广告相关
    private boolean nativeAdEnabled = false;
    private final long firstAdDelayMs = 3000;
    private final long adRefreshIntervalMs = 30_000;
    private Handler messageHandler;

    public static final long SHORT_DELAY_MS = 1500L;
    public static final long MEDIUM_DELAY_MS = 500L;

    /**
     * Handler(Callback) binds to the looper of the constructing thread, so messages are handled on
     * the thread that created the fragment. onDestroyView nulls this handler and initView recreates
     * it, so between those sendDelayedMessage does nothing.
     */
    public StepFragment() {
        messageHandler = new Handler(new StepMessageCallback());
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_step;
    }

    @Override
    public void onInitData() {
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        preStepNum = loadPreStepNum();
        stepGoal = ((StepManager.getDailyGoal()));
        mBinding.tvStepC.setText(String.valueOf(stepGoal));
        int guideStep = StepUtil.getGuideStepCount();
        // 1000 is the value written when the guide is left (guide case 4), so any other stored
        // step keeps the guide active.
        guideEnabled = guideStep != 1000;
        if (guideStep <= 2) {
            mBinding.tvStepD.setVisibility(View.VISIBLE);
        }

        //加载数据
        refreshStepCount();
        // The helper is created in initView, so it may not exist yet; initView builds it, and
        // showGuideIfNeeded and the guide dialog set its lock state later.
        if (moneyBtnHelper != null) {
            moneyBtnHelper.setInteractionLocked(guideEnabled);
        }
        if (!guideEnabled) {
            StatCacheHelper.startUploadCacheStat("app start init");
        }

        // Ads stay hidden until this point, since showBottomNativeAd returns while the flag is
        // false.
        nativeAdEnabled = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {

        mBinding.viewB.setOnClickListener(this);
        mBinding.clStepInfo.setOnClickListener(this);
        mBinding.ivStepBg.setVisibility(View.GONE);

        // The helper is built once per fragment and observes the fragment lifecycle, so it
        // outlives view recreation; only its layouts are re-bound on each new view.
        if (moneyBtnHelper == null) {
            moneyBtnHelper = new MoneyBtnHelper(context, this, moneyBtnCallback);
            getLifecycle().addObserver(moneyBtnHelper);
        }
        moneyBtnHelper.initLayouts();
        moneyBtnHelper.setRewardListener(stepCountListener);
        if (messageHandler == null) {
            messageHandler = new Handler(new StepMessageCallback());
        }

        hasInit = true;

        View cardGame = findView(R.id.ly_card_game);
        View wheelGame = findView(R.id.ly_wheel_game);
        View gameCenter = findView(R.id.ly_game_center);

        cardGame.setOnClickListener(this);
        wheelGame.setOnClickListener(this);
        gameCenter.setOnClickListener(this);

        MyNestedScrollView scrollView = (MyNestedScrollView) findView(com.bytedance.R.id.scrollView);
        // Returning guideEnabled consumes every touch during the guide, which blocks scrolling,
        // and lets touches through afterwards.
        scrollView.setOnTouchListener(this::isTouchEnabled);
        scrollView.setScrollListener(this::onScrollChanged);

        Space topSpace = (Space) findView(R.id.space_top);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topSpace.getLayoutParams();
        // Pushes content below the top coin bar plus the status bar, e.g. a 56 px bar and a 24 px
        // status bar give an 80 px margin.
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.top_coin_layout_height) + ScreenUtils.getStatusBarHeight(requireContext());
        topSpace.setLayoutParams(lp);

        getLifecycle().addObserver(mBinding.rotatingEarth);

    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        isResumed = false;
        if (pandaLoaded) {
            mBinding.rotatingEarth.pause();
        }
    }


    public class StepMessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // Returning false after either case lets the Handler's own handleMessage run as well.
            switch (message.what) {
                case MSG_REFRESH:
                    checkStepChange();
                    // Re-posts itself, so one scheduleRefresh starts a poll every 3000 ms that
                    // runs until onDestroyView clears the handler's messages.
                    sendDelayedMessage(MSG_REFRESH, 3000);
                    break;
                case MSG_AD_LOAD:
                    nativeAdEnabled = true;
                    if (UnityTool.getApplovinNativeTool() != null) {
                        UnityTool.getApplovinNativeTool().loadAdByDestroy(BOTTOM_NATIVE_AD_KEY);
                    }
                    // Shows the reloaded ad; its adPreShow posts the next MSG_AD_LOAD, so ads
                    // rotate every 30 s while resumed.
                    showBottomNativeAd();
                    break;
            }
            return false;
        }
    }

    private void checkStepChange() {
        int newStepTotal = StepManager.getStepCount();
        // Redraws only when the total differs from the last poll, so an unchanged count costs no
        // animation.
        if (lastStepCount != newStepTotal) {
            lastStepCount = newStepTotal;
            refreshStepCount();
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        isResumed = true;
        // The flag is cleared before dispatching, so returning from cash-out sends the event only
        // once.
        if (cashOutPending) {
            cashOutPending = false;
            dispatchStepEvent();
        }
        if (pandaLoaded) {
            mBinding.rotatingEarth.start();
        }
        showBottomNativeAd();

    }

    @Override
    public void onClick(View v) {
        // Clicks within 1000 ms of the last one, and every click during the guide, are dropped
        // before onClickFeedback runs.
        if (ClickUtil.Companion.checkClick("StepFragment", 1000) || guideEnabled) {
            return;
        }
        onClickFeedback();
        int id = v.getId();
        if (id == R.id.csl_get_reward) {
            showRewardAd();
        } else if (id == R.id.view_step_goal_bg) {
            showStepGoalDialog();
        } else if (id == R.id.ly_card_game) {
            StatManager.logEventWithRemark("goto_scratch_game", "home");
            startActivity(new Intent(context, ScratchActivity.class));
        } else if (id == R.id.ly_wheel_game) {
            StatManager.logEventWithRemark("goto_wheel_game", "home");
            startActivity(new Intent(context, LotteryActivity.class));
        } else if (id == R.id.ly_game_center) {
            WebActivity.Companion.start(context, 3, MiniGameUrls.Companion.getGameLinks().getHomePage(), getString(R.string.game_center));
        } else if (id == R.id.withdraw_collect_view) {
            startActivity(new Intent(requireContext(), CashOutRecordActivity.class));
            StatManager.logSimpleEvent(CashOutStatEvent.first_verifying_homeicon_click.toString());
        }
    }

    private void showRewardAd() {
        StatManager.logSimpleEvent("click_getcoins");
        UnityTool.showRewardAD(false, "step button", new RewardAdCloseListener() {
            @Override
            public void adClose(boolean success, int num) {
                // Only the reward count is checked; the success flag is ignored. A positive count
                // requests the withdraw reward and moves to the next step target.
                if (num > 0) {
                    startStepTask();
                    resetSteps();
                }
            }
        });
    }

    /**
     * Integer percent that truncates, e.g. 2500 of 6000 gives 250000 / 6000 = 41; more steps than
     * the goal give over 100, and total must be non-zero.
     */
    private int calcPercent(int current, int total) {
        return current * 100 / total;
    }

    private int loadPreStepNum() {
        return AppPrefs.getInstance().getInt("pre_step_num", 0);
    }

    /**
     * Runs once the guide is left: notifies listeners, starts the panda animation and the 3 s
     * poll, clears the stored step counters, then after 500 ms opens cash-out or sends the step
     * event.
     */
    private void restartFlow() {
        postStepEvent();
        loadPandaAnim();
        scheduleRefresh();
        resetStepsState();
        mainHandler.postDelayed(this::onCashIconClicked, 500);
    }

    /**
     * Guide step 2: hides the hint, greys out the step button and stores 3000 as the step count
     * before redrawing from StepManager.
     */
    private void resetStepRound() {
        mBinding.tvStepD.setVisibility(View.GONE);
        setButtonEnabled(false);
        AppPrefs.getInstance().putInt3("key_step_count", 3000);
        currentStep = StepManager.getStepCount();
        maxStep = StepManager.getNextStepTarget();
        updateStepDisplay(currentStep, SHORT_DELAY_MS);
        loadPandaAnim();
    }

    private void pauseMoneyBtn() {
        if (moneyBtnHelper != null) {
            moneyBtnHelper.refreshAll();
        }
    }

    /**
     * Guide finished: shows the step card, unlocks the buttons and starts the animation, polling
     * and event. Guide active: after 500 ms shows the guide dialog for the stored step, whose
     * callback loops back here.
     */
    private void showGuideIfNeeded() {
        if (!guideEnabled) {
            mBinding.clStepInfo.setVisibility(View.VISIBLE);
            setButtonEnabled(true);
            if (moneyBtnHelper != null) {
                moneyBtnHelper.updateLayoutsState(true);
            }
            loadPandaAnim();
            scheduleRefresh();
            dispatchStepEvent();
            return;
        }
        // Checked again inside the delayed task, since the state can change during the 500 ms
        // wait.
        if (!DialogUtil.isShouldShow(context)) {
            return;
        }
        TaskManager.execTaskOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                int dialogStyle = StepUtil.getGuideStepCount() == 3 ? R.style.BaseDialog : R.style.GuideDialog;
                BaseDialog guideDialog = new GuideDialog(
                        StepFragment.this.context,
                        dialogStyle,
                        StepFragment.this,
                        new GuideDialogListener() {
                            @Override
                            public void onDialog(GuideDialog dialog) {
                                // Reads the stored guide step, defaulting to 1; steps with no case
                                // here keep delayMs at 0 and simply loop.
                                int stepValue = AppPrefs.getInstance().getInt("key_guide_step_count", 1);
                                long delayMs = 0L;
                                switch (stepValue) {
                                    case 2:
                                        // 继续下一步
                                        delayMs = SHORT_DELAY_MS;
                                        resetStepRound();
                                        break;
                                    case 3:
                                        setButtonEnabled(true);
                                        // The bonus flag is set before the request and cleared
                                        // again on failure. Failure also rewinds the guide to step
                                        // 2 and re-enters the loop. StepUtil.initNewUserReward
                                        // sets the flag when it asks, so the bonus is asked once.
                                        if (!CashOutPrefs.Companion.getInstance().getHasGotNewUserCoinBonus()) {
                                            CashOutPrefs.Companion.getInstance().setHasGotNewUserCoinBonus(true);
                                            runOnStepActivity(new StepActivity.RewardCallback() {
                                                @Override
                                                public void onRewardStart() {

                                                }

                                                @Override
                                                public void onRewardGranted(BigDecimal money) {
                                                    showGuideIfNeeded();
                                                }

                                                @Override
                                                public void onRewardFailed() {
                                                    ToastUtils.showCenterLongToast(context.getString(R.string.withdraw_network_error));
                                                    CashOutPrefs.Companion.getInstance().setHasGotNewUserCoinBonus(false);
                                                    AppPrefs.getInstance().putInt3("key_guide_step_count", 2);
                                                    showGuideIfNeeded();
                                                }

                                                @Override
                                                public void onRewardEnd() {

                                                }
                                            });
                                            // Returns before the shared tail, so the loop goes on
                                            // only from the reward callbacks. Success calls
                                            // showGuideIfNeeded directly, and failure first
                                            // rewinds to step 2.
                                            return;
                                        }
                                        break;
                                    case 4:
                                        delayMs = 1330L;
                                        FragmentActivity activity = getActivity();
                                        // Credits the big-bubble amount before the coin animation.
                                        // The animation flies between the dialog's start and end
                                        // points when the balance is visible, and plays without
                                        // them otherwise.
                                        MoneyManager.addMoneyTotal(MoneyManager.bigBubbleThreshold);
                                        if (activity instanceof StepActivity) {
                                            StepActivity stepActivity = (StepActivity) activity;
                                            if (stepActivity.isMoneyBalanceVisible()) {
                                                stepActivity.playFlyAnimationWithOffset(true, dialog.endX, dialog.endY);
                                                stepActivity.playFlyAnimationWithOffset(false, dialog.startX, dialog.startY);
                                            } else {
                                                stepActivity.playFlyAnimation(false);
                                            }
                                        }
                                        //显示结束
                                        if (!StepUtil.isNewUserFlag()) {
                                            //退出了用户引导流程
                                            AppPrefs.getInstance().putInt3("key_guide_step_count", 1000);
                                            stepValue = 1000;
                                        }
                                        break;
                                }
                                // stepValue is 1000 only when this dialog ended the guide. Any
                                // other step keeps the guide on, so advanceGuide shows the next
                                // dialog instead of restarting the flow.
                                guideEnabled = stepValue != 1000;
                                if (moneyBtnHelper != null) {
                                    moneyBtnHelper.setInteractionLocked(guideEnabled);
                                }
                                long finalDelayMs = delayMs;
                                // The delay, 1500 ms after step 2, 1330 ms after step 4 and 0
                                // otherwise, lets the step animation or coin fly finish before the
                                // next screen.
                                mainHandler.postDelayed(() -> advanceGuide(), finalDelayMs);
                            }

                            private void advanceGuide() {
                                if (guideEnabled) {
                                    showGuideIfNeeded();
                                } else {
                                    restartFlow();
                                }
                            }
                        }
                );
                if (DialogUtil.isShouldShow(StepFragment.this.context)) {
                    guideDialog.show();
                }
            }
        }, MEDIUM_DELAY_MS);
    }


    private boolean isTouchEnabled(View view, MotionEvent event) {
        return guideEnabled;
    }

    private void onScrollChanged(int l, int t, int oldl, int oldt) {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof StepActivity)) {
            return;
        }
        StepActivity stepActivity = (StepActivity) activity;
        int backgroundHeight = stepActivity.getBackgroundHeight();
        if (backgroundHeight == 0) {
            return;
        }
        //透明度变化=前进距离/range.total区间距离
        stepActivity.setBackgroundAlpha(t < backgroundHeight ? (float) t * 1.0f / backgroundHeight : 1.0f);
    }

    /**
     * Refreshes the money buttons, then posts RewardEvent type 0, which this fragment's own
     * onEvent ignores.
     */
    private void dispatchStepEvent() {
        pauseMoneyBtn();
        EventBus.getDefault().post(new RewardEvent(0));
    }

    private void scheduleRefresh() {
        sendDelayedMessage(MSG_REFRESH, 3000);
    }

    /**
     * Reads the count and target again, animates over 1500 ms and posts RewardEvent type 3 for
     * other subscribers.
     */
    private void refreshStepCount() {
        currentStep = StepManager.getStepCount();
        maxStep = StepManager.getNextStepTarget();
        updateStepDisplay(currentStep, SHORT_DELAY_MS);
        postStepEvent();
    }

    private void onCashIconClicked() {
        // New users are sent to cash-out, and cashOutPending defers the step event until resume;
        // others get the event at once.
        if (StepUtil.isNewUserFlag()) {
            cashOutPending = true;
            StatManager.logSimpleEvent("click_cash_icon");
            CashOutNewActivity.Launcher.startFrom(context);
        } else {
            dispatchStepEvent();
        }
    }

    private void onProgressAnimUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        // Skips frames that would not change the bar, so the indicator margin is only recomputed
        // on real progress.
        if (value == mBinding.stepProgressBar.getProgress()) {
            return;
        }
        mBinding.stepProgressBar.setProgress(value);
        indicatorLayoutParams = (ViewGroup.MarginLayoutParams) mBinding.digitalStepCount.getLayoutParams();
        // Indicator offset = progress / max × bar width × 2, e.g. with max 100 and a 300 px bar,
        // 41 gives 0.41 × 300 × 2 = 246 px.
        indicatorLayoutParams.setMarginStart((int) ((value / (float) mBinding.stepProgressBar.getMax()) * mBinding.stepProgressBar.getWidth() * 2));
        mBinding.digitalStepCount.setLayoutParams(indicatorLayoutParams);
    }

    private void onStepGoalChanged(int goal, String eventName) {
        // Picking the current goal again changes nothing and logs no event.
        if (goal == stepGoal) {
            return;
        }
        StepManager.setDailyGoal(goal);
        stepGoal = goal;
        mBinding.tvStepC.setText(String.valueOf(goal));
        animateProgress(500);
        StatManager.logSimpleEvent(eventName);
    }

    private void resetSteps() {
        currentStep = StepManager.getStepCount();
        // Moves StepManager to its next target before the new target is read; refreshStepCount
        // then reads both again and posts the type 3 event.
        StepManager.advanceNextStepCount();
        maxStep = StepManager.getNextStepTarget();
        updateStepDisplay(currentStep, SHORT_DELAY_MS);
        refreshStepCount();
    }

    /**
     * Clears the three stored step counters so the flow after the guide starts from zero, then
     * shows and enables the step card.
     */
    private void resetStepsState() {
        AppPrefs.getInstance().putInt3("key_step_count", 0);
        AppPrefs.getInstance().putInt3("key_step_before_restart", 0);
        AppPrefs.getInstance().putInt3("pre_step_num", 0);
        mBinding.clStepInfo.setVisibility(View.VISIBLE);
        setButtonEnabled(true);
        currentStep = StepManager.getStepCount();
        updateStepDisplay(currentStep, MEDIUM_DELAY_MS);
    }

    private void animateProgress(long duration) {
        int target = calcPercent(currentStep, stepGoal);
        // One animator is built lazily and reused. Each call sets a new duration and runs from the
        // bar's current progress to the new percent, so a second call restarts from wherever the
        // first had got to.
        if (progressAnimator == null) {
            progressAnimator = new ValueAnimator();
            progressAnimator.addUpdateListener(animation -> onProgressAnimUpdate(animation));
            progressAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // The listener is created once, so the target of the latest animation is computed here
                    int endTarget = calcPercent(currentStep, stepGoal);
                    indicatorLayoutParams = (ViewGroup.MarginLayoutParams) mBinding.digitalStepCount.getLayoutParams();
                    indicatorLayoutParams.setMarginStart((int) ((endTarget / (float) mBinding.stepProgressBar.getMax()) * mBinding.stepProgressBar.getWidth() * 2));
                    mBinding.digitalStepCount.setLayoutParams(indicatorLayoutParams);
                }
            });
        }
        progressAnimator.setDuration(duration);
        progressAnimator.setIntValues(mBinding.stepProgressBar.getProgress(), target);
        progressAnimator.start();
    }

    private void sendDelayedMessage(int what, long delayMs) {
        if (messageHandler != null) {
            messageHandler.sendEmptyMessageDelayed(what, delayMs);
        }
    }

    private void ensureMinStep() {
        // Floor of 120 for the target; StepManager is told only when the floor is applied.
        if (maxStep < 120) {
            maxStep = 120;
            StepManager.setNextStepCount();
        }
    }

    private void updateStepDisplay(int stepValue, long duration) {
        // The digits roll from the value shown now, with empty text treated as 0, to the new
        // value.
        String current = mBinding.digitalStepCount.getText().toString();
        if (TextUtils.isEmpty(current)) {
            current = String.valueOf(0);
        }
        mBinding.digitalStepCount.setDuration(duration);
        mBinding.digitalStepCount.scrollNumber(current, String.valueOf(stepValue), false);
        preStepNum = loadPreStepNum();
        // Every caller in this class passes currentStep as stepValue, so the rolled digits and the
        // stored pre_step_num agree.
        savePreStepNum(currentStep);
        mBinding.stepMsg.setSteps(currentStep);
        animateProgress(duration);
    }

    /**
     * Enables the step card and switches its label between the normal and disabled text colors.
     */
    private void setButtonEnabled(boolean enabled) {
        mBinding.clStepInfo.setEnabled(enabled);
        if (enabled) {
            int colorStepA = ContextCompat.getColor(context, R.color.step_btn_text_color);
            mBinding.tvStepA.setTextColor(colorStepA);
        } else {
            int colorStepA = ContextCompat.getColor(context, R.color.step_btn_disable_text_color);
            mBinding.tvStepA.setTextColor(colorStepA);
        }
    }

    private void savePreStepNum(int stepValue) {
        preStepNum = stepValue;
        AppPrefs.getInstance().putInt3("pre_step_num", preStepNum);
    }


    private void postStepEvent() {
        EventBus.getDefault().post(new RewardEvent(3));
    }

    private void showBottomNativeAd() {
        // Both the init flag and the resumed state are needed; when either is false, no ad is
        // requested.
        if (!nativeAdEnabled) {
            return;
        }
        if (!isResumed) {
            return;
        }
        UnityTool.showNativeAd(false, BOTTOM_NATIVE_AD_KEY, mBinding.flStepBottom, new AdListener() {
            @Override
            public void adPreShow() {
                mBinding.flStepBottom.setVisibility(View.VISIBLE);
                // Chains the next reload 30 s after each shown ad; a failed load hides the
                // container and posts no reload.
                sendDelayedMessage(MSG_AD_LOAD, adRefreshIntervalMs);
            }

            @Override
            public void adClose(boolean suc) {
            }

            @Override
            public void adFailed() {
                mBinding.flStepBottom.setVisibility(View.GONE);
            }
        });
    }

    private void showStepGoalDialog() {
        new StepGoalDialog(context, stepGoal, (goal, eventName) -> onStepGoalChanged(goal, eventName)).show();
        StatManager.logSimpleEvent("show_pop_step_goal");
    }

    private void startStepTask() {
        runOnStepActivity(null);
    }

    /**
     * Asks the host StepActivity for a withdraw reward and forwards the granted, failed and end
     * results to callback, which may be null. Start is not forwarded. Outside a StepActivity
     * nothing is requested and callback is never called.
     */
    private void runOnStepActivity(@Nullable StepActivity.RewardCallback callback) {
        if (getActivity() instanceof StepActivity) {
            ((StepActivity) getActivity()).requestWithdrawReward(new StepActivity.RewardCallback() {
                @Override
                public void onRewardStart() {
                }

                @Override
                public void onRewardGranted(BigDecimal coin) {
                    if (callback != null) {
                        callback.onRewardGranted(coin);
                    }
                }

                @Override
                public void onRewardFailed() {
                    if (callback != null) {
                        callback.onRewardFailed();
                    }
                }

                @Override
                public void onRewardEnd() {
                    if (callback != null) {
                        callback.onRewardEnd();
                    }
                }
            });
        }
    }

    private void loadPandaAnim() {
        // Returns while detached, so pandaLoaded stays false and pause and resume leave the earth
        // animation alone.
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        pandaLoaded = true;
        mBinding.rotatingEarth.start();
        ImageLoader.loadResource(ctx, mBinding.ivStepIcon, R.drawable.running_panda);
    }

    /**
     * Window y of the step card, less the notch height on notch screens; 0 when no context is
     * attached.
     */
    public int getButtonTopOffset() {
        if (context == null) {
            return 0;
        }
        int yOffset = (int) ViewToastUtil.INSTANCE.getLocationInWindow(mBinding.clStepInfo).y;
        if (NotchUtil.isNotchScreen(context)) {
            yOffset -= ScreenUtils.getNotchHeight(context);
        }
        return yOffset;
    }

    /**
     * Same calculation as getButtonTopOffset, applied to the hint view tvStepD.
     */
    public int getSpaceTopOffset() {
        if (context == null) {
            return 0;
        }
        int yOffset = (int) ViewToastUtil.INSTANCE.getLocationInWindow(mBinding.tvStepD).y;
        if (NotchUtil.isNotchScreen(context)) {
            yOffset -= ScreenUtils.getNotchHeight(context);
        }
        return yOffset;
    }

    @Override
    public int getPageType() {
        return DEFAULT_PAGE_TYPE;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        //清除消息
        if (messageHandler != null) {
            // Drops the queued polls and ad reloads; with the handler null, later
            // sendDelayedMessage calls do nothing until initView builds a new one.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

    /**
     * Delivered on the main thread; only type 1 starts the guide check, and types 0 and 3, which
     * this class posts, are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RewardEvent rewardEvent) {
        if (rewardEvent.getType() == 1) {
            Log.i("TAG", "onEvent: --------------- hasInit = " + hasInit);
            showGuideIfNeeded();
        }
    }

    /**
     * Without a threadMode this runs on the posting thread. It assumes initView has already built
     * moneyBtnHelper.
     */
    @Subscribe
    public void onMoneySwitch(UpdateRecordTable updateRecordTable) {
        moneyBtnHelper.updateBubbles();
        mBinding.ivStepBg.setVisibility(View.GONE);
    }
}
