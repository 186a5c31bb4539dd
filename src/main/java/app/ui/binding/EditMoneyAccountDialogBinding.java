/*
 * Gives typed access to the views of the dialog_edit_money_account layout, a form with name and
 * number InfoEditView inputs, a method row, a subtitle, a cancel icon and a confirm button. A
 * caller obtains it either by inflating the layout through an inflate overload or by wrapping an
 * existing root view with bind. Every overload ends in ViewDataBinding with this layout id, and
 * the binding chosen for that id passes the found views to the constructor. The fields are final
 * and assigned only there.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.widget.view.InfoEditView;

/**
 * Abstract so that the binding tied to the layout decides which view fills each field; callers
 * read the fields directly.
 */
public abstract class EditMoneyAccountDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clMethod;

  /**
   * Kept as InfoEditView so the caller reaches that view's own methods without a cast.
   */
  @NonNull
  public final InfoEditView evName;

  @NonNull
  public final InfoEditView evNumber;

  @NonNull
  public final ImageView ivMethodMoney;

  @NonNull
  public final ImageView ivMoneyCancel;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final View vBg;

  /**
   * Views are stored in argument order; tvTitle and tvSubtitle share a type, so swapping them
   * would compile and bind the wrong text views.
   */
  public EditMoneyAccountDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnConfirm, ConstraintLayout clContent, ConstraintLayout clMethod,
      InfoEditView evName, InfoEditView evNumber, ImageView ivMethodMoney, ImageView ivMoneyCancel,
      LinearLayout llContent, TextView tvTitle, TextView tvSubtitle, View vBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.clContent = clContent;
    this.clMethod = clMethod;
    this.evName = evName;
    this.evNumber = evNumber;
    this.ivMethodMoney = ivMethodMoney;
    this.ivMoneyCancel = ivMoneyCancel;
    this.llContent = llContent;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.vBg = vBg;
  }

  @NonNull
  public static EditMoneyAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and returns a root that is not attached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditMoneyAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false means no parent layout params are applied, and the
    // caller adds the root itself.
    return ViewDataBinding.<EditMoneyAccountDialogBinding>inflateInternal(inflater, R.layout.dialog_edit_money_account, null, false, component);
  }

  @NonNull
  public static EditMoneyAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Pass false when a dialog or container adds the view later; true adds it to parent at once.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditMoneyAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal picks the binding type from dialog_edit_money_account, which keeps the
    // returned type fitting this class.
    return ViewDataBinding.<EditMoneyAccountDialogBinding>inflateInternal(inflater, R.layout.dialog_edit_money_account, parent, attachToParent, component);
  }

  public static EditMoneyAccountDialogBinding bind(@NonNull View view) {
    // The view should be the root of dialog_edit_money_account.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditMoneyAccountDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by this layout id rather than by the view's own layout, so the view must
    // come from that layout for the cast to fit.
    return (EditMoneyAccountDialogBinding)bind(component, view, R.layout.dialog_edit_money_account);
  }
}
