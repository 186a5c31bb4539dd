package com.ss.baselib.base.netConfig

import app.prefs.AppPrefs
import com.ss.baselib.base.util.LogUtil

/**
 * The app's remote config (rest/v1/shot/new): the keys the app reads, each with the value it uses when the config
 * lacks it.
 */
class ShotConfigManager private constructor() : BaseShotConfigManager() {

    companion object {
        private val holder by lazy { ShotConfigManager() }

        @JvmStatic
        fun getInstance(): ShotConfigManager = holder
    }

    /** JSON of the ad formats and networks switched on; blank makes MediationConfigManager use its default. */
    val mediationConfig: String
        get() = getStrAction("mediation_config", "") ?: ""

    val pagBankConfig: String?
        get() = getStrAction("pag_bank_config", null)

    val withdrawChannelSw: Boolean
        get() = getSwitchAction("withdraw_channel_sw", false)

    fun isShowAdTip(): Boolean = getSwitchAction("ad_tip", false)

    fun getBigoHostRu(): String? = getStrAction("bigo_host_ru", null)

    /** Percentage of the best bid under which other loaded ads are reloaded; 0 reloads none. */
    fun getComparePriceRate(): Number = getIntAction("compare_price_rate", 0)

    /** Whether the attribution SDK may start; on unless the config switches it off. */
    fun isKeyExist(): Boolean = getSwitchAction("galdelia_switch", true)

    fun isGaldeliaRevenueSwitchOn(): Boolean = getSwitchAction("galdelia_revenue_switch", true)

    fun getCashOutConfigType(): String? = getStrAction("cash_out_config_type", null)

    fun getAdsProbability(): String? = getStrAction("ads_probability", null)

    fun getLevelConfig(): String? = getStrAction("level_config", null)

    fun getShareLink(): String? = getStrAction("share_link", null)

    fun getInteractAdUrl(): String? = getStrAction("interact_ad_url", null)

    /** A user without an attributed media source, or one attributed as "Organic". */
    fun isOrganicUser(): Boolean =
        AppPrefs.getInstance().getString("shot_ms", "").let { it.isEmpty() || it.equals("Organic", true) }

    override fun configRefreshComplete() {
        LogUtil.i(TAG, "config refreshed, mediationConfig = $mediationConfig")
    }
}
