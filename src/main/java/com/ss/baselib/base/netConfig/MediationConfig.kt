/*
 * Holds one ad-network entry that Gson fills from the mediation, ad_type, switch and lazy_init
 * keys, and turns the raw strings into an on/off flag and an integer.
 */
package com.ss.baselib.base.netConfig

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.unity.UnityTool

@Keep
data class MediationConfig  // 广告平台
    (
    @field:SerializedName("mediation") val mediation: String?,  // 广告位类型
    @field:SerializedName("ad_type") val adType: String?,  // 是否打开
    @field:SerializedName("switch") val switch: String?,  // lazy_init
    @field:SerializedName("lazy_init") val lazyInit: String?
) {
    // In debug mode, each listed mediation name, matched case-sensitively, can be forced on by its
    // UnityTool flag; otherwise only "on" ignoring case counts, and a null switch is off.
    val isSwitchOn: Boolean get() {
        if (BaseLibApp.debugMode) {
            val initData = UnityTool.getInitData()
            if (mediation == "MAX" && initData.isInterstitialEnabled) {
                return true
            } else if (mediation == "bigo" && initData.isBannerEnabled) {
                return true
            } else if (mediation == "Topon" && initData.isRewardedEnabled) {
                return true
            } else if (mediation == "admob" && initData.isOpenAdEnabled) {
                return true
            }
        }
        return "on".equals(switch, ignoreCase = true)
    }

    // Null or non-numeric text gives 0, so "3" gives 3 but "3s" gives 0.
    val lazyInitSecond: Int
        get() = if (lazyInit != null) lazyInit.toIntOrNull() ?: 0 else 0
}
