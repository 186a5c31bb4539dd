/*
 * Gives typed access to eight buttons of R.layout.fragment_debug and creates instances either by
 * inflating that layout or by binding a view already inflated from it. This abstract class only
 * stores the buttons its constructor receives. A concrete subclass finds the views and passes them
 * in. Every static factory ends in a library call keyed by the layout id. The overloads that take
 * no component argument fill in DataBindingUtil's default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnorex.money.reward.free.R;

public abstract class DebugFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddAdCount;

  @NonNull
  public final Button btnAddCoinBubbleCount;

  @NonNull
  public final Button btnAddMoney;

  @NonNull
  public final Button btnAddMoneyBubbleCount;

  @NonNull
  public final Button btnApplovinDebugger;

  @NonNull
  public final Button btnShowInterstitial;

  @NonNull
  public final Button btnShowReward;

  @NonNull
  public final Button btnToponDebugger;

  /**
   * Stores each button exactly as passed. A subclass must supply them in this parameter order,
   * which is alphabetical by field name. All eight share the Button type, so a swapped pair would
   * still compile but would wire the wrong view to a field.
   */
  public DebugFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddAdCount, Button btnAddCoinBubbleCount, Button btnAddMoney,
      Button btnAddMoneyBubbleCount, Button btnApplovinDebugger, Button btnShowInterstitial,
      Button btnShowReward, Button btnToponDebugger) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddAdCount = btnAddAdCount;
    this.btnAddCoinBubbleCount = btnAddCoinBubbleCount;
    this.btnAddMoney = btnAddMoney;
    this.btnAddMoneyBubbleCount = btnAddMoneyBubbleCount;
    this.btnApplovinDebugger = btnApplovinDebugger;
    this.btnShowInterstitial = btnShowInterstitial;
    this.btnShowReward = btnShowReward;
    this.btnToponDebugger = btnToponDebugger;
  }

  @NonNull
  public static DebugFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DebugFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the returned root is detached. Its layout
    // attributes get no parent LayoutParams until the caller adds it to a container.
    return ViewDataBinding.<DebugFragmentBinding>inflateInternal(inflater, R.layout.fragment_debug, null, false, bindingComponent);
  }

  @NonNull
  public static DebugFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DebugFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // A non-null root lets the inflater build LayoutParams for the inflated root even when
    // attachToRoot is false.
    return ViewDataBinding.<DebugFragmentBinding>inflateInternal(inflater, R.layout.fragment_debug, root, attachToRoot, bindingComponent);
  }

  public static DebugFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DebugFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id tells the library which binding class to build for the view, and this cast
    // relies on that class being a subclass of this type.
    return (DebugFragmentBinding)bind(bindingComponent, view, R.layout.fragment_debug);
  }
}
