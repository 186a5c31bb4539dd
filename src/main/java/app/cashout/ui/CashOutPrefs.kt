/*
 * Keeps cash-out state in the AppPrefs and CacheStore key-value stores behind one lazily created
 * instance: payout accounts per pay type, decimal amounts stored as strings, sign-in status, queue
 * counters and two JSON lists of withdrawal collect tasks. Simple properties each read and write
 * one key, with a default supplied on read. The task lists are parsed afresh on every read, so the
 * counter methods load a list, change it and save it back. When a counter reaches its target, they
 * log a stat event through reportWithdrawCollect. The bonus getter also folds in values from
 * ActiveManager and HonorRewardHelper, while addBonus works on the raw stored amount.
 */
package app.cashout.ui

import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawCollectData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ss.baselib.base.cashout.PayType
import com.ss.baselib.base.util.TimeUtils
import app.task.advanced.DailyTaskTracker
import app.task.active.ActiveManager
import app.util.CacheStore
import app.util.CashGamePrefs
import app.prefs.AppPrefs
import app.stat.StatManager
import java.math.BigDecimal
import java.util.Date
import java.util.LinkedList
import kotlin.random.Random

/**
 * Only the companion constructs this class, through a synchronized lazy, so instance and instance2
 * hand out one shared object.
 */
class CashOutPrefs private constructor() {
    /**
     * This key is kept in CacheStore, unlike the other keys here, which go through AppPrefs.
     */
    private val receivingUserIdKey = "key_str_receiving_user_id"

    var receivingUserId: String
        get() {
            // A missing or empty stored id is replaced by a fresh random one and persisted at
            // once, so later reads return that same id until the setter changes it.
            var userId = CacheStore.getInstance().getString(receivingUserIdKey)
            if (userId == null || userId.isEmpty()) {
                // 第一次，尝试获取
                userId = generateRandomId()
                CacheStore.getInstance().putString(receivingUserIdKey, userId)
            }
            return userId
        }
        set(value) {
            CacheStore.getInstance().putString(receivingUserIdKey, value)
        }

    /**
     * Appends six characters (i runs 0..5 inclusive), each picked uniformly from the 36 digits and
     * uppercase letters, for 36^6 = 2,176,782,336 possible ids; Random.nextInt(36) yields 0..35,
     * and each of those is a valid index into str.
     */
    fun generateRandomId(): String {
        val buffer = StringBuffer()
        val str = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"
        for (i in 0..5) {
            buffer.append(str.getOrNull(Random.nextInt(36)) ?: "0")
        }
        return buffer.toString()
    }

    // 是否领取过新人金币
    var hasGotNewUserCoinBonus: Boolean
        get() = AppPrefs.getInstance().getBoolean(hadGotNewUserCoinBonusKey, false)
        set(hadGotNewUserCoinBonus) {
            AppPrefs.getInstance().putBoolean(hadGotNewUserCoinBonusKey, hadGotNewUserCoinBonus)
        }

    var payAccountType: String
        get() = AppPrefs.getInstance().getString(payAccountTypeKey, "")
        set(value) {
            AppPrefs.getInstance().putString(payAccountTypeKey, value)
        }

    /**
     * The pay type's name is put in front of the key, so each pay type keeps its own name, account
     * and number entries; an unset entry reads as an empty string.
     */
    fun getPayName(payType: PayType): String {
        return AppPrefs.getInstance().getString(payType.name + payNameKey, "")
    }

    fun getMoneyAccount(payType: PayType): String {
        return AppPrefs.getInstance().getString(payType.name + moneyAccountKey, "")
    }

    fun getPayMoneyName(payType: PayType): String {
        return AppPrefs.getInstance().getString(payType.name + payMoneyNameKey, "")
    }

    // 钱包账户
    fun getPayAccount(payType: PayType): String {
        return AppPrefs.getInstance().getString(payType.name + accountKey, "")
    }

    // 钱包账号
    fun getPayNumber(payType: PayType): String {
        return AppPrefs.getInstance().getString(payType.name + payNumberKey, "")
    }

    /**
     * Writes three keys for the given pay type; getPayAccount, getPayName and getPayNumber read
     * them back using the same name prefix.
     */
    fun savePayAccount(payType: PayType, account: String, account_name: String? = null, account_number: String? = null) {
        AppPrefs.getInstance().putString(payType.name + accountKey, account)
        AppPrefs.getInstance().putString(payType.name + payNameKey, account_name)
        AppPrefs.getInstance().putString(payType.name + payNumberKey, account_number)
    }

    /**
     * Uses keys separate from savePayAccount's, and getMoneyAccount and getPayMoneyName read them
     * back.
     */
    fun savePayMoneyAccount(payType: PayType, account: String, account_name: String? = null) {
        AppPrefs.getInstance().putString(payType.name + moneyAccountKey, account)
        AppPrefs.getInstance().putString(payType.name + payMoneyNameKey, account_name)
    }

    var emptyValue: Int
        get() = AppPrefs.getInstance().getInt(emptyKey, 0)
        set(value) {
            AppPrefs.getInstance().putInt(emptyKey, value)
        }

    /**
     * Amounts are stored as their BigDecimal string form to keep exact decimals; a stored string
     * that is not a number makes the BigDecimal constructor throw on read.
     */
    var rl: BigDecimal
        get() = BigDecimal(AppPrefs.getInstance().getString(rlKey, "0"))
        set(value) {
            AppPrefs.getInstance().putString(rlKey, value.toString())
        }

    // 金币兑现比例
    var coinExchange: BigDecimal
        get() = BigDecimal(AppPrefs.getInstance().getString(coinExchangeKey, "1.00"))
        set(value) {
            AppPrefs.getInstance().putString(coinExchangeKey, value.toString())
        }

    var addupBonus: BigDecimal
        get() = BigDecimal(AppPrefs.getInstance().getString(addupBonusKey, "0"))
        set(value) {
            AppPrefs.getInstance().putString(addupBonusKey, value.toString())
        }

    /**
     * The stored value plus ActiveManager.getTotalReward() when that reward is positive, minus
     * HonorRewardHelper.honorBonus when isTypeB. Example: stored 5, active reward 2, balance 3 gives
     * 7 if not type B and 4 if type B.
     */
    var bonus: BigDecimal
        set(value) {
            // Stores the value as given, while the getter adds its adjustments on each read:
            // storing 5 with an active reward of 2 reads back as 7.
            AppPrefs.getInstance().putString(bonusKey, value.toString())
        }
        get() {
            var bonus = BigDecimal(AppPrefs.getInstance().getString(bonusKey, "0"))
            if (ActiveManager.getTotalReward().compareTo(BigDecimal.ZERO) > 0) {
                bonus = bonus.add(ActiveManager.getTotalReward())
            }
            if (HonorRewardHelper.isTypeB) {
                bonus = bonus.subtract(HonorRewardHelper.honorBonus)
            }
            return bonus
        }

    val hundred: BigDecimal
        // 百
        get() = BigDecimal.valueOf(100)

    fun addBonus(add: BigDecimal) {
        // Reads the raw stored value, so neither the active reward nor the type B balance that the
        // bonus getter applies is written back. Example: stored 5, active 2, add 1 stores 6.
        val b1 = BigDecimal(AppPrefs.getInstance().getString(bonusKey, "0"))
        bonus = b1.add(add)
    }

    var moneyExchange: String
        get() = AppPrefs.getInstance().getString(moneyExchangeKey, "0.0000714")
        set(value) {
            AppPrefs.getInstance().putString(moneyExchangeKey, value)
        }

    /**
     * passLevel has only a getter, so this function is the way to write it.
     */
    fun setPassLevel(level: Int) {
        AppPrefs.getInstance().putInt(passLevelKey, level)
    }

    val passLevel: Int
        get() = AppPrefs.getInstance().getInt(passLevelKey, 0)

    var currencySymbol: String
        get() = AppPrefs.getInstance().getString(currencySymbolKey, "")
        set(value) {
            AppPrefs.getInstance().putString(currencySymbolKey, value)
        }

    // Server time, read back through UnityTool.getNetTimeStamp as this time plus the local time
    // elapsed since.
    fun updateServerTime(serverTime: Long) {
        // The local clock is sampled right after the server time is stored, so the pair forms a
        // single reference point for later elapsed-time math.
        AppPrefs.getInstance().putLong(AppPrefs.NET_TIMESTAMP, serverTime)
        AppPrefs.getInstance().putLong(AppPrefs.LOCAL_TIMESTAMP, System.currentTimeMillis())
    }

    var timestamp: Int
        get() = AppPrefs.getInstance().getInt(timestampKey, 0)
        set(value) {
            AppPrefs.getInstance().putInt(timestampKey, value)
        }


    // 队列人数开关
    var queueNum: Int
        get() = AppPrefs.getInstance().getInt(queueNumKey, 0)
        set(value) {
            AppPrefs.getInstance().putInt(queueNumKey, value)
        }

    // 实时队列1 人数
    var queueNumOne: Int
        get() = AppPrefs.getInstance().getInt(queueNumOneKey, 0)
        set(value) {
            AppPrefs.getInstance().putInt(queueNumOneKey, value)
        }

    // 实时队列2 人数
    var queueNumTwo: Int
        get() = AppPrefs.getInstance().getInt(queueNumTwoKey, 0)
        set(value) {
            AppPrefs.getInstance().putInt(queueNumTwoKey, value)
        }

    // 实时队列3 人数
    var queueNumThree: Int
        get() = AppPrefs.getInstance().getInt(queueNumThreeKey, 0)
        set(value) {
            AppPrefs.getInstance().putInt(queueNumThreeKey, value)
        }

    // 实时队列人数list
    var queueList: String
        get() = AppPrefs.getInstance().getString(queueListKey, "")
        set(value) {
            AppPrefs.getInstance().putString(queueListKey, value)
        }

    // 签到开关
    var signSuccess: Boolean
        get() = AppPrefs.getInstance().getBoolean(signSuccessKey, false)
        set(flag) {
            AppPrefs.getInstance().putBoolean(signSuccessKey, flag)
        }

    // 签到天数
    var signNum: Int
        get() = AppPrefs.getInstance().getInt(signNumKey, 0)
        set(value) {
            AppPrefs.getInstance().putInt(signNumKey, value)
        }

    // 签到时间戳
    var signTime: Long
        get() = AppPrefs.getInstance().getLong(signTimeKey, 0)
        set(value) {
            AppPrefs.getInstance().putLong(signTimeKey, value)
        }

    var balance7: Int
        get() = AppPrefs.getInstance().getInt(balance7Key, 700000)
        set(balance7) {
            AppPrefs.getInstance().putInt(balance7Key, balance7)
        }

    var balance14: Int
        get() = AppPrefs.getInstance().getInt(balance14Key, 1400000)
        set(balance14) {
            AppPrefs.getInstance().putInt(balance14Key, balance14)
        }

    var balance21: Int
        get() = AppPrefs.getInstance().getInt(balance21Key, 2100000)
        set(balance21) {
            AppPrefs.getInstance().putInt(balance21Key, balance21)
        }

    var balance28: Int
        get() = AppPrefs.getInstance().getInt(balance28Key, 2800000)
        set(balance28) {
            AppPrefs.getInstance().putInt(balance28Key, balance28)
        }


    /**
     * Compares the given time with the stored sign time by calendar day and writes the result into
     * signSuccess as a side effect. A stored time of 0 means never signed: signSuccess becomes
     * false and false is returned without touching DailyTaskTracker.
     */
    fun isSignedOnDay(timestamp: Long): Boolean {
        // 如果日签签到 是当天
        val dailysign_time = AppPrefs.getInstance().getLong(signTimeKey, 0)
        if ((dailysign_time == 0L)) {
            AppPrefs.getInstance().putBoolean(signSuccessKey, false)
        } else {
            // Example: signed yesterday and timestamp today gives false, clears signSuccess and
            // calls DailyTaskTracker.resetDaySign; signed earlier today gives true and sets
            // signSuccess.
            val isSameDay = TimeUtils.isSameDay(Date(timestamp), Date(dailysign_time))
            if (isSameDay) {
                AppPrefs.getInstance().putBoolean(signSuccessKey, true)
            } else {
                AppPrefs.getInstance().putBoolean(signSuccessKey, false)
                DailyTaskTracker.resetDaySign()
            }
            return isSameDay
        }
        return false
    }

    fun setFirstCoinNoNewUserGearBalance(firstCoinNoNewUserGearBalance: Int) {
        AppPrefs.getInstance().putInt(
            firstCoinNoNewUserGearBalanceKey,
            firstCoinNoNewUserGearBalance
        )
    }

    val firstCoinNoNewUserGearBalance: Int
        get() = AppPrefs.getInstance().getInt(firstCoinNoNewUserGearBalanceKey, 0)

    //是否接过新用户金额档位任务
    var isEverGotUserData: Boolean
        get() = AppPrefs.getInstance().getBoolean(everGotUserDataKey, false)
        set(everGotUserData) {
            AppPrefs.getInstance().putBoolean(everGotUserDataKey, everGotUserData)
        }

    var isNewCashOutUser: Boolean
        get() = AppPrefs.getInstance().getBoolean(newCashOutUserKey, false)
        set(isNewCashOutUser) {
            AppPrefs.getInstance().putBoolean(newCashOutUserKey, isNewCashOutUser)
        }


    //是否需要引导去提现
    var isNeedGuideCashout: Boolean
        get() = AppPrefs.getInstance().getBoolean(needGuideCashoutKey, true)
        set(needGuide) {
            AppPrefs.getInstance().putBoolean(needGuideCashoutKey, needGuide)
        }

    /**
     * If Gson fails to serialize the list, an empty string is stored instead, and the getter reads
     * that back as an empty list.
     */
    fun saveWithdrawGearCollectTasks(value: List<WithdrawCollectData>) {
        val json = try {
            Gson().toJson(value)
        } catch (e: Exception) {
            ""
        }
        AppPrefs.getInstance().putString(withdrawGearCollectTaskKey, json)
    }

    /**
     * Each read parses the stored JSON into a new list, so changes to it are lost unless passed to
     * saveWithdrawGearCollectTasks; blank or unparsable data yields an empty LinkedList.
     */
    val withdrawGearCollectTasks: MutableList<WithdrawCollectData>
        get() {
            var data = AppPrefs.getInstance().getString(withdrawGearCollectTaskKey, "")
            if (data.isNullOrBlank()) return LinkedList()
            return try {
                Gson().fromJson(data, object : TypeToken<MutableList<WithdrawCollectData>>() {}.type)
            } catch (e: Exception) {
                LinkedList()
            }
        }

    /**
     * Mirrors the gear saver under its own key, so gear and green tasks are stored and counted
     * apart.
     */
    fun saveWithdrawGreenCollectTasks(value: List<WithdrawCollectData>) {
        val json = try {
            Gson().toJson(value)
        } catch (e: Exception) {
            ""
        }
        AppPrefs.getInstance().putString(withdrawGreenCollectTaskKey, json)
    }

    val withdrawGreenCollectTasks: MutableList<WithdrawCollectData>
        get() {
            var data = AppPrefs.getInstance().getString(withdrawGreenCollectTaskKey, "")
            if (data.isNullOrBlank()) return LinkedList()
            return try {
                Gson().fromJson(data, object : TypeToken<MutableList<WithdrawCollectData>>() {}.type)
            } catch (e: Exception) {
                LinkedList()
            }
        }

    /**
     * Builds a new list with gear tasks first and green tasks after; changes to it are not saved.
     */
    val allWithdrawCollectTasks: List<WithdrawCollectData>
        get() {
            val list = mutableListOf<WithdrawCollectData>()
            list.addAll(withdrawGearCollectTasks)
            list.addAll(withdrawGreenCollectTasks)
            return list
        }

    // 金币档位任务计数增加 (65538: 金币类型)
    fun addCoinCollectCount(count: Int = 1) {
        val list = withdrawGearCollectTasks
        if (list.isEmpty()) {
            return
        }
        for (data in list) {
            if (data.gear.dailyTasks > 0 && data.type == 65538) {
                data.coinCollectCount = data.coinCollectCount + count
                if (data.coinCollectCount == data.gear.dailyTasks) {
                    reportWithdrawCollect(data, verifyingDoneSuffix, data.gear.dailyTasks.toString())
                }
            }
        }
        // Writes every entry back, unchanged ones included, since the list was parsed fresh above.
        saveWithdrawGearCollectTasks(list)
    }

    // 绿钞档位任务计数增加 (65537: 绿钞类型)
    fun addGreenCollectCount(count: Int = 1) {
        val list = withdrawGreenCollectTasks
        if (list.isEmpty()) {
            return
        }
        for (data in list) {
            if (data.gear.dailyTasks > 0 && data.type == 65537) {
                data.greenCollectCount = data.greenCollectCount + count
                if (data.greenCollectCount == data.gear.dailyTasks) {
                    reportWithdrawCollect(data, verifyingDoneSuffix, data.gear.dailyTasks.toString())
                }
            }
        }
        saveWithdrawGreenCollectTasks(list)
    }

    // 插屏广告计数增加，金币和绿钞档位都计
    fun addInterstitialAdCollectCount(count: Int = 1) {
        val gearList = withdrawGearCollectTasks
        if (gearList.isNotEmpty()) {
            for (data in gearList) {
                if (data.gear.level > 0) {
                    data.interstitialAdCollectCount = data.interstitialAdCollectCount + count
                    if (data.interstitialAdCollectCount == data.gear.level) {
                        reportWithdrawCollect(data, processingDoneSuffix, data.gear.level.toString())
                    }
                }
            }
        }
        // Runs even when the gear list is empty, in which case Gson stores an empty JSON array.
        saveWithdrawGearCollectTasks(gearList)
        val greenList = withdrawGreenCollectTasks
        if (greenList.isNotEmpty()) {
            for (data in greenList) {
                if (data.gear.level > 0) {
                    data.interstitialAdCollectCount = data.interstitialAdCollectCount + count
                    if (data.interstitialAdCollectCount == data.gear.level) {
                        reportWithdrawCollect(data, processingDoneSuffix, data.gear.level.toString())
                    }
                }
            }
        }
        saveWithdrawGreenCollectTasks(greenList)
    }

    // 重置任务计数：type 为 65538 时重置金币计数，65537 时重置绿钞计数
    fun resetCollectCounts(type: Int, resetTaskCount: Boolean, resetAdCount: Boolean) {
        val gearList = withdrawGearCollectTasks
        if (gearList.isNotEmpty()) {
            for (data in gearList) {
                if (resetTaskCount && type == 65538) {
                    data.coinCollectCount = 0
                }
                if (resetAdCount) {
                    data.interstitialAdCollectCount = 0
                }
            }
        }
        saveWithdrawGearCollectTasks(gearList)
        val greenList = withdrawGreenCollectTasks
        if (greenList.isNotEmpty()) {
            for (data in greenList) {
                if (resetTaskCount && type == 65537) {
                    data.greenCollectCount = 0
                }
                if (resetAdCount) {
                    data.interstitialAdCollectCount = 0
                }
            }
        }
        saveWithdrawGreenCollectTasks(greenList)
    }

    /**
     * Logs the prefix followed by eventName, for example "coin1_verifying_done", and logs nothing
     * when getEventTagFor returns an empty tag.
     */
    fun reportWithdrawCollect(data: WithdrawCollectData, eventName: String, remark: String = "") {
        val prefix = instance2.getEventTagFor(data)
        if (prefix.isNotEmpty()) {
            StatManager.logEventWithRemark(prefix + eventName, remark)
        }
    }

    companion object {

        const val queueNumKey: String = "key_queue_num"
        const val queueNumOneKey: String = "key_queue_num_one"
        const val queueNumTwoKey: String = "key_queue_num_two"
        const val queueNumThreeKey: String = "key_queue_num_three"
        const val queueListKey: String = "key_queue_list"

        const val bonusKey: String = "key_bonus"
        const val addupBonusKey: String = "key_addup_bonus"
        const val rlKey: String = "key_rl"

        const val accountKey: String = "key_account"
        const val payNameKey: String = "key_pay_name"
        const val payNumberKey: String = "key_pay_number"

        const val timestampKey: String = "key_timestamp"
        const val moneyExchangeKey: String = "key_money_exchange"
        const val coinExchangeKey: String = "key_coin_exchange"

        const val newCashOutUserKey: String = "key_new_cash_out_user"
        const val signSuccessKey: String = "key_sign_success"
        const val signNumKey: String = "key_sign_num"
        const val signTimeKey: String = "key_sign_time"

        const val balance7Key: String = "key_banlance_7"
        const val balance14Key: String = "key_banlance_14"
        const val balance21Key: String = "key_banlance_21"
        const val balance28Key: String = "key_banlance_28"

        //标记新用户 是第几档金额
        const val firstCoinNoNewUserGearBalanceKey: String = "key_int_first_coin_no_new_user_gear_balance"
        const val everGotUserDataKey: String = "key_ever_got_user_data"
        const val passLevelKey: String = "key_pass_level"
        const val showChestFormTimesKey: String = "key_show_chest_form_times"
        const val todayShowChestAdTimesKey: String = "key_today_show_chest_ad_times"
        const val lastChestAdDayKey: String = "key_last_chest_ad_day"

        //是否需要引导提现
        const val needGuideCashoutKey: String = "key_need_guide_cashout"
        const val withdrawGearCollectTaskKey: String = "key_withdraw_gear_collect_task"
        const val withdrawGreenCollectTaskKey: String = "key_withdraw_green_collect_task"
        /**
         * Appended to a tag from getEventTagFor to form the stat event name; the counters use the
         * verifying suffix for dailyTasks targets and the processing suffix for ad targets.
         */
        const val verifyingDoneSuffix: String = "_verifying_done"
        const val processingDoneSuffix: String = "_processing_done"
        const val verifyingClickApplySuffix: String = "_verifying_click_apply"
        const val processingClickApplySuffix: String = "_processing_click_apply"
        const val hadGotNewUserCoinBonusKey: String = "key_had_got_new_user_coin_bonus"
        const val payAccountTypeKey: String = "key_str_pay_account_type"
        const val payMoneyNameKey: String = "key_pay_money_name"
        const val moneyAccountKey: String = "key_money_account"
        const val currencySymbolKey: String = "key_currency_symbol"

        const val emptyKey: String = ""

        /**
         * SYNCHRONIZED makes concurrent first calls share a single created instance.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CashOutPrefs() }
        val instance2: CashOutPrefs by instanceLazy

        /**
         * JvmStatic exposes this getter as a static method to Java callers; it returns the same
         * object as instance2.
         */
        @JvmStatic
        val instance: CashOutPrefs
            get() = instance2

    }

    /**
     * Maps a task to its event prefix by type and gear bracketId. For type 65538, bracketId 0
     * gives "first" and a match with CashGamePrefs.getGoldCoinGearId() gives "coin1"; branches are
     * tried in order, so 0 wins even when the gold gear id is also 0. Any other type gives
     * "greenbank1" only when bracketId equals CashGamePrefs.getGreenGearId(). Every other case
     * yields an empty tag, and no event is logged.
     */
    private fun getEventTagFor(data: WithdrawCollectData): String {
        val levelId = data.gear.bracketId
        val tag = when (data.type) {
            // 金币类型
            65538 -> when (levelId) {
                0 -> "first"
                CashGamePrefs.getGoldCoinGearId() -> "coin1"
                else -> ""
            }
            else -> if (levelId == CashGamePrefs.getGreenGearId()) "greenbank1" else ""
        }
        return tag
    }
}
