/*
 * Full-screen dialog with two buttons: one shows a rewarded ad and the other leaves. The refresh
 * button shows the ad and posts RewardEvent(5) on the EventBus, then dismisses, but only when the
 * ad callback reports a result from the ad with a count above zero. The close button dismisses and
 * finishes the host activity. Both buttons are gated by the click cooldown. Cancelling goes to
 * cancelCallback, and showing and refresh clicks are logged as stat events.
 */
package com.melnorex.money.reward.free.base.scratchCard.dailog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import app.stat.StatManager
import app.ui.binding.CardCdBinding
import app.events.RewardEvent
import app.steps.MoneyManager

import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.widget.dialog.BaseBindingDialog
import com.ss.baselib.base.stat.util.DisplayUtils
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil

import org.greenrobot.eventbus.EventBus

class CdDialog(context: Context) : BaseBindingDialog<CardCdBinding>(context) {

    /**
     * Invoked only when the dialog is cancelled, not when a button dismisses it.
     */
    var cancelCallback: (() -> Unit)? = null
    private fun onEmptyClick(v:View){

    }

    override fun getLayoutId() = R.layout.frag_card_cd

    /** 发送奖励事件并关闭弹窗*/
    private fun notifyRewardAndDismiss() {
        EventBus.getDefault().post(RewardEvent(5))
        dismiss()
    }

    private fun bindClicks() {
        binding.clRoot.setOnClickListener { onEmptyClick(it) }
        binding.btnGet.setOnClickListener { onRefreshClick(it) }
        binding.btnNotNow.setOnClickListener { onCloseClick(it) }
        try {
            binding.tvCount.apply {
                text = String.format("×" + " 3")
                setColor(Color.WHITE)
                setStrokeWidthDp(3)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("TAG", "refreshView: -------  error ")
        }
    }
    /**
     * The cooldown check comes first, so a rapid second tap neither records a click nor opens a
     * second ad.
     */
    private fun onRefreshClick(it: View) {
        if (MoneyManager.isClickCooldown()) return
        recordClick()
        showRefreshAd()
        StatManager.logSimpleEvent("click_cardrefresh")
    }

    private fun onCloseClick(it: View) {
        if (MoneyManager.isClickCooldown()) return
        recordClick()
        closeActivity()
    }
    /**
     * Stretches layout_frag to the full screen size. The cast requires its parent to be a
     * FrameLayout, otherwise it throws ClassCastException.
     */
    override fun initViews() {
        animated = true
        setCanceledOnTouchOutside(false)
        findViewById<ConstraintLayout>(R.id.layout_frag)?.let {
            val width = DisplayUtils.getScreenWidth(context)
            it.layoutParams.apply {
                this as FrameLayout.LayoutParams
                this.width = width
                this.height = DisplayUtils.getScreenHeight(context)
            }
        }
        window?.setDimAmount(0.8f)
        bindClicks()
        setOnCancelListener {
            cancelCallback?.invoke()
        }
    }

    override fun show() {
        super.show()
        StatManager.logSimpleEvent("show_cardrefresh")
    }

    /**
     * finish only runs when the dialog was built with an Activity context; any other context just
     * dismisses.
     */
    private fun closeActivity() {
        dismiss()
        context.apply {
            if (this is Activity)
            finish()
        }
    }

    private fun showRefreshAd() {
        UnityTool.showRewardAD(
            false,
            "scratchcard_refresh"
        ) { isFromAd, rewardCount ->
            LogUtil.i("TAG", "startAd: ----- ad end  --- fromAd = $isFromAd  --- rewardCount = $rewardCount ")
            // Both conditions are needed. A zero count or a result not marked as from the ad sends
            // no reward event, and the dialog then stays open.
            if (rewardCount > 0 && isFromAd) {
                notifyRewardAndDismiss()
            }
        }
    }
}
