/*
 * Concrete binding for layout_frag_step_card1. The constructor maps the root and the two views
 * with ids into an array, using the slots in sViewsWithIds, passes them to the superclass and
 * marks everything dirty. The layout has no variables or observed fields, so the rebind that
 * follows only clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.adfly.sdk.R;

public class LayoutFragStepCard1BindingImpl extends LayoutFragStepCard1Binding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 1 and 2 are the array indices that the private constructor's casts read; slot 0 is the
    // root.
    sViewsWithIds.put(R.id.iv_icon, 1);
    sViewsWithIds.put(com.melnorex.money.reward.free.R.id.tv_game_name, 2);
  }

  private long mDirtyFlags = -1L;

  public LayoutFragStepCard1BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size is 3: the root plus the two mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private LayoutFragStepCard1BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (com.melnorex.money.reward.free.base.widget.AdapterLineHeightTextView) bindings[2]
        );
    this.clRoot.setTag(null);
    // Stores this binding on the root view, so a later bind on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0 is the only dirty flag; a value of 1 means a rebind is pending.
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
      // There is nothing to bind, so this only clears the pending state that hasPendingBindings
      // reports.
      mDirtyFlags = 0;
    }
  }
}
