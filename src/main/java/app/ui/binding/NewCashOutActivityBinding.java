/*
 * Holds typed references to forty-one views of R.layout.activity_new_cash_out and builds instances
 * either by inflating that layout or by binding a view already inflated from it. The abstract
 * class only stores what its constructor receives; a concrete subclass locates the views and
 * passes them in positionally. Every static factory ends in a library call keyed by the layout id,
 * and the overloads without a component argument supply DataBindingUtil's default component. All
 * fields are final and set once, so the references stay fixed for the life of the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.widget.FingerView;
import com.melnorex.money.reward.free.base.widget.view.RippleImageView;

public abstract class NewCashOutActivityBinding extends ViewDataBinding {
  /**
   * Fields are declared in alphabetical order of their names, which is also the constructor's
   * parameter order. A subclass relies on that order when it passes the views in one long
   * positional call.
   */
  @NonNull
  public final ConstraintLayout clBalance;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clGuide1;

  @NonNull
  public final ConstraintLayout clGuide2;

  @NonNull
  public final ConstraintLayout clGuide3;

  @NonNull
  public final ConstraintLayout cslTop;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView guide1;

  @NonNull
  public final ImageView guide2;

  @NonNull
  public final ImageView guide3;

  /**
   * ivBack, ivRecord and ivRules share the RippleImageView type, so swapping two of them in a
   * subclass's call would compile but wire the wrong view.
   */
  @NonNull
  public final RippleImageView ivBack;

  /**
   * The three FingerView fields also share one type, and only the numeric suffix tells them apart
   * in the parameter list.
   */
  @NonNull
  public final FingerView ivGuideFinger;

  @NonNull
  public final FingerView ivGuideFinger2;

  @NonNull
  public final FingerView ivGuideFinger3;

  @NonNull
  public final RippleImageView ivRecord;

  @NonNull
  public final RippleImageView ivRules;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final ConstraintLayout llMarquee;

  @NonNull
  public final ConstraintLayout lyCoin;

  @NonNull
  public final ConstraintLayout lyMoney;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The two RecyclerView fields share a type, so rvWithdrawAmount and rvWithdrawMethod must keep
   * this order in any positional call.
   */
  @NonNull
  public final RecyclerView rvWithdrawAmount;

  @NonNull
  public final RecyclerView rvWithdrawMethod;

  @NonNull
  public final Space spaceTopTip;

  /**
   * Fifteen fields, from tvAccount to tvWithdrawMethod, are TextViews. Because they share a type,
   * only their alphabetical order keeps a subclass's casts matched to the right views.
   */
  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAccountTip;

  @NonNull
  public final TextView tvCoinExchange;

  @NonNull
  public final TextView tvCoinNum;

  @NonNull
  public final TextView tvGuide3Amount;

  @NonNull
  public final TextView tvMoneyExchange;

  @NonNull
  public final TextView tvMoneyNum;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvRecordRedDot;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWithdrawAmount;

  @NonNull
  public final TextView tvWithdrawGuide;

  @NonNull
  public final TextView tvWithdrawGuide2;

  @NonNull
  public final TextView tvWithdrawGuide3;

  @NonNull
  public final TextView tvWithdrawMethod;

  /**
   * Typed only as View, so a view of any class at that id satisfies the cast, and callers get no
   * widget-specific methods.
   */
  @NonNull
  public final View vSpace;

  @NonNull
  public final NestedScrollView withdrawDetailContainer;

  /**
   * The forty-one view parameters follow the three base arguments, and each one is stored as
   * passed, with no checks.
   */
  public NewCashOutActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
    super(_bindingComponent, _root, _localFieldCount);
    this.clBalance = clBalance;
    this.clContent = clContent;
    this.clGuide1 = clGuide1;
    this.clGuide2 = clGuide2;
    this.clGuide3 = clGuide3;
    this.cslTop = cslTop;
    this.flLoading = flLoading;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.guide3 = guide3;
    this.ivBack = ivBack;
    this.ivGuideFinger = ivGuideFinger;
    this.ivGuideFinger2 = ivGuideFinger2;
    this.ivGuideFinger3 = ivGuideFinger3;
    this.ivRecord = ivRecord;
    this.ivRules = ivRules;
    this.llLayout = llLayout;
    this.llMarquee = llMarquee;
    this.lyCoin = lyCoin;
    this.lyMoney = lyMoney;
    this.progressBar = progressBar;
    this.rvWithdrawAmount = rvWithdrawAmount;
    this.rvWithdrawMethod = rvWithdrawMethod;
    this.spaceTopTip = spaceTopTip;
    this.tvAccount = tvAccount;
    this.tvAccountTip = tvAccountTip;
    this.tvCoinExchange = tvCoinExchange;
    this.tvCoinNum = tvCoinNum;
    this.tvGuide3Amount = tvGuide3Amount;
    this.tvMoneyExchange = tvMoneyExchange;
    this.tvMoneyNum = tvMoneyNum;
    this.tvNotice = tvNotice;
    this.tvRecordRedDot = tvRecordRedDot;
    this.tvTitle = tvTitle;
    this.tvWithdrawAmount = tvWithdrawAmount;
    this.tvWithdrawGuide = tvWithdrawGuide;
    this.tvWithdrawGuide2 = tvWithdrawGuide2;
    this.tvWithdrawGuide3 = tvWithdrawGuide3;
    this.tvWithdrawMethod = tvWithdrawMethod;
    this.vSpace = vSpace;
    this.withdrawDetailContainer = withdrawDetailContainer;
  }

  @NonNull
  public static NewCashOutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewCashOutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and a false attachToRoot return a detached root. The caller then attaches it,
    // for example as an activity's content view.
    return ViewDataBinding.<NewCashOutActivityBinding>inflateInternal(inflater, R.layout.activity_new_cash_out, null, false, bindingComponent);
  }

  @NonNull
  public static NewCashOutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewCashOutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // A non-null root produces LayoutParams for the inflated root even when attachToRoot is false.
    return ViewDataBinding.<NewCashOutActivityBinding>inflateInternal(inflater, R.layout.activity_new_cash_out, root, attachToRoot, bindingComponent);
  }

  public static NewCashOutActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewCashOutActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id lets the library choose the binding class for the view, and the cast narrows
    // the result to this type.
    return (NewCashOutActivityBinding)bind(bindingComponent, view, R.layout.activity_new_cash_out);
  }
}
