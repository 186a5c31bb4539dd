/*
 * A screen that either offers a rewarded ad or closes its host activity. The Get button shows the
 * ad, and a qualifying ad result posts a RewardEvent on the default EventBus. Both buttons ignore
 * clicks while MoneyManager reports a click cooldown. refreshView always sets the counter label to
 * the same styled text. hasNoChance is set only through newInstance and is only logged.
 */
package ui.scratchcard

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import app.events.RewardEvent
import app.step.ui.BaseFragment
import app.steps.MoneyManager
import app.ui.binding.CardCdBinding
import com.melnorex.money.reward.free.R
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import org.greenrobot.eventbus.EventBus

class ScratchCardFragment : BaseFragment<CardCdBinding>() {
    private var hasNoChance = false

    private fun closeFragment() {
        hostActivity().finish()
    }

    private fun showRewardAd() {
        // The callback's two values arrive as fromAd and rewardCount in onRewardAdEnd.
        UnityTool.showRewardAD(false, "scratchcard_refresh") { isEnd, num ->
            onRewardAdEnd(
                isEnd,
                num
            )
        }
    }

    private fun onRewardAdEnd(fromAd: Boolean, rewardCount: Int) {
        LogUtil.i(
            logTag(),
            "startAd: ----- ad end  --- fromAd = " + fromAd + "  --- rewardCount = " + rewardCount + " "
        )
        // Both conditions must hold. For example, (true, 0) or (false, 5) post nothing.
        if (rewardCount > 0) {
            if (fromAd) {
                postRewardEvent()
            }
        }
    }

    private fun postRewardEvent() {
        // The event always carries 5, whatever rewardCount the ad reported.
        EventBus.getDefault().post(RewardEvent(5))
    }

    private fun onAdButtonClick(view: View) {
        // While the cooldown is active, clicks do nothing.
        if (!MoneyManager.isClickCooldown()) {
            showRewardAd()
        }
    }

    private fun onCloseButtonClick(view: View) {
        if (!MoneyManager.isClickCooldown()) {
            closeFragment()
        }
    }

    fun refreshView() {
        // Any failure while reaching or styling the binding is printed and swallowed, so the state
        // log below still runs.
        try {
            val count = requireBinding().tvCount
            // The format string has no arguments, so the label is always the literal "× 3".
            val m = String.format("× 3")
            count.setText(m)
            count.setColor(Color.WHITE)
            count.setStrokeWidthDp(3)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(logTag(), "refreshView: -------  error " )
        }
        LogUtil.i(logTag(), "refreshView: ------ hasNoChance = " + hasNoChance + "  --")
    }

    override fun getTitleRes(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_card_cd
    }

    override fun onStartLoad() {
        loadData()
    }

    private fun loadData() {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Sets the label before wiring the click listeners.
        refreshView()
        requireBinding().clRoot.setOnClickListener { view1: View -> onPlayButtonClick(view1) }
        requireBinding().btnGet.setOnClickListener { view1: View -> onAdButtonClick(view1) }
        requireBinding().btnNotNow.setOnClickListener { view1: View ->
            onCloseButtonClick(
                view1
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes all pending callbacks and messages so none run against the destroyed view, then
        // drops the handler.
        if (handler != null) {
            if (handler != null) {
                handler!!.removeCallbacksAndMessages(null)
            }
            handler = null
        }
    }

    private fun onPlayButtonClick(view: View) {
    }

    var handler: Handler? = null

    companion object {
        /**
         * Only random is kept, as hasNoChance.
         */
        fun newInstance(random: Boolean, needAddTimes: Boolean): ScratchCardFragment {
            val frag = ScratchCardFragment()
            frag.hasNoChance = random
            return frag
        }
    }
}
