/*
 * Manages sound and animation for a scratch-card screen. It decides whether a reward is doubled
 * from the card manager's shown count, loads three sounds into a pool of size 6 and plays or stops
 * them, and adds a scratch view to a frame layout. bindLifecycle must run first: it creates the
 * pool and registers both the pool and this helper as lifecycle observers. onStop then stops the
 * three sounds, and onDestroy pauses the scratch view, empties its parent layout and drops pending
 * handler callbacks.
 */
package com.melnorex.money.reward.free.base.scratchCard

import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.lottery.SoundPoolManager
import com.ss.baselib.base.util.LogUtil

import app.cards.CardManager
import app.lottery.ui.SoundResource
import e.h.a.a.a.e.j.scratchcard.ScratchCardView2

import java.util.Random

class ScratchCardHelper: DefaultLifecycleObserver {
    private var soundPool: SoundPoolManager? = null


    val bgmSound = SoundResource.fromRaw("card_scratch_bgm", R.raw.card_scratch_bgm)

    val rewardSound = SoundResource.fromRaw("sound_wheel_obtain_reward", R.raw.wheel_obtain_reward)

    val bankNoteSound = SoundResource.fromRaw("sound_obtain_bank_note", R.raw.obtain_coin)

    /**
     * Main-thread handler created on first use; playCoinShower queues sounds on it and onDestroy
     * clears it.
     */
    val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Returns true for a doubled reward. Fewer than 3 shown cards gives false and exactly 3 gives
     * true. Above 3 it is a coin flip on an even value in 0..99, so 42 gives true and 7 gives
     * false.
     */
    fun checkMultiReward():Boolean{
        val cardManager = CardManager.getInstance()
        val hasShowCardCount = cardManager.showCount
        var ret = false
        var random = 0
        ret = if (hasShowCardCount > 3){
            // 超过3次后随机给2倍奖励
            random = Random().nextInt(100)
            if (random % 2 == 0){
                true
            }else{
                false
            }
        }else if (hasShowCardCount < 3){
            false
        }else{
            true
        }
        LogUtil.i("ScratchCardHelper", "checkMultiReword: ----- hasShowCardCount = $hasShowCardCount -- random = $random")
        return ret
    }

    /**
     * Needs soundPool set by bindLifecycle, otherwise the !! throws when the delayed callback
     * runs.
     */
    private fun playBankNoteSound(helper: ScratchCardHelper) {
        helper.soundPool!!.play2(helper.bankNoteSound)
    }

    /**
     * The null check keeps the pool from being created and loaded twice on repeat calls, but this
     * helper is still added as an observer on every call.
     */
    fun bindLifecycle(lifecycleOwner: LifecycleOwner){
        if (soundPool == null) {
            soundPool = SoundPoolManager(6)
            soundPool?.let {
                lifecycleOwner.lifecycle.addObserver(it)
                it.load2(bgmSound, null)
                it.load2(rewardSound, null)
                it.load2(bankNoteSound, null)
            }
        }
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Does nothing if bindLifecycle has not created the pool yet.
     */
    fun playSound(bgmData:SoundResource,loop:Boolean = false){
        soundPool?.playWithLoopFlag(bgmData,loop)
    }

    /**
     * Unlike playSound, this throws if the pool was never created.
     */
    fun stopSound(bgmData: SoundResource) {
        soundPool!!.stop2(bgmData.name)
    }

    /**
     * Posts six bank-note sounds at 0, 150, 300, 450, 600 and 750 ms. delayMs is read as each call
     * is posted, so each call gets its own delay.
     */
    fun playCoinShower() {
        val helper = this
        var delayMs = 0
        repeat(6) { i ->
            handler.postDelayed({ playBankNoteSound(helper) }, delayMs.toLong())
            delayMs += 150
        }
    }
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
        soundPool?.stop2(bgmSound.name)
        soundPool?.stop2(rewardSound.name)
        soundPool?.stop2(bankNoteSound.name)
    }

    /**
     * Clearing handler messages here drops any coin-shower sounds still queued.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        pauseAndClear()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * scratchView is set by createScratchView, and parentView is the layout that showLight added
     * the light view to. pauseAndClear uses both.
     */
    var scratchView: ScratchCardView2? = null
    var lightView:View? =null
    var parentView:ViewGroup?=null

    /**
     * Builds the scratch view set up with the given string, keeps that object in scratchView, and
     * returns the Android view it creates for the activity, which may be null.
     */
    private fun createScratchView(s: String, activity: Activity): View? {
        val  scratchView = ScratchCardView2().apply {
            this.setupView(s)
        }
        this.scratchView = scratchView
        return scratchView.createView(activity)
    }

    fun pauseAndClear(){
        scratchView?.pause()
        parentView?.removeAllViews()
    }


    /**
     * Creates the light view once and reuses it. If the view is not already a child of
     * parentLayout, it is first detached from any other parent, because Android refuses to add a
     * view that still has a parent. playMarqueeThenWipes runs on every call.
     */
    fun showLight(parentLayout: FrameLayout,activity: ScratchActivity) {

        if (lightView == null) {
            lightView = createScratchView("light",activity)
            lightView?.layoutParams = ScratchCardView2.createLayoutParams()
        }
        if (lightView != null) {
            if (parentLayout.indexOfChild(lightView!!) == -1) {
                val parent = lightView!!.parent
                if (parent is ViewGroup) {
                    parent.removeView(lightView)
                }
                parentLayout.addView(lightView)
                parentView = parentLayout
            }

            scratchView?.playMarqueeThenWipes()

        }
    }

    /**
     * Scales from 1.4 down to 0.9 and then to 1 while fading in over 340 ms; the optional listener
     * is attached before start.
     */
    fun popIn(view: View, listener: AnimatorListenerAdapter?) {
        val anim = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1.4f, 0.9f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 1.4f, 0.9f, 1f),
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f, 1f)
        )
        anim.duration = 340
        anim.interpolator = LinearInterpolator()
        listener?.let { anim.addListener(it) }
        anim.start()
    }

    /**
     * Like popIn, but it starts at 2.0, undershoots to 0.8 and fades in through 0.5 over 330 ms.
     */
    fun bounceIn(view: View, listener: AnimatorListenerAdapter?) {
        val anim = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 2.0f, 0.8f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 2.0f, 0.8f, 1f),
            PropertyValuesHolder.ofFloat("alpha", 0f, 0.5f, 1f)
        )
        anim.duration = 330
        anim.interpolator = LinearInterpolator()
        listener?.let { anim.addListener(it) }
        anim.start()
    }

    /**
     * Shrinks the view to zero scale in 170 ms without changing alpha.
     */
    fun shrinkOut(view: View, listener: AnimatorListenerAdapter?) {
        val anim = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)
        )
        anim.duration = 170
        anim.interpolator = LinearInterpolator()
        listener?.let { anim.addListener(it) }
        anim.start()
    }
}
