/*
 * Concrete binding for a withdrawal record screen of nine slots with no included layouts. Slot 0
 * is the root ConstraintLayout and slots 1 to 8 are views found by id. The constructor maps the
 * tree once, passes the typed views to CashOutRecordBinding and schedules a first pass. With no
 * local fields and no stored variables, that pass only clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.widget.view.RippleImageView;

public class WithdrawRecordBinding extends CashOutRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts are declared, so mapBindings fills only the root and the id-mapped
        // slots.
        sIncludes = null;
        // Each id maps to the slot cast to its type in the private constructor; for example,
        // rv_withdraw_record goes to slot 6, a RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.csl_top, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(com.adfly.mediation.max.R.id.tv_title, 3);
        sViewsWithIds.put(R.id.v_divide, 4);
        sViewsWithIds.put(R.id.withdraw_detail_container, 5);
        sViewsWithIds.put(R.id.rv_withdraw_record, 6);
        sViewsWithIds.put(R.id.fl_loading, 7);
        sViewsWithIds.put(com.ironsource.sdk.mediation.R.id.progressBar, 8);
    }

    /**
     * The root ConstraintLayout from slot 0. Its mapping tag is cleared in the constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * A single bit, 0x1, marks a full invalidation. The starting -1L is replaced by 0x1 when the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public WithdrawRecordBinding(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count: the root plus eight id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private WithdrawRecordBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The 0 means no local fields, so onFieldChange never has a change to report. The casts
        // follow the parent constructor's parameter order, for example slot 2 becomes the
        // RippleImageView.
        super(
                bindingComponent,
                root,
                0,
                (ConstraintLayout) bindings[1],
                (FrameLayout) bindings[7],
                (RippleImageView) bindings[2],
                (ProgressBar) bindings[8],
                (RecyclerView) bindings[6],
                (TextView) bindings[3],
                (View) bindings[4],
                (NestedScrollView) bindings[5]);
        // Keeps the root from slot 0 and clears its mapping tag before the root is tagged with
        // this binding.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x1 and asks for a rebind. There are no included bindings to forward to.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Only this binding's own flag counts, since it contains no other bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores the value and returns true for any variableId.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Always returns false, so field changes never trigger a rebind here.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag; no view values are set during the pass.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
