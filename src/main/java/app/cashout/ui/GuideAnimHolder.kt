/*
 * Holds the views of one cash-out list item and runs a looping guide animation on it.
 * startGuideAnimation builds a half-second set that scales guideView up while fading it out and
 * pulses guideFingerView, then restarts the set 500 ms after each end. stopGuideAnimation cancels
 * and clears every animator and hides the guide, which ends the loop.
 */
package app.cashout.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnorex.money.reward.free.R

class GuideAnimHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var payIcon: ImageView = itemView.findViewById(R.id.iv_pay_icon)
    var icon: ImageView = itemView.findViewById(com.adfly.sdk.R.id.iv_icon)
    var amountText: TextView = itemView.findViewById(R.id.tv_amount)
    var progressBar: ProgressBar = itemView.findViewById(R.id.item_progress)
    var lotteryCountText: TextView = itemView.findViewById(R.id.tv_lottery_counts)
    var cashOutView: View = itemView.findViewById(R.id.ll_cash_out)
    var guideView: View = itemView.findViewById(R.id.iv_guide)
    var guideFingerView: View = itemView.findViewById(R.id.iv_guide_finger)

    private var fadeAnimator: ObjectAnimator? = null
    private var fingerAnimator: ObjectAnimator? = null
    private var animatorSet: AnimatorSet? = null

    fun startGuideAnimation() {
        // Returns early while the set is playing, so repeated calls do not stack animations.
        if (animatorSet?.isRunning == true) {
            return
        }
        guideView.visibility = View.VISIBLE
        val fadeScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.4f, 1.0f)
        val fadeScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.4f, 1.0f)
        val fadeAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)
        fadeAnimator = ObjectAnimator.ofPropertyValuesHolder(guideView, fadeScaleX, fadeScaleY, fadeAlpha)
        fadeAnimator!!.apply {
            duration = 500
            interpolator = LinearInterpolator()
        }
        val fingerScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.95f, 1.05f)
        val fingerScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.95f, 1.05f)
        fingerAnimator = ObjectAnimator.ofPropertyValuesHolder(guideFingerView, fingerScaleX, fingerScaleY).apply {
            duration = 500
        }
        // The set is created, wired and started only when none exists; stopGuideAnimation sets it
        // to null, so the next start builds a fresh one.
        if (animatorSet == null) {
            animatorSet = AnimatorSet()
            animatorSet!!.playTogether(fadeAnimator, fingerAnimator)
            animatorSet!!.duration = 500
            animatorSet!!.addListener(object : Animator.AnimatorListener {

                override fun onAnimationStart(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    // loop the guide animation with a short pause between runs
                    guideView.postDelayed({
                        // Reads the field when the delayed action runs, so after
                        // stopGuideAnimation has cleared it a pending restart does nothing.
                        animatorSet?.start()
                    }, 500)

                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {

                }

            })
            animatorSet!!.start()
        }
    }

    fun stopGuideAnimation() {
        // Listeners are removed before cancel, so the end callback that cancelling triggers cannot
        // schedule another loop.
        fadeAnimator?.apply {
            removeAllListeners()
            cancel()
        }
        fadeAnimator = null
        fingerAnimator?.apply {
            removeAllListeners()
            cancel()
        }
        fingerAnimator = null

        animatorSet?.apply {
            removeAllListeners()
            cancel()
        }
        animatorSet = null
        // Hides the guide after cancelling, because a cancelled fade can leave guideView part-way
        // visible.
        guideView.visibility = View.GONE
    }
}
