/*
 * Holds typed references to the views of the activity_cash_out_money layout, so callers reach each
 * widget through a final field instead of looking it up by id. The static inflate and bind
 * factories resolve that layout through the data binding library, which returns a concrete
 * subclass whose constructor fills these fields. The overloads without a component argument pass
 * DataBindingUtil's default component and then call the overloads that take one. No binding
 * variables or setters are declared, so the fields are the whole surface callers use after
 * inflating or binding once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.melnorex.money.reward.free.base.widget.AdapterLineHeightTextView;
import com.melnorex.money.reward.free.base.widget.view.RippleImageView;

/**
 * Abstract so that a subclass can map the layout's view ids onto these fields; instances come from
 * the static factories below.
 */
public abstract class CashOutMoneyBinding extends ViewDataBinding {
  /**
   * Filled from the view whose id is btn_money_cash_out in the subclass's id table, so the field
   * name and the layout id differ.
   */
  @NonNull
  public final Button btnCashOut;

  @NonNull
  public final ConstraintLayout clBalance;

  @NonNull
  public final ConstraintLayout clBalance2;

  @NonNull
  public final ConstraintLayout clMoneyContent;

  @NonNull
  public final ImageView ivBalance;

  @NonNull
  public final RippleImageView ivRules;

  @NonNull
  public final ConstraintLayout llMarquee;

  @NonNull
  public final RippleImageView moneyBack;

  @NonNull
  public final TextView moneyBalance;

  @NonNull
  public final TextView moneyBonus;

  @NonNull
  public final NestedScrollView moneyDetailContainer;

  @NonNull
  public final RippleImageView moneyRecord;

  @NonNull
  public final RelativeLayout moneyTop;

  @NonNull
  public final TextView moneyTopTitle;

  @NonNull
  public final AdapterLineHeightTextView myBalance;

  @NonNull
  public final RecyclerView rvMoneyAmount;

  @NonNull
  public final RecyclerView rvMoneyMethod;

  @NonNull
  public final Space spaceTopTip;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvLocalMoney;

  @NonNull
  public final TextView tvMoneyAmount;

  @NonNull
  public final TextView tvMoneyMethod;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvRecordRedDot;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable local fields it
   * tracks. Each view argument is stored unchanged in the field with the same name, so a subclass
   * must pass the views in exactly this order.
   */
  public CashOutMoneyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCashOut, ConstraintLayout clBalance, ConstraintLayout clBalance2,
      ConstraintLayout clMoneyContent, ImageView ivBalance, RippleImageView ivRules,
      ConstraintLayout llMarquee, RippleImageView moneyBack, TextView moneyBalance,
      TextView moneyBonus, NestedScrollView moneyDetailContainer, RippleImageView moneyRecord,
      RelativeLayout moneyTop, TextView moneyTopTitle, AdapterLineHeightTextView myBalance,
      RecyclerView rvMoneyAmount, RecyclerView rvMoneyMethod, Space spaceTopTip, TextView tvId,
      TextView tvLocalMoney, TextView tvMoneyAmount, TextView tvMoneyMethod, TextView tvNotice,
      TextView tvRecordRedDot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCashOut = btnCashOut;
    this.clBalance = clBalance;
    this.clBalance2 = clBalance2;
    this.clMoneyContent = clMoneyContent;
    this.ivBalance = ivBalance;
    this.ivRules = ivRules;
    this.llMarquee = llMarquee;
    this.moneyBack = moneyBack;
    this.moneyBalance = moneyBalance;
    this.moneyBonus = moneyBonus;
    this.moneyDetailContainer = moneyDetailContainer;
    this.moneyRecord = moneyRecord;
    this.moneyTop = moneyTop;
    this.moneyTopTitle = moneyTopTitle;
    this.myBalance = myBalance;
    this.rvMoneyAmount = rvMoneyAmount;
    this.rvMoneyMethod = rvMoneyMethod;
    this.spaceTopTip = spaceTopTip;
    this.tvId = tvId;
    this.tvLocalMoney = tvLocalMoney;
    this.tvMoneyAmount = tvMoneyAmount;
    this.tvMoneyMethod = tvMoneyMethod;
    this.tvNotice = tvNotice;
    this.tvRecordRedDot = tvRecordRedDot;
  }

  /**
   * Fetches DataBindingUtil's default component and delegates to the two-argument overload, which
   * inflates with no parent.
   */
  @NonNull
  public static CashOutMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToParent false, so the returned root is added to no view
   * group and gets no layout parameters from a parent.
   */
  @Deprecated
  @NonNull
  public static CashOutMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflateInternal(inflater, R.layout.activity_cash_out_money, null, false, component);
  }

  /**
   * Supplying a parent lets the root's layout parameters be resolved against it; attachToParent
   * true also adds the root to that parent.
   */
  @NonNull
  public static CashOutMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here or in the one-parent overload, both naming
   * activity_cash_out_money as the layout to inflate.
   */
  @Deprecated
  @NonNull
  public static CashOutMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.activity_cash_out_money, parent, attachToParent, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one, using the default
   * component.
   */
  public static CashOutMoneyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the layout id passed along, which names activity_cash_out_money.
   */
  @Deprecated
  public static CashOutMoneyBinding bind(@NonNull View view, @Nullable Object component) {
    return (CashOutMoneyBinding)bind(component, view, R.layout.activity_cash_out_money);
  }
}
