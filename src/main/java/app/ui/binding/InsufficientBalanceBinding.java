/*
 * Typed view holder for the dialog_insufficient_balance layout. All inflate and bind overloads
 * route to the AndroidX data binding base methods with that layout id, so the library constructs
 * the matching concrete class. The constructor then stores the five views in final fields.
 * Variants without a component use DataBindingUtil.getDefaultComponent().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnorex.money.reward.free.R;

public abstract class InsufficientBalanceBinding extends ViewDataBinding {
  @NonNull
  public final Button btnToMakeMoney;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvContent;

  /**
   * The views are handed in already located by the subclass. The order of these parameters is the
   * order the subclass must follow when it casts its slots.
   */
  public InsufficientBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnToMakeMoney, ConstraintLayout clContent, ImageView ivCancel, ImageView ivIcon,
      TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnToMakeMoney = btnToMakeMoney;
    this.clContent = clContent;
    this.ivCancel = ivCancel;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
  }

  @NonNull
  public static InsufficientBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, by way of the deprecated component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InsufficientBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass the dialog's container as root to get its layout params; attachToRoot true also adds
    // the views to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InsufficientBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout params from the XML are not applied until it is added
    // to a container.
    return ViewDataBinding.<InsufficientBalanceBinding>inflateInternal(inflater, R.layout.dialog_insufficient_balance, null, false, component);
  }

  @Deprecated
  @NonNull
  public static InsufficientBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InsufficientBalanceBinding>inflateInternal(inflater, R.layout.dialog_insufficient_balance, root, attachToRoot, component);
  }

  public static InsufficientBalanceBinding bind(@NonNull View view) {
    // Wraps a view that was inflated from dialog_insufficient_balance by other means.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InsufficientBalanceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class inside the base bind method, and the cast narrows
    // the result.
    return (InsufficientBalanceBinding) bind(component, view, R.layout.dialog_insufficient_balance);
  }
}
