/*
 * Binds the fourteen child views of a dialog layout's ConstraintLayout container to typed fields.
 * bind looks up each id beneath the given root in a fixed order. It stops at the first absent one
 * and throws with that id's resource name. Only when all are found does it call the private
 * constructor, which just stores them; getRoot returns the container passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnorex.money.reward.free.R;

/**
 * View binding for the csl_root container of R.layout.dialog_confirm_account. ConfirmAccountDialog and
 * ConfirmNewAccountDialog inflate the layout themselves and bind the container.
 */
public final class DialogConfirmAccountBinding implements ViewBinding {
  /**
   * The view passed to bind. bind casts it, so a container of another type fails with
   * ClassCastException after all lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView payeeNameText;

  @NonNull
  public final TextView payeeDunText;

  @NonNull
  public final TextView withdrawNameText;

  @NonNull
  public final TextView payeeNumberText;

  @NonNull
  public final TextView payeeNumberDunText;

  @NonNull
  public final TextView withdrawNumberText;

  /**
   * Field names differ from their ids: withdrawAmountNumText is tv_confirm_amount_num and
   * withdrawAccountText is tv_confirm_account_num.
   */
  @NonNull
  public final TextView withdrawAmountNumText;

  @NonNull
  public final TextView withdrawAccountText;

  @NonNull
  public final ImageView withdrawMethodIcon;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * applyButton is btn_apply, while withdrawApplyButton is btn_confirm_withdraw_apply and
   * editAgainButton is btn_confirm_edit_again.
   */
  @NonNull
  public final Button applyButton;

  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final Button editAgainButton;

  @NonNull
  public final Button withdrawApplyButton;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private DialogConfirmAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView payeeNameText, @NonNull TextView payeeDunText,
      @NonNull TextView withdrawNameText, @NonNull TextView payeeNumberText,
      @NonNull TextView payeeNumberDunText, @NonNull TextView withdrawNumberText,
      @NonNull TextView withdrawAmountNumText, @NonNull TextView withdrawAccountText,
      @NonNull ImageView withdrawMethodIcon, @NonNull LinearLayout buttonLayout,
      @NonNull Button applyButton, @NonNull ImageView cancelIcon, @NonNull Button editAgainButton,
      @NonNull Button withdrawApplyButton) {
    this.rootView = rootView;
    this.payeeNameText = payeeNameText;
    this.payeeDunText = payeeDunText;
    this.withdrawNameText = withdrawNameText;
    this.payeeNumberText = payeeNumberText;
    this.payeeNumberDunText = payeeNumberDunText;
    this.withdrawNumberText = withdrawNumberText;
    this.withdrawAmountNumText = withdrawAmountNumText;
    this.withdrawAccountText = withdrawAccountText;
    this.withdrawMethodIcon = withdrawMethodIcon;
    this.buttonLayout = buttonLayout;
    this.applyButton = applyButton;
    this.cancelIcon = cancelIcon;
    this.editAgainButton = editAgainButton;
    this.withdrawApplyButton = withdrawApplyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break leaves id holding the one that was
    // missing, and the throw below names it.
    missingId: {
      id = R.id.tv_confirm_payee_name;
      // ViewBindings.findChildViewById searches below the root, not the root itself, so the root's
      // own id cannot satisfy a lookup.
      TextView payeeNameText = ViewBindings.findChildViewById(rootView, id);
      if (payeeNameText == null) {
        break missingId;
      }

      id = R.id.tv_payee_dun;
      TextView payeeDunText = ViewBindings.findChildViewById(rootView, id);
      if (payeeDunText == null) {
        break missingId;
      }

      id = R.id.tv_confirm_withdraw_name;
      TextView withdrawNameText = ViewBindings.findChildViewById(rootView, id);
      if (withdrawNameText == null) {
        break missingId;
      }

      id = R.id.tv_confirm_payee_number;
      TextView payeeNumberText = ViewBindings.findChildViewById(rootView, id);
      if (payeeNumberText == null) {
        break missingId;
      }

      id = R.id.tv_payee_number_dun;
      TextView payeeNumberDunText = ViewBindings.findChildViewById(rootView, id);
      if (payeeNumberDunText == null) {
        break missingId;
      }

      // Lookup order decides which id is reported when several are missing: the earliest one in
      // this sequence wins.
      id = R.id.tv_confirm_withdraw_number;
      TextView withdrawNumberText = ViewBindings.findChildViewById(rootView, id);
      if (withdrawNumberText == null) {
        break missingId;
      }

      id = R.id.tv_confirm_amount_num;
      TextView withdrawAmountNumText = ViewBindings.findChildViewById(rootView, id);
      if (withdrawAmountNumText == null) {
        break missingId;
      }

      id = R.id.tv_confirm_account_num;
      TextView withdrawAccountText = ViewBindings.findChildViewById(rootView, id);
      if (withdrawAccountText == null) {
        break missingId;
      }

      id = R.id.iv_confirm_method;
      ImageView withdrawMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (withdrawMethodIcon == null) {
        break missingId;
      }

      id = R.id.ll_confirm_buttons;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.iv_confirm_cancel;
      ImageView cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.btn_confirm_edit_again;
      Button editAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (editAgainButton == null) {
        break missingId;
      }

      id = R.id.btn_confirm_withdraw_apply;
      Button withdrawApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (withdrawApplyButton == null) {
        break missingId;
      }
      // Reached only after all fourteen lookups return views.
      return new DialogConfirmAccountBinding((ConstraintLayout) rootView, payeeNameText,
          payeeDunText, withdrawNameText, payeeNumberText, payeeNumberDunText, withdrawNumberText,
          withdrawAmountNumText, withdrawAccountText, withdrawMethodIcon, buttonLayout, applyButton,
          cancelIcon, editAgainButton, withdrawApplyButton);
    }
    // getResourceName yields the package:type/name form. Example: with btn_apply absent, the first
    // ten lookups succeed, id is R.id.btn_apply and the message ends in :id/btn_apply.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
