/*
 * Reacts to its owner's lifecycle: every stop silences all background music and reports the user's
 * money total and formatted bonus balance as a "user_account" stat event, and destroy releases the
 * music helper. The other callbacks only forward to the default implementations.
 */
package com.melnorex.money.reward.free

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.cashout.ui.CashOutPrefs
import app.cashout.ui.PriceFormatter
import app.sound.BgmHelper
import app.steps.MoneyManager
import com.ss.baselib.base.util.LogUtil
import app.stat.StatManager

class AppLifecycleHelper : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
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

        BgmHelper.instance.stopAll()

        val stepNum = MoneyManager.getMoneyTotalCount()
        val coin = PriceFormatter.formatThousands(CashOutPrefs.instance.bonus)

        LogUtil.i("TAG", "onStop: --------------- $stepNum ---- coin = $coin")
        // Sent on every onStop, so this event repeats each time the owner stops, not once per
        // session.
        StatManager.logEventWithLocation("user_account",null,coin,stepNum.toString())
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Counterpart of BgmHelper.initialize, which MainLifecycleHelper calls in its onCreate.
        BgmHelper.instance.release()
    }

}
