/*
 * Keeps honor reward state: which of four redeem levels have been redeemed, stored as booleans in
 * AppPrefs, and a running honor bonus stored as a decimal string. It also picks the cash-out type
 * from remote config, falling back on the organic-user flag, and maps a level to its name string
 * and icon. applyWithdrawData is the write path: it marks the data's level as redeemed, then
 * either adds the amount to the honor bonus or deducts it from the money total. Every getter reads
 * prefs or config again, so nothing is cached here.
 */
package app.cashout.ui

import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.StringDef
import app.prefs.AppPrefs
import app.steps.MoneyManager
import app.util.ResUtils
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawCollectData
import com.ss.baselib.base.netConfig.ShotConfigManager
import java.math.BigDecimal

/**
 * 荣耀奖励配置项
 */
object HonorRewardHelper {

    /**
     * Renaming any key makes previously stored values read as their defaults, false for levels and
     * "0" for the bonus.
     */
    private const val KEY_REDEEM_LV_ONE = "key_redeem_lv_one"
    private const val KEY_REDEEM_LV_TWO = "key_redeem_lv_two"
    private const val KEY_REDEEM_LV_THREE = "key_redeem_lv_three"
    private const val KEY_REDEEM_LV_FOUR = "key_redeem_lv_four"
    private const val KEY_HONOR_D_BONUS = "key_honor_d_bonus"

    // Cash out type: "A", "B", "C"
    @StringDef(CashOutTypeDef.TYPE_A, CashOutTypeDef.TYPE_B, CashOutTypeDef.TYPE_C)
    @Retention(AnnotationRetention.SOURCE)
    annotation class CashOutTypeDef {
        /**
         * These are compared against the uppercased config value.
         */
        companion object {
            const val TYPE_A = "A"
            const val TYPE_B = "B"
            const val TYPE_C = "C"
        }
    }

    // Redeem level: 1, 2, 3, 4
    @IntDef(RedeemLevelDef.LEVEL_ONE, RedeemLevelDef.LEVEL_TWO, RedeemLevelDef.LEVEL_THREE, RedeemLevelDef.LEVEL_FOUR)
    @Retention(AnnotationRetention.SOURCE)
    annotation class RedeemLevelDef {
        /**
         * Code below sends any value other than 1, 2 or 3 to level four.
         */
        companion object {
            const val LEVEL_ONE = 1
            const val LEVEL_TWO = 2
            const val LEVEL_THREE = 3
            const val LEVEL_FOUR = 4
        }
    }

    // Cash out configuration
    private fun getCashOutType(): String {
        // Remote config is read again on every call.
        val configType = ShotConfigManager.getInstance().getCashOutConfigType()
        // A non-empty config value wins and is uppercased, so "b" matches TYPE_B; a value other
        // than A, B or C is returned as is and makes all three isType checks false. Without
        // config, organic users get B and all others A.
        return if (!configType.isNullOrEmpty()) {
            configType.uppercase()
        } else if (isOrganicUser) {
            CashOutTypeDef.TYPE_B
        } else {
            CashOutTypeDef.TYPE_A
        }
    }

    /**
     * Each isType getter recomputes the type, so a config change shows on the next read.
     */
    val isTypeA: Boolean
        get() = getCashOutType() == CashOutTypeDef.TYPE_A

    val isTypeB: Boolean
        get() = getCashOutType() == CashOutTypeDef.TYPE_B

    val isTypeC: Boolean
        get() = getCashOutType() == CashOutTypeDef.TYPE_C

    // Organic user check
    val isOrganicUser: Boolean
        get() = ShotConfigManager.getInstance().isOrganicUser()

    // Redeem level getters
    val isRedeemLevelOne: Boolean
        get() = AppPrefs.getInstance().getBoolean(KEY_REDEEM_LV_ONE, false)

    val isRedeemLevelTwo: Boolean
        get() = AppPrefs.getInstance().getBoolean(KEY_REDEEM_LV_TWO, false)

    val isRedeemLevelThree: Boolean
        get() = AppPrefs.getInstance().getBoolean(KEY_REDEEM_LV_THREE, false)

    val isRedeemLevelFour: Boolean
        get() = AppPrefs.getInstance().getBoolean(KEY_REDEEM_LV_FOUR, false)

    /**
     * Levels outside 1 to 3, such as 0 or 5, fall through to level four's flag.
     */
    fun isRedeemLevel(@RedeemLevelDef level: Int): Boolean {
        return when (level) {
            RedeemLevelDef.LEVEL_ONE -> isRedeemLevelOne
            RedeemLevelDef.LEVEL_TWO -> isRedeemLevelTwo
            RedeemLevelDef.LEVEL_THREE -> isRedeemLevelThree
            else -> isRedeemLevelFour
        }
    }

    // Honor bonus
    val honorBonus: BigDecimal
        get() {
            // The string form keeps BigDecimal's exact value and scale; a stored string that is
            // not a number would make the BigDecimal constructor throw NumberFormatException.
            val value = AppPrefs.getInstance().getString(KEY_HONOR_D_BONUS, "0")
            return BigDecimal(value)
        }

    // Level name
    fun getLevelName(@RedeemLevelDef level: Int): String {
        // Same fallback as isRedeemLevel: any unlisted level shows the level four name.
        val resId = when (level) {
            RedeemLevelDef.LEVEL_ONE -> R.string.cashout_honor_lv1
            RedeemLevelDef.LEVEL_TWO -> R.string.cashout_honor_lv2
            RedeemLevelDef.LEVEL_THREE -> R.string.cashout_honor_lv3
            else -> R.string.cashout_honor_lv4
        }
        return ResUtils.getString2(resId)
    }

    // Redeem level setters
    fun setRedeemLevelOne(value: Boolean) {
        AppPrefs.getInstance().putBoolean(KEY_REDEEM_LV_ONE, value)
    }

    fun setRedeemLevelTwo(value: Boolean) {
        AppPrefs.getInstance().putBoolean(KEY_REDEEM_LV_TWO, value)
    }

    fun setRedeemLevelThree(value: Boolean) {
        AppPrefs.getInstance().putBoolean(KEY_REDEEM_LV_THREE, value)
    }

    fun setRedeemLevelFour(value: Boolean) {
        AppPrefs.getInstance().putBoolean(KEY_REDEEM_LV_FOUR, value)
    }

    fun saveHonorBonus(value: BigDecimal) {
        // toString keeps the scale, so 1.50 is stored as "1.50" and read back with the same value
        // and scale.
        AppPrefs.getInstance().putString(KEY_HONOR_D_BONUS, value.toString())
    }

    // Add to honor bonus
    fun addHonorBonus(amount: BigDecimal) {
        // Read, add, then save: a stored "1.50" plus an amount of 0.25 saves "1.75".
        val current = honorBonus
        val newValue = current.add(amount)
        saveHonorBonus(newValue)
    }

    // Deduct from money total
    fun consumeBalance(amount: BigDecimal) {
        // toInt truncates the fraction before negating, so 2.9 deducts 2 and 0.5 deducts nothing;
        // the result is passed to addMoneyTotal as a negative delta.
        MoneyManager.addMoneyTotal(-amount.toInt())
    }

    // Apply withdraw collect data
    fun applyWithdrawData(data: WithdrawCollectData) {
        // The level flag is set before the amount is applied; a level outside 1 to 3 marks level
        // four.
        when (data.level) {
            RedeemLevelDef.LEVEL_ONE -> setRedeemLevelOne(true)
            RedeemLevelDef.LEVEL_TWO -> setRedeemLevelTwo(true)
            RedeemLevelDef.LEVEL_THREE -> setRedeemLevelThree(true)
            else -> setRedeemLevelFour(true)
        }

        // isCoin picks the ledger: true adds balanceCount to the honor bonus, false subtracts it,
        // truncated to an Int, from the money total.
        if (data.isCoin) {
            addHonorBonus(data.balanceCount)
        } else {
            consumeBalance(data.balanceCount)
        }
    }

    @DrawableRes
    fun getLevelIcon(@RedeemLevelDef level: Int, isRedeemed: Boolean): Int {
        // A redeemed level gets the _on drawable; unlisted levels use the level four pair.
        return when (level) {
            RedeemLevelDef.LEVEL_ONE -> if (isRedeemed) R.drawable.honor_lv1_on else R.drawable.honor_lv1
            RedeemLevelDef.LEVEL_TWO -> if (isRedeemed) R.drawable.honor_lv2_on else R.drawable.honor_lv2
            RedeemLevelDef.LEVEL_THREE -> if (isRedeemed) R.drawable.honor_lv3_on else R.drawable.honor_lv3
            else -> if (isRedeemed) R.drawable.honor_lv4_on else R.drawable.honor_lv4
        }
    }
}
