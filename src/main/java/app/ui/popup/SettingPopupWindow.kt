/*
 * Builds a small focusable settings popup whose content is inflated in the constructor and wires
 * its close, privacy and terms views to the single onClick handler. After width and height are
 * set, a caller can run measureContent() so the content view's measured width and height are known
 * before the popup is shown. Every click that passes the cooldown is tracked, handled by view id,
 * and then closes the popup.
 */
package app.ui.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.melnorex.money.reward.free.R
import com.ss.baselib.base.util.ToastUtils
import app.ads.init.AdSdkInitializer
import app.event.EventTracker
import app.steps.MoneyManager
import com.ss.baselib.base.util.ToolUtil

class SettingPopupWindow(mContext: Context) : PopupWindow(mContext), View.OnClickListener {
    init {
        contentView =
            LayoutInflater.from(mContext).inflate(R.layout.popup_window_setting, null, false);
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
        width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Outside touches plus a non-null background let the popup dismiss when the user taps
        // outside it; the transparent drawable keeps that behaviour without drawing anything.
        isOutsideTouchable = true;
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

        contentView.findViewById<TextView>(R.id.tv_privacy).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_term).setOnClickListener(this)
        contentView.findViewById<View>(R.id.setting_close).setOnClickListener(this)
    }

    // Opens the AppLovin mediation debugger
    private fun showDebugger(it: TextView, view: View): Boolean {
        // Shows a toast, then opens the debugger with the TextView's context, and returns true
        // unconditionally.
        ToastUtils.showBottomShortToast("Applovin MediationDebugger")
        AdSdkInitializer.showMediationDebugger2(it.context)
        return true
    }

    // WRAP_CONTENT is measured unconstrained, any other size exactly
    private fun toMeasureSpec(dim: Int): Int {
        val spec: Int = if (dim == ViewGroup.LayoutParams.WRAP_CONTENT) {
            View.MeasureSpec.UNSPECIFIED
        } else {
            View.MeasureSpec.EXACTLY
        }
        // Example: a width of 300 gives an EXACTLY spec of size 300, while WRAP_CONTENT gives an
        // UNSPECIFIED spec, so the content picks its own size.
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(dim), spec)
    }

    fun measureContent() {
        contentView?.measure(toMeasureSpec(width), toMeasureSpec(height))
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // Clicks are dropped while MoneyManager.isClickCooldown() reports a cooldown, before
        // anything is tracked.
        if (MoneyManager.isClickCooldown()) {
            return
        }
        EventTracker.getInstance().trackClick()
        when (v.id) {
            R.id.setting_close -> {
                // dismiss
                dismiss()
            }
            R.id.tv_privacy -> {
                ToolUtil.showPrivacyPolicy(
                    contentView.context,
                    "https://docs.google.com/document/d/PRIVACY_POLICY_DOC_ID/edit?usp=sharing"
                )
            }
            R.id.tv_term -> {
                ToolUtil.showPrivacyPolicy(
                    contentView.context,
                    "https://docs.google.com/document/d/TERMS_OF_SERVICE_DOC_ID/edit?usp=sharing"
                )
            }
        }

        // Runs after every branch, so opening the privacy or terms document also closes the popup.
        dismiss()
    }
}
