/*
 * Concrete binding for R.layout.fragment_debug. The public constructor walks the inflated tree
 * once and gathers the root and the eight id-tagged buttons into an array, using the slots given
 * in sViewsWithIds. The private constructor then casts each slot into the superclass fields. No
 * variables are handled, so the dirty-flag methods only record whether a pass is pending and never
 * touch a view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnorex.money.reward.free.R;

public class DebugFragmentBindingImpl extends DebugFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids take slots 1 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_add_money, 1);
        sViewsWithIds.put(R.id.btn_add_coin_bubble_count, 2);
        sViewsWithIds.put(R.id.btn_add_money_bubble_count, 3);
        sViewsWithIds.put(R.id.btn_add_ad_count, 4);
        sViewsWithIds.put(R.id.btn_applovin_debugger, 5);
        sViewsWithIds.put(R.id.btn_topon_debugger, 6);
        sViewsWithIds.put(R.id.btn_show_reward, 7);
        sViewsWithIds.put(R.id.btn_show_interstitial, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public DebugFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 is the array length: the root at slot 0 plus eight mapped ids. A slot number
        // in sViewsWithIds above 8 would need this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DebugFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // btn_add_ad_count sits at slot 4 but is passed first, because btnAddAdCount is the first
        // Button parameter.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 1, so hasPendingBindings reports true until the first pass runs.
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
            // Resetting the flag to 0 is the whole pass, since no variables feed any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
