/*
 * Gives typed access to the three views of the layout_frag_step_card3 layout: a root
 * ConstraintLayout, an icon and a game-name text view. An instance comes from inflating the layout
 * or binding an existing root view, and every route resolves through ViewDataBinding with this
 * layout id. The constructor keeps the views it is given and never replaces them.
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
 * Abstract so that the binding tied to this layout supplies the views for each field.
 */
public abstract class FragStepCard3Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final AdapterLineHeightTextView tvGameName;

  /**
   * clRoot is the layout root, the same view a caller adds to a container.
   */
  public FragStepCard3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, ImageView ivIcon, AdapterLineHeightTextView tvGameName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.ivIcon = ivIcon;
    this.tvGameName = tvGameName;
  }

  @NonNull
  public static FragStepCard3Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates without a parent, so the root stays unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragStepCard3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false means no parent layout params are applied.
    return ViewDataBinding.<FragStepCard3Binding>inflateInternal(inflater, R.layout.layout_frag_step_card3, null, false, component);
  }

  @NonNull
  public static FragStepCard3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Pass false when a fragment or adapter adds the view later; true attaches it to parent now.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragStepCard3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragStepCard3Binding>inflateInternal(inflater, R.layout.layout_frag_step_card3, parent, attachToParent, component);
  }

  public static FragStepCard3Binding bind(@NonNull View view) {
    // The view should be the root of layout_frag_step_card3.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragStepCard3Binding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by this layout id, so the cast fits only for a root of that layout.
    return (FragStepCard3Binding)bind(component, view, R.layout.layout_frag_step_card3);
  }
}
