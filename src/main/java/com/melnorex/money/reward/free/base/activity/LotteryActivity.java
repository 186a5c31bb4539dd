/*
 * Runs a prize-wheel mini-game. BaseActivity.onCreate first calls initView, which builds the sound
 * pool and view model once and wires the MarqueeGameView and button listeners. It then calls
 * initData, which refreshes the spin count and balances and either enables the start button or
 * offers a watch-ad dialog. A start click draws a result index from the view model and spins the
 * view; the view's callbacks swap the start and stop buttons and pass the winner to
 * showRewardDialog. Closing the reward card dialog plays a coin fly-in, after which onSpinComplete
 * credits currentReward and calls initData again.
 */
package com.melnorex.money.reward.free.base.activity;

import android.content.DialogInterface;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import app.callbacks.FinishCallback;
import app.cards.WebpAnimPlayer;
import app.cashout.ui.CashOutPrefs;
import app.cashout.ui.PriceFormatter;
import app.lottery.ui.LotteryViewModel;
import app.lottery.ui.MarqueeItemData;
import app.lottery.ui.SoundResource;
import app.prefs.AppPrefs;
import app.sound.BgmHelper;
import app.stat.StatManager;
import app.steps.MoneyManager;
import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.cashout.CashOutNewActivity;
import com.melnorex.money.reward.free.base.game.dialog.GameRewardDialog;
import com.melnorex.money.reward.free.base.lottery.GameMoreChanceDialog;
import com.melnorex.money.reward.free.base.lottery.SoundPoolManager;
import com.melnorex.money.reward.free.base.step.dialog.RewardCardGameDialog;
import com.melnorex.money.reward.free.base.widget.BalanceView;
import com.melnorex.money.reward.free.base.widget.MarqueeGameView;
import com.garlanix.spine.ext.SpineAnimUtil;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.widget.view.press.PressConstraintLayout;
import com.ss.baselib.base.widget.view.press.PressImageView;

import java.util.Random;

/**
 * Экран мини-игры «колесо».
 */
public class LotteryActivity extends BaseBarActivity {

    /**
     * Runs on the main looper for the delayed reward sounds and onSpinComplete; onDestroy clears
     * all its callbacks so none fires after the screen is gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Blocks onStartClick while a spin or its reward flow is in progress; it is set after a start
     * and cleared in onStopped (computed result), onRewardAdResult and onSpinComplete.
     */
    private boolean spinning = false;
    private ConstraintLayout rewardTitleLayout;
    private PressImageView backButton;
    private BalanceView moneyBalanceView;
    private BalanceView coinBalanceView;
    private FrameLayout animRoot;
    private SoundPoolManager soundPoolManager;
    private MarqueeGameView marqueeGameView;
    private TextView lotteryNumText;
    private PressConstraintLayout startButton;
    private PressConstraintLayout stopButton;
    private FrameLayout animArea;
    private LotteryViewModel viewModel;
    private GameMoreChanceDialog moreChanceDialog;
    /**
     * Holds the amount shown in the last reward card dialog, which onSpinComplete later adds to
     * the money total.
     */
    private int currentReward = 0;

    /**
     * These sounds are loaded into soundPoolManager once in initView, and later played or stopped
     * by their resource or name.
     */
    private final SoundResource soundWheelStart =
            SoundResource.Companion.fromRaw("sound_wheel_start", R.raw.wheel_start);
    private final SoundResource soundWheelReward =
            SoundResource.Companion.fromRaw("sound_wheel_obtain_reward", R.raw.wheel_obtain_reward);
    private final SoundResource soundBankNote =
            SoundResource.Companion.fromRaw("sound_obtain_bank_note", R.raw.obtain_coin);
    private final SpineAnimUtil goldCoinAnim =
            new SpineAnimUtil("gold/GoldCoinsFlyIn.atlas", "gold/GoldCoinsFlyIn.json");
    /**
     * Makes the view lookup and listener wiring in initView run only once, even though
     * playFlyInAnimation calls initView again.
     */
    private boolean animStarted = false;
    /**
     * The first refreshUi sets the balances without animation (flag false); every later refresh
     * animates them.
     */
    private boolean firstLoad = true;

    /**
     * Static, so the 500 ms click window is shared by every button, the more-chance dialog and
     * every instance of this screen.
     */
    private static long lastClickTime;
    /**
     * Passed to GameRewardDialog; onFinish hands the amount on to the reward card dialog, so both
     * dialog paths end in onRewardDialogDismiss.
     */
    private final FinishCallback spinListener = new FinishCallback() {


        @Override
        public void onComplete() {
            // Stops the reward sound that onStopped plays when the wheel halts on a non-computed
            // result.
            soundPoolManager.stop2(soundWheelReward.getName());

        }

        @Override
        public void onFinish(int data) {
            showRewardCardDialog(data);
        }
    };

    private void showRewardCardDialog(int data) {

        // Stored before the dialog shows, so onSpinComplete credits this value after the dismiss
        // starts the fly-in.
        currentReward = data;

        RewardCardGameDialog dialog = new RewardCardGameDialog(this, data);
        dialog.setDismissListener(d -> onRewardDialogDismiss(d));
        dialog.show();
    }

    private void showRefreshAd() {
        // The ad result, success flag plus code, is routed to onRewardAdResult.
        UnityTool.showRewardAD(false, "wheel_refresh", (success, errorCode) -> {
            onRewardAdResult(success, errorCode);
        });
    }

    /**
     * Если остались прокрутки — включает кнопку старта, иначе показывает
     * диалог с предложением посмотреть рекламу ради ещё одной прокрутки.
     */
    private void refreshSpinState() {
        if (viewModel.hasPendingSpins()) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setClickable(true);
        } else {
            // Same dialog that onStartClick shows when no spins are left; it will not stack a
            // second copy.
            showMoreChanceDialog();
        }
    }

    /**
     * Привязывает обработчики {@link MarqueeGameView.Listener} и кнопок экрана.
     */
    private void setupListeners() {
        marqueeGameView.setListener(new MarqueeGameView.Listener() {
            @Override
            public void onPrepare() {
                BgmHelper.getInstance().playWheelGameBgm();
            }

            @Override
            public void onIndexChanged(int index, int speed) {
            }

            @Override
            public void onWinner(@NonNull MarqueeItemData item) {
                // Winner revealed — show reward dialog.
                showRewardDialog(item.getReward());
            }

            @Override
            public void onStart(boolean silent) {
                // The silent flag only suppresses the start sound; the start and stop buttons are
                // swapped either way.
                if (!silent) {
                    soundPoolManager.play2(soundWheelStart);
                }
                startButton.setClickable(false);
                startButton.setVisibility(View.INVISIBLE);
                stopButton.setClickable(true);
                stopButton.setVisibility(View.VISIBLE);
                // Passes true only while spinning; refreshUi and playFlyInAnimation pass false.
                viewModel.attachWheelView(animArea, true, LotteryActivity.this);
            }

            @Override
            public void onSpin(long progress) {
            }

            @Override
            public void onStopped(boolean isComputedResult) {
                stopButton.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
                BgmHelper.getInstance().stopWheelGameBgm();
                // A computed result frees the start button at once; otherwise spinning stays true
                // and the reward sound plays until the reward flow ends in onSpinComplete.
                if (isComputedResult) {
                    spinning = false;
                    startButton.setClickable(true);
                } else {
                    soundPoolManager.play2(soundWheelReward);
                }
                viewModel.pauseWheel();
            }
        });

        startButton.setOnClickListener(this::onStartClick);
        stopButton.setOnClickListener(this::onStopClick);
        backButton.setOnClickListener(this::onBackClick);
        moneyBalanceView.setOnClickListener(this::onMoneyClick);
        coinBalanceView.setOnClickListener(this::onCoinClick);
    }

    /**
     * Защита от дребезга — отбрасывает клики, приходящие слишком быстро
     * друг за другом.
     *
     * @return true if the click should be ignored
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        long diff = now - lastClickTime;
        // Example: with lastClickTime 1000, a click at 1300 (diff 300) is ignored and the time
        // stays 1000, while a click at 1600 (diff 600) is accepted. A diff of zero or below is
        // also accepted.
        if (0L < diff && diff < 500L) {
            return true;
        }
        // Only accepted clicks move the timestamp, so a burst of rapid taps is measured from the
        // last accepted one.
        lastClickTime = now;
        return false;
    }

    /**
     * Обрабатывает закрытие диалога награды — запускает анимацию летящих монет
     * и сбрасывает данные прокрутки.
     */
    private void onRewardDialogDismiss(DialogInterface dialog) {
        playFlyInAnimation();
        // Spin data is cleared after the fly-in has been scheduled, not after it finishes.
        viewModel.clearSpinData();
    }

    /**
     * Обрабатывает результат рекламы за дополнительную прокрутку: при успехе
     * добавляет прокрутку и обновляет экран, иначе заново проверяет состояние.
     */
    private void onRewardAdResult(boolean success, int errorCode) {
        spinning = false;
        // Extra spins are added only when success is true and errorCode is positive; initData then
        // re-runs refreshUi and refreshSpinState with the new count.
        if (errorCode > 0 && success) {
            viewModel.addExtraSpins();
            initData();
        } else {
            refreshSpinState();
        }
    }

    private void onStartClick(View view) {
        if (isFastClick()) {
            return;
        }
        // Ignores taps that pass the click check while an earlier spin is still unresolved.
        if (spinning) {
            return;
        }
        if (viewModel.hasPendingSpins()) {
            if (marqueeGameView != null) {
                this.startButton.setClickable(false);
                StatManager.logSimpleEvent("click_wheelspin");
                // The winning index comes from the view model before the animation begins, and
                // spinning is set only when the view exists.
                marqueeGameView.start(viewModel.drawResultIndex(), 627);
                spinning = true;
            }
        } else {
            showMoreChanceDialog();
        }
    }

    private void onStopClick(View view) {
        if (isFastClick()) {
            return;
        }
        stopTracking();
        StatManager.logSimpleEvent("click_stop");
        // The wheel's halt comes back through the listener's onStopped and onWinner callbacks
        // rather than from this call.
        marqueeGameView.requestStop();
    }

    /**
     * Закрывает экран игры.
     */
    private void onBackClick(View view) {
        if (isFastClick()) {
            return;
        }
        stopTracking();
        // stopTracking plays the click sound before the screen closes.
        finish();
    }

    /**
     * Переходит к активити выдачи /cashout приложения и останавливает колесо.
     */
    private void onMoneyClick(View view) {
        if (isFastClick()) {
            return;
        }
        stopTracking();
        CashOutNewActivity.Launcher.startFrom(this);
        // The wheel is force-stopped after the cash-out screen is launched.
        marqueeGameView.forceStop();
    }

    /**
     * Переходит к активити выдачи /cashout приложения и останавливает колесо.
     */
    private void onCoinClick(View view) {
        if (isFastClick()) {
            return;
        }
        stopTracking();
        CashOutNewActivity.Launcher.startFrom(this);
        marqueeGameView.forceStop();
    }

    /**
     * Проигрывает звук получения монеты.
     */
    private void playRewardSound() {
        soundPoolManager.play2(soundBankNote);
    }

    /**
     * Завершает начисление награды: очищает анимацию, добавляет сумму
     * и обновляет экран.
     */
    private void onSpinComplete() {
        goldCoinAnim.clearAnim();
        // Credits the stored reward, then initData refreshes the balances with animation and
        // rechecks the remaining spins.
        MoneyManager.addMoneyTotal(currentReward);
        spinning = false;
        initData();
    }

    /**
     * Обновляет число оставшихся прокруток и балансы.
     */
    private void refreshUi() {
        lotteryNumText.setText(getString(R.string.wheel_remaining_time, viewModel.getSpinCount()));
        // The animate flag is false only on the first call, via firstLoad.
        moneyBalanceView.animateBalance(String.valueOf(MoneyManager.getMoneyTotalCount()), !firstLoad);
        coinBalanceView.animateBalance(PriceFormatter.INSTANCE.formatThousands(CashOutPrefs.Companion.getInstance().getBonus()), !firstLoad);
        if (firstLoad) {
            firstLoad = false;
        }
        lotteryNumText.setVisibility(View.VISIBLE);
        // Attaches the wheel view in its idle state on every refresh.
        viewModel.attachWheelView(animArea, false, this);
    }

    /**
     * Показывает диалог с предложением посмотреть рекламу.
     */
    private void showMoreChanceDialog() {
        if (moreChanceDialog != null && moreChanceDialog.isShowing()) {
            return;
        }
        StatManager.logSimpleEvent("show_morespin");
        // The dialog is rebuilt on each call; the earlier null and isShowing check keeps at most
        // one on screen.
        moreChanceDialog = new GameMoreChanceDialog(this,
                R.drawable.game_more_ic_wheel,
                3,
                getString(R.string.watch_video_get_wheel));
        moreChanceDialog.setListener(new GameMoreChanceDialog.ChanceListener() {
            @Override
            public void onCancel() {
                // Cancel and Not now both close the game screen.
                finish();
            }

            @Override
            public void onGet() {
                // Shares the static click window, so a tap just after a wheel button is dropped.
                if (isFastClick()) {
                    return;
                }
                StatManager.logSimpleEvent("clik_morespin");
                showRefreshAd();
            }

            @Override
            public void onNotNow() {
                finish();
            }
        });
        moreChanceDialog.show();
    }

    /**
     * Проигрывает звуки и анимацию летящих к балансу монет,
     * затем завершает начисление награды.
     *
     * @see #onSpinComplete()
     */
    private void playFlyInAnimation() {


        viewModel.attachWheelView(animArea, false, this);
        int delay = 0;
        // Six coin sounds are queued at 0, 150, 300, 450, 600 and 750 ms after this call.
        for (int i = 0; i < 6; i++) {
            handler.postDelayed(this::playRewardSound, delay);
            delay += 150;
        }

        goldCoinAnim.setAnimName("FlyIn");
        goldCoinAnim.setSkinName("Money2");
        // Coins fly toward the money balance icon, whose position is read now, when the animation
        // starts.
        PointF pointF = moneyBalanceView.getIconPointF();
        goldCoinAnim.setEndX(pointF.x);
        goldCoinAnim.setEndY(pointF.y);

        goldCoinAnim.show(this, animRoot);
        // onSpinComplete runs at 1330 ms, after the last queued coin sound at 750 ms.
        handler.postDelayed(this::onSpinComplete, 1330L);
        // Because animStarted is already set, this call only re-logs "show_wheel"; the sound pool
        // is not null, so it is not rebuilt.
        initView();
    }

    /**
     * Показывает диалог награды в зависимости от состояния.
     */
    private void showRewardDialog(int reward) {
        StatManager.logSimpleEvent("show_wheelreward");
        // When the lottery reward total is 0, a bonus count of exactly 3 picks GameRewardDialog
        // and any other count picks the card dialog.
        if (AppPrefs.getLotteryRewardTotal() == 0) {
            if (viewModel.getBonusCount() == 3) {
                GameRewardDialog rewardDialog = new GameRewardDialog(this, reward, spinListener);
                rewardDialog.show();
            } else {
                showRewardCardDialog(reward);
            }
            return;
        }
        // Otherwise the choice is random: nextInt(100) values 0 to 49, half of them, show
        // GameRewardDialog; 50 to 99 show the card dialog.
        if (new Random().nextInt(100) < 50) {
            GameRewardDialog rewardDialog = new GameRewardDialog(this, reward, spinListener);
            rewardDialog.show();
        }else {
            showRewardCardDialog(reward);
        }
    }

    @Override
    public void initView() {
        // Created and loaded once; repeat initView calls find it non-null.
        if (soundPoolManager == null) {
            soundPoolManager = new SoundPoolManager(6);
            getLifecycle().addObserver(soundPoolManager);
            soundPoolManager.load2(soundWheelStart, null);
            soundPoolManager.load2(soundWheelReward, null);
            soundPoolManager.load2(soundBankNote, null);
        }

        StatManager.logSimpleEvent("show_wheel");

        if (this.animStarted) {
            return;
        }
        this.animStarted = true;


        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(LotteryViewModel.class);
            // syncState runs only when the view model is first fetched.
            viewModel.syncState();
        }
        marqueeGameView = findViewById(R.id.marquee_game_view);
        marqueeGameView.setData(viewModel.getItems());
        // Removing before adding keeps the view registered as a lifecycle observer only once.
        getLifecycle().removeObserver(this.marqueeGameView);
        getLifecycle().addObserver(this.marqueeGameView);


        lotteryNumText = findViewById(R.id.lottery_num);
        rewardTitleLayout = findViewById(R.id.reward_title);
        backButton = rewardTitleLayout.findViewById(R.id.iv_back);
        moneyBalanceView = findViewById(R.id.balance_view_money);
        coinBalanceView = findViewById(R.id.balance_view_coin);
        startButton = findViewById(R.id.csl_start);
        stopButton = findViewById(R.id.csl_stop);
        animArea = findViewById(R.id.fl_anim_area);
        animRoot = findViewById(R.id.fl_anim_root);
        // Must follow every findViewById above, because the listeners reference these fields.
        setupListeners();
        getLifecycle().addObserver(goldCoinAnim);
    }

    @Override
    public void onDestroy() {
        // Pending sounds and onSpinComplete are dropped before super.onDestroy, so none of them
        // runs on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        viewModel.releaseWheel();
        WebpAnimPlayer.getInstance().cancelAnimation();
    }

    @Nullable
    @Override
    public View getAdjustableView() {
        // rewardTitleLayout is set in initView, which BaseActivity.onCreate runs before
        // adjustTopMargin reads this view.
        return rewardTitleLayout;
    }

    @Override
    public void initData() {
        // Called from onCreate after initView, and again after a reward is credited or an extra
        // spin is granted by the ad.
        refreshUi();
        refreshSpinState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lottery;
    }

}
