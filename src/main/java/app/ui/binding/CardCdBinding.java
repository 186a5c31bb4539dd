/*
 * Gives typed access to the views of the frag_card_cd layout, built on the AndroidX data binding
 * base class. Each static factory ends in ViewDataBinding.inflateInternal or the base bind method,
 * always with this layout id, so the library picks the concrete subclass. That subclass's
 * constructor fills the final view fields once. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.widget.StrokeTextView;
import com.ss.baselib.base.widget.view.press.PressTextView;

public abstract class CardCdBinding extends ViewDataBinding {
  @NonNull
  public final PressTextView btnGet;

  @NonNull
  public final TextView btnNotNow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final Space spaceCount;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final StrokeTextView tvCount;

  /**
   * The local field count goes to the base class, which sizes its observer tracking by it. The
   * views arrive already found in the inflated tree, and because the fields are final they keep
   * pointing at these views for the binding's lifetime.
   */
  public CardCdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PressTextView btnGet, TextView btnNotNow, ImageView ivIcon, ImageView ivLight,
      ConstraintLayout clRoot, Space spaceCount, TextView tvContent, StrokeTextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGet = btnGet;
    this.btnNotNow = btnNotNow;
    this.ivIcon = ivIcon;
    this.ivLight = ivLight;
    this.clRoot = clRoot;
    this.spaceCount = spaceCount;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
  }

  @NonNull
  public static CardCdBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload below, which inflates with a null parent and
    // attachToRoot false, so the caller must add the returned root to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CardCdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The parent supplies layout params for the root, and attachToRoot decides whether the new
    // views are also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardCdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CardCdBinding>inflateInternal(inflater, R.layout.frag_card_cd, null, false, component);
  }

  @Deprecated
  @NonNull
  public static CardCdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardCdBinding>inflateInternal(inflater, R.layout.frag_card_cd, root, attachToRoot, component);
  }

  public static CardCdBinding bind(@NonNull View view) {
    // For a view already inflated from frag_card_cd without going through these factories; the
    // default component is forwarded.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardCdBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding class to build, and the cast narrows its
    // result to this type.
    return (CardCdBinding) bind(component, view, R.layout.frag_card_cd);
  }
}
