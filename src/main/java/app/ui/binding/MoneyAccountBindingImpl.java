/*
 * Concrete binding for a money account layout with eleven id'd views and no variables or
 * observable fields. The static table gives each view a slot from 1 to 11 in the array mapBindings
 * fills, with the root in slot 0. The private constructor casts slots into the superclass's
 * constructor parameters in that constructor's order rather than slot order. It then clears the
 * root's tag, records this binding on the root and schedules a pass that only clears the dirty
 * flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.widget.view.InfoEditView;

public class MoneyAccountBindingImpl extends MoneyAccountBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers are fixed here and reused by index in the constructor, so both places must
    // change together.
    sViewsWithIds.put(R.id.cl_money_content, 1);
    sViewsWithIds.put(R.id.tv_money_title, 2);
    sViewsWithIds.put(R.id.ll_content, 3);
    sViewsWithIds.put(R.id.cl_method, 4);
    sViewsWithIds.put(R.id.v_bg, 5);
    sViewsWithIds.put(R.id.tv_money_method, 6);
    sViewsWithIds.put(R.id.iv_method_money, 7);
    // ev_name and ev_account take slots 8 and 9 and are both cast to InfoEditView; the constructor
    // passes slot 9 before slot 8.
    sViewsWithIds.put(R.id.ev_name, 8);
    sViewsWithIds.put(R.id.ev_account, 9);
    sViewsWithIds.put(R.id.btn_money_account_save, 10);
    sViewsWithIds.put(R.id.iv_money_cancel, 11);
  }

  @NonNull
  private final ConstraintLayout mboundView0;
  /**
   * Starts at -1, meaning all bits dirty, until invalidateAll sets it to 1.
   */
  private long mDirtyFlags = -1L;

  public MoneyAccountBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Array size 12 is the root plus eleven id'd views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private MoneyAccountBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the superclass parameter order. For example, slot 10,
    // btn_money_account_save, comes first as a Button, and slot 5, v_bg, comes last as a plain
    // View.
    super(bindingComponent, root, 0
            , (Button) bindings[10]
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (InfoEditView) bindings[9]
            , (InfoEditView) bindings[8]
            , (ImageView) bindings[7]
            , (ImageView) bindings[11]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (View) bindings[5]
            );
    // The root is not in the id table, so it is held here only so its marker tag can be cleared.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only one flag bit exists; requestRebind schedules executeBindings to clear it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // The initial -1 also counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Every id is reported as set although nothing is stored, since no variables exist.
      boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so a change never triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Nothing is evaluated. The pass just resets the flag under the same lock that
        // hasPendingBindings uses.
        mDirtyFlags = 0;
    }
  }
}
