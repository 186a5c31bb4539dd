/*
 * Fills the edit-account dialog binding by collecting, in one pass over the view tree, each view
 * whose id is in a fixed id-to-slot table and handing those slots to the parent constructor as
 * fields. Slot 0 holds the root ConstraintLayout, which is kept privately. With no variables or
 * observed fields, the flag methods only record a pending first bind, and executeBindings clears
 * it.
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

public class EditAccountDialogBindingImpl extends EditAccountDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.cl_content, 1);
    // tv_title and ll_content come from other R classes; mapBindings compares only the integer id,
    // so only the value of each constant matters here.
    sViewsWithIds.put(com.adfly.mediation.max.R.id.tv_title, 2);
    sViewsWithIds.put(com.ironsource.sdk.mediation.R.id.ll_content, 3);
    sViewsWithIds.put(R.id.cl_method, 4);
    sViewsWithIds.put(R.id.v_bg, 5);
    sViewsWithIds.put(R.id.tv_withdraw_method, 6);
    sViewsWithIds.put(R.id.iv_method_withdraw, 7);
    sViewsWithIds.put(R.id.ev_name, 8);
    sViewsWithIds.put(R.id.ev_number, 9);
    sViewsWithIds.put(R.id.ev_account, 10);
    sViewsWithIds.put(R.id.btn_account_save, 11);
    sViewsWithIds.put(R.id.iv_cancel, 12);
  }

  /**
   * Starts at -1 so a binding counts as pending until executeBindings first runs.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  public EditAccountDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 13 is one more than the highest slot, 12 for iv_cancel.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private EditAccountDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots follow the table, not field order: btnAccountSave is slot 11, evAccount 10, evName 8,
    // evNumber 9, and vBg slot 5 comes last; 0 local fields are observed.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (com.melnorex.money.reward.free.base.widget.view.InfoEditView) bindings[10]
        , (com.melnorex.money.reward.free.base.widget.view.InfoEditView) bindings[8]
        , (com.melnorex.money.reward.free.base.widget.view.InfoEditView) bindings[9]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.view.View) bindings[5]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's layout tag before setRootTag stores this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Marks the single rebind bit, then requestRebind schedules executeBindings for later.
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
    // No variables exist, so every id is reported as set and the value is ignored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no change causes a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only resets the flag; the views are left as the caller set them.
      mDirtyFlags = 0;
    }
  }
}
