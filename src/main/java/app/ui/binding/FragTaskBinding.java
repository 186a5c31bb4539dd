/*
 * Abstract holder for the views of the frag_task layout: five active-day items, the money and coin
 * balance rows, two task views, several titles, and the bindings of three included step card
 * layouts. The constructor stores each reference in a public final field. The static inflate and
 * bind overloads all reach ViewDataBinding's helpers with R.layout.frag_task, using
 * DataBindingUtil's default component when none is passed. Instances come from a subclass, which
 * must supply the arguments in the constructor's order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.module.step.task.TaskView;
import com.melnorex.money.reward.free.base.module.step.task.active.ActiveDayItemView;

public abstract class FragTaskBinding extends ViewDataBinding {

    @NonNull
    public final ActiveDayItemView activeDay1;

    @NonNull
    public final ActiveDayItemView activeDay2;

    @NonNull
    public final ActiveDayItemView activeDay3;

    @NonNull
    public final ActiveDayItemView activeDay4;

    @NonNull
    public final ActiveDayItemView activeDay5;

    @NonNull
    public final Barrier balanceBarrier;

    @NonNull
    public final ConstraintLayout layoutMain;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView ivBalanceMoney;

    /**
     * A nested binding for an included card layout rather than a plain view; the card's own views
     * are reached through its fields.
     */
    @NonNull
    public final LayoutFragStepCard1Binding stepCard1;

    @NonNull
    public final ConstraintLayout lyCoin;

    /**
     * Also a nested card binding, listed between the coin and money rows to match the
     * constructor's order.
     */
    @NonNull
    public final FragStepCard3Binding stepCard3;

    @NonNull
    public final ConstraintLayout lyMoney;

    @NonNull
    public final FragStepCard2Binding stepCard2;

    @NonNull
    public final Space spaceTop;

    @NonNull
    public final ConstraintLayout stepTop;

    @NonNull
    public final TaskView taskViewRoutine;

    @NonNull
    public final TaskView taskViewToday;

    @NonNull
    public final TextView tvActiveDaysTitle;

    @NonNull
    public final TextView tvCashoutCoin;

    @NonNull
    public final TextView tvCashoutMoney;

    @NonNull
    public final TextView tvCoinExchange;

    @NonNull
    public final TextView tvCoinNum;

    @NonNull
    public final TextView tvGameTitle;

    @NonNull
    public final TextView tvMoneyExchange;

    @NonNull
    public final TextView tvMoneyNum;

    /**
     * Arguments are assigned one to one in declaration order. Many share a type: five
     * ActiveDayItemView, four ConstraintLayout and eight TextView. Swapping two of the same type
     * at the call site still compiles but binds the wrong views. _localFieldCount sets how many
     * observable slots the base class reserves.
     */
    public FragTaskBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ActiveDayItemView activeDay1,
            ActiveDayItemView activeDay2,
            ActiveDayItemView activeDay3,
            ActiveDayItemView activeDay4,
            ActiveDayItemView activeDay5,
            Barrier balanceBarrier,
            ConstraintLayout layoutMain,
            ImageView imageView,
            ImageView ivBalanceMoney,
            LayoutFragStepCard1Binding stepCard1,
            ConstraintLayout lyCoin,
            FragStepCard3Binding stepCard3,
            ConstraintLayout lyMoney,
            FragStepCard2Binding stepCard2,
            Space spaceTop,
            ConstraintLayout stepTop,
            TaskView taskViewRoutine,
            TaskView taskViewToday,
            TextView tvActiveDaysTitle,
            TextView tvCashoutCoin,
            TextView tvCashoutMoney,
            TextView tvCoinExchange,
            TextView tvCoinNum,
            TextView tvGameTitle,
            TextView tvMoneyExchange,
            TextView tvMoneyNum
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activeDay1 = activeDay1;
        this.activeDay2 = activeDay2;
        this.activeDay3 = activeDay3;
        this.activeDay4 = activeDay4;
        this.activeDay5 = activeDay5;
        this.balanceBarrier = balanceBarrier;
        this.layoutMain = layoutMain;
        this.imageView = imageView;
        this.ivBalanceMoney = ivBalanceMoney;
        this.stepCard1 = stepCard1;
        this.lyCoin = lyCoin;
        this.stepCard3 = stepCard3;
        this.lyMoney = lyMoney;
        this.stepCard2 = stepCard2;
        this.spaceTop = spaceTop;
        this.stepTop = stepTop;
        this.taskViewRoutine = taskViewRoutine;
        this.taskViewToday = taskViewToday;
        this.tvActiveDaysTitle = tvActiveDaysTitle;
        this.tvCashoutCoin = tvCashoutCoin;
        this.tvCashoutMoney = tvCashoutMoney;
        this.tvCoinExchange = tvCoinExchange;
        this.tvCoinNum = tvCoinNum;
        this.tvGameTitle = tvGameTitle;
        this.tvMoneyExchange = tvMoneyExchange;
        this.tvMoneyNum = tvMoneyNum;
    }

    @NonNull
    public static FragTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component, which may be null, and inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragTaskBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragTaskBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the binding DataBindingUtil builds for R.layout.frag_task, typed to this class
        // through the generic call.
        return ViewDataBinding.<FragTaskBinding>inflateInternal(inflater, R.layout.frag_task, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false mean the view comes back unattached.
        return ViewDataBinding.<FragTaskBinding>inflateInternal(inflater, R.layout.frag_task, null, false, component);
    }

    public static FragTaskBinding bind(@NonNull View view) {
        // view must be the root of an inflated frag_task layout for the lookup by layout id to
        // succeed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragTaskBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base result, so the object built for R.layout.frag_task must extend this
        // class.
        return (FragTaskBinding) bind(component, view, R.layout.frag_task);
    }
}
