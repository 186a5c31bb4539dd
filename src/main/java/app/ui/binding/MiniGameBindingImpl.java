/*
 * Concrete binding for frag_mini_game: mapBindings collects the root and six views with ids into a
 * seven-slot array, and the private constructor casts them into the parent's fields. The root is a
 * FrameLayout held in slot 0, while the parent's ConstraintLayout field comes from slot 1. A dirty
 * flag drives the rebind cycle, and executeBindings only clears it, since nothing is bound.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melnorex.money.reward.free.R;

public class MiniGameBindingImpl extends MiniGameBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the indexes cast in the private constructor, e.g. tab_layout at
     * 2 becomes the TabLayout argument.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.csl_root, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager2, 3);
        sViewsWithIds.put(R.id.money_flash, 4);
        sViewsWithIds.put(R.id.money_fly, 5);
        sViewsWithIds.put(R.id.iv_gif_ad, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    /**
     * Seven slots are the root plus the six ids in sViewsWithIds; adding an id means raising this
     * count too.
     */
    public MiniGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent  bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 local fields and casts each slot to its declared type, so a view of another type
     * fails with a ClassCastException.
     */
    private MiniGameBindingImpl(androidx.databinding.DataBindingComponent  bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 ,(androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (com.melnorex.money.reward.free.base.widget.MoneyFlashView) bindings[4]
            , (com.melnorex.money.reward.free.base.widget.MoneyFlyView) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        // Slot 0 is the root, which has no entry in the id table.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it again from the view.
        setRootTag(root);
        // Leaves one rebind pending so the first executeBindings call clears the flag.
        invalidateAll();
    }

    /**
     * Sets the one dirty bit under the lock shared with hasPendingBindings and executeBindings,
     * then requests a rebind.
     */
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and returns true for any id and value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags; no view is updated.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
