/*
 * Fills the card binding by gathering the icon and game-name views into a three-slot array in one
 * tree walk and passing them to the parent constructor, with the root in slot 0 kept as clRoot. No
 * variables or observed fields exist, so the dirty flag only tracks whether the first bind is
 * still pending, and executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.adfly.sdk.R;

public class FragStepCard3BindingImpl extends FragStepCard3Binding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.iv_icon, 1);
    sViewsWithIds.put(com.melnorex.money.reward.free.R.id.tv_game_name, 2);
  }

  /**
   * Starts at -1 so the binding is pending until executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  public FragStepCard3BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 is one more than the highest slot, 2 for tv_game_name.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragStepCard3BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (com.melnorex.money.reward.free.base.widget.AdapterLineHeightTextView) bindings[2]
        );
    // The root is exposed as clRoot, so its layout tag is cleared there before setRootTag records
    // this binding on it.
    this.clRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One bit means rebind everything; requestRebind schedules executeBindings rather than
      // running it.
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
    // No variables exist, so every id is reported as set and the value ignored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only resets the flag; view contents stay as the caller left them.
      mDirtyFlags = 0;
    }
  }
}
