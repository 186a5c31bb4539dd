/*
 * Ties setup to its owner's lifecycle: onCreate registers the network-change receiver and
 * initializes the background-music helper, and onDestroy unregisters the receiver with the same
 * stored context.
 */
package com.melnorex.money.reward.free

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.sound.BgmHelper
import com.melnorex.money.reward.free.base.receiver.NetworkChangeReceiver

/**
 * The context is kept so that onDestroy passes the same one to unregister that onCreate passed to
 * register.
 */
class MainLifecycleHelper(private var context: Context) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        NetworkChangeReceiver.register(context = context)
        BgmHelper.instance.initialize()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        NetworkChangeReceiver.unregister(context = context)
    }

}
