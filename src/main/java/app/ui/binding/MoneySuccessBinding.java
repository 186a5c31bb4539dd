/*
 * Typed view holder for the dialog_money_success layout. Its inflate and bind overloads all pass
 * this layout id into the AndroidX data binding base methods, which build the concrete subclass.
 * That subclass supplies six views that are kept in final fields. Overloads that take no component
 * pass DataBindingUtil.getDefaultComponent().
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

public abstract class MoneySuccessBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSuccess;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final TextView tvCollectionQueue;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvSuccess;

  /**
   * The subclass finds the views and passes them in this order, and the fields then stay fixed for
   * the binding's lifetime.
   */
  public MoneySuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSuccess, ConstraintLayout clContent, ImageView ivSuccess, TextView tvCollectionQueue,
      TextView tvLocation, TextView tvSuccess) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSuccess = btnSuccess;
    this.clContent = clContent;
    this.ivSuccess = ivSuccess;
    this.tvCollectionQueue = tvCollectionQueue;
    this.tvLocation = tvLocation;
    this.tvSuccess = tvSuccess;
  }

  @NonNull
  public static MoneySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToRoot false, so the caller places the returned root
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MoneySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and attachToRoot decides whether the views are also added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MoneySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout params on the XML root are not applied until a container adds it.
    return ViewDataBinding.<MoneySuccessBinding>inflateInternal(inflater, R.layout.dialog_money_success, null, false, component);
  }

  @Deprecated
  @NonNull
  public static MoneySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All factory paths end here or in the overload above with the same layout id.
    return ViewDataBinding.<MoneySuccessBinding>inflateInternal(inflater, R.layout.dialog_money_success, root, attachToRoot, component);
  }

  public static MoneySuccessBinding bind(@NonNull View view) {
    // Wraps a view already inflated from dialog_money_success.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MoneySuccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind uses the layout id to choose the binding class, and the cast narrows its
    // result.
    return (MoneySuccessBinding) bind(component, view, R.layout.dialog_money_success);
  }
}
