/*
 * Plays and stops the app's click, dialog and wheel sounds through one lazily created shared
 * instance. Construction runs initialize, which builds a SoundPoolManager once, observes it on the
 * process lifecycle and loads the four sounds. It also installs a session listener that plays the
 * click sound on session start and the dialog sound on session end. Every play and stop goes
 * through the nullable pool and catches exceptions, so a failed setup leaves those calls doing
 * nothing.
 */
package app.sound

import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import app.event.EventTracker
import app.event.EventTracker.SoundSessionListener
import app.lottery.ui.SoundResource
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.lottery.SoundPoolManager
import com.ss.baselib.base.util.LogUtil

/**
 * 集中管理点击、弹窗与转盘音效。
 */
class BgmHelper  {

    /**
     * Stays null until initialize builds the pool; every use goes through ?. so calls made before
     * that do nothing.
     */
    private var soundPool: SoundPoolManager? = null

    private val clickBgm = SoundResource.fromRaw("click_bgm", R.raw.bgm_click)

    private val dialogBgm = SoundResource.fromRaw("dialog_bgm", R.raw.bgm_dialog)

    /**
     * 转盘游戏背景音乐。
     */
    private val wheelGameBgm = SoundResource.fromRaw("sound_wheel_game_bg", R.raw.wheel_game_bg)

    /**
     * 转盘获得奖励音效。
     */
    private val wheelRewardSound = SoundResource.fromRaw("sound_wheel_obtain_reward", R.raw.wheel_obtain_reward)

    /**
     * 初始化音效资源并绑定事件会话监听。
     */
    init {
        initialize()
    }

    /**
     * 停止点击、弹窗与转盘背景音效。
     */
    private fun cancelBgm() {
        try {
            // The reward sound is not stopped here, so stopAll and release leave it playing.
            soundPool?.run {
                stop2(clickBgm.name)
                stop2(dialogBgm.name)
                stop2(wheelGameBgm.name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "cancelBgm: ------- error --- ")
        }
    }

    /**
     * 播放指定音效，可选循环。
     */
    private fun playSound(sound: SoundResource, loop: Boolean = false) {
        try {
            // loop defaults to false, and no caller in this class passes true.
            soundPool?.playWithLoopFlag(sound, loop)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(TAG, "playSound ${sound.name} error")
        }
    }

    /**
     * 立即停止指定音效。
     */
    private fun stopSound(sound: SoundResource) {
        try {
            soundPool?.stop2(sound.name)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(TAG, "stopSound ${sound.name} error")
        }
    }

    /**
     * 初始化音效池和事件会话监听。
     */
    fun initialize() {
        try {
            // The null check lets initialize run again without building a second pool or reloading
            // the sounds.
            if (soundPool == null) {
                soundPool = SoundPoolManager(6).also { pool ->
                    ProcessLifecycleOwner.get().lifecycle.addObserver(pool)
                    pool.load2(clickBgm, null)
                    pool.load2(dialogBgm, null)
                    pool.load2(wheelGameBgm, null)
                    pool.load2(wheelRewardSound)
                }
            }

            EventTracker.session.run {
                // A listener already set on the session is kept, so repeated calls never replace
                // it.
                if (listener == null) {
                    setListener(object : SoundSessionListener {
                        override fun onSessionStart() {
                            playClickBgm()
                        }

                        override fun onSessionEnd() {
                            playDialogBgm()
                        }
                    })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(TAG, "init: ------- error --- ")
        }
    }

    /**
     * 停止背景音效并释放会话。
     */
    fun release() {
        cancelBgm()
        // The pool is kept, so later play calls can still reach it.
        EventTracker.session.release()
    }

    /**
     * 停止点击、弹窗与转盘背景音效。
     */
    fun stopAll() {
        cancelBgm()
    }

    /**
     * 播放点击音效。
     */
    fun playClickBgm() {
        playSound(clickBgm)
    }

    /**
     * 播放弹窗音效。
     */
    fun playDialogBgm() {
        playSound(dialogBgm)
    }

    /**
     * 播放转盘游戏背景音乐。
     */
    fun playWheelGameBgm() {
        playSound(wheelGameBgm)
    }

    /**
     * 停止转盘游戏背景音乐。
     */
    fun stopWheelGameBgm() {
        stopSound(wheelGameBgm)
    }

    /**
     * 播放转盘获得奖励音效。
     */
    fun playWheelRewardSound() {
        playSound(wheelRewardSound)
    }

    /**
     * 停止转盘获得奖励音效。
     */
    fun stopWheelRewardSound() {
        stopSound(wheelRewardSound)
    }

    companion object {
        /**
         * 单例获取 BgmHelper 实例。
         */
        @JvmStatic
        val instance: BgmHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BgmHelper()
        }

        private const val TAG = "AppBgmHelper"
    }

}
