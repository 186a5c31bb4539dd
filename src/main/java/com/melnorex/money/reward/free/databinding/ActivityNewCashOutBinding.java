/*
 * Declares no views or logic of its own. Its only job is to match the binding type the activity
 * expects, passing each view reference straight up to NewCashOutActivityBinding. Every field and
 * accessor therefore lives in that superclass, and the constructor's parameter list must track the
 * superclass constructor exactly. Adding or removing a view in that superclass means changing this
 * parameter list and the forwarding call in step.
 */
package com.melnorex.money.reward.free.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.NewCashOutActivityBinding;

import com.melnorex.money.reward.free.base.widget.FingerView;
import com.melnorex.money.reward.free.base.widget.view.RippleImageView;

/**
 * The binding type CashOutNewActivity declares for R.layout.activity_new_cash_out: the views of
 * NewCashOutActivityBinding, made by NewCashOutActivityBindingImpl.
 */
public abstract class ActivityNewCashOutBinding extends NewCashOutActivityBinding {
  /**
   * The binding component, root view and local field count are forwarded untouched; each remaining
   * parameter is one view from the layout, already found by the caller.
   */
  public ActivityNewCashOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBalance, ConstraintLayout clContent, ConstraintLayout clGuide1,
      ConstraintLayout clGuide2, ConstraintLayout clGuide3, ConstraintLayout cslTop,
      FrameLayout flLoading, ImageView guide1, ImageView guide2, ImageView guide3,
      RippleImageView ivBack, FingerView ivGuideFinger, FingerView ivGuideFinger2,
      FingerView ivGuideFinger3, RippleImageView ivRecord, RippleImageView ivRules,
      LinearLayout llLayout, ConstraintLayout llMarquee, ConstraintLayout lyCoin,
      ConstraintLayout lyMoney, ProgressBar progressBar, RecyclerView rvWithdrawAmount,
      RecyclerView rvWithdrawMethod, Space spaceTopTip, TextView tvAccount, TextView tvAccountTip,
      TextView tvCoinExchange, TextView tvCoinNum, TextView tvGuide3Amount,
      TextView tvMoneyExchange, TextView tvMoneyNum, TextView tvNotice, TextView tvRecordRedDot,
      TextView tvTitle, TextView tvWithdrawAmount, TextView tvWithdrawGuide,
      TextView tvWithdrawGuide2, TextView tvWithdrawGuide3, TextView tvWithdrawMethod, View vSpace,
      NestedScrollView withdrawDetailContainer) {
    // The argument order mirrors the parameter list one for one. Many parameters share a type,
    // such as TextView or ConstraintLayout, so a swapped pair would still compile but would attach
    // the wrong view to a field.
    super(_bindingComponent, _root, _localFieldCount, clBalance, clContent, clGuide1, clGuide2,
        clGuide3, cslTop, flLoading, guide1, guide2, guide3, ivBack, ivGuideFinger, ivGuideFinger2,
        ivGuideFinger3, ivRecord, ivRules, llLayout, llMarquee, lyCoin, lyMoney, progressBar,
        rvWithdrawAmount, rvWithdrawMethod, spaceTopTip, tvAccount, tvAccountTip, tvCoinExchange,
        tvCoinNum, tvGuide3Amount, tvMoneyExchange, tvMoneyNum, tvNotice, tvRecordRedDot, tvTitle,
        tvWithdrawAmount, tvWithdrawGuide, tvWithdrawGuide2, tvWithdrawGuide3, tvWithdrawMethod,
        vSpace, withdrawDetailContainer);
  }
}
