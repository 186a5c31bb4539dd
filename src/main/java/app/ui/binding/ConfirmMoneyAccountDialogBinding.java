/*
 * Gives typed access to the views of the dialog_confirm_money_account layout, a confirmation
 * dialog that shows amount, method, account and payee details with apply, edit-again and cancel
 * controls. A caller gets an instance either by inflating the layout through an inflate overload
 * or by wrapping an already inflated root view with bind. Both routes end in ViewDataBinding,
 * which looks up the binding for the layout id and passes the found views to the constructor here.
 * The view fields are final and set only in that constructor, so a caller can hold them for as
 * long as it holds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnorex.money.reward.free.R;

/**
 * Abstract so that the layout-specific subclass decides which inflated view goes into each field;
 * callers only read these typed handles.
 */
public abstract class ConfirmMoneyAccountDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnEditAgain;

  @NonNull
  public final Button btnWithdrawApply;

  @NonNull
  public final ConstraintLayout clConfirmContent;

  @NonNull
  public final ConstraintLayout clMiddleContent;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivConfirmMethod;

  @NonNull
  public final TextView tvConfirmAccount;

  @NonNull
  public final AppCompatTextView tvConfirmAccountNum;

  @NonNull
  public final TextView tvConfirmAmount;

  @NonNull
  public final TextView tvConfirmAmountNum;

  @NonNull
  public final TextView tvConfirmMethod;

  @NonNull
  public final TextView tvConfirmPayeeName;

  @NonNull
  public final TextView tvConfirmTitle;

  @NonNull
  public final AppCompatTextView tvConfirmWithdrawName;

  @NonNull
  public final TextView tvPayeeDun;

  /**
   * Stores each view exactly as handed in; _localFieldCount goes to ViewDataBinding, which uses it
   * to size its tracking of observed fields.
   */
  public ConfirmMoneyAccountDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnApply, Button btnEditAgain, Button btnWithdrawApply,
      ConstraintLayout clConfirmContent, ConstraintLayout clMiddleContent, ImageView ivCancel,
      ImageView ivConfirmMethod, TextView tvConfirmAccount, AppCompatTextView tvConfirmAccountNum,
      TextView tvConfirmAmount, TextView tvConfirmAmountNum, TextView tvConfirmMethod,
      TextView tvConfirmPayeeName, TextView tvConfirmTitle, AppCompatTextView tvConfirmWithdrawName,
      TextView tvPayeeDun) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApply = btnApply;
    this.btnEditAgain = btnEditAgain;
    this.btnWithdrawApply = btnWithdrawApply;
    this.clConfirmContent = clConfirmContent;
    this.clMiddleContent = clMiddleContent;
    this.ivCancel = ivCancel;
    this.ivConfirmMethod = ivConfirmMethod;
    this.tvConfirmAccount = tvConfirmAccount;
    this.tvConfirmAccountNum = tvConfirmAccountNum;
    this.tvConfirmAmount = tvConfirmAmount;
    this.tvConfirmAmountNum = tvConfirmAmountNum;
    this.tvConfirmMethod = tvConfirmMethod;
    this.tvConfirmPayeeName = tvConfirmPayeeName;
    this.tvConfirmTitle = tvConfirmTitle;
    this.tvConfirmWithdrawName = tvConfirmWithdrawName;
    this.tvPayeeDun = tvPayeeDun;
  }

  @NonNull
  public static ConfirmMoneyAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and inflates with no parent and without attaching, so the
    // caller must add the returned root to a dialog or container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConfirmMoneyAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToParent false, no parent layout params are applied to the
    // root; inflateInternal picks the binding type from the layout id.
    return ViewDataBinding.<ConfirmMoneyAccountDialogBinding>inflateInternal(inflater, R.layout.dialog_confirm_money_account, null, false, component);
  }

  @NonNull
  public static ConfirmMoneyAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Pass false when something else adds the view later, such as a dialog or an adapter; true
    // adds the root to parent at once.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConfirmMoneyAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ConfirmMoneyAccountDialogBinding>inflateInternal(inflater, R.layout.dialog_confirm_money_account, parent, attachToParent, component);
  }

  public static ConfirmMoneyAccountDialogBinding bind(@NonNull View view) {
    // Binds with the default component; the view should be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfirmMoneyAccountDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the lookup is keyed by dialog_confirm_money_account, not by the
    // layout the view came from, so the view should be that layout's root.
    return (ConfirmMoneyAccountDialogBinding)bind(component, view, R.layout.dialog_confirm_money_account);
  }
}
