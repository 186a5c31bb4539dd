/*
 * Concrete binding for dialog_money_success with no variables or observable fields, so its rebind
 * cycle only flips a dirty flag. Six id'd views take slots 1 to 6 of the mapBindings array, and
 * slot 0 is the root. The private constructor casts the slots into the base class fields, keeps
 * the root privately to clear its tag, records this binding on the root and schedules a first
 * pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnorex.money.reward.free.R;

public class MoneySuccessBindingImpl extends MoneySuccessBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots must match the casts below. For example, slot 5 is tv_collection_queue and becomes
    // tvCollectionQueue as a TextView.
    sViewsWithIds.put(R.id.cl_content, 1);
    sViewsWithIds.put(R.id.iv_success, 2);
    sViewsWithIds.put(R.id.tv_success, 3);
    sViewsWithIds.put(R.id.tv_location, 4);
    sViewsWithIds.put(R.id.tv_collection_queue, 5);
    sViewsWithIds.put(R.id.btn_success, 6);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * -1 means all dirty until invalidateAll sets it to the single bit 1.
   */
  private long mDirtyFlags = -1L;

  public MoneySuccessBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Array size 7 is the root plus six id'd views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private MoneySuccessBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the superclass parameter order. Slot 6, the button, comes first, and
    // the three TextViews come in slot order 5, 4, 3.
    super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
    // The root has no id entry and no base field, so it is held here only so its marker tag can be
    // cleared.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit covers everything, since nothing is bound; requestRebind leads to
        // executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Returns true for any id and stores nothing.
      boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so observable changes never cause a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // A pass only clears the flag, after which hasPendingBindings reports false.
        mDirtyFlags = 0;
    }
  }
}
