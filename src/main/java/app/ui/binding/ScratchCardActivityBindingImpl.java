/*
 * Binds the scratch card activity layout without expressions. The static table maps view ids to
 * slots in the array that mapBindings fills. The private constructor casts each slot to the view
 * type the superclass expects. A dirty flag, guarded by synchronizing on the binding, is raised on
 * construction and cleared by executeBindings, which writes nothing to the views.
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

/**
 * Views-only binding of R.layout.activity_scratch_card: no variables and no observed fields.
 */
public class ScratchCardActivityBindingImpl extends ScratchCardActivityBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Values are indexes into the bindings array. Slots 1 to 10 here plus the root at slot 0 make
   * the 11 requested from mapBindings, so adding a view means raising that count too.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root ConstraintLayout. Each field takes the view ScratchActivity finds under
    // the same role.
    sViewsWithIds.put(R.id.fl_reward_root, 1);
    sViewsWithIds.put(R.id.ly_title_bar, 2);
    sViewsWithIds.put(R.id.iv_back, 3);
    sViewsWithIds.put(R.id.iv_tip, 4);
    sViewsWithIds.put(R.id.spine_root, 5);
    sViewsWithIds.put(R.id.ly_game, 6);
    sViewsWithIds.put(R.id.gridCardView, 7);
    sViewsWithIds.put(R.id.scratchCardView, 8);
    sViewsWithIds.put(R.id.tv_card_count, 9);
    sViewsWithIds.put(R.id.tv_card_reward_num, 10);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts with every bit set, so the binding counts as pending from the start; invalidateAll then
   * narrows it to a single bit.
   */
  private long mDirtyFlags = -1L;

  public ScratchCardActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ScratchCardActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (android.view.View) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.FrameLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.view.View) bindings[7]
        , (com.melnorex.money.reward.free.base.widget.ScratchCardView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (com.melnorex.money.reward.free.base.widget.StrokeTextView) bindings[10]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view, so the data binding library can find it again from
    // that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Reports every variable as handled without storing anything, since the layout declares none.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the flag is the whole bind; afterwards hasPendingBindings returns false until
    // invalidateAll runs again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
