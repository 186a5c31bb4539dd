/*
 * An abstract binding that adds nothing of its own. Its one constructor passes the binding
 * component, the root view, the local field count and each view of the edit-money-account dialog
 * straight up to EditMoneyAccountDialogBinding, unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnorex.money.reward.free.base.widget.view.InfoEditView;

/**
 * The binding type MoneyAccountBindingImpl extends: R.layout.dialog_edit_money_account, with the
 * fields of EditMoneyAccountDialogBinding, which EditMoneyAccountDialog reads.
 */
public abstract class MoneyAccountBinding extends EditMoneyAccountDialogBinding {
  /**
   * The view arguments are forwarded by position with no reordering, so they must arrive in the
   * order the superclass constructor declares them.
   */
  public MoneyAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, ConstraintLayout clContent, ConstraintLayout clMethod,
      InfoEditView evName, InfoEditView evNumber, ImageView ivMethodMoney, ImageView ivMoneyCancel,
      LinearLayout llContent, TextView tvTitle, TextView tvSubtitle, View vBg) {
    super(_bindingComponent, _root, _localFieldCount, btnConfirm, clContent, clMethod, evName,
        evNumber, ivMethodMoney, ivMoneyCancel, llContent, tvTitle, tvSubtitle, vBg);
  }
}
