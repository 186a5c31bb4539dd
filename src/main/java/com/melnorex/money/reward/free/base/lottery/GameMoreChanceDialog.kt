/*
 * Shows a full-screen, dimmed prompt with an icon, a message and a "× count" badge, then reports
 * the user's choice to an optional ChanceListener. Both buttons run recordClick, dismiss the
 * dialog and only then call the listener, while a cancel (such as the back key) only reports
 * onCancel.
 */
package com.melnorex.money.reward.free.base.lottery

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.widget.StrokeTextView
import com.ss.baselib.base.widget.dialog.BaseDialog

class GameMoreChanceDialog(
    context: Context,
    @DrawableRes private val iconResId: Int,
    private val chanceCount: Int,
    private val content: String
) : BaseDialog(context) {

    /**
     * Optional, so with no listener the buttons still dismiss the dialog. "Not now" clears it
     * afterwards, so that listener gets no later callbacks.
     */
    var listener: ChanceListener? = null

    override fun initViews() {
        animated = true
        // Outside touches do not close the dialog, so it ends only through a button or a cancel.
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window attributes are changed after super.onCreate, so they apply to the window the
        // dialog has already set up; both sizes match the parent so the layout fills the screen.
        window?.run {
            val attr = attributes
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = attr
            setDimAmount(0.8f)
        }

        findViewById<ImageView>(R.id.iv_icon).let {
            it.setImageResource(iconResId)
        }
        findViewById<TextView>(R.id.tv_content).let {
            it.text = content
        }
        findViewById<StrokeTextView>(R.id.tv_count).let {
            // For a chanceCount of 3 the badge text is "× 3".
            val countStr = String.format("× $chanceCount")
            it.text = countStr
            it.setColor(Color.WHITE)
            it.setStrokeWidthDp(3)
        }

        findViewById<TextView>(R.id.btn_get).setOnClickListener { onGetClick(it) }
        findViewById<TextView>(R.id.btn_not_now).setOnClickListener { onNotNowClick(it) }
        // Dialog.dismiss does not fire the cancel listener, so the two buttons never also trigger
        // onCancel.
        setOnCancelListener { onCancelClick(it) }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_game_more_chance
    }

    private fun onGetClick(v: View) {
        recordClick()
        dismiss()
        listener?.onGet()
    }

    private fun onNotNowClick(v: View) {
        recordClick()
        dismiss()
        listener?.onNotNow()
        listener = null
    }

    private fun onCancelClick(v: DialogInterface) {
        listener?.onCancel()
    }

    interface ChanceListener {
        fun onGet()
        fun onNotNow()
        fun onCancel()
    }
}
