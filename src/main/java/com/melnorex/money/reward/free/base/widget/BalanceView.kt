/*
 * Inflates an icon and a ScrollDigitalAnimation text, styles both from XML attributes, and passes
 * balance strings on to the animated text. animateBalance separates a trailing non-digit suffix
 * from the numeric part, gives the suffix to the text view, then calls scrollNumber with the
 * text's current numEnd, the new numeric part and fromZero. Duration, background and colour can be
 * changed after construction through the setters.
 */
package com.melnorex.money.reward.free.base.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.spine.ViewHelper
import com.melnorex.money.reward.free.R

/**
 * 余额视图
 * 用于显示用户的余额信息，包含图标和数字动画效果
 */
class BalanceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var balanceIcon: ImageView
    private lateinit var balanceText: ScrollDigitalAnimation

    init {
        initView(context, attrs)
    }

    /**
     * Must run before anything touches balanceIcon or balanceText, since both are lateinit and
     * only assigned here from the inflated layout.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.layout_balance_view, this)
        balanceIcon = findViewById(R.id.iv_balance)
        balanceText = findViewById(R.id.tv_balance)
        // 设置可点击和可聚焦
        isClickable = true
        isFocusable = true

        // 默认值
        val defaultTextColor = ContextCompat.getColor(context, R.color.balance_text_color)
        
        // 读取自定义属性
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BalanceView)
        // Attributes are read by index into the styleable array, so these indices must match the
        // declared attribute order.
        val iconRes = ta.getResourceId(2, R.drawable.ic_01_money)
        val textBgRes = ta.getResourceId(0, R.drawable.balance_view_bg)
        val textMinWidth = ta.getDimensionPixelSize(3, 0)
        val textColor = ta.getColor(4, defaultTextColor)
        val clickable = ta.getBoolean(1, true)
        
        // The clickable attribute, defaulting to true, replaces the true set above for both
        // clicking and focus.
        isClickable = clickable
        isFocusable = clickable
        ta.recycle()
        
        // 应用自定义属性
        balanceIcon.setImageResource(iconRes)
        balanceText.setBackgroundResource(textBgRes)
        
        // 设置文本动画
        balanceText.setDuration(500)
        balanceText.setTextColor(textColor)
        
        // 设置最小宽度（如果有）
        if (textMinWidth > 0) {
            balanceText.minWidth = textMinWidth
        }
    }

    /**
     * Splits e.g. "12.5K" into suffix "K" and numeric part "12.5"; an all-digit string has an
     * empty suffix, an empty string gives two empty parts, and a string without digits becomes all
     * suffix with an empty numeric part.
     */
    fun animateBalance(balance: String, fromZero: Boolean) {
        // 找到末尾非数字后缀的起始索引
        var postfixIdx = -1
        for (i in balance.indices.reversed()) {
            if (balance[i] in '0'..'9') {
                break
            }
            postfixIdx = i
        }

        // 分离数字和后缀
        val amountString = if (postfixIdx >= 0) {
            balance.substring(postfixIdx)
        } else {
            ""
        }
        val startAmount = if (postfixIdx >= 0) {
            balance.substring(0, postfixIdx)
        } else {
            balance
        }

        // 执行动画
        val endAmount = balanceText.numEnd
        balanceText.setPostfixString(amountString)
        balanceText.scrollNumber(endAmount, startAmount, fromZero)
    }

    /**
     * 获取图标的坐标点
     */
    fun getIconPointF(): PointF = ViewHelper.getViewCenter(balanceIcon)

    /**
     * 设置余额值，带动画效果
     * @param balance 余额字符串
     */
    fun setBalance(balance:String){
        // Always animates with fromZero set to true.
        animateBalance(balance, true)
    }
    /**
     * 设置动画持续时间
     * @param duration 毫秒
     */
    fun setDuration(duration: Long) {
        balanceText.setDuration(duration)
    }

    /**
     * 设置文本背景
     * @param resId 背景资源ID
     */
    fun setTextBackgroundRes(@DrawableRes resId: Int) {
        balanceText.setBackgroundResource(resId)
    }
    /**
     * 直接设置文本颜色
     * @param color 文本颜色
     */
    fun setTextColor(@ColorInt color: Int) {
        balanceText.setTextColor(color)
    }
}
