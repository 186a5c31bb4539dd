/*
 * Keeps one shared record of whether the MAX, Bigo and TOPON app-open ads are ready, and picks
 * which one to show. Loaders report results through updateReadyState, which says when every
 * switched-on platform has finished. getAdShowType asks PriceComparer which platform earns more
 * for "open" and returns that platform's tag only if it is ready. showOpenAd starts the show for a
 * tag, and resetReadyState clears the used tag afterwards. All state sits in plain fields of the
 * lazy singleton, with no locking shown.
 */
package app.ad.open

import app.mediation.MediationConfigManager
import app.mediation.price.PriceComparer
import app.ad.stats.AdStatistics
import app.ad.stats.AdType
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.ad.applovin.tool.bigo.BigoOpenActivity
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import kotlin.jvm.JvmStatic

class OtherOpenAdTool {
    val tag = "OtherOpenAdTool"


    /**
     * MAX has no separate checked flag, so it only counts as finished once it is ready; a failed
     * MAX load does not count as finished.
     */
    private var maxReady = false

    /**
     * A checked flag means a result has arrived, whether success or failure; the ready flag means
     * the result was a success.
     */
    private var bigoReady = false
    private var bigoChecked = false
    private var toponReady = false
    private var toponChecked = false

    fun getAdShowType(): String {
        val adPlatform = PriceComparer.getMoreRevenueByAdType("open").second
        LogUtil.i(
            tag,
            "getAdShowType: -------- comparePrice adPlatform $adPlatform, isMaxReady = ${maxReady}, isBigoReady = $bigoReady"
        )
        // There is no fallback to another platform. If PriceComparer picks "Bigo" but only MAX is
        // ready, the result is "", and showOpenAd then returns false.
        val type = if ("MAX" == adPlatform && maxReady) {
            "applovin_open"
        } else if ("Bigo" == adPlatform && bigoReady) {
            "applovin_bigo_open"
        } else if ("TOPON" == adPlatform && toponReady) {
            "topon_open"
        } else {
            ""
        }
        LogUtil.i(tag, "getAdShowType: final show $type")
        return type
    }

    /**
     * Ignores price, so this can be true while getAdShowType still returns "".
     */
    fun hasReadyAd() = (bigoReady || maxReady || toponReady)

    /**
     * 更新就绪状态, 所有开启的平台都有结果(MAX 需已就绪)时返回 true
     */
    fun updateReadyState(tag: String, isReady: Boolean): Boolean {
        // An unknown tag changes no state, but the completion check below still runs.
        when (tag) {
            "applovin_bigo_open" -> {
                bigoReady = isReady
                bigoChecked = true
            }

            "topon_open" -> {
                toponReady = isReady
                toponChecked = true
            }

            "applovin_open" -> maxReady = isReady
        }
        // Example: MAX on and ready, Bigo on but not yet reported, TOPON switched off gives true
        // && false && true, which is false until Bigo answers.
        val isFinishMax =
            maxReady || !MediationConfigManager.findConfig("MAX", "open").isSwitchOn
        val isFinishBigo =
            bigoChecked || !MediationConfigManager.findConfig("Bigo", "open").isSwitchOn
        val isFinishTopon =
            toponChecked || !MediationConfigManager.findConfig("TOPON", "open").isSwitchOn
        return isFinishMax && isFinishBigo && isFinishTopon
    }

    fun resetReadyState(tag: String) {
        // Platforms that are not ready lose their checked mark, so the next updateReadyState waits
        // for them again. Platforms that are ready keep both flags unless they are the tag being
        // reset.
        if (!bigoReady) bigoChecked = false
        if (!toponReady) toponChecked = false
        when (tag) {
            "applovin_bigo_open" -> {
                bigoReady = false
                bigoChecked = false
            }

            "topon_open" -> {
                toponReady = false
                toponChecked = false
            }

            "applovin_open" -> maxReady = false
        }
    }

    /**
     * Returns true once a show has been started for a known tag. Returns false when that
     * platform's mediation switch is off or the tag is not recognised.
     */
    fun showOpenAd(entrance: String, type: String): Boolean {
        when (type) {
            "applovin_bigo_open" -> {
                // The trigger is logged before the switch check, so a Bigo trigger event is
                // recorded even when the show is refused. TOPON logs its trigger only after its
                // check passes.
                AdStatistics.trackTrigger(entrance, AdType.bigoOpen)
                LogUtil.i(tag, "showOpenAd: ------ bigo")
                if (!MediationConfigManager.findConfig("Bigo", "open").isSwitchOn) {
                    LogUtil.e(
                        "applovin_bigo_open", "mediationConfig配置关闭，不展示"
                    )
                    return false
                }

                showBigoOpenAd(entrance, "Bigo")
                return true
            }

            "topon_open" -> {
                if (!MediationConfigManager.findConfig("TOPON", "open").isSwitchOn) {
                    LogUtil.e(
                        "topon_open", "mediationConfig配置关闭，不展示"
                    )
                    return false
                }
                AdStatistics.trackTrigger(entrance, AdType.toponOpen)
                // TOPON ads are shown through the same BigoOpenActivity, with "TOPON" passed as
                // the platform name.
                showBigoOpenAd(entrance, "TOPON")
                return true
            }

            "applovin_open" -> {
                AdStatistics.trackTrigger(entrance, AdType.mobpubMediaOpen)
                LogUtil.i(tag, "showOpenAd: ------ applovin")
                val applovinOpenAdTool = UnityTool.getApplovinOpenAdTool()
                if (applovinOpenAdTool != null) {
                    applovinOpenAdTool.showAd(entrance)
                }
                return true
            }

            else -> {
                LogUtil.i(tag, "showOpenAd: ------ don't have usable ad")
                return false
            }
        }
    }

    private fun showBigoOpenAd(entrance: String, adPlatform: String) {
        try {
            // Any exception from starting the activity is logged and swallowed, so showOpenAd
            // still returns true for that tag.
            BigoOpenActivity.start(
                AppUtils.getWeakActivity(false), entrance, adPlatform
            )
        } catch (e: Exception) {
            android.util.Log.e(tag, "showBigoOpenAd:  app --- error ---")
            e.printStackTrace()
        }
    }

    companion object {

        /**
         * Created on first access under a lock, and exposed as a static getter to Java callers.
         */
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OtherOpenAdTool() }

    }
}
