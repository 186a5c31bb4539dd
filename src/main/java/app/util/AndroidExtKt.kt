/*
 * Fetches ViewModels, fragment managers and lifecycle owners from a Fragment or FragmentActivity
 * receiver, builds layout params that match a view's current parent, converts sp and dp to pixels,
 * and runs a block while ignoring anything it throws. The ViewModel helpers all use the
 * AndroidViewModelFactory bound to the activity's Application. Each scopes the instance to the
 * store it is given, so the same class can yield different instances from a fragment and from its
 * activity.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

/**
 * Android平台扩展函数
 */
fun <T : AndroidViewModel> Context.getAndroidViewModel(name: Class<T>): T? {
    return when (this) {
        //Fragment中获取ViewModel
        is Fragment -> {
            // A detached fragment (activity null) yields null; otherwise the ViewModel lives in
            // the fragment's own store, not the activity's.
            activity?.let {
                ViewModelProvider(
                    viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(it.application)
                ).get(name)
            }
        }
        //Activity中获取ViewModel
        is FragmentActivity -> {
            ViewModelProvider(
                viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            ).get(name)
        }
        else -> {
            null
        }
    }
}


fun <T : AndroidViewModel> Fragment.getFragmentViewModel(name: Class<T>): T = (activity
    ?: throw Exception("can't createAndroidVM ,cause activity is null !!!")).run {
    ViewModelProvider(
        this@getFragmentViewModel.viewModelStore,
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    ).get(name)
}

fun <T : AndroidViewModel> FragmentActivity.getActivityViewModel(name: Class<T>): T {
    return ViewModelProvider(
        viewModelStore,
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    ).get(name)
}


fun View.createLayoutParams(
    width: Int,
    height: Int,
    factory: ((width: Int, height: Int) -> ViewGroup.LayoutParams?)? = null
): ViewGroup.LayoutParams? {
    // Specific layout classes are checked before the generic ViewGroup case, since each is also a
    // ViewGroup; e.g. a view inside a FrameLayout gets FrameLayout.LayoutParams. The params are
    // only returned, not set on the view.
    return when (parent) {
        is LinearLayout -> {
            LinearLayout.LayoutParams(width, height)
        }

        is RelativeLayout -> {
            RelativeLayout.LayoutParams(width, height)
        }

        is FrameLayout -> {
            FrameLayout.LayoutParams(width, height)
        }

        is ConstraintLayout -> {
            ConstraintLayout.LayoutParams(width, height)
        }

        is ViewGroup -> {
            ViewGroup.LayoutParams(width, height)
        }

        else -> {
            // Reached when the view has no ViewGroup parent, such as before it is attached;
            // returns null if no factory is given.
            factory?.invoke(width, height)
        }
    }
}


fun Context.getFragmentManager(): FragmentManager? {
    return when (this) {
        //Fragment中获取
        is Fragment -> {
            // The child manager is used, so fragments added through it nest under this fragment.
            childFragmentManager
        }

        is FragmentActivity -> {
            supportFragmentManager
        }

        else -> {
            null
        }
    }
}

fun Context.getLifecycleOwner():LifecycleOwner?{
    return when (this) {
        //Fragment中获取
        is Fragment -> {
            // viewLifecycleOwner throws if the fragment's view has not been created yet or was
            // destroyed.
            viewLifecycleOwner
        }

        is FragmentActivity -> {
            this
        }

        else -> {
            null
        }
    }
}


fun spToPx(sp: Float): Float {
    // Uses the system display metrics rather than the app's resources; e.g. 14sp at density 2.0
    // with font scale 1.0 gives 28.0.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics
    )
}

fun spToPxInt(sp: Int): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), Resources.getSystem().displayMetrics
    ).toInt()
}

fun dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics
    )
}

fun dpToPxInt(dp: Int): Int {
    // toInt() truncates: 3dp at density 1.5 is 4.5, returned as 4.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics
    ).toInt()
}

/**
 * A null block is a no-op, and every Throwable, Errors included, is swallowed silently.
 */
fun runSafely(run: (() -> Unit)?) {
    try {
        run?.invoke()
    } catch (_: Throwable) {
    }
}
