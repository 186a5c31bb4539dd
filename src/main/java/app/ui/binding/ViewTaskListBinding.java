/*
 * Typed view holder for the view_task_list layout, exposing a RecyclerView and two TextViews. Each
 * inflate or bind overload hands this layout id to the AndroidX data binding base methods, which
 * create the concrete subclass. The views are stored once in final fields, and overloads without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melnorex.money.reward.free.R;

public abstract class ViewTaskListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDownTime;

  @NonNull
  public final TextView tvTypeTitle;

  /**
   * The views arrive already found by the subclass in this parameter order and never change
   * afterwards.
   */
  public ViewTaskListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView tvDownTime, TextView tvTypeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvDownTime = tvDownTime;
    this.tvTypeTitle = tvTypeTitle;
  }

  @NonNull
  public static ViewTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add the root to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives layout params, and attachToRoot also adds the views to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewTaskListBinding>inflateInternal(inflater, R.layout.view_task_list, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ViewTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every factory path ends here or in the overload above with the same layout id.
    return ViewDataBinding.<ViewTaskListBinding>inflateInternal(inflater, R.layout.view_task_list, root, attachToRoot, component);
  }

  public static ViewTaskListBinding bind(@NonNull View view) {
    // Wraps a view already inflated from view_task_list.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTaskListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class inside the base bind method, and the cast narrows
    // the result.
    return (ViewTaskListBinding) bind(component, view, R.layout.view_task_list);
  }
}
