/*
 * Downloads a keyed set of remote configs, picks for each key the first candidate whose medium
 * rules match the stored media source, and answers typed lookups from that pick. At construction,
 * the init block restores the cached raw response and builds a pick without calling
 * configRefreshComplete. getShotConfigs enqueues the request. A good reply caches the raw content,
 * replaces the candidates and rebuilds the pick, which sets useNewConfig and calls
 * configRefreshComplete. Every failure path goes through callListener, which reschedules the
 * request with a doubling delay until five attempts are used up. Progress reaches observers as
 * ShotState strings on stateLD.
 */
package com.ss.baselib.base.netConfig

import android.util.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.info.UserInfoHelper
import app.stat.StatManager
import net.garrobex.RetrofitClient
import app.net.api.StatApi
import app.prefs.AppPrefs
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.stat.bean.ResponseDTO
import com.ss.baselib.base.stat.util.ResponseUtil
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.util.Locale
import kotlin.math.pow

abstract class BaseShotConfigManager {

    companion object {
        const val TAG = "shot"
        private const val KEY_RESPONSE_DATA = "key_str_shot_response"
    }

    /**
     * Not held in memory: each read and write goes straight to AppPrefs, and the empty-string
     * default means nothing is cached.
     */
    private var cacheResponse: String?
        get() = AppPrefs.getInstance().getString(KEY_RESPONSE_DATA, "")
        set(response) = AppPrefs.getInstance().putString3(KEY_RESPONSE_DATA, response)

    /**
     * Set only after a parsed reply; from then on every getShotConfigs call returns at once, even
     * with resetRetry.
     */
    private var isPullConfigSuccess = false
    /**
     * Counts attempts started in the current series; only getShotConfigs(true) resets it.
     */
    var currentRetryCount = 0
    private val maxRetryCount = 5
    /**
     * Grows by one per failure, so successive retry delays are 1000, 2000, 4000, 8000 and 16000
     * ms.
     */
    private var retryIntervalTime = 0 // 2的n次方

    /**
     * Each key maps to candidates in priority order; the first one that passes the medium rules is
     * the one used.
     */
    private var mShotConfigs = hashMapOf<String, List<ShotConfigDTO>>()

    // key, config
    private var mCurShotConfigMap = ArrayMap<String, ShotConfigDTO?>()

    private val mStatRetrofit: Retrofit = RetrofitClient.getRetrofit()

    /**
     * True once a pick has been built from the cache or from the network; until then the compat
     * getters read the legacy preference keys.
     */
    var useNewConfig = false

    /**
     * postValue is used throughout because updates come from Retrofit callbacks and pool threads,
     * so states posted close together may reach observers as only the last one.
     */
    private val state = MutableLiveData(ShotState.NONE)

    val stateLD: LiveData<String> get() = state

    /**
     * Once useNewConfig is true, spKey is no longer read, so a missing remote key returns defValue
     * rather than the legacy preference.
     */
    fun getCompatBooleanData(remoteKey: String, spKey: String, defValue: Boolean): Boolean = if (useNewConfig) getSwitchAction(remoteKey, defValue) else AppPrefs.getInstance().getBoolean(spKey, defValue).also { if (BaseLibApp.debugMode) LogUtil.e(TAG, "旧版本升级用户读取 $remoteKey = $it") }

    fun getCompatStringData(remoteKey: String, spKey: String, defValue: String): String? = if (useNewConfig) getStrAction(remoteKey, defValue) else {
        AppPrefs.getInstance().getString(spKey, defValue).also {
            if (BaseLibApp.debugMode) LogUtil.e(
                TAG,
                "旧版本升级用户读取 $remoteKey = $it"
            )
        }
    }

    /**
     * Only an action equal to "on" ignoring case gives true: "ON" gives true, while "off", "1" or
     * a null action give false; defValue applies only when the key has no pick.
     */
    fun getSwitchAction(remoteKey: String, defValue: Boolean): Boolean {
        val shotConfig = mCurShotConfigMap[remoteKey]
        return if (shotConfig == null) {
            LogUtil.e(TAG, "$remoteKey${"配置为空，使用默认值："}$defValue")
            defValue
        } else {
            "on".equals(shotConfig.action, true)
        }
    }

    /**
     * Passes null as the default so that a missing key, a blank action or unparsable text all end
     * in defValue; for example " 5" and "3.5" both give defValue.
     */
    fun getIntAction(remoteKey: String, defValue: Int): Int {
        val strAction = getStrAction(remoteKey, null)
        return if (strAction.isNullOrBlank()) {
            defValue
        } else try {
            strAction.toInt()
        } catch (_: NumberFormatException) {
            defValue
        }
    }

    /**
     * Same fallback rules as getIntAction, using Float parsing.
     */
    fun getFloatAction(remoteKey: String, defValue: Float): Float {
        val strAction = getStrAction(remoteKey, null)
        return if (strAction.isNullOrBlank()) {
            defValue
        } else try {
            strAction.toFloat()
        } catch (_: NumberFormatException) {
            defValue
        }
    }

    /**
     * Same fallback rules as getIntAction, using Double parsing.
     */
    fun getDoubleAction(remoteKey: String, defValue: Double): Double {
        val strAction = getStrAction(remoteKey, null)
        return if (strAction.isNullOrBlank()) {
            defValue
        } else try {
            strAction.toDouble()
        } catch (_: NumberFormatException) {
            defValue
        }
    }

    /**
     * A picked entry returns its action even when that is null, so defValue covers only keys with
     * no pick.
     */
    fun getStrAction(remoteKey: String, defValue: String?): String? {
        val shotConfig = mCurShotConfigMap[remoteKey]
        return if (shotConfig == null) {
            LogUtil.e(TAG, "$remoteKey${"配置为空，使用默认值："}$defValue")
            defValue
        } else {
            shotConfig.action
        }
    }

    /**
     * A missing key passes null to Gson, which yields null; only JsonSyntaxException is caught, so
     * other Gson errors reach the caller.
     */
    fun <T> getBeanAction(remoteKey: String, clazz: Class<T>): T? {
        val actionStr = getStrAction(remoteKey, null)
        try {
            return Gson().fromJson(actionStr, clazz)
        } catch (e: JsonSyntaxException) {
            LogUtil.e(TAG, "${remoteKey}解析bean异常，actionStr = $actionStr")
        }
        return null
    }

    /**
     * Compares ignoring case; an empty list never matches, and a null entry matches only a null
     * value.
     */
    private fun checkListContains(list: List<String?>, toCheck: String?): Boolean {
        for (str in list) {
            if (str.equals(toCheck, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    /**
     * Rebuilds the pick from the candidates already held, runs configRefreshComplete and leaves
     * useNewConfig unchanged.
     */
    open fun handleConfigRefresh() {
        handleConfigRefresh(false, false)
    }

    /**
     * 解析渠道包放过的配置
     */
    private fun handleConfigRefresh(fromCache: Boolean, fromNet: Boolean) {
        // Serialises rebuilds coming from init, the network callback and public callers so that
        // only one builds and swaps the map at a time.
        synchronized(this) {
            val ms = AppPrefs.getInstance().getString("shot_ms", "Organic")
            // The stored source is upper-cased, so "facebook" becomes "FACEBOOK"; an empty value
            // falls back to "Organic", which still matches because list checks ignore case.
            val mediumSource = ms.uppercase(Locale.getDefault()).ifEmpty { "Organic" }
            LogUtil.i(TAG, "当前MediaSource：$mediumSource")
            LogUtil.i(TAG, "---------------开始解析shot配置(cache = $fromCache)---------------------")
            val configMap = ArrayMap<String, ShotConfigDTO?>()
            for (key in mShotConfigs.keys) {
                val configs = mShotConfigs[key]
                if (configs.isNullOrEmpty()) {
                    continue
                }
                for (config in configs) {
                    val excludeMediumActivated = config.excludeMediumActivated
                    // Exclusion is checked first and wins even over allMediumActivated: if
                    // candidate A excludes FACEBOOK and candidate B allows all, a FACEBOOK user
                    // gets B.
                    if (checkListContains(excludeMediumActivated, mediumSource)) {
                        if (BaseLibApp.debugMode) {
                            LogUtil.e(TAG, "排除当前配置（exclude_medium_activated） key = $key, config = $config")
                        }
                        continue
                    }
                    val matched = if (config.allMediumActivated) {
                        true
                    } else {
                        val includeMediumActivated = config.includeMediumActivated
                        if (checkListContains(includeMediumActivated, mediumSource)) {
                            true
                        } else {
                            // 既不等于全部，又不包含的时候才能排除
                            LogUtil.e(TAG, "排除当前配置（include_medium_activated） key = $key, config = $config")
                            false
                        }
                    }
                    if (matched) {
                        configMap[key] = config
                        LogUtil.i(TAG, "使用配置 key = $key, config = $config")
                        // Stops at the first match, so later candidates for the same key are never
                        // looked at.
                        break
                    }
                }
            }
            LogUtil.i(TAG, "---------------解析shot配置完毕(cache = $fromCache)---------------------")
            // The cache path sets useNewConfig in init instead, because it passes fromNet false.
            if (fromNet) {
                useNewConfig = true
            }
            // SUCCESS is also posted for the cache during construction, before any request is
            // made.
            state.postValue(ShotState.SUCCESS)
            mCurShotConfigMap = configMap
            // Skipped for the cache because this runs inside the base constructor, before subclass
            // state exists.
            if (!fromCache) {
                configRefreshComplete()
            }
        }
    }

    /**
     * 获取配置完成（用于其他的业务处理）
     */
    abstract fun configRefreshComplete()

    /**
     * Every failure path ends here; the delay grows on each call, and the attempt limit is
     * enforced by getShotConfigs when the scheduled call runs.
     */
    private val callListener = object : CallListener {
        override fun failed() {
            StatManager.logEventWithEntrance(
                "config_pull_status", "failed", "" + currentRetryCount
            )
            // Uses the exponent before the increment: the first failure gives 2^0 × 1000 = 1000
            // ms, and the product is a Long.
            val delayTime = 2.0.pow(retryIntervalTime++.toDouble())
                .toInt() * 1000.toLong()
            LogUtil.d(TAG, "getShotConfigs retry interval $delayTime")
            TaskManager.execThreadPoolTaskDelay(
                { this@BaseShotConfigManager.getShotConfigs() },
                delayTime
            )
        }
    }

    interface CallListener {
        fun failed()
    }

    /**
     * 获取shot配置
     */
    open fun getShotConfigs() {
        // Keeps the current count; this is the entry point the retry scheduler uses.
        getShotConfigs(false)
    }

    /**
     * Passing true starts a fresh series of up to five attempts with the delay back at 1000 ms.
     */
    open fun getShotConfigs(resetRetry: Boolean) {
        if (resetRetry) {
            currentRetryCount = 0
            retryIntervalTime = 0
        }
        // START_REQUEST marks only the first attempt of a series; later attempts post RETRYING
        // instead.
        if (currentRetryCount == 0) {
            state.postValue(ShotState.START_REQUEST)
        }
        try {
            LogUtil.d(TAG, "getShotConfigs start $currentRetryCount")
            if (isPullConfigSuccess) {
                LogUtil.d(TAG, "isPullConfigSuccess")
                return
            }
            // Attempts run while the count is 0 to 4; the sixth call, after five failures, posts
            // FAILED and stops the cycle.
            if (currentRetryCount >= maxRetryCount) {
                LogUtil.d(TAG, "retry >= max")
                state.postValue(ShotState.FAILED)
                return
            }
            if (currentRetryCount > 0) {
                state.postValue(ShotState.RETRYING)
            }
            // Incremented before the request, so the count logged in failed() is the number of
            // attempts made, "1" after the first.
            currentRetryCount++
            mStatRetrofit.create(StatApi::class.java)
                .getNewShot(UserInfoHelper.getEncryptedMobileInfo())
                .enqueue(object : Callback<ResponseDTO?> {
                    override fun onResponse(
                        call: Call<ResponseDTO?>, response: Response<ResponseDTO?>
                    ) {
                        // Any status other than exactly 200, such as 204, is treated as a failure
                        // and retried.
                        if (response.code() != 200) {
                            LogUtil.d(
                                TAG,
                                "onResponse failed code = ${response.code()}, body = ${response.body()?.toString()}"
                            )
                            callListener.failed()
                            return
                        }
                        LogUtil.d(TAG, "onResponse success")
                        val body = response.body()
                        // HTTP success alone is not enough; the body's own isSuccess flag must
                        // also be set.
                        if (body != null && body.isSuccess) {
                            val shotConfig = ResponseUtil.getShotConfig(body.content)
                            if (shotConfig == null) {
                                LogUtil.e(
                                    TAG,
                                    "onResponse phare failure:" + body.code + ", content = " + body.content
                                )
                                StatManager.logEventWithLocation(
                                    "config_pull_status", "failed", "" + currentRetryCount,
                                    "decrypt error" + body.content
                                )
                                return
                            }
                            // 标记至少成功获取到一次配置
                            AppPrefs.getInstance()
                                .putBoolean3("key_get_config", true)
                            // Storing the raw content lets the next construction restore this
                            // config through init without the network.
                            cacheResponse = body.content
                            mShotConfigs = shotConfig
                            isPullConfigSuccess = true
                            if (LogUtil.isLogEnable()) {
                                LogUtil.d(
                                    TAG, "-----onResponse phare success :20000 ----" +
                                            Gson().toJson(
                                                mShotConfigs
                                            )
                                )
                            }
                            // fromNet true sets useNewConfig and triggers configRefreshComplete.
                            handleConfigRefresh(false, true)
                            StatManager.logEventWithEntrance(
                                "config_pull_status", "success", "" + currentRetryCount
                            )
                        } else {
                            // Covers both a null body and a body whose isSuccess is false.
                            LogUtil.d(TAG, "onResponse phare failure:" + (body?.code ?: -1))
                            callListener.failed()
                        }
                    }

                    override fun onFailure(call: Call<ResponseDTO?>, t: Throwable) {
                        LogUtil.d(TAG, "onResponse phare failure:$t")
                        callListener.failed()
                    }
                })
        } catch (_: Exception) {
            // Exceptions thrown while building or enqueuing the request go through the same retry
            // path.
            callListener.failed()
        }
    }

    /**
     * Placed after all property initializers, since Kotlin runs them in declaration order and
     * handleConfigRefresh needs state and the maps already set.
     */
    init {
        val cachedResponse = cacheResponse
        if (!cachedResponse.isNullOrBlank()) {
            val shotConfig = ResponseUtil.getShotConfig(cachedResponse)
            if (shotConfig != null) {
                mShotConfigs = shotConfig
                handleConfigRefresh(true, false)
                // If the cache is missing or cannot be parsed, this stays false and the compat
                // getters keep reading legacy preferences.
                useNewConfig = true
            }
        }
    }

}
