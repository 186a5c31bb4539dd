/*
 * Exposes the six views of the frag_mini_game layout as final fields: a root ConstraintLayout, a
 * TabLayout, a ViewPager2, two custom money views and an ImageView. Instances come from the static
 * inflate and bind factories, which resolve the layout through the data binding library. Overloads
 * without a component argument pass DataBindingUtil's default component to the ones that take it,
 * and every path names frag_mini_game.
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
import androidx.viewpager2.widget.ViewPager2;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.widget.MoneyFlashView;
import com.melnorex.money.reward.free.base.widget.MoneyFlyView;
import com.google.android.material.tabs.TabLayout;

public abstract class MiniGameBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cslRoot;

  @NonNull
  public final ImageView ivGifAd;

  @NonNull
  public final MoneyFlashView moneyFlash;

  @NonNull
  public final MoneyFlyView moneyFly;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Stores each view unchanged in the field of the same name, so a subclass must keep this
   * argument order; _localFieldCount goes straight to ViewDataBinding.
   */
  public MiniGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cslRoot, ImageView ivGifAd, MoneyFlashView moneyFlash,
      MoneyFlyView moneyFly, TabLayout tabLayout, ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cslRoot = cslRoot;
    this.ivGifAd = ivGifAd;
    this.moneyFlash = moneyFlash;
    this.moneyFly = moneyFly;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  /**
   * Uses the default component and inflates with no parent.
   */
  @NonNull
  public static MiniGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null parent and attachToParent false, the root is not added to any view group.
   */
  @Deprecated
  @NonNull
  public static MiniGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflateInternal(inflater, R.layout.frag_mini_game, null, false, component);
  }

  /**
   * A given parent supplies the root's layout parameters; attachToParent true also adds the root
   * to it.
   */
  @NonNull
  public static MiniGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.frag_mini_game, parent, attachToParent, component);
  }

  /**
   * Wraps an already inflated view with the default component instead of inflating.
   */
  public static MiniGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the layout id passed along, which names frag_mini_game.
   */
  @Deprecated
  public static MiniGameBinding bind(@NonNull View view, @Nullable Object component) {
    return (MiniGameBinding)bind(component, view, R.layout.frag_mini_game);
  }
}
