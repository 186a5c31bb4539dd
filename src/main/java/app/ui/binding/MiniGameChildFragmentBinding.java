/*
 * Gives typed access to a FrameLayout container and a WebView from
 * R.layout.fragment_mini_game_child. Bindings are built either by inflating that layout or by
 * attaching to a view already inflated from it. Every factory overload resolves to a library call
 * keyed by the layout id. The overloads without a component argument pass DataBindingUtil's
 * default component, so callers usually only choose between inflate and bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnorex.money.reward.free.R;

/**
 * Exposes the container FrameLayout (id frag_web_parent) and the webView of
 * R.layout.fragment_mini_game_child. Both are final and set once.
 */
public abstract class MiniGameChildFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragWebParent;

  @NonNull
  public final WebView webView;

  /**
   * fragWebParent comes before webView here and in a subclass's casts. Both lists must keep this
   * order.
   */
  public MiniGameChildFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragWebParent, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragWebParent = fragWebParent;
    this.webView = webView;
  }

  @NonNull
  public static MiniGameChildFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MiniGameChildFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the root comes back unattached. The caller must
    // add it to a container before it can show.
    return ViewDataBinding.<MiniGameChildFragmentBinding>inflateInternal(inflater, R.layout.fragment_mini_game_child, null, false, bindingComponent);
  }

  @NonNull
  public static MiniGameChildFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MiniGameChildFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Passing root lets its LayoutParams shape the inflated root even when attachToRoot is false.
    return ViewDataBinding.<MiniGameChildFragmentBinding>inflateInternal(inflater, R.layout.fragment_mini_game_child, root, attachToRoot, bindingComponent);
  }

  public static MiniGameChildFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MiniGameChildFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the library maps this layout id to a subclass of this type.
    return (MiniGameChildFragmentBinding)bind(bindingComponent, view, R.layout.fragment_mini_game_child);
  }
}
