/*
 * Watches connectivity broadcasts through one receiver held in the companion object. register
 * drops any earlier instance, creates a new one and registers it for CONNECTIVITY_ACTION;
 * unregister undoes this. On each broadcast the receiver asks AppUtils.isNetworkAvailable. Only
 * when the network comes back after being seen as down does it restart cached stat uploads and
 * post a Constants event on the default EventBus.
 */
package com.melnorex.money.reward.free.base.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.stat.cache.StatCacheHelper
import com.ss.baselib.base.util.AppUtils
import org.greenrobot.eventbus.EventBus

class NetworkChangeReceiver : BroadcastReceiver() {

    companion object {
        private var instance: NetworkChangeReceiver? = null

        fun getInstance(): NetworkChangeReceiver? = instance

        fun setInstance(instance: NetworkChangeReceiver?) {
            Companion.instance = instance
        }

        /**
         * Each call builds a fresh receiver, so its connected flag starts at true again and a
         * listener set on the old instance is not carried over.
         */
        fun register(context: Context) {
            unregister(context)
            setInstance(NetworkChangeReceiver())
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(getInstance(), filter)
        }

        fun unregister(context: Context) {
            getInstance()?.let {
                // Unregister failures are printed and ignored, and the stored instance is cleared
                // either way.
                try {
                    context.unregisterReceiver(getInstance())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                setInstance(null)
            }
        }
    }


    interface NetworkChangeCallback {
        fun onNetworkChanged(message: String?)
    }

    private val TAG = "NetworkChangeReceiver"
    private var message: String = ""
    private var listener: NetworkChangeCallback? = null
    /**
     * Starts true, so a broadcast while the network is already up triggers no upload; only a
     * down-then-up sequence does.
     */
    private var connected = true

    fun setListener(listener: NetworkChangeCallback?) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        val netWorkAvailable = AppUtils.isNetworkAvailable()

        if (netWorkAvailable) {
            if (!connected) {
                connected = true
                StatCacheHelper.startUploadCacheStat("net normal")
                EventBus.getDefault().post(app.constants.Constants())
            }
        } else {
            connected = false
        }

        // The listener runs on every broadcast, whether or not the state changed.
        listener?.onNetworkChanged(message)
    }
}
