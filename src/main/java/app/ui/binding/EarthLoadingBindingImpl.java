/*
 * Binds a layout whose root holds an earth view, an image, two Space views, a progress bar and a
 * text label, and hands these to the ActivityLauncherBinding constructor. The public constructor
 * collects the root and six id-tagged views into a seven-slot array. The private constructor casts
 * each slot to its widget type. With no variables to apply, the dirty-flag methods just mark a
 * pass as pending and then clear it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.widget.RotatingEarthView;

public class EarthLoadingBindingImpl extends ActivityLauncherBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.space_earth_top, 1);
        sViewsWithIds.put(R.id.rotate_earth_view, 2);
        sViewsWithIds.put(R.id.iv_running_man, 3);
        sViewsWithIds.put(R.id.space_progress_top, 4);
        // This id comes from another package's R class rather than the app's. Slot 5 is filled
        // only when a view in the tree carries that same integer id.
        sViewsWithIds.put(com.ironsource.sdk.mediation.R.id.progress_bar, 5);
        sViewsWithIds.put(R.id.tv_progress, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public EarthLoadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EarthLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, so the image at slot 3 goes first and the
        // earth view at slot 2 goes third. A mismatched view type here fails with a
        // ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[5]
            , (RotatingEarthView) bindings[2]
            , (android.widget.Space) bindings[1]
            , (android.widget.Space) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 1 and requests a rebind, so a pending pass is reported from the
        // start.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
            // Only clears the flag, because no expressions feed the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
