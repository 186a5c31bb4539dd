/*
 * Keeps per-network, per-ad-type mediation settings in an in-memory cache and answers lookups from
 * it. init parses the stored server config, or a built-in default chosen by region when that
 * string is blank. It then parses again each time the config state reports success. Each parse
 * overwrites cache entries and starts a delayed ad load for any entry that is on and whose switch
 * text differs from the cached one. findConfig and isOpenAdSwitchOn only read the cache and fall
 * back to an "off" config for missing keys, so init must run first.
 */
package app.mediation

import android.util.ArrayMap
import com.google.gson.Gson
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.netConfig.MediationConfig
import com.ss.baselib.base.netConfig.ShotConfigManager
import com.ss.baselib.base.unity.UnityBaseTool
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import ad.topon.adapter.TopOnAdUtil
import java.util.Locale

object MediationConfigManager {

    private const val TAG = "MediationConfig"

    /**
     * Network names as they appear in the JSON "mediation" field. preloadAd matches them ignoring
     * case, and cache keys use their lowercase form.
     */
    const val MEDIATION_MAX = "MAX"
    const val MEDIATION_ADMOB = "admob"
    const val MEDIATION_BIGO = "bigo"
    const val MEDIATION_TOPON = "Topon"

    /**
     * Ad type values from "ad_type". preloadAd compares them exactly, while cache keys use their
     * lowercase form.
     */
    private const val AD_TYPE_OPEN = "open"
    private const val AD_TYPE_REWARDS = "rewards"
    private const val AD_TYPE_INTER = "inter"
    private const val AD_TYPE_NATIVE = "native"

    /**
     * Built-in config used in the "ru" region when the stored string is blank. Unlike
     * DEFAULT_CONFIG, it turns on Bigo rewards and inter and gives TopOn open a lazy_init of "1".
     */
    private val DEFAULT_CONFIG_RU = """
                            [{
                                "mediation": "$MEDIATION_MAX",
                                "ad_type": "open",
                                "switch": "off",
                                "lazy_init": "-"
                            }, {
                                "mediation": "$MEDIATION_MAX",
                                "ad_type": "rewards",
                                "switch": "on",
                                "lazy_init": "0"
                            }, {
                                "mediation": "$MEDIATION_MAX",
                                "ad_type": "inter",
                                "switch": "on",
                                "lazy_init": "1"
                            }, {
                                "mediation": "$MEDIATION_MAX",
                                "ad_type": "native",
                                "switch": "off",
                                "lazy_init": "-"
                            }, {
                                "mediation": "$MEDIATION_TOPON",
                                "ad_type": "open",
                                "switch": "off",
                                "lazy_init": "1"
                            }, {
                                "mediation": "$MEDIATION_TOPON",
                                "ad_type": "rewards",
                                "switch": "off",
                                "lazy_init": "-"
                            }, {
                                "mediation": "$MEDIATION_TOPON",
                                "ad_type": "inter",
                                "switch": "off",
                                "lazy_init": "-"
                            }, {
                                "mediation": "$MEDIATION_TOPON",
                                "ad_type": "native",
                                "switch": "off",
                                "lazy_init": "-"
                            }, {
                                "mediation": "$MEDIATION_BIGO",
                                "ad_type": "open",
                                "switch": "off",
                                "lazy_init": "-"
                            }, {
                                "mediation": "$MEDIATION_BIGO",
                                "ad_type": "rewards",
                                "switch": "on",
                                "lazy_init": "0"
                            }, {
                                "mediation": "$MEDIATION_BIGO",
                                "ad_type": "inter",
                                "switch": "on",
                                "lazy_init": "1"
                            }, {
                                "mediation": "$MEDIATION_BIGO",
                                "ad_type": "native",
                                "switch": "off",
                                "lazy_init": "-"
                            }, {
                                "mediation": "$MEDIATION_ADMOB",
                                "ad_type": "open",
                                "switch": "off",
                                "lazy_init": "-"
                            }]
    """

    /**
     * Built-in fallback for other regions: only the MAX rewards and inter entries are "on", and
     * every other entry is "off".
     */
    private val DEFAULT_CONFIG = """
                    [{
                        "mediation": "$MEDIATION_MAX",
                        "ad_type": "open",
                        "switch": "off",
                        "lazy_init": "-"
                    }, {
                        "mediation": "$MEDIATION_MAX",
                        "ad_type": "rewards",
                        "switch": "on",
                        "lazy_init": "0"
                    }, {
                        "mediation": "$MEDIATION_MAX",
                        "ad_type": "inter",
                        "switch": "on",
                        "lazy_init": "1"
                    }, {
                        "mediation": "$MEDIATION_MAX",
                        "ad_type": "native",
                        "switch": "off",
                        "lazy_init": "-"
                    }, {
                        "mediation": "$MEDIATION_TOPON",
                        "ad_type": "open",
                        "switch": "off",
                        "lazy_init": "-"
                    }, {
                        "mediation": "$MEDIATION_TOPON",
                        "ad_type": "rewards",
                        "switch": "off",
                        "lazy_init": "-"
                    }, {
                        "mediation": "$MEDIATION_TOPON",
                        "ad_type": "inter",
                        "switch": "off",
                        "lazy_init": "-"
                    }, {
                        "mediation": "$MEDIATION_TOPON",
                        "ad_type": "native",
                        "switch": "off",
                        "lazy_init": "-"
                    }, {
                        "mediation": "$MEDIATION_BIGO",
                        "ad_type": "open",
                        "switch": "off",
                        "lazy_init": "-"
                    }, {
                        "mediation": "$MEDIATION_BIGO",
                        "ad_type": "rewards",
                        "switch": "off",
                        "lazy_init": "-"
                    }, {
                        "mediation": "$MEDIATION_BIGO",
                        "ad_type": "inter",
                        "switch": "off",
                        "lazy_init": "-"
                    }, {
                        "mediation": "$MEDIATION_BIGO",
                        "ad_type": "native",
                        "switch": "off",
                        "lazy_init": "-"
                    }, {
                        "mediation": "$MEDIATION_ADMOB",
                        "ad_type": "open",
                        "switch": "off",
                        "lazy_init": "-"
                    }]
    """

    /**
     * Keyed "<mediation>_<ad_type>" in lowercase, so "MAX" with "inter" becomes "max_inter". Later
     * parses overwrite entries but never remove them, so a network missing from a newer config
     * keeps its earlier setting.
     */
    private val configCache = ArrayMap<String, MediationConfig>()

    /**
     * True when UnityBaseTool.country() equals "ru" ignoring case. It decides which built-in
     * default replaces a blank config.
     */
    private fun isRussianRegion(): Boolean = "ru".equals(UnityBaseTool.country(), ignoreCase = true)

    /**
     * Dispatches to the matching network's loader tool, and nothing loads when a tool getter
     * returns null. Native and unknown types are ignored for every network, and for Admob only
     * open is handled.
     */
    private fun preloadAd(config: MediationConfig) {
        if (BaseLibApp.debugMode) {
            LogUtil.i(TAG, "服务器mediation配置 ${Gson().toJson(config)} 更新，开始请求广告")
        }
        when {
            // The network is matched ignoring case, but adType in the inner when must match the
            // lowercase constants exactly.
            MEDIATION_ADMOB.equals(config.mediation, ignoreCase = true) -> {
                when (config.adType) {
                    AD_TYPE_OPEN -> UnityTool.getAdmobOpenAdTool()?.scheduleLazyLoad()
                }
            }

            MEDIATION_MAX.equals(config.mediation, ignoreCase = true) -> {
                when (config.adType) {
                    AD_TYPE_OPEN -> UnityTool.getApplovinOpenAdTool()?.delayLoad()
                    AD_TYPE_INTER -> UnityTool.getApplovinInterTool()?.delayLoad()
                    AD_TYPE_REWARDS -> UnityTool.getApplovinRewardTool()?.delayLoad()
                }
            }

            MEDIATION_BIGO.equals(config.mediation, ignoreCase = true) -> {
                when (config.adType) {
                    AD_TYPE_OPEN -> UnityTool.getBigoOpenAdTool()?.delayLoad()
                    AD_TYPE_INTER -> UnityTool.getBigoInterAdTool()?.delayLoad()
                    AD_TYPE_REWARDS -> UnityTool.getBigoRewardAdTool()?.delayLoad()
                }
            }

            MEDIATION_TOPON.equals(config.mediation, ignoreCase = true) -> {
                when (config.adType) {
                    // TopOn tools are looked up by "reward", not "rewards", so the rewards entry
                    // maps to that key.
                    AD_TYPE_OPEN -> TopOnAdUtil.getAdTool("open")?.delayLoad()
                    AD_TYPE_INTER -> TopOnAdUtil.getAdTool("inter")?.delayLoad()
                    AD_TYPE_REWARDS -> TopOnAdUtil.getAdTool("reward")?.delayLoad()
                }
            }
        }
    }

    /**
     * A JSON parse error is logged and treated as an empty list, which leaves the cache as it was.
     * isLocal only changes the debug log label.
     */
    private fun parseConfig(json: String, isLocal: Boolean) {
        val type = MediationConfigListType().type
        val list: List<MediationConfig> = try {
            Gson().fromJson(json, type)
        } catch (e: Exception) {
            LogUtil.e(TAG, "解析mediationConfig失败，json = $json")
            emptyList()
        }
        if (list.isNotEmpty()) {
            list.forEach { config ->
                if (config.mediation != null) {
                    val key =
                        "${config.mediation.lowercase(Locale.ROOT)}_${
                            config.adType?.lowercase(Locale.ROOT)
                        }"
                    // Preload runs only when the new entry is on and its switch text differs from
                    // the cached one. For example, the local default caches max_inter as "on" and
                    // preloads, and a server update with "on" again does nothing. An "off" update
                    // followed by "on" preloads again. At init, every "on" default entry preloads
                    // because no old value exists.
                    val oldSwitch = configCache[key]?.switch
                    configCache[key] = config
                    if (config.isSwitchOn && config.switch != oldSwitch) {
                        preloadAd(config)
                    }

                }
            }
        }
        if (BaseLibApp.debugMode) {
            if (isLocal) {
                LogUtil.i(TAG, "本地默认 mediationConfig = ${Gson().toJson(list)}")
            } else {
                LogUtil.i(TAG, "最终使用 mediationConfig = ${Gson().toJson(list)}")
            }
        }
    }

    /**
     * Label mapping is case-sensitive: "MAX", "Admob" and "Bigo" map directly, and any other
     * platform, including "TOPON", goes to Topon. "reward" maps to rewards, and anything other
     * than native, open or reward maps to inter. For example, ("Bigo", "reward") reads
     * "bigo_rewards".
     */
    fun findConfig(adPlatform: String, adType: String): MediationConfig {
        val mediation = when (adPlatform) {
            "MAX" -> MEDIATION_MAX
            "Admob" -> MEDIATION_ADMOB
            "Bigo" -> MEDIATION_BIGO
            else -> MEDIATION_TOPON
        }
        val type = when (adType) {
            "native" -> AD_TYPE_NATIVE
            "open" -> AD_TYPE_OPEN
            "reward" -> AD_TYPE_REWARDS
            else -> AD_TYPE_INTER
        }
        val firstLowercase = mediation.lowercase(Locale.ROOT)
        val key = "${firstLowercase}_${type.lowercase(Locale.ROOT)}"
        // A missing key yields a new fallback config on each call that is never stored. Later
        // lookups repeat the fallback until a parse adds the key.
        return configCache[key] ?: MediationConfig(mediation, type, "off", "0").apply {
            if (BaseLibApp.debugMode) {
                LogUtil.e(TAG, "$adPlatform $adType 配置错误，关闭广告 mediationConfig = $this")
            }
        }
    }

    /**
     * Parses once, synchronously, so lookups have data at once, then relies on the state observer
     * for server updates. Each call adds another forever observer that is never removed, so
     * calling init twice makes every update parse twice.
     */
    fun init() {
        var mediationConfig = ShotConfigManager.getInstance().mediationConfig
        if (mediationConfig.isBlank()) {
            mediationConfig = if (isRussianRegion()) DEFAULT_CONFIG_RU else DEFAULT_CONFIG
        }

        parseConfig(mediationConfig, true)

        ShotConfigManager.getInstance().stateLD.observeForever {
            // Only the "state_success" state triggers a new parse, and other states leave the
            // cache untouched.
            if (it != "state_success") return@observeForever
            var mediationConfig = ShotConfigManager.getInstance().mediationConfig
            if (mediationConfig.isBlank()) {
                mediationConfig = if (isRussianRegion()) DEFAULT_CONFIG_RU else DEFAULT_CONFIG
                LogUtil.e(TAG, "mediationConfig 为空，使用默认配置 $mediationConfig")
            }
            parseConfig(mediationConfig, false)
        }
    }

    /**
     * True if any of the four networks has its open entry on. "TOPON" resolves to Topon through
     * findConfig's fallback branch.
     */
    fun isOpenAdSwitchOn(): Boolean {
        return findConfig("MAX", "open").isSwitchOn ||
                findConfig("Admob", "open").isSwitchOn ||
                findConfig("TOPON", "open").isSwitchOn ||
                findConfig("Bigo", "open").isSwitchOn
    }
}
