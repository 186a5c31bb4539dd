/*
 * Full-screen popup that shows a claimable BigDecimal amount, with a rotating light behind it and
 * a single claim button. The amount is formatted in onCreate. When UnityBaseTool reports a
 * non-empty media source, an approximate cash line is shown as well. show() starts the rotation
 * and dismiss() stops it; claiming notifies the Finishable and then dismisses. The back key and
 * outside touches are disabled, so the claim button is the dialog's own way to close.
 */
package com.melnorex.money.reward.free.base.module.step.task.active;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnorex.money.reward.free.R;
import app.cashout.ui.CashOutPrefs;
import app.cashout.ui.PriceFormatter;
import app.ui.listeners.Finishable;
import app.steps.MoneyManager;
import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.unity.UnityBaseTool;
import com.ss.baselib.base.widget.dialog.BaseDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ActiveRewardDialog extends BaseDialog implements View.OnClickListener {

    private ImageView rewardLight;
    private TextView rewardCountView;

    private ObjectAnimator mAnimator;

    private Finishable finishListener;

    private BigDecimal amount;

    public ActiveRewardDialog(Context context, BigDecimal amount, Finishable listener) {
        super(context);
        this.finishListener = listener;
        this.amount = amount;

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void showRewardAmount() {
        // The formatted amount is shown with a leading "+".
        String usdValue = PriceFormatter.INSTANCE.format2(amount);

        if (rewardCountView != null) {
            rewardCountView.setText("+" + usdValue);
        }

        TextView tvCashCount = findViewById(R.id.tv_cash_count);
        // The cash line appears only when the media source is non-empty; otherwise it is GONE.
        if (!TextUtils.isEmpty(UnityBaseTool.mediaSource())) {
            tvCashCount.setVisibility(View.VISIBLE);
            tvCashCount.setText(String.format("≈ %s%s",
                    CashOutPrefs.Companion.getInstance2().getCurrencySymbol(),
                    PriceFormatter.INSTANCE.formatShort(amount.divide(CashOutPrefs.Companion.getInstance2().getHundred(), 5, RoundingMode.FLOOR))));
        } else {
            tvCashCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(false);
        ConstraintLayout rewardDialogAll = findViewById(R.id.dialog_all);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // The cast assumes the root layout's parent is a FrameLayout; unlike in GameRewardDialog,
        // the root is used without a null check.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rewardDialogAll.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = DisplayUtils.getScreenHeight(context);
        findViewById(R.id.claim_btn).setOnClickListener(this);
        rewardLight = findViewById(R.id.reward_light);
        rewardCountView = findViewById(R.id.reward_count);
        // The same claim_btn view is looked up a second time here to set its label.
        TextView claimBtn = findViewById(R.id.claim_btn);
        claimBtn.setText(R.string.active_receive);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.active_dialog_title);
    }

    @Override
    public void dismiss() {
        if (mAnimator != null) {
            // The reference is cleared only when the animator was running; a stopped animator
            // stays assigned until show() replaces it.
            if (mAnimator.isRunning()) {
                mAnimator.cancel();
                mAnimator = null;
            }
        }

        super.dismiss();
    }

    public void startRotation() {

        // One full turn every 3000 ms, repeated forever; every call to show() builds a new
        // animator.
        mAnimator = ObjectAnimator.ofFloat(rewardLight, "rotation", 0f, 360f);
        mAnimator.setDuration(3000);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.start();
    }

    @Override
    public void onClick(View v) {
        // Taps during the cooldown return before recordClick and before the listener runs.
        if (MoneyManager.isClickCooldown()) return;
        int id = v.getId();
        recordClick();

        if (id == R.id.claim_btn) {
            if (finishListener != null) {
                // The listener is notified before dismiss, while the dialog is still showing.
                finishListener.finish();
            }
            dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reward;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android runs onCreate during the first show(), inside super.show(), so the amount is set
        // before startRotation begins.
        showRewardAmount();
    }

    @Override
    public void show() {
        super.show();
        startRotation();
    }
}
