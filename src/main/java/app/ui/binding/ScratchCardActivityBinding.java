/*
 * Gives typed access to ten views of R.layout.activity_scratch_card, among them a ScratchCardView
 * and a StrokeTextView. Bindings are built by inflating that layout or by binding a view already
 * inflated from it. The constructor only stores the views a concrete subclass passes in. Every
 * static factory ends in a library call keyed by the layout id, and the overloads that lack a
 * component fill in DataBindingUtil's default one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.widget.ScratchCardView;
import com.melnorex.money.reward.free.base.widget.StrokeTextView;

public abstract class ScratchCardActivityBinding extends ViewDataBinding {
  /**
   * These fields are not in name order. The constructor takes them in exactly this declared order,
   * and a subclass must pass its views positionally to match.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * view and view2 share the View type, and frameLayout and frameLayout2 share FrameLayout.
   * Swapping either pair in a positional call would compile but bind the wrong view.
   */
  @NonNull
  public final View view;

  @NonNull
  public final ImageView imageView;

  /**
   * imageView and imageView2 are likewise told apart only by position.
   */
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View view2;

  @NonNull
  public final ScratchCardView scratchCardView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final StrokeTextView strokeTextView;

  public ScratchCardActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, View view, ImageView imageView, ImageView imageView2,
      FrameLayout frameLayout2, ConstraintLayout constraintLayout, View view2,
      ScratchCardView scratchCardView, TextView textView, StrokeTextView strokeTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.view = view;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.frameLayout2 = frameLayout2;
    this.constraintLayout = constraintLayout;
    this.view2 = view2;
    this.scratchCardView = scratchCardView;
    this.textView = textView;
    this.strokeTextView = strokeTextView;
  }

  @NonNull
  public static ScratchCardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScratchCardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false gives a detached root for the caller to attach, for
    // instance as an activity's content view.
    return ViewDataBinding.<ScratchCardActivityBinding>inflateInternal(inflater, R.layout.activity_scratch_card, null, false, bindingComponent);
  }

  @NonNull
  public static ScratchCardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScratchCardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // A non-null root supplies LayoutParams for the inflated root whether or not it is attached.
    return ViewDataBinding.<ScratchCardActivityBinding>inflateInternal(inflater, R.layout.activity_scratch_card, root, attachToRoot, bindingComponent);
  }

  public static ScratchCardActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScratchCardActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast depends on the library mapping this layout id to a subclass of this type.
    return (ScratchCardActivityBinding)bind(bindingComponent, view, R.layout.activity_scratch_card);
  }
}
