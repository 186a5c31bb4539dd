/*
 * A tab item that inflates main_tab_view into itself and renders a MainTabBean: its title, its
 * icon, its selected state and a notification badge. updateTab stores the bean and the selection,
 * then calls refreshView, which applies them and ends with updateDot. Nothing from the bean is
 * shown until one of those two runs. updateDot picks one of four badge shapes from reDotNumber and
 * showNew, and rewrites the badge's text, size and margins each time.
 */
package com.melnorex.money.reward.free.base.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.util.ResUtils
import app.util.dpToPx
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.entity.MainTabBean

class MainTabView : RelativeLayout {

    var tabBean: MainTabBean? = null
        private set

    private var selected = false

    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var dotView: TextView? = null

    private val dotSmallSize = dpToPx(8f).toInt()

    private val dotMediumSize = dpToPx(14f).toInt()

    private val dotTwoDigitWidth = dpToPx(19f).toInt()
    private val dotTwoDigitHeight = dpToPx(14f).toInt()

    private val dotNewWidth = dpToPx(27f).toInt()
    private val dotNewHeight = dpToPx(14f).toInt()

    private val dotTwoDigitTopMargin = dpToPx(4f).toInt()
    private val dotTwoDigitEndMargin = -dpToPx(12f).toInt()

    private val dotMediumTopMargin = dpToPx(4f).toInt()
    private val dotMediumEndMargin = -dpToPx(5f).toInt()

    private val dotNewTopMargin = dpToPx(4f).toInt()
    private val dotNewEndMargin = -dpToPx(20f).toInt()

    private val dotEmptyTopMargin = dpToPx(8f).toInt()
    private val dotEmptyEndMargin = dpToPx(0f).toInt()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.main_tab_view, this, true)
        iconView = findViewById(R.id.iv_icon)
        titleView = findViewById(R.id.tv_title)
        dotView = findViewById(R.id.v_dot_notify)
    }


    fun updateDot() {
        // A missing bean counts as zero badges.
        val reDotNumber = tabBean?.reDotNumber ?: 0
        val w = dotView ?: return
        val showNew = tabBean?.showNew == true
        // The badge hides only when there is no positive count and no "new" flag; showNew takes
        // precedence over any count.
        if (reDotNumber <= 0 && !showNew) {
            w.isVisible = false
        } else {
            w.isVisible = true
            // Counts are capped for display, e.g. 150 becomes "99".
            val realNumber = if (reDotNumber < 99) reDotNumber else 99
            val text = realNumber.toString()
            // (width to height) to (topMargin to endMargin)
            val (size, margin) = if (showNew) {
                w.text = ResUtils.getString2(R.string.red_dot_new)
                dotNewWidth to dotNewHeight to (dotNewTopMargin to dotNewEndMargin)
            } else if (reDotNumber >= 10) {
                w.text = text
                dotTwoDigitWidth to dotTwoDigitHeight to (dotTwoDigitTopMargin to dotTwoDigitEndMargin)
            } else if (reDotNumber > 1) {
                w.text = text
                dotMediumSize to dotMediumSize to (dotMediumTopMargin to dotMediumEndMargin)
            } else {
                w.text = ""
                dotSmallSize to dotSmallSize to (dotEmptyTopMargin to dotEmptyEndMargin)
            }
            // Margins are applied only when the badge's params are RelativeLayout ones; assigning
            // the params back makes the view request a new layout with the changed size.
            w.layoutParams?.also { lp ->
                lp.width = size.first
                lp.height = size.second
                (lp as? RelativeLayout.LayoutParams)?.let {
                    it.topMargin = margin.first
                    it.marginEnd = margin.second
                }
            }.also {
                w.layoutParams = it
            }
        }
    }

    fun updateTab(bean: MainTabBean?, selected: Boolean) {
        // A null bean keeps the one already stored, so updateTab(null, true) only changes the
        // selection.
        bean?.let { tabBean = bean }
        this@MainTabView.selected = selected
        refreshView()
    }

    fun refreshView() {
        // Without a stored bean nothing is refreshed, including the badge.
        tabBean?.let { bean ->
            titleView?.text = bean.title
            this@MainTabView.titleView?.isSelected = selected
            iconView?.setImageDrawable(bean.icon)
            this@MainTabView.iconView?.isSelected = selected
            updateDot()
        }
    }
}
