/*
 * Concrete binding for a task screen laid out in 27 slots. Slot 0 is the root NestedScrollView,
 * slot 1 is the main ConstraintLayout holding three included card layouts in slots 2 to 4, and
 * slots 5 to 26 are views found by id. The constructor maps the tree once, passes the typed slots
 * up to FragTaskBinding, registers the cards as contained bindings and schedules a first rebind.
 * Dirty tracking uses one bit per card plus a full-invalidation bit. Invalidation, pending checks,
 * execution and the lifecycle owner are all forwarded to the three cards.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.module.step.task.TaskView;
import com.melnorex.money.reward.free.base.module.step.task.active.ActiveDayItemView;

public class FragTaskStepBinding extends FragTaskBinding {

    /**
     * Size 27 matches the slot count given to mapBindings. Inside slot 1, the three card layouts
     * are bound into slots 2, 3 and 4 using the listed layout ids.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Pairs each view id with the slot the private constructor casts to that view's type. For
     * instance, active_day1 to active_day5 fill slots 19 to 23 and are passed in order as
     * activeDay1 to activeDay5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(
                1,
                new String[]{"layout_frag_step_card1", "layout_frag_step_card2", "layout_frag_step_card3"},
                new int[]{2, 3, 4},
                new int[]{R.layout.layout_frag_step_card1, R.layout.layout_frag_step_card2, R.layout.layout_frag_step_card3});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.step_top, 5);
        sViewsWithIds.put(R.id.space_top, 6);
        sViewsWithIds.put(R.id.ly_money, 7);
        sViewsWithIds.put(R.id.iv_balance_money, 8);
        sViewsWithIds.put(R.id.tv_cashout_money, 9);
        sViewsWithIds.put(R.id.tv_money_num, 10);
        sViewsWithIds.put(R.id.tv_money_exchange, 11);
        sViewsWithIds.put(R.id.ly_coin, 12);
        sViewsWithIds.put(com.adfly.mediation.max.R.id.imageView, 13);
        sViewsWithIds.put(R.id.tv_cashout_coin, 14);
        sViewsWithIds.put(R.id.tv_coin_num, 15);
        sViewsWithIds.put(R.id.tv_coin_exchange, 16);
        sViewsWithIds.put(R.id.barrier_balance, 17);
        sViewsWithIds.put(R.id.tv_active_days_title, 18);
        sViewsWithIds.put(R.id.active_day1, 19);
        sViewsWithIds.put(R.id.active_day2, 20);
        sViewsWithIds.put(R.id.active_day3, 21);
        sViewsWithIds.put(R.id.active_day4, 22);
        sViewsWithIds.put(R.id.active_day5, 23);
        sViewsWithIds.put(R.id.tv_game_title, 24);
        sViewsWithIds.put(R.id.task_view_today, 25);
        sViewsWithIds.put(R.id.task_view_routine, 26);
    }

    /**
     * The root NestedScrollView from slot 0. Only its mapping tag is cleared here.
     */
    @NonNull
    private final NestedScrollView mboundView0;

    /**
     * Bits 0x1, 0x2 and 0x4 flag changes from card 3, card 2 and card 1, and 0x8 flags a full
     * invalidation. The constructor's invalidateAll overwrites the starting -1L with 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragTaskStepBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 27-entry array built from the two static tables, which the private
        // constructor then unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private FragTaskStepBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Each cast must line up with FragTaskBinding's parameter order. Slots 26 and 25 go to
        // taskViewRoutine and taskViewToday, matching task_view_routine at 26 and task_view_today
        // at 25 in sViewsWithIds. The 3 reserves one local field per card; these are the ids
        // onFieldChange handles.
        super(
                bindingComponent,
                root,
                3,
                (ActiveDayItemView) bindings[19],
                (ActiveDayItemView) bindings[20],
                (ActiveDayItemView) bindings[21],
                (ActiveDayItemView) bindings[22],
                (ActiveDayItemView) bindings[23],
                (Barrier) bindings[17],
                (ConstraintLayout) bindings[1],
                (ImageView) bindings[13],
                (ImageView) bindings[8],
                (LayoutFragStepCard1Binding) bindings[2],
                (ConstraintLayout) bindings[12],
                (FragStepCard3Binding) bindings[4],
                (ConstraintLayout) bindings[7],
                (FragStepCard2Binding) bindings[3],
                (Space) bindings[6],
                (ConstraintLayout) bindings[5],
                (TaskView) bindings[26],
                (TaskView) bindings[25],
                (TextView) bindings[18],
                (TextView) bindings[14],
                (TextView) bindings[9],
                (TextView) bindings[16],
                (TextView) bindings[15],
                (TextView) bindings[24],
                (TextView) bindings[11],
                (TextView) bindings[10]);
        // Clears the mapping tag on the main layout so no binding marker stays on it.
        this.layoutMain.setTag(null);
        // Links each card binding to this one as its container, so the card's rebind requests go
        // through here.
        setContainedBinding(this.stepCard1);
        setContainedBinding(this.stepCard3);
        setContainedBinding(this.stepCard2);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root view with this binding so later lookups on it return this instance.
        setRootTag(root);
        // Sets the flags and requests the first binding pass.
        invalidateAll();
    }

    /**
     * Sets bit 0x8 alone and invalidates cards 1, 2 and 3. The rebind is requested last so the
     * pass covers all four.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        stepCard1.invalidateAll();
        stepCard2.invalidateAll();
        stepCard3.invalidateAll();
        requestRebind();
    }

    /**
     * True when this binding's own flags are nonzero or any card still has pending work. Its own
     * flags are checked first.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (stepCard1.hasPendingBindings()) {
            return true;
        }
        if (stepCard2.hasPendingBindings()) {
            return true;
        }
        if (stepCard3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts any variableId and returns true without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Local field ids 0, 1 and 2 stand for card 3, card 2 and card 1. Unknown ids return false, so
     * no rebind is requested.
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
     * Only fieldId 0, a change of the whole object, sets bit 0x1. For example, flags 0x8 become
     * 0x9. Other fieldIds return false.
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
     * Same rule with bit 0x2, so flags 0x9 become 0xB.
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
     * Same rule with bit 0x4, so flags 0xB become 0xF.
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
     * Resets the flags to 0 before delegating, whichever bits were set. It then executes cards 1,
     * 2 and 3 in that order. This binding updates no views of its own.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(stepCard1);
        ViewDataBinding.executeBindingsOn(stepCard2);
        ViewDataBinding.executeBindingsOn(stepCard3);
    }

    /**
     * Passes the owner to the base class first, then to each card, so all three follow one
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        stepCard1.setLifecycleOwner(lifecycleOwner);
        stepCard2.setLifecycleOwner(lifecycleOwner);
        stepCard3.setLifecycleOwner(lifecycleOwner);
    }
}
