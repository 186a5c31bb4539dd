package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding type of R.layout.activity_web. WebActivity looks its views up with findViewById and reads
 * no field, so the layout carries no binding tag and the mapper makes no instance of it.
 */
public abstract class ActivityWebBinding extends ViewDataBinding {
  public ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
