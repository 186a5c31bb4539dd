/*
 * Fills the confirmation dialog binding by walking the inflated view tree once, collecting each
 * view whose id is in a fixed id-to-slot table into an array, and passing those slots to the
 * parent constructor as typed fields. The layout binds no variables and observes no fields, so the
 * dirty flag only records whether a first bind is still pending. invalidateAll sets it and
 * requests a rebind, and executeBindings clears it without touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnorex.money.reward.free.R;

public class ConfirmMoneyAccountDialogBindingImpl extends ConfirmMoneyAccountDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.cl_confirm_content, 1);
    sViewsWithIds.put(R.id.tv_confirm_title, 2);
    sViewsWithIds.put(R.id.cl_middle_content, 3);
    sViewsWithIds.put(R.id.tv_confirm_amount, 4);
    sViewsWithIds.put(R.id.tv_confirm_amount_num, 5);
    sViewsWithIds.put(R.id.tv_confirm_method, 6);
    sViewsWithIds.put(R.id.iv_confirm_method, 7);
    sViewsWithIds.put(R.id.tv_confirm_account, 8);
    sViewsWithIds.put(R.id.tv_confirm_account_num, 9);
    sViewsWithIds.put(R.id.tv_confirm_payee_name, 10);
    sViewsWithIds.put(R.id.tv_payee_dun, 11);
    sViewsWithIds.put(R.id.tv_confirm_withdraw_name, 12);
    sViewsWithIds.put(R.id.btn_confirm_edit_again, 13);
    sViewsWithIds.put(R.id.btn_confirm_withdraw_apply, 14);
    sViewsWithIds.put(R.id.btn_apply, 15);
    sViewsWithIds.put(R.id.iv_confirm_cancel, 16);
  }

  /**
   * Starts at -1, all bits set, so hasPendingBindings is true even before invalidateAll runs;
   * executeBindings sets it to 0.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  public ConfirmMoneyAccountDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 17 is one more than the highest slot, 16 for iv_confirm_cancel; it must grow if an id is
    // added to the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private ConfirmMoneyAccountDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are picked by table position, not field order: btnApply takes slot 15 from btn_apply,
    // btnEditAgain slot 13 from btn_confirm_edit_again, ivCancel slot 16 from iv_confirm_cancel; 0
    // local fields are observed.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[15]
        , (android.widget.Button) bindings[13]
        , (android.widget.Button) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (android.widget.TextView) bindings[11]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag left on the root by the layout, then setRootTag records this binding on the
    // root so it can be found from the view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1L is the one bit meaning everything needs rebinding; requestRebind schedules
      // executeBindings instead of running it here.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables, so any id is reported as accepted and the value is
    // dropped.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is registered for observation, so a change never asks for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only clears the pending flag; there are no expressions, so view contents are left to the
      // calling code.
      mDirtyFlags = 0;
    }
  }
}
