/*
 * Runs the app's main screen: a pager of three fragments that cannot be swiped and is driven by a
 * custom tab bar, a title bar with money and coin balance views, and Spine fly-in animations that
 * end on those balances. Setup happens in two steps: initView binds the views and builds the
 * pager, its listener and the tabs, then initData registers with EventBus, adds lifecycle
 * observers and starts a delayed permission and step-check chain. The shared stepCheckPending flag
 * blocks tab taps and clicks until a RewardEvent of type 0 clears it. Other RewardEvent types
 * switch pages or refresh balances. requestWithdrawReward chains a reward calculation, a dialog on
 * the UI thread and a coin animation before it notifies its callback.
 */
package com.melnorex.money.reward.free.base.activity;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melnorex.money.reward.free.AppLifecycleHelper;
import com.melnorex.money.reward.free.MainLifecycleHelper;
import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.cashout.CashOutNewActivity;
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawRewardDTO;
import com.melnorex.money.reward.free.base.entity.MainTabBean;
import com.melnorex.money.reward.free.base.step.dialog.RewardDialog;
import com.melnorex.money.reward.free.base.widget.BalanceView;
import com.melnorex.money.reward.free.base.widget.view.MainTabLayout;
import com.melnorex.money.reward.free.base.widget.view.MyViewPager;
import com.melnorex.money.reward.free.dylan.pedometer.StepsDetectService;
import com.melnorex.money.reward.free.dylan.step.service.StepService;
import com.garlanix.spine.ext.SpineAnimUtil;
import com.ss.baselib.base.ad.openad.OpenAdManager;
import com.ss.baselib.base.stat.util.DialogUtil;
import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.stat.util.NotchUtil;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;
import com.ss.baselib.base.widget.dialog.LoadingDialog;

import app.cashout.net.CashOutManager;
import app.cashout.ui.CashOutPrefs;
import app.cashout.ui.PriceFormatter;
import app.events.RewardEvent;
import app.minigame.web.MiniGameTabFragment;
import app.permissions.lib.request.PermissionCallback;
import app.permissions.lib.request.PermissionUtils;
import app.prefs.AppPrefs;
import app.rate.RateDialogHelper;
import app.constants.UpdateRecordTable;
import app.stat.StatManager;
import app.step.ui.BaseFragment;
import app.step.ui.StepFragment;
import app.step.ui.StepPagerAdapter;
import app.step.ui.TaskFragment;
import app.steps.MoneyManager;
import app.task.active.ActiveManager;
import app.ui.popup.SettingPopupWindow;
import app.util.ResUtils;
import app.util.StepUtil;
import app.util.ViewToastUtil;
import app.ads.init.AdSdkInitializer;
import ad.provider.LogTimeUtil;
import app.screen.ScreenUtils;

import kotlin.Unit;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for the settings icon and for both balance views.
 */
public class StepActivity extends BaseBarActivity implements View.OnClickListener {
    // --- Member variables ---
    private View backgroundView;

    /**
     * Tab ids reach pager positions only through findFragmentIndexById, never by sharing indices.
     */
    private MainTabLayout tabLayout;

    private ConstraintLayout titleBarLayout;

    /**
     * Shows MoneyManager's total, refreshed on resume, after a cash-out result and on RewardEvent
     * type 4.
     */
    private BalanceView moneyBalanceView;
    /**
     * Shows the cash-out bonus, adjusted in updateCoinBalance and formatted with thousands
     * separators.
     */
    private BalanceView coinBalanceView;

    private MyViewPager viewPager;

    /**
     * Each container hosts one Spine animation and is hidden 1330 ms after every play.
     */
    private FrameLayout coinFlyLayout;
    private FrameLayout moneyFlyLayout;

    private StepPagerAdapter pagerAdapter;

    /**
     * List order sets the pager positions; it is filled once in addFragmentsAndTabs before the
     * adapter receives it.
     */
    private final ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Holds tabs with ids 0, 2 and 3; positions in this list are tab-bar indices, resolved by
     * findTabIndexById.
     */
    private final ArrayList<MainTabBean> tabBeans = new ArrayList<>();

    /**
     * Page type of the last selected page, so refreshTabSelection can restore the highlighted tab.
     */
    private int currentTabId = 0;

    private ImageView settingIcon;

    /**
     * Bound to the main looper so delayed reward callbacks run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Zero until the first back press; afterwards it marks the start of the 2000 ms double-press
     * window.
     */
    private long lastBackPressTime;
    /**
     * Two instances over the same assets let the money and coin animations run apart; both are
     * observed by the lifecycle in initView.
     */
    private final SpineAnimUtil moneyFlyAnim = new SpineAnimUtil("gold/GoldCoinsFlyIn.atlas", "gold/GoldCoinsFlyIn.json");
    private final SpineAnimUtil coinFlyAnim = new SpineAnimUtil("gold/GoldCoinsFlyIn.atlas", "gold/GoldCoinsFlyIn.json");


    /**
     * True while the guide step count differs from 1000; onTabSelected and onClick return early
     * until a type 0 RewardEvent clears it.
     */
    public boolean stepCheckPending = false;

    /**
     * Set by the type 0 event; from then on every onResume runs checkAndShowReward again.
     */
    private boolean rewardPendingOnResume = false;

    // Request code for cash out activity
    private int cashOutRequestCode = 10066;

    /**
     * Order seen from requestWithdrawReward: on success onRewardEnd fires as soon as the dialog is
     * shown, then onRewardStart when the dialog runs its completion action, then onRewardGranted
     * 1330 ms later; on failure onRewardFailed and then onRewardEnd.
     */
    public interface RewardCallback {
        void onRewardStart();
        void onRewardEnd();
        void onRewardGranted(BigDecimal reward);
        void onRewardFailed();
    }

    /**
     * The main screen always runs full screen, as refreshTitleBarVisible and onPageSelected set it.
     */
    private boolean isFullScreenMode() {
        return true;
    }

    /**
     * Calls setFullScreen(true) again on every system UI visibility change; does nothing when no
     * window is attached.
     */
    private void setupSystemUiListener() {
        Window window = getWindow();
        if (window == null) return;

        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                setFullScreen(isFullScreenMode());
            }
        });
    }

    /**
     * Fragment i and tab i line up here, but the tab ids skip 1, so a position cannot be derived
     * from an id: tab id 3 sits at index 2.
     */
    private void addFragmentsAndTabs() {
        fragments.add(new StepFragment());
        fragments.add(new MiniGameTabFragment());
        fragments.add(new TaskFragment());

        tabBeans.add(new MainTabBean(0, ResUtils.getDrawable(R.drawable.frag_step_selector), ResUtils.INSTANCE.getString2(R.string.step_name)));
        tabBeans.add(new MainTabBean(2, ResUtils.getDrawable(R.drawable.frag_minigame_selector), ResUtils.INSTANCE.getString2(R.string.tab_game)));
        tabBeans.add(new MainTabBean(3, ResUtils.getDrawable(R.drawable.frag_earning_selector), ResUtils.INSTANCE.getString2(R.string.earning_name)));
    }

    /**
     * 检查步数并在需要时显示开屏广告
     */
    private void checkStepAndShowOpenAd() {
        // Any guide step count other than exactly 1000 leaves the flag set; the posted type 1
        // event matches no branch of onEvent in this class.
        stepCheckPending = StepUtil.getGuideStepCount() != 1000;
        EventBus.getDefault().post(new RewardEvent(1));

        // The open ad shows only when the check is not pending; otherwise the screen waits for the
        // type 0 event.
        if (!stepCheckPending) {
            LogTimeUtil.logTime(" Step check and show openAd again");
            OpenAdManager.getInstance().showAdAtMainPage();
        }
    }

    private void setupTabs() {
        // Tab clicks go through onTabSelected; the first tab starts selected.
        tabLayout.setTabListener(index -> onTabSelected(index));
        tabLayout.setTabs(tabBeans, 0);
    }


    /**
     * Any exception is logged and swallowed so the screen still opens; if the first start throws,
     * the second service is not started.
     */
    private void startStepService() {
        try {
            startService(new Intent(this, StepService.class));
            startService(new Intent(this, StepsDetectService.class));
        } catch (Exception e) {
            Log.e("MainStepActivity", "initStepService: ------ start StepService  error ===---====");
        }
    }

    private void onTabSelected(int tabId) {
        // While the step check is pending, tab taps change nothing.
        if (stepCheckPending) return;

        stopTracking();
        // The old index is read before switching so that a tap on the tab already shown can be
        // detected.
        int oldIndex = viewPager.getCurrentItem();
        int index = findFragmentIndexById(tabId);
        viewPager.setCurrentItem(index, false);

        if (tabId == 2) {
            StatManager.logSimpleEvent("click_game_tab");
        }

        // 如果点击的是当前已显示的 tab，刷新当前页面
        if (oldIndex == index) {
            // A repeated tap refreshes only the mini-game page; the other fragments ignore it.
            BaseFragment fragment = fragments.get(index);
            if (fragment instanceof MiniGameTabFragment) {
                ((MiniGameTabFragment) fragment).refreshCurrentPage();
            }
        }
    }

    /**
     * Linear search; an unknown id returns 0 and so selects the first tab, while id 3 returns 2.
     */
    public int findTabIndexById(int tabId) {
        for (int i = 0; i < tabBeans.size(); i++) {
            if (tabBeans.get(i).getId() == tabId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Matches on each fragment's page type; an unknown id falls back to position 0.
     */
    public int findFragmentIndexById(int tabId) {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).getPageType() == tabId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Queued with viewPager.post in initView, so it runs after the initial setup.
     */
    private void refreshTitleBarVisible() {
        setFullScreen(true);
    }

    private void resetTabLayout() {
        tabLayout.resetTabs();
    }

    /**
     * Kotlin callback bridge for the first reward check; it plays the coin animation only when
     * success is true.
     */
    private Unit onRewardFlowSuccess(Boolean success) {
        if (success) {
            playFlyAnimation(false);
        }
        return null;
    }

    /**
     * Same bridge for the re-check made on each resume.
     */
    private Unit onRewardFlowResumed(Boolean success) {
        if (success) {
            playFlyAnimation(false);
        }
        return null;
    }

    /**
     * onRewardGranted waits 1330 ms, the same delay after which the fly animation refreshes the
     * coin balance.
     */
    private void finishRewardFlow(@Nullable RewardCallback callback, BigDecimal rewards) {
        if (callback != null) {
            callback.onRewardStart();
        }

        // Always the coin animation; it is skipped inside playFlyAnimationWithOffset when the
        // title bar is hidden.
        playFlyAnimation(false);

        if (callback != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onRewardGranted(rewards);
                }
            }, 1330);
        }
    }

    /**
     * Must run on the UI thread; info may be null. The loading dialog is dismissed last in every
     * branch.
     */
    private void showRewardDialog(boolean success, WithdrawRewardDTO info, @Nullable RewardCallback callback, LoadingDialog loading) {
        if (success && info != null) {
            BigDecimal rewards = info.getRewards();


            // The bonus is stored before the dialog, so updateCoinBalance after the animation
            // already includes it.
            CashOutPrefs.Companion.getInstance2().addBonus(rewards);
            LogUtil.e("StepModule", "rewardCountFormat:" + rewards);
            RewardDialog dialog = new RewardDialog(StepActivity.this, rewards, () -> finishRewardFlow(callback, rewards));
            dialog.show();


        } else {
            // Reached when the calculation failed, when info is null, or when showRewardOnUiThread
            // forced failure.
            if (callback != null) {
                callback.onRewardFailed();
            }

        }

        // On success this fires right after the dialog is shown, not when it is dismissed.
        if (callback != null) {
            callback.onRewardEnd();
        }

        loading.dismiss();
    }

    /**
     * Moves the result onto the UI thread; when DialogUtil.isShouldShow is false it forces the
     * failure path, so the callback still hears onRewardFailed and onRewardEnd and the loading
     * dialog is still dismissed.
     */
    private void showRewardOnUiThread(RewardCallback rewardCallback, LoadingDialog loadingDialog, boolean success, WithdrawRewardDTO info) {
        if (!DialogUtil.isShouldShow(this)) {
            TaskManager.execTaskOnUIThread(new Runnable() {
                @Override
                public void run() {
                    showRewardDialog(false, null, rewardCallback, loadingDialog);
                }
            });
            return;
        }

        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                showRewardDialog(success, info, rewardCallback, loadingDialog);
            }
        });
    }

    private void updateMoneyBalance() {
        moneyBalanceView.setBalance(String.valueOf(MoneyManager.getMoneyTotalCount()));
    }

    /**
     * Worked example: at step 2 a new cash-out user sees 0; at step 3 with bonus 150 and a
     * new-user reward of 100 it shows 50, while a bonus of 80 stays 80 because it is not greater;
     * counts outside 1 to 999 show the raw bonus.
     */
    private void updateCoinBalance() {
        if (coinBalanceView == null) return;

        int stepCount = StepUtil.getGuideStepCount();
        BigDecimal bonus = CashOutPrefs.Companion.getInstance2().getBonus();

        // Show zero if user is new cashout user and step count is less than 3
        if (stepCount >= 1 && stepCount < 1000) {
            if (stepCount < 3) {
                if (CashOutPrefs.Companion.getInstance2().isNewCashOutUser()) {
                    bonus = BigDecimal.ZERO;
                }
            } else if (stepCount == 3) {
                // Any exception while building the new-user reward leaves the bonus unchanged.
                try {
                    BigDecimal newUserBonus = new BigDecimal(StepUtil.getNewUserRewardLong());
                    if (bonus.compareTo(newUserBonus) > 0) {
                        bonus = bonus.subtract(newUserBonus);
                    }
                } catch (Exception ignored) {}
            }
        }

        coinBalanceView.setBalance(PriceFormatter.INSTANCE.formatThousands(bonus));
    }

    /**
     * Offers the rate dialog once per new count of successful cash-outs: with 2 successes and a
     * stored 1 it shows and stores 2, and the next resume skips until another success; the stored
     * value updates even if the helper declines to show.
     */
    private void tryShowCashOutAd() {
        int cashOutSuccTimes = AppPrefs.getInstance().getInt("key_cash_out_succ_times", 0);
        int lastRateTime = AppPrefs.getInstance().getInt("key_cash_out_succ_times_try_show_rate", 0);
        if (cashOutSuccTimes >= 1 && cashOutSuccTimes > lastRateTime) {
            // Rate dialog
            RateDialogHelper.showRateIfAllowed(this,null);
            AppPrefs.getInstance().putInt3("key_cash_out_succ_times_try_show_rate",cashOutSuccTimes);
        }
    }

    /**
     * After 500 ms it requests the permission on API 23 and up, then after another 500 ms runs the
     * step check; the home-page event is logged at once, before either delay.
     */
    private void requestActivityRecognitionPermission() {

        TaskManager.execTaskOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                String[] permissions = new String[]{"android.permission.ACTIVITY_RECOGNITION"};
                if (Build.VERSION.SDK_INT >= 23) {
                    try {
                        // Step services start only from onGranted or when the request throws, so
                        // below API 23 this method does not start them.
                        PermissionUtils.request(StepActivity.this, permissions, null, null, new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                LogUtil.e("StepModule","shouldShowRequestPermissionRationale:"+"onGranted");

                                startStepService();
                            }
                        });
                    } catch (Exception e) {
                        LogUtil.e("StepModule","shouldShowRequestPermissionRationale:"+"crash");
                        startStepService();
                    }
                }

                // Scheduled whether or not the permission has been answered yet.
                TaskManager.execTaskOnUIThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        checkStepAndShowOpenAd();
                    }
                }, 500);
            }
        }, 500);

        StatManager.logSimpleEvent("show_home_page");
    }

    // --- Initialization ---

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_step;
    }

    @Override
    public void initView() {
        // Must run before the adapter receives the fragment list below.
        addFragmentsAndTabs();
        AdSdkInitializer.INSTANCE.start(this);

        //是否Unity加载完成
        UnityTool.isLoadingFinish = true;
        backgroundView = findViewById(R.id.view_bg);
        tabLayout = findViewById(R.id.main_tablayout);

        titleBarLayout = findViewById(R.id.ly_title_bar);

        moneyBalanceView = findViewById(R.id.balance_view_money);
        // Both balance views and the settings icon share onClick, which dispatches by view id.
        moneyBalanceView.setOnClickListener(this::onClick);
        coinBalanceView = findViewById(R.id.balance_view_coin);
        coinBalanceView.setOnClickListener(this::onClick);
        viewPager = findViewById(R.id.view_pager);

        coinFlyLayout = findViewById(R.id.fl_flying_coin);
        moneyFlyLayout = findViewById(R.id.fl_flying_money);

        pagerAdapter = new StepPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 with three pages keeps every fragment alive when pages switch.
        viewPager.setOffscreenPageLimit(3);
        // With swiping off, pages change only through tabs or RewardEvents.
        viewPager.setCanSwipe(false);
        settingIcon = findViewById(R.id.iv_setting);
        setClickListenerByIds(this::onClick, R.id.iv_setting);


        // Keeps the tab highlight, title bar and background in step with the page; page type 3
        // hides the title bar, which also stops fly animations, and the background shows only on
        // page type 0.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Guards against positions beyond the fragment list.
                if (position < fragments.size()) {
                    BaseFragment stepFragment = fragments.get(position);
                    int pageId = stepFragment.getPageType();
                    currentTabId = pageId;
                    tabLayout.selectTab(findTabIndexById(pageId));
                    if (pageId == 3) {
                        titleBarLayout.setVisibility(View.GONE);
                        StatManager.logSimpleEvent("show_earning_page");
                        setFullScreen(true);
                    } else {
                        titleBarLayout.setVisibility(View.VISIBLE);
                        setFullScreen(true);
                    }
                    if (pageId == 0) {
                        backgroundView.setVisibility(View.VISIBLE);
                    } else {
                        backgroundView.setVisibility(View.GONE);
                    }


                }
            }
        });

        // Runs once the pager has its adapter, so tab callbacks can move it.
        setupTabs();
        viewPager.post(() -> refreshTitleBarVisible());

        // Lets each Spine utility follow the activity's lifecycle.
        getLifecycle().addObserver(coinFlyAnim);
        getLifecycle().addObserver(moneyFlyAnim);
        setupSystemUiListener();
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        getLifecycle().addObserver(new MainLifecycleHelper(this));
        getLifecycle().addObserver(new AppLifecycleHelper());

        // Made visible before the first refresh so the value shows at once.
        moneyBalanceView.setVisibility(View.VISIBLE);
        updateMoneyBalance();

        // Starts the delayed permission and step-check chain.
        requestActivityRecognitionPermission();
    }

    // --- View Helpers ---

    public int getCoinBalanceLeft() {
        if (coinBalanceView == null) return 0;
        return coinBalanceView.getLeft();
    }

    /**
     * Position in the window, less the status bar height on notch screens; 0 before the view is
     * bound.
     */
    public int getCoinBalanceTop() {
        if (coinBalanceView == null) return 0;
        int top = (int) ViewToastUtil.INSTANCE.getLocationInWindow(coinBalanceView).y;
        if (NotchUtil.isNotchScreen(this)) {
            top -= ScreenUtils.getStatusBarHeight(this);
        }
        return top;
    }

    public int getBackgroundHeight() {
        if (backgroundView == null) return 0;
        return backgroundView.getHeight();
    }

    public boolean isMoneyBalanceVisible() {
        return moneyBalanceView != null && moneyBalanceView.getVisibility() == View.VISIBLE;
    }

    // --- Lifecycle & Events ---

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the money balance click starts cash-out for a result; the coin click does not, so
        // only that path refreshes here.
        if (requestCode == cashOutRequestCode) {
            updateMoneyBalance();
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms records the time; one at 11500 ms (1500 ms later) opens the
        // home screen; one at 13000 ms would start a new window. The activity is left in place,
        // not finished.
        long currentTime = System.currentTimeMillis();
        if (lastBackPressTime != 0) {
            if (currentTime - lastBackPressTime > 2000) {
                lastBackPressTime = currentTime;
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(tag, "back -- to home --error");
                    // Falls back to normal back handling only when the home intent cannot be
                    // started.
                    super.onBackPressed();
                }
            }
        } else {
            lastBackPressTime = currentTime;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored during the money click cooldown or while the step check is pending.
        if (MoneyManager.isClickCooldown() || stepCheckPending) return;
        stopTracking();

        switch (v.getId()) {
            case R.id.iv_setting:
                StatManager.logSimpleEvent("click_settings");
                SettingPopupWindow popupWindow = new SettingPopupWindow(this);
                popupWindow.measureContent();
                // Shifts the popup left by its full measured width, then right by half the icon
                // width plus 20 dp; measureContent must run first so the width is known.
                int offsetX = -popupWindow.getContentView().getMeasuredWidth() + settingIcon.getWidth() / 2 + DisplayUtils.dip2px(getBaseContext(), 20);
                int offsetY = -settingIcon.getPaddingBottom();
                popupWindow.showAsDropDown(settingIcon, offsetX, offsetY, Gravity.START);
                break;

            case R.id.balance_view_coin:
                StatManager.logSimpleEvent("click_cash_icon");
                CashOutNewActivity.Launcher.startFrom(this);
                break;

            case R.id.balance_view_money:
                StatManager.logSimpleEvent("click_cashout_icon2");
                CashOutNewActivity.Launcher.startForResult(this, cashOutRequestCode);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(RewardEvent event) {
        // Type 0 clears the pending flag, resets tabs after 500 ms and starts the reward check; 3
        // refreshes coins; 4 refreshes money; 6, 7 and 11 open page types 2, 0 and 3; other types
        // are ignored.
        int code = event.getType();
        if (code != 0) {
            if (code != 11) {
                if (code != 3) {
                    if (code != 4) {
                        if (code != 6) {
                            if (code == 7) {
                                viewPager.setCurrentItem(findFragmentIndexById(0), false);
                            }
                        } else {
                            viewPager.setCurrentItem(findFragmentIndexById(2), false);
                        }
                    } else {
                        updateMoneyBalance();
                    }
                } else {
                    updateCoinBalance();
                }
            } else {
                viewPager.setCurrentItem(findFragmentIndexById(3), false);
            }
        } else {
            // Clearing the flag re-enables tab taps and clicks.
            stepCheckPending = false;
            TaskManager.execTaskOnUIThreadDelay(new Runnable() {
                @Override
                public void run() {
                    resetTabLayout();
                }
            }, 500);
            ActiveManager.INSTANCE.checkAndShowReward(this, success -> onRewardFlowSuccess(success));
            // From here on, onResume repeats the reward check.
            rewardPendingOnResume = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The mini-game page gets key events first; the activity handles them only when that page
        // does not consume them.
        if (pagerAdapter != null) {
            Fragment currentFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (currentFragment != null && currentFragment instanceof MiniGameTabFragment) {
                MiniGameTabFragment miniGameTabFragment = ((MiniGameTabFragment) currentFragment);
                if (miniGameTabFragment.handleKeyEvent(keyCode, event)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onMoneySwitch(UpdateRecordTable data) {
        moneyBalanceView.setVisibility(View.VISIBLE);
        updateMoneyBalance();
        refreshTabSelection();
    }


    @Override
    public void onResume() {
        super.onResume();

        LogUtil.e("StepModule", "onResume:" + "Step");
        boolean isUnityNow = AppPrefs.getInstance().getBoolean("unity_page_now", false);
        LogUtil.e("StepModule", "isUnityNow:" + isUnityNow);
        // The rate dialog is skipped while the "unity_page_now" preference is true.
        if (!isUnityNow) {
            tryShowCashOutAd();
        }
        updateCoinBalance();
        updateMoneyBalance();

        if (rewardPendingOnResume) {
            ActiveManager.INSTANCE.checkAndShowReward(this, success -> onRewardFlowResumed(success));
        }
    }

    // --- Public API / Animation ---

    public void refreshTabSelection() {
        // Rebuilds the tabs, highlighting the one whose id is currentTabId, or index 0 if none
        // matches.
        tabLayout.setTabs(tabBeans, findTabIndexById(currentTabId));
    }

    public void setBackgroundAlpha(float alpha) {
        // Does nothing before initView binds the background.
        if (backgroundView == null) return;
        backgroundView.setAlpha(alpha);
    }

    public void playFlyAnimation(boolean isMoneyAnim) {
        // Passes 0 for both start coordinates, and 0 passes the non-negative check, so the start
        // is set to (0, 0).
        playFlyAnimationWithOffset(isMoneyAnim, 0f, 0f);
    }

    /**
     * Play fly-in animation toward the money or coin balance icon.
     *
     * @param isMoneyAnim Whether this is a money animation (true) or coin animation (false)
     * @param startX      Start X passed to the animation; negative values keep its default
     * @param startY      Start Y passed to the animation; negative values keep its default
     */
    public void playFlyAnimationWithOffset(boolean isMoneyAnim, float startX, float startY) {
        // With the title bar hidden nothing plays and the delayed balance refresh below is not
        // scheduled.
        if (titleBarLayout.getVisibility() != View.VISIBLE) return;

        BalanceView targetView = isMoneyAnim ? moneyBalanceView : coinBalanceView;
        if (targetView == null || targetView.getVisibility() != View.VISIBLE) return;

        FrameLayout flyLayout = isMoneyAnim ? moneyFlyLayout : coinFlyLayout;
        SpineAnimUtil targetAnim = isMoneyAnim ? moneyFlyAnim : coinFlyAnim;

        targetAnim.setAnimName("FlyIn");
        targetAnim.setSkinName(isMoneyAnim ? "Money2" : "Coin5");

        // The animation ends on the target view's icon point; start coordinates override only when
        // they are 0 or more.
        PointF endPoint = targetView.getIconPointF();
        targetAnim.setEndX(endPoint.x);
        targetAnim.setEndY(endPoint.y);
        if (startX >= 0) targetAnim.setStartX(startX);
        if (startY >= 0) targetAnim.setStartY(startY);

        targetAnim.show(this, flyLayout);

        // After 1330 ms it hides the container, clears the animation and refreshes the target
        // balance.
        flyLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                flyLayout.setVisibility(View.GONE);
                targetAnim.clearAnim();
                if (isMoneyAnim) {
                    updateMoneyBalance();
                } else {
                    updateCoinBalance();
                }
            }
        }, 1330);
    }

    @Override
    public View getAdjustableView() {
        return titleBarLayout;
    }

    /**
     * Shows a loading dialog that showRewardDialog dismisses; the callback may be null.
     */
    public void requestWithdrawReward(@Nullable RewardCallback callback) {
        LoadingDialog loadingDialog = new LoadingDialog(this, null);
        loadingDialog.show();

        CashOutManager.CashOutManagerCompanion.getDefault().calculateRewards((success, info) -> showRewardOnUiThread(callback, loadingDialog, success, info));
    }
}
