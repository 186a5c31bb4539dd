/*
 * A MutableLiveData that delivers each value set on it to at most one observer notification.
 * setValue raises the pending flag, and each wrapped observer clears it with compareAndSet before
 * forwarding. The first observer to see a value therefore consumes it, and later or newly attached
 * observers do not receive it again.
 */
package app.util

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.ss.baselib.base.util.LogUtil
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T> {
    private val pending = AtomicBoolean(false)
    constructor() : super()
    constructor(value: T) : super(value) {
        // An initial value counts as undelivered, so the first observer receives it.
        pending.set(true)
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            LogUtil.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData,区别于forever
        super.observe(owner, { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    @MainThread
    fun clearPending() {
        // Drops a value that has not yet been delivered.
        pending.set(false)
    }

}
