/*
 * Concrete binding for a step screen laid out in 32 indexed slots. Slot 0 is the root
 * ConstraintLayout, slot 1 holds three included card layouts in slots 2 to 4, and slots 5 to 31
 * are views looked up by id. The constructor maps the view tree once, hands the typed slots to
 * StepFragmentBinding, links the card bindings as children and schedules a first rebind. After
 * that, mDirtyFlags records which card reported a change. invalidateAll, hasPendingBindings,
 * executeBindings and setLifecycleOwner each forward to the three card bindings so they stay in
 * step with this one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.widget.CoinRewardLayout;
import com.melnorex.money.reward.free.base.widget.MyNestedScrollView;
import com.melnorex.money.reward.free.base.widget.RotatingEarthView;
import com.melnorex.money.reward.free.base.widget.ScrollDigitalAnimation;
import com.melnorex.money.reward.free.base.widget.StepMsgLayout;
import com.melnorex.money.reward.free.base.widget.WithdrawCollectView;

public class FragStepBinding extends StepFragmentBinding {

    /**
     * Its size of 32 must equal the slot count given to mapBindings. The single entry says that
     * inside slot 1, views tagged with the three card layout names are bound into slots 2, 3 and 4
     * using the matching layout ids.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Pairs each view id with the slot whose cast in the private constructor expects that view's
     * type. For example, R.id.curr_step goes to slot 12, which is cast to ScrollDigitalAnimation.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        sIncludes.setIncludes(
                1,
                new String[]{"layout_frag_step_card1", "layout_frag_step_card2", "layout_frag_step_card3"},
                new int[]{2, 3, 4},
                new int[]{R.layout.layout_frag_step_card1, R.layout.layout_frag_step_card2, R.layout.layout_frag_step_card3});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.bytedance.R.id.scrollView, 5);
        sViewsWithIds.put(R.id.view_bg, 6);
        sViewsWithIds.put(R.id.rotate_earth_view, 7);
        sViewsWithIds.put(R.id.space_top, 8);
        sViewsWithIds.put(R.id.iv_running_man, 9);
        sViewsWithIds.put(R.id.progress_bar_goal, 10);
        sViewsWithIds.put(R.id.space_cur_step_anchor, 11);
        sViewsWithIds.put(R.id.curr_step, 12);
        sViewsWithIds.put(R.id.view_step_goal_bg, 13);
        sViewsWithIds.put(R.id.tv_step_goal, 14);
        sViewsWithIds.put(R.id.iv_step_goal_edit, 15);
        sViewsWithIds.put(R.id.step_msg_layout, 16);
        sViewsWithIds.put(R.id.csl_get_reward, 17);
        sViewsWithIds.put(R.id.iv_btn_ad, 18);
        sViewsWithIds.put(R.id.tv_get_reword, 19);
        sViewsWithIds.put(R.id.tv_walking_guide, 20);
        sViewsWithIds.put(R.id.coin_lt, 21);
        sViewsWithIds.put(R.id.money_1, 22);
        sViewsWithIds.put(R.id.coin_rt, 23);
        sViewsWithIds.put(R.id.money_2, 24);
        sViewsWithIds.put(R.id.money_rb, 25);
        sViewsWithIds.put(R.id.coin_lb, 26);
        sViewsWithIds.put(R.id.tv_more_game, 27);
        sViewsWithIds.put(R.id.fl_ad, 28);
        sViewsWithIds.put(R.id.space_ad_placeholder, 29);
        sViewsWithIds.put(R.id.fl_ad_container, 30);
        sViewsWithIds.put(R.id.withdraw_collect_view, 31);
    }

    /**
     * The root ConstraintLayout from slot 0. Its mapping tag is cleared once in the constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Bits 0x1, 0x2 and 0x4 mark card 3, card 2 and card 1 as changed, and 0x8 marks a full
     * invalidation. The starting -1L has every bit set, but the constructor's invalidateAll
     * replaces it with 0x8 right away.
     */
    private long mDirtyFlags = -1L;

    public FragStepBinding(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns a 32-entry array filled according to sIncludes
        // and sViewsWithIds, which the private constructor then unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private FragStepBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The casts must follow the parent constructor's parameter order exactly. Slot numbers
        // come from the static tables, so bindings[26] is the coin_lb view and bindings[12] is
        // curr_step. The 3 is the local field count, one per included card, matching the cases in
        // onFieldChange.
        super(
                bindingComponent,
                root,
                3,
                (CoinRewardLayout) bindings[26],
                (CoinRewardLayout) bindings[21],
                (CoinRewardLayout) bindings[23],
                (ConstraintLayout) bindings[17],
                (ConstraintLayout) bindings[1],
                (ScrollDigitalAnimation) bindings[12],
                (FrameLayout) bindings[28],
                (FrameLayout) bindings[30],
                (ImageView) bindings[18],
                (ImageView) bindings[9],
                (ImageView) bindings[15],
                (LayoutFragStepCard1Binding) bindings[2],
                (FragStepCard3Binding) bindings[4],
                (FragStepCard2Binding) bindings[3],
                (CoinRewardLayout) bindings[22],
                (CoinRewardLayout) bindings[24],
                (CoinRewardLayout) bindings[25],
                (ProgressBar) bindings[10],
                (RotatingEarthView) bindings[7],
                (MyNestedScrollView) bindings[5],
                (Space) bindings[29],
                (Space) bindings[11],
                (Space) bindings[8],
                (StepMsgLayout) bindings[16],
                (TextView) bindings[19],
                (TextView) bindings[27],
                (TextView) bindings[14],
                (TextView) bindings[20],
                (View) bindings[6],
                (View) bindings[13],
                (WithdrawCollectView) bindings[31]);
        // Clears the tag that marked this view for mapping, so no binding marker stays on it after
        // setup.
        this.clProgress.setTag(null);
        // Makes each card binding report to this one as its container, so their rebind requests go
        // through this binding.
        setContainedBinding(this.stepTopBinding);
        setContainedBinding(this.stepMidBinding);
        setContainedBinding(this.stepBottomBinding);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so a later lookup on the root view returns this
        // instance.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    /**
     * Resets the flags to 0x8 alone, then invalidates each card binding. The rebind is requested
     * last so the scheduled pass finds all of them dirty.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        stepTopBinding.invalidateAll();
        stepBottomBinding.invalidateAll();
        stepMidBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding's own flags are nonzero or any card binding still has
     * some. Its own flags are checked first, and the checks stop at the first true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (stepTopBinding.hasPendingBindings()) {
            return true;
        }
        if (stepBottomBinding.hasPendingBindings()) {
            return true;
        }
        if (stepMidBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores nothing and returns true for any variableId, so setting a variable here has no effect
     * on the views.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Routes a change from local field 0, 1 or 2 to card 3, card 2 or card 1; any other id returns
     * false. A true result makes the base class request a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onStepCard3Changed((FragStepCard3Binding) object, fieldId);
            case 1:
                return onStepCard2Changed((FragStepCard2Binding) object, fieldId);
            case 2:
                return onStepCard1Changed((LayoutFragStepCard1Binding) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, a change of the whole observed object, sets a bit. For example, a report
     * from card 3 with fieldId 0 turns flags 0x0 into 0x1. Any other fieldId returns false and
     * leaves the flags alone.
     */
    private boolean onStepCard3Changed(
            FragStepCard3Binding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule as for card 3, but the bit is 0x2, so flags 0x1 become 0x3.
     */
    private boolean onStepCard2Changed(
            FragStepCard2Binding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule again with bit 0x4, so flags 0x3 become 0x7.
     */
    private boolean onStepCard1Changed(
            LayoutFragStepCard1Binding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears every flag before delegating, whichever bits were set. It then runs the pending
     * bindings of stepTopBinding, stepBottomBinding and stepMidBinding in that order. No view of
     * this layout is updated directly here.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(stepTopBinding);
        ViewDataBinding.executeBindingsOn(stepBottomBinding);
        ViewDataBinding.executeBindingsOn(stepMidBinding);
    }

    /**
     * Applies the owner to this binding first, then to each card, so observers inside the included
     * layouts follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        stepTopBinding.setLifecycleOwner(lifecycleOwner);
        stepBottomBinding.setLifecycleOwner(lifecycleOwner);
        stepMidBinding.setLifecycleOwner(lifecycleOwner);
    }
}
