/*
 * Concrete binding for the cash-out money layout: it finds the layout's views by id, hands them to
 * the parent's final fields, and runs a dirty-flag cycle that writes nothing to the views.
 * mapBindings walks the view tree once and fills a 25-slot array, slot 0 for the root and slots 1
 * to 24 as numbered in the static id table. The constructor then tags the root and calls
 * invalidateAll, which sets the flag and requests a rebind. executeBindings only clears that flag,
 * because no variables or expressions are bound here.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.widget.AdapterLineHeightTextView;
import com.melnorex.money.reward.free.base.widget.view.RippleImageView;

public class CashOutMoneyBindingImpl extends CashOutMoneyBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; the slot numbers must match the indexes
     * cast in the private constructor, e.g. btn_money_cash_out at 24 becomes the Button argument.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.money_top, 1);
        sViewsWithIds.put(R.id.money_back, 2);
        sViewsWithIds.put(R.id.iv_rules, 3);
        sViewsWithIds.put(R.id.money_record, 4);
        sViewsWithIds.put(R.id.tv_record_red_dot, 5);
        sViewsWithIds.put(R.id.money_top_title, 6);
        sViewsWithIds.put(R.id.cl_money_content, 7);
        sViewsWithIds.put(R.id.ll_marquee, 8);
        sViewsWithIds.put(R.id.space_top_tip, 9);
        sViewsWithIds.put(R.id.tv_notice, 10);
        sViewsWithIds.put(R.id.cl_balance, 11);
        sViewsWithIds.put(R.id.cl_balance2, 12);
        sViewsWithIds.put(R.id.iv_balance, 13);
        sViewsWithIds.put(R.id.my_balance, 14);
        sViewsWithIds.put(R.id.tv_id, 15);
        sViewsWithIds.put(R.id.tv_local_money, 16);
        sViewsWithIds.put(R.id.money_bonus, 17);
        sViewsWithIds.put(R.id.money_balance, 18);
        sViewsWithIds.put(R.id.money_detail_container, 19);
        sViewsWithIds.put(R.id.tv_money_method, 20);
        sViewsWithIds.put(R.id.rv_money_method, 21);
        sViewsWithIds.put(R.id.tv_money_amount, 22);
        sViewsWithIds.put(R.id.rv_money_amount, 23);
        sViewsWithIds.put(R.id.btn_money_cash_out, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * The array size 25 is one root slot plus the 24 ids in sViewsWithIds; adding an id to the
     * table means raising this count as well.
     */
    public CashOutMoneyBindingImpl(@Nullable androidx.databinding.DataBindingComponent  bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as the local field count because nothing observable is tracked. Each slot is cast
     * to the declared type, so a layout view of another type fails here with a ClassCastException.
     */
    private CashOutMoneyBindingImpl(androidx.databinding.DataBindingComponent  bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 ,(android.widget.Button) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[13]
            , (RippleImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (RippleImageView) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[19]
            , (RippleImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (AdapterLineHeightTextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.Space) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 holds the root view, which has no entry in the id table.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root view once mapping has used it.
        this.rootLayout.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it again from the view.
        setRootTag(root);
        // Starts with one pending rebind, so the first executeBindings call has a flag to clear.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the same lock as hasPendingBindings and executeBindings,
     * then asks the base class to schedule a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction, where the field starts with every bit set, until executeBindings
     * clears it; invalidateAll makes it true again by setting the value to 1.
     */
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
     * Stores nothing and returns true for every variable id and value, null included.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable fields are registered, so this never turns a change into a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the dirty flags under the lock; no view is written.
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
