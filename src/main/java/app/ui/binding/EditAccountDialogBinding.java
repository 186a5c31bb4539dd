/*
 * Gives typed access to the views of the dialog_edit_account layout, a form with name, number and
 * account InfoEditView inputs, a withdraw-method row and a save button. Instances come from
 * inflating that layout or from binding a root view already inflated from it. Every overload
 * resolves through ViewDataBinding with the same layout id, and the binding chosen for that id
 * passes the found views to the constructor. The fields are final and assigned only there.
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
 * The three input fields keep their InfoEditView type, so callers can use its own methods on them
 * without casting.
 */
public abstract class EditAccountDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAccountSave;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clMethod;

  @NonNull
  public final InfoEditView evAccount;

  @NonNull
  public final InfoEditView evName;

  @NonNull
  public final InfoEditView evNumber;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivMethodWithdraw;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWithdrawMethod;

  @NonNull
  public final View vBg;

  /**
   * Assigns views in argument order; several arguments share a type, so a caller passing them in a
   * different order would still compile but put views into the wrong fields.
   */
  public EditAccountDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAccountSave, ConstraintLayout clContent, ConstraintLayout clMethod,
      InfoEditView evAccount, InfoEditView evName, InfoEditView evNumber, ImageView ivCancel,
      ImageView ivMethodWithdraw, LinearLayout llContent, TextView tvTitle,
      TextView tvWithdrawMethod, View vBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccountSave = btnAccountSave;
    this.clContent = clContent;
    this.clMethod = clMethod;
    this.evAccount = evAccount;
    this.evName = evName;
    this.evNumber = evNumber;
    this.ivCancel = ivCancel;
    this.ivMethodWithdraw = ivMethodWithdraw;
    this.llContent = llContent;
    this.tvTitle = tvTitle;
    this.tvWithdrawMethod = tvWithdrawMethod;
    this.vBg = vBg;
  }

  @NonNull
  public static EditAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component; the returned root is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false means the root gets no parent layout params and must
    // be added by the caller.
    return ViewDataBinding.<EditAccountDialogBinding>inflateInternal(inflater, R.layout.dialog_edit_account, null, false, component);
  }

  @NonNull
  public static EditAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the default component; attachToParent true adds the root to parent at once.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal chooses the binding type from dialog_edit_account, so the returned object
    // fits this class.
    return ViewDataBinding.<EditAccountDialogBinding>inflateInternal(inflater, R.layout.dialog_edit_account, parent, attachToParent, component);
  }

  public static EditAccountDialogBinding bind(@NonNull View view) {
    // The view is expected to be the root of dialog_edit_account.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditAccountDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup goes by this layout id, not by the view's own layout, which keeps the cast valid
    // for a root of this layout.
    return (EditAccountDialogBinding)bind(component, view, R.layout.dialog_edit_account);
  }
}
