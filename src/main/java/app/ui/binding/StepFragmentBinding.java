/*
 * Gives typed handles for the frag_step layout: coin reward layouts, a step count animation,
 * progress, scroll and spacing views, text views, and three fields holding binding objects of step
 * card layouts rather than views. Instances come from the static inflate and bind factories, which
 * resolve frag_step through the data binding library. The overloads without a component argument
 * pass DataBindingUtil's default component to the ones that take it. The constructor stores every
 * reference unchanged, and no binding variables are declared.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.widget.CoinRewardLayout;
import com.melnorex.money.reward.free.base.widget.MyNestedScrollView;
import com.melnorex.money.reward.free.base.widget.RotatingEarthView;
import com.melnorex.money.reward.free.base.widget.ScrollDigitalAnimation;
import com.melnorex.money.reward.free.base.widget.StepMsgLayout;
import com.melnorex.money.reward.free.base.widget.WithdrawCollectView;

public abstract class StepFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CoinRewardLayout coinRewardTop;

  @NonNull
  public final CoinRewardLayout coinRewardMiddle;

  @NonNull
  public final CoinRewardLayout coinRewardBottom;

  @NonNull
  public final ConstraintLayout clStepInfo;

  @NonNull
  public final ConstraintLayout clProgress;

  @NonNull
  public final ScrollDigitalAnimation digitalStepCount;

  @NonNull
  public final FrameLayout flStepTop;

  @NonNull
  public final FrameLayout flStepBottom;

  @NonNull
  public final ImageView ivStepBg;

  @NonNull
  public final ImageView ivStepIcon;

  @NonNull
  public final ImageView ivStepGift;

  /**
   * The three card fields do not follow their numbering: the top field holds a card-1 binding, the
   * middle field a card-3 binding and the bottom field a card-2 binding.
   */
  @NonNull
  public final LayoutFragStepCard1Binding stepTopBinding;

  @NonNull
  public final FragStepCard3Binding stepMidBinding;

  @NonNull
  public final FragStepCard2Binding stepBottomBinding;

  @NonNull
  public final CoinRewardLayout coinRewardA;

  @NonNull
  public final CoinRewardLayout coinRewardB;

  @NonNull
  public final CoinRewardLayout coinRewardC;

  @NonNull
  public final ProgressBar stepProgressBar;

  @NonNull
  public final RotatingEarthView rotatingEarth;

  @NonNull
  public final MyNestedScrollView nestedScroll;

  @NonNull
  public final Space spaceA;

  @NonNull
  public final Space spaceB;

  @NonNull
  public final Space spaceC;

  @NonNull
  public final StepMsgLayout stepMsg;

  @NonNull
  public final TextView tvStepA;

  @NonNull
  public final TextView tvStepB;

  @NonNull
  public final TextView tvStepC;

  @NonNull
  public final TextView tvStepD;

  /**
   * viewA and viewB are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View viewA;

  @NonNull
  public final View viewB;

  @NonNull
  public final WithdrawCollectView withdrawCollect;

  /**
   * Thirty-one references arrive in field order, with the three card bindings placed between
   * ivStepGift and coinRewardA. A subclass must keep this order, or same-typed arguments such as
   * the six CoinRewardLayout ones land in the wrong fields without any cast failing.
   */
  public StepFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoinRewardLayout coinRewardTop, CoinRewardLayout coinRewardMiddle,
      CoinRewardLayout coinRewardBottom, ConstraintLayout clStepInfo, ConstraintLayout clProgress,
      ScrollDigitalAnimation digitalStepCount, FrameLayout flStepTop, FrameLayout flStepBottom,
      ImageView ivStepBg, ImageView ivStepIcon, ImageView ivStepGift,
      LayoutFragStepCard1Binding stepTopBinding, FragStepCard3Binding stepMidBinding,
      FragStepCard2Binding stepBottomBinding, CoinRewardLayout coinRewardA,
      CoinRewardLayout coinRewardB, CoinRewardLayout coinRewardC, ProgressBar stepProgressBar,
      RotatingEarthView rotatingEarth, MyNestedScrollView nestedScroll, Space spaceA, Space spaceB,
      Space spaceC, StepMsgLayout stepMsg, TextView tvStepA, TextView tvStepB, TextView tvStepC,
      TextView tvStepD, View viewA, View viewB, WithdrawCollectView withdrawCollect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coinRewardTop = coinRewardTop;
    this.coinRewardMiddle = coinRewardMiddle;
    this.coinRewardBottom = coinRewardBottom;
    this.clStepInfo = clStepInfo;
    this.clProgress = clProgress;
    this.digitalStepCount = digitalStepCount;
    this.flStepTop = flStepTop;
    this.flStepBottom = flStepBottom;
    this.ivStepBg = ivStepBg;
    this.ivStepIcon = ivStepIcon;
    this.ivStepGift = ivStepGift;
    this.stepTopBinding = stepTopBinding;
    this.stepMidBinding = stepMidBinding;
    this.stepBottomBinding = stepBottomBinding;
    this.coinRewardA = coinRewardA;
    this.coinRewardB = coinRewardB;
    this.coinRewardC = coinRewardC;
    this.stepProgressBar = stepProgressBar;
    this.rotatingEarth = rotatingEarth;
    this.nestedScroll = nestedScroll;
    this.spaceA = spaceA;
    this.spaceB = spaceB;
    this.spaceC = spaceC;
    this.stepMsg = stepMsg;
    this.tvStepA = tvStepA;
    this.tvStepB = tvStepB;
    this.tvStepC = tvStepC;
    this.tvStepD = tvStepD;
    this.viewA = viewA;
    this.viewB = viewB;
    this.withdrawCollect = withdrawCollect;
  }

  /**
   * Uses the default component and inflates with no parent.
   */
  @NonNull
  public static StepFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null parent and attachToParent false, the root gets no parent layout parameters and is
   * not attached.
   */
  @Deprecated
  @NonNull
  public static StepFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflateInternal(inflater, R.layout.frag_step, null, false, component);
  }

  /**
   * A given parent supplies the root's layout parameters; attachToParent true also adds the root
   * to it.
   */
  @NonNull
  public static StepFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StepFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.frag_step, parent, attachToParent, component);
  }

  /**
   * Wraps an already inflated view instead of inflating, using the default component.
   */
  public static StepFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the layout id passed along, which names frag_step.
   */
  @Deprecated
  public static StepFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (StepFragmentBinding)bind(component, view, R.layout.frag_step);
  }
}
