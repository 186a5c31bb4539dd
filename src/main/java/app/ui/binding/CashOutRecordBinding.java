/*
 * Gives typed references to the eight views of the activity_cash_out_record layout, one final
 * field each, including a progress bar, a record list, an empty-state text view and a scroll view.
 * Instances come from the static inflate and bind factories, which resolve that layout through the
 * data binding library. The overloads without a component argument pass DataBindingUtil's default
 * component to the ones that take it. No binding variables are declared.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.widget.view.RippleImageView;

public abstract class CashOutRecordBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final RippleImageView ivBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Argument order decides which view lands in which field, so a subclass must pass them in this
   * order; _localFieldCount goes unchanged to ViewDataBinding.
   */
  public CashOutRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, FrameLayout flContent, RippleImageView ivBack,
      ProgressBar progressBar, RecyclerView rvRecords, TextView tvEmpty, View dividerView,
      NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.flContent = flContent;
    this.ivBack = ivBack;
    this.progressBar = progressBar;
    this.rvRecords = rvRecords;
    this.tvEmpty = tvEmpty;
    this.dividerView = dividerView;
    this.scrollView = scrollView;
  }

  /**
   * Uses DataBindingUtil's default component and inflates with no parent.
   */
  @NonNull
  public static CashOutRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with no parent and attachToParent false, so no layout parameters come from
   * a parent.
   */
  @Deprecated
  @NonNull
  public static CashOutRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflateInternal(inflater, R.layout.activity_cash_out_record, null, false, component);
  }

  /**
   * A given parent supplies the root's layout parameters; attachToParent true also adds the root
   * to it.
   */
  @NonNull
  public static CashOutRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CashOutRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.activity_cash_out_record, parent, attachToParent, component);
  }

  /**
   * Wraps an already inflated view instead of inflating, using the default component.
   */
  public static CashOutRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the layout id passed along, which names activity_cash_out_record.
   */
  @Deprecated
  public static CashOutRecordBinding bind(@NonNull View view, @Nullable Object component) {
    return (CashOutRecordBinding)bind(component, view, R.layout.activity_cash_out_record);
  }
}
