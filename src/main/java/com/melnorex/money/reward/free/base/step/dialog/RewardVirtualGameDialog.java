/*
 * Shows the reward popup for a bubble in the bubble game, with a fixed multiplier of 5 for a big
 * bubble and 3 for a small one. Construction claims the first-click flag from BubbleGameStore,
 * rolls rewardNum against the store's remaining count, and then builds either the multiplied or
 * the plain layout. The multiplied claim goes through a rewarded ad, skipped on a first click,
 * into RewardMoneyDialog. The plain claim ends at once for a big bubble, or possibly after a
 * full-screen ad for a small one. onRewardEnd adds the amount to BubbleGameStore, dismisses the
 * dialog and reports the returned count to the ProgressListener with 0 steps.
 */
package com.melnorex.money.reward.free.base.step.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnorex.money.reward.free.R;
import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.widget.dialog.BaseDialog;

import app.stat.StatManager;
import app.steps.BubbleGameStore;
import app.steps.MoneyManager;
import app.ui.listeners.ProgressListener;

import java.util.Random;

public class RewardVirtualGameDialog extends BaseDialog implements View.OnClickListener {

    private final String TAG = "RewordVirtualGameDialog";
    private ImageView lightBgView;
    private int rewardNum;
    private TextView rewardNumText;
    private int maxReward = 0;
    private TextView claimButton;
    private TextView claim3Text;
    private TextView rewardNum3Text;
    private ObjectAnimator rotateAnimator;
    private ProgressListener listener;
    private boolean superDouble = false;
    /**
     * Selects the multiplier (5 or 3), the roll range, the first-click key, and the ad and event
     * names.
     */
    private boolean bigBubble = false;
    /**
     * Claimed once per bubble size through BubbleGameStore; when true it forces the multiplied
     * layout, hides the plain button and skips both ads.
     */
    private boolean firstClick = false;

    public RewardVirtualGameDialog(Context context, boolean bigBubble, ProgressListener listener) {
        super(context);
        this.listener = listener;
        this.bigBubble = bigBubble;
        // The claim call marks the key, so a later dialog for the same bubble size reads it as no
        // longer first.
        firstClick = BubbleGameStore.INSTANCE.claimFirstClick(bigBubble ? "key_game_first_click_big_bubble" : "key_game_first_click_small_bubble");
        LogUtil.i(TAG, "RewordVirtualGameDialog: ----------- isFirstClick = " + firstClick);
        initDialog();
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(false);
        ConstraintLayout viewAll = findViewById(R.id.dialog_all);
        if (null != viewAll) {
            int screenWidth = DisplayUtils.getScreenWidth(context);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewAll.getLayoutParams();
            lp.width = screenWidth;
            lp.height = DisplayUtils.getScreenHeight(context);
        }
    }

    private void clearClaimDrawable() {
        try {
            if (firstClick)
                claim3Text.setCompoundDrawables(null, null, null, null);
        } catch (Exception e) {
            Log.e("RewordVirtualDialog", "clearAdIv: ----- set tvClaim3 drawable error ---!!!!");
        }
    }

    @Override
    public void dismiss() {
        // Stops the endless rotation only if it is running; dismissing before show() goes straight
        // to the base dismiss.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        super.dismiss();
    }

    /**
     * 开始灯光旋转动画
     */
    public void startLightRotation() {
        // A linear 360-degree turn every 3000 ms that repeats forever; it needs lightBgView from
        // initDialog.
        rotateAnimator = ObjectAnimator.ofFloat(lightBgView, "rotation", 0f, 360f);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());//匀速
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
    }


    private void showRewardMoneyDialog() {
        // Multiplied in place so onRewardEnd adds the multiplied amount, e.g. 240 becomes 1200 for
        // a big bubble or 720 for a small one.
        rewardNum = bigBubble ? rewardNum * 5 : rewardNum * 3;
        new RewardMoneyDialog(context, rewardNum)
                .setDismissListener(this::onRewardMoneyDismissed)
                .show();

        dismiss();
    }

    private int rollMaxReward() {
        // A big bubble rolls 700 to 800 and a small one 200 to 300; if fewer remain, e.g. 150 left
        // against a roll of 250, the listener is told to reset and 150 is returned.
        int max = bigBubble ? new Random().nextInt(101) + 700 : new Random().nextInt(101) + 200;
        maxReward = BubbleGameStore.INSTANCE.getRemainingCount();
        if (maxReward < max) {
            if (listener != null) {
                listener.onReset();
            }
            max = maxReward;
        }
        return max;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_virtual_reword;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while MoneyManager reports the click cooldown.
        if (MoneyManager.isClickCooldown()) {
            return;
        }
        recordClick();
        switch (v.getId()) {
            case R.id.btn_claim_3:
                claimReward();
                StatManager.logSimpleEvent(bigBubble ? "click_fivefoldreward_claim" : "click_triplereward_claim");
                break;
            case R.id.tv_claim:
                // A big bubble's plain claim credits at once and also tells the listener to stop;
                // a small bubble may show a full-screen ad first.
                if (bigBubble) {
                    onRewardEnd();
                    if (null != listener) listener.onStop();
                } else {
                    if (shouldShowFullVideo()) {
                        showFullVideoAd();
                    } else {
                        onRewardEnd();
                    }
                }
                StatManager.logSimpleEvent(claimEventName());
                break;
            default:
                break;
        }
    }

    private String claimEventName() {
        // Event names differ by layout and bubble size.
        return    superDouble
                ? bigBubble ? "click_claim5_button" : "click_claim3_button"
                : bigBubble ? "click_biggreenball_pop" : "click_greenball_pop";
    }

    private void claimReward() {
        // The first claim skips the rewarded ad; later claims open the money dialog only from the
        // ad callback.
        if (firstClick) {
            showRewardMoneyDialog();
        } else
            UnityTool.showRewardAD(false, bigBubble ? "biggreenball" : "greenball", this::onRewardAdClosed);
    }

    private void setupViews(boolean fromCut) {

        // Both branches log the same show event; only the revealed stub and the bound views
        // differ, and rewardNum3Text stays null on the plain path.
        if (rollSuperDouble()) {
            LogUtil.i(TAG, "initClaim: ------  isSuperDouble = true ");
            superDouble = true;
            StatManager.logSimpleEvent(bigBubble ? "show_biggreenball_pop" : "show_greenball_pop");
            findViewById(R.id.view_stub3).setVisibility(View.VISIBLE);
            try {
                claim3Text = findViewById(R.id.tv_claim_3);
                rewardNum3Text = findViewById(R.id.tv_reword_num3);
                findViewById(R.id.btn_claim_3).setOnClickListener(this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            superDouble = false;
            StatManager.logSimpleEvent(bigBubble ? "show_biggreenball_pop" : "show_greenball_pop");
            findViewById(R.id.view_stub).setVisibility(View.VISIBLE);
        }
        try {
            rewardNumText = findViewById(R.id.tv_reword_num);
            claimButton = findViewById(R.id.tv_claim);
            claimButton.setOnClickListener(this);
            // A first click leaves only the multiplied button visible.
            if (firstClick)
                claimButton.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (rewardNumText != null) {
            rewardNumText.setText(String.format("+%d", rewardNum));
        }
        if (rewardNum3Text != null) {
            clearClaimDrawable();
            // Preview of the multiplied amount, e.g. +250 becomes +750 with x3; rewardNum changes
            // only after a successful claim.
            int nums = bigBubble ? rewardNum * 5 : rewardNum * 3;
            rewardNum3Text.setText(String.format("+%d", nums));
            claim3Text.setText(getContext().getString(R.string.guide_three_btn_content) + (bigBubble ? " x5" : " x3"));
        }
    }

    private boolean shouldShowFullVideo() {
        if (firstClick)
            return false;
        // The full-screen ad is considered only in the multiplied layout, where
        // BubbleGameStore.toggleAdBubble decides.
        if (!superDouble) {
            return false;
        } else {
            return BubbleGameStore.INSTANCE.toggleAdBubble();
        }
    }

    private boolean rollSuperDouble() {
        // A first click always gets the multiplied layout; otherwise it is refused when the
        // multiplied amount exceeds the remaining count, e.g. 250 x 3 = 750 against 600, and
        // granted on even rolls from 0 to 99.
        if (firstClick) {
            return true;
        }

        int beiShu = bigBubble ? 5 : 3;
        if (rewardNum * beiShu > maxReward) {
            LogUtil.d("isSuperDouble: ------- rewordNum = " + rewardNum + "--- maxReword = " + maxReward);
            return false;
        }
        int r = new Random().nextInt(100);
        LogUtil.d(TAG, "isSuperDouble: ---------- Random = " + r);
        return r % 2 == 0;
    }

    private void onRewardMoneyDismissed(DialogInterface dialog) {
        onRewardEnd();
    }

    private void onFullVideoClosed(boolean fromAd) {
        LogUtil.i("adClose: showFullVideoAD----- fromAd =  " + fromAd);
        // Credits only when the ad callback reports fromAd.
        if (fromAd) {
            onRewardEnd();
        }
    }

    private void onRewardEnd() {

        // addReward returns the count passed to the listener; dismissal happens before the
        // listener runs.
        int bubbles = BubbleGameStore.INSTANCE.addReward(rewardNum);
        dismiss();
        if (listener != null) {
            listener.onProgress(bubbles, 0);
        }
    }

    private void onRewardAdClosed(boolean fromAd, int rewardAmount) {
        // Both a positive amount and fromAd are needed before the money dialog opens.
        if (rewardAmount > 0 && fromAd) {
            showRewardMoneyDialog();
        }
    }


    @Override
    public void show() {
        super.show();
        startLightRotation();
    }

    private void initDialog() {
        // rollMaxReward fills maxReward, which rollSuperDouble inside setupViews compares against.
        rewardNum = rollMaxReward();
        setupViews(false);

        lightBgView = findViewById(R.id.iv_light_bg);
    }

    /**
     * 显示全屏广告
     */
    private void showFullVideoAd() {
        // The placement name follows the bubble size, and the close callback decides whether the
        // reward is credited.
        UnityTool.showFullVideoAD(false, bigBubble ? "biggreenball_full" : "greenball_full", this::onFullVideoClosed);
    }

}
