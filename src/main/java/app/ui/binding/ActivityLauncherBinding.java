/*
 * Holds typed references to the views of the activity_launcher layout and offers static factories
 * that either inflate that layout or wrap an already inflated view. Every inflate and bind
 * overload ends in ViewDataBinding's shared helpers with R.layout.activity_launcher. Overloads
 * without a component argument use DataBindingUtil's default component. Being abstract, the class
 * is only instantiated through a subclass, which passes the view references to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.widget.RotatingEarthView;

public abstract class ActivityLauncherBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RotatingEarthView rotateEarthView;

    @NonNull
    public final Space spaceTop;

    @NonNull
    public final Space spaceAnchor;

    @NonNull
    public final TextView tvVersion;

    /**
     * Each view argument is stored once in a final field, and nothing here checks it, so callers
     * must pass views taken from the inflated layout. _localFieldCount tells the base class how
     * many observable slots to reserve.
     */
    public ActivityLauncherBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ImageView ivLogo,
            ProgressBar progressBar,
            RotatingEarthView rotateEarthView,
            Space spaceTop,
            Space spaceAnchor,
            TextView tvVersion
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLogo = ivLogo;
        this.progressBar = progressBar;
        this.rotateEarthView = rotateEarthView;
        this.spaceTop = spaceTop;
        this.spaceAnchor = spaceAnchor;
        this.tvVersion = tvVersion;
    }

    @NonNull
    public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the overload that takes a component, filling in whatever default component
        // DataBindingUtil currently holds, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        // Same delegation as above: the default component is added and root and attachToRoot pass
        // through unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal adds the inflated layout to root when attachToRoot is true; otherwise it
        // uses root only for layout parameters. It returns the binding built for this layout.
        return ViewDataBinding.<ActivityLauncherBinding>inflateInternal(inflater, R.layout.activity_launcher, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        // A null parent and false mean the inflated view comes back unattached, with no parent
        // layout parameters.
        return ViewDataBinding.<ActivityLauncherBinding>inflateInternal(inflater, R.layout.activity_launcher, null, false, component);
    }

    public static ActivityLauncherBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLauncherBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the binding built for R.layout.activity_launcher extends this
        // class, so view must be the root of that layout.
        return (ActivityLauncherBinding) bind(component, view, R.layout.activity_launcher);
    }
}
