/*
 * Binds up to nine cards into item views, each shown in one of three looks chosen by cardType and
 * the select-mode flag. A cardType of 2 shows only the multiplier text. Type 1 shows the money
 * image and reward count in fixed colours. Any other type changes its colours and image in select
 * mode and plays a bounce animation. enableSelectMode turns the mode on and rebinds every item.
 * Assigning cards directly does not rebind anything by itself.
 */
package app.cards

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.entity.CardBean
import ad.provider.LogTimeUtil
import java.util.ArrayList

class CardAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var cards: List<CardBean?> = ArrayList()
    var isSelectMode = false

    private fun playScaleAnimation(view: View) {
        // The keyframes are 1.0, 1.2, 0.9, 1.0 over 300 ms with a linear interpolator. That gives
        // three equal steps of about 100 ms: grow, shrink below normal, then settle.
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.2f, 0.9f, 1.0f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.2f, 0.9f, 1.0f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY)
        animator.duration = 300
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = 0 // 不重复
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The tag is the adapter position set just before the animation starts, so this
                // log pairs with the matching start log.
                LogTimeUtil. logTime("init end "+view.tag);
            }
        })
        animator.start()
    }

    fun enableSelectMode() {
        isSelectMode = true
        notifyDataSetChanged()
    }
    //最大绑定9个Holder
    override fun getItemCount(): Int {
        // For example, with 12 cards the adapter reports 9 items, so positions 9 to 11 are never
        // bound.
        return if (cards.size <= 9) cards.size else 9
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skips binding when the position falls outside the current list.
        if (position >= cards.size) return
        val vh = holder as CardViewHolder
        val card = cards[position]

        // Only type 2 hides the image and reward count. Every other type shows them and hides the
        // multiplier.
        if (card!!.cardType == 2) {
            vh.cardImage.setVisibility(View.GONE)
            vh.rewardText.setVisibility(View.GONE)
            vh.multiText.setVisibility(View.VISIBLE)
        } else {
            vh.cardImage.setVisibility(View.VISIBLE)
            vh.rewardText.setVisibility(View.VISIBLE)
            vh.multiText.setVisibility(View.GONE)
        }
        // These are the defaults for the non-type-1 branch. Select mode replaces the number
        // colour, the background and the image.
        val bgColor = R.color.card_bg_color
        var numColor = R.color.card_num_color
        var cardImage = R.drawable.ic_card_money
        // Type 1 ignores select mode and always uses the normal colours and image.
        if (card.cardType == 1) {
            vh.cardImage.setImageResource(R.drawable.ic_card_money)
            vh.rewardText.text = card.rewardCount.toString()
            vh.rewardText.setTextColor(context.resources.getColor(R.color.card_num_color))
            vh.rootLayout.setBackgroundColor(context.resources.getColor(R.color.card_bg_color))
        } else {
            if (isSelectMode) {
                numColor = R.color.card_num_select_color
            }
            // In select mode the background turns white, numbers use the select colour, and the
            // image becomes ic_card_money_01.
            val finalBgColor = if (isSelectMode) R.color.white else bgColor
            vh.rootLayout.setBackgroundColor(context.resources.getColor(finalBgColor))
            val mainCard = if (isSelectMode) R.drawable.ic_card_money_01 else cardImage
            vh.cardImage.setImageResource(mainCard)
            vh.rewardText.setTextColor(context.resources.getColor(numColor))
            vh.multiText.setTextColor(context.resources.getColor(numColor))

            vh.rewardText.text = card.rewardCount.toString()
            // For example, a multiple of 3 displays as "x3".
            vh.multiText.text = "x" + card.multiple

            // The animation restarts on every bind while select mode is on, so scrolling or any
            // notify call replays it.
            if (isSelectMode) {
                LogTimeUtil. logTime("init start "+position);
                vh.animRoot.setTag(position)
                playScaleAnimation(vh.animRoot)

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent is passed only to get layout params, and attachToRoot is false as
        // RecyclerView requires.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_card, parent, false)
        return CardViewHolder(view)
    }

    /**
     * Looks up the five child views once for each inflated item, so binding does not search the
     * view tree again.
     */
    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootLayout: FrameLayout = itemView.findViewById(R.id.fl_root)
        var animRoot: FrameLayout = itemView.findViewById(R.id.anim_root)
        var cardImage: ImageView = itemView.findViewById(R.id.iv_card)
        var rewardText: TextView = itemView.findViewById(R.id.tv_card_reward)
        var multiText: TextView = itemView.findViewById(R.id.tv_multi)
    }
}
