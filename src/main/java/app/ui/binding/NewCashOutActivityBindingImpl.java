/*
 * Finds the forty-one id-tagged views of an inflated tree in one pass and hands them, cast to
 * their widget types, to the ActivityNewCashOutBinding constructor. sViewsWithIds gives each id a
 * slot from 1 to 41. The public constructor passes these with the root to mapBindings as a
 * 42-element array, and the private constructor reads the slots in the superclass's parameter
 * order. No binding variables exist, so mDirtyFlags only signals whether a pass is pending, and
 * executeBindings clears it without updating any view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.widget.FingerView;
import com.melnorex.money.reward.free.base.widget.view.RippleImageView;

public class NewCashOutActivityBindingImpl extends com.melnorex.money.reward.free.databinding.ActivityNewCashOutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots start at 1 because slot 0 holds the root. Each id must appear once, since a
        // repeated key would overwrite its earlier slot in the SparseIntArray.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.csl_top, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.iv_rules, 3);
        sViewsWithIds.put(R.id.iv_record, 4);
        sViewsWithIds.put(R.id.tv_record_red_dot, 5);
        // This id and the progressBar id below come from other packages' R classes. A slot is
        // filled only when a view in the tree carries the same integer id.
        sViewsWithIds.put(com.adfly.mediation.max.R.id.tv_title, 6);
        sViewsWithIds.put(R.id.cl_content, 7);
        sViewsWithIds.put(R.id.ll_marquee, 8);
        sViewsWithIds.put(R.id.space_top_tip, 9);
        sViewsWithIds.put(R.id.tv_notice, 10);
        sViewsWithIds.put(R.id.withdraw_detail_container, 11);
        sViewsWithIds.put(R.id.cl_balance, 12);
        sViewsWithIds.put(R.id.tv_account_tip, 13);
        sViewsWithIds.put(R.id.tv_account, 14);
        sViewsWithIds.put(R.id.ll_layout, 15);
        sViewsWithIds.put(R.id.ly_money, 16);
        sViewsWithIds.put(R.id.tv_money_num, 17);
        sViewsWithIds.put(R.id.tv_money_exchange, 18);
        sViewsWithIds.put(R.id.v_space, 19);
        sViewsWithIds.put(R.id.ly_coin, 20);
        sViewsWithIds.put(R.id.tv_coin_num, 21);
        sViewsWithIds.put(R.id.tv_coin_exchange, 22);
        sViewsWithIds.put(R.id.tv_withdraw_method, 23);
        sViewsWithIds.put(R.id.rv_withdraw_method, 24);
        sViewsWithIds.put(R.id.tv_withdraw_amount, 25);
        sViewsWithIds.put(R.id.rv_withdraw_amount, 26);
        sViewsWithIds.put(R.id.cl_guide_1, 27);
        sViewsWithIds.put(R.id.guide_1, 28);
        sViewsWithIds.put(R.id.iv_guide_finger, 29);
        sViewsWithIds.put(R.id.tv_withdraw_guide, 30);
        sViewsWithIds.put(R.id.cl_guide_2, 31);
        sViewsWithIds.put(R.id.guide_2, 32);
        sViewsWithIds.put(R.id.iv_guide_finger_2, 33);
        sViewsWithIds.put(R.id.tv_withdraw_guide_2, 34);
        sViewsWithIds.put(R.id.cl_guide_3, 35);
        sViewsWithIds.put(R.id.guide_3, 36);
        sViewsWithIds.put(R.id.tv_guide3_amount, 37);
        sViewsWithIds.put(R.id.iv_guide_finger_3, 38);
        sViewsWithIds.put(R.id.tv_withdraw_guide_3, 39);
        sViewsWithIds.put(R.id.fl_loading, 40);
        sViewsWithIds.put(com.ironsource.sdk.mediation.R.id.progressBar, 41);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public NewCashOutActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 is the array length: the root at slot 0 plus the 41 mapped ids. Adding an id to
        // sViewsWithIds means raising this number too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private NewCashOutActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot that sViewsWithIds gave the matching id, in superclass
        // parameter order. For example, clBalance comes first and reads slot 12, the slot of
        // cl_balance, while cslTop reads slot 1 and comes sixth.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[40]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[36]
            , (RippleImageView) bindings[2]
            , (FingerView) bindings[29]
            , (FingerView) bindings[33]
            , (FingerView) bindings[38]
            , (RippleImageView) bindings[4]
            , (RippleImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ProgressBar) bindings[41]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (android.widget.Space) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[19]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            );
        // Slot 0 is the root view cast to ConstraintLayout, so construction fails if the layout's
        // root is of another type.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that later lookups from that view return this
        // instance.
        setRootTag(root);
        // Marks a pass as pending right away, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which hasPendingBindings and executeBindings also read or
        // write under the same monitor.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Leaves the timing of the pass to the base class instead of running executeBindings here.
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
        // No variable is kept here, so every id is reported as set and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change notification never marks anything dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flag, because there are no expressions to push into the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
