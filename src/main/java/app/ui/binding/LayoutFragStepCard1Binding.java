/*
 * Gives typed access to the layout_frag_step_card1 view tree. Each inflate and bind overload goes
 * through ViewDataBinding, which builds the concrete subclass and passes it the root and two child
 * views; those views are kept in final fields. The overloads without a component argument pass
 * DataBindingUtil's default component on to the deprecated overloads that do the work.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.widget.AdapterLineHeightTextView;

/**
 * Typed references for layout_frag_step_card1. clRoot is the root view itself, not a child.
 */
public abstract class LayoutFragStepCard1Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final AdapterLineHeightTextView tvGameName;

  /**
   * _localFieldCount is how many observable fields the binding watches; the concrete subclass
   * passes 0 because this layout declares no variables.
   */
  public LayoutFragStepCard1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, ImageView ivIcon, AdapterLineHeightTextView tvGameName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.ivIcon = ivIcon;
    this.tvGameName = tvGameName;
  }

  @NonNull
  public static LayoutFragStepCard1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFragStepCard1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view to
    // a container itself.
    return ViewDataBinding.<LayoutFragStepCard1Binding>inflateInternal(inflater, R.layout.layout_frag_step_card1, null, false, component);
  }

  @NonNull
  public static LayoutFragStepCard1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFragStepCard1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is false, parent only supplies the layout params for the root and does
    // not receive the view.
    return ViewDataBinding.<LayoutFragStepCard1Binding>inflateInternal(inflater, R.layout.layout_frag_step_card1, parent, attachToParent, component);
  }

  /**
   * Wraps a view tree that was already inflated, for example by a plain LayoutInflater, using the
   * default component.
   */
  public static LayoutFragStepCard1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the binding mapper returning this layout's binding type for the layout id
   * passed in.
   */
  @Deprecated
  public static LayoutFragStepCard1Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated layout_frag_step_card1.
    return (LayoutFragStepCard1Binding)bind(component, view, R.layout.layout_frag_step_card1);
  }
}
