/*
 * Wraps one Android Bundle and forwards typed put calls into it, so callers fill it through this
 * object and then read the bundle property. Putting an existing key again replaces its earlier
 * value.
 */
package e.j.e.r.consent

import android.os.Bundle

class ParamsBundle {
    val bundle: Bundle = Bundle()

    fun putDouble(key: String, value: Double): Unit {
        bundle.putDouble(key, value)
    }

    fun putLong(key: String, value: Long): Unit {
        bundle.putLong(key, value)
    }

    fun putBundle(key: String, value: Bundle): Unit {
        bundle.putBundle(key, value)
    }

    fun putString(key: String, value: String): Unit {
        bundle.putString(key, value)
    }

    fun putParcelableArray(key: String, value: Array<Bundle>): Unit {
        bundle.putParcelableArray(key, value)
    }
}
