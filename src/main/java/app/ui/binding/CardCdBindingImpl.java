/*
 * Concrete binding for frag_card_cd that has no variables and no observable fields, so its rebind
 * cycle only sets and clears a dirty flag. The static table maps seven view ids to slots 1 to 7 of
 * the array that mapBindings fills, and slot 0 is the root. The private constructor casts each
 * slot into the matching field of the base class, clears the root's tag and schedules a first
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

public class CardCdBindingImpl extends CardCdBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers must agree with the casts in the private constructor. For example, slot 4 holds
    // tv_count, which is cast to StrokeTextView for tvCount; changing one side alone puts the
    // wrong view in a field or throws ClassCastException.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_light, 1);
    sViewsWithIds.put(R.id.iv_icon, 2);
    sViewsWithIds.put(R.id.space_count, 3);
    sViewsWithIds.put(R.id.tv_count, 4);
    sViewsWithIds.put(R.id.tv_content, 5);
    sViewsWithIds.put(R.id.btn_get, 6);
    sViewsWithIds.put(R.id.btn_not_now, 7);
  }

  /**
   * Starts at -1 so every bit reads dirty until invalidateAll narrows it to the single bit 1.
   */
  private long mDirtyFlags = -1L;

  public CardCdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Array size 8 is the root slot plus the seven id'd views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private CardCdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
            , (com.ss.baselib.base.widget.view.press.PressTextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Space) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.melnorex.money.reward.free.base.widget.StrokeTextView) bindings[4]
            );
    // Here the root is also clRoot. Its layout marker tag is cleared once mapping has read it, and
    // setRootTag then records this binding on the root view.
    this.clRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough with no variables. requestRebind schedules executeBindings, which
        // resets the flag to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any non-zero value, including the initial -1, counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Returns true for every id without storing anything, so the result cannot reveal an unknown
      // variable.
      boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable changes ever ask for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // There are no expressions to evaluate, so a pass only clears the flag under the lock;
        // hasPendingBindings then returns false.
        mDirtyFlags = 0;
    }
  }
}
