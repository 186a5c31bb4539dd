package server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Part of the replacement server (see ReplacementServer): the withdraw endpoints of the app's
 * server (rest/v1/withdraw/...). It keeps, for each user (told apart by the mobile_id of the
 * `mobile` query parameter), a coin balance (100 coins make one unit
 * of the user's currency, taken from the country the app reports), the withdrawal tiers and how
 * often each was used today, the payout account last used, sign-in days and one record per
 * accepted payout. cal_rewards credits the new-user reward first, then on every later call the user's
 * per-claim reward from [claimRewards] (by user, the server's `claimRewards`), [CLAIM_REWARD] where it names none.
 * Each call returns the plain content, which the server wraps into {code, content} with the content encrypted.
 */
class WithdrawEndpoints(
    private val claimRewards: JsonObject = JsonObject(),
    private val clock: () -> Long = System::currentTimeMillis
) {

    private class Tier(
        val id: Int, val balance: Int, val dayFrequency: Int, val level: Int,
        val needSignDays: Int, val dailyTasks: Int
    )

    private class Record(val tierId: Int, val balance: Int, val currency: String, val time: Long)

    private class User {
        var country = "US"
        var timeZone: String = "UTC"
        var balance = BigDecimal.ZERO
        var newUser = true
        var newPlayerTierUsed = false
        var payType: String? = null
        var payAccount: String? = null
        var payName: String? = null
        var payNumber: String? = null
        var signedDays = 0
        var lastSignDay = -1L
        val records = ArrayList<Record>()
        val currency: Currency
            get() = try {
                Currency.getInstance(Locale("", country))
            } catch (e: IllegalArgumentException) {
                Currency.getInstance("USD")
            }
        val symbol: String
            get() = currency.getSymbol(Locale("", country))
    }

    private val users = HashMap<String, User>()

    /**
     * Answers one withdraw request; null when the path is not a withdraw endpoint.
     */
    @Synchronized
    fun handle(path: String, userKey: String?, body: String?): String? {
        val key = userKey ?: ""
        val user = users.getOrPut(key) { User() }
        return when (path.trimStart('/').removePrefix(PREFIX)) {
            "user_data" -> userData(user, body)
            "pay" -> pay(user, body)
            "sign_in" -> signIn(user)
            "cal_rewards" -> calRewards(user, key)
            "bracket" -> bracket(user)
            "exchange_rate" -> exchangeRate(user)
            "pay_detail" -> payDetail(user)
            else -> null
        }
    }

    private fun day(user: User, time: Long): Long {
        return (time + TimeZone.getTimeZone(user.timeZone).getOffset(time)) / DAY_MS
    }

    /** Pending payouts are processed once a day: a record turns from applying to success the day after. */
    private fun status(user: User, record: Record): Int {
        return if (day(user, clock()) > day(user, record.time)) STATUS_SUCCESS else STATUS_APPLYING
    }

    private fun usesToday(user: User, tier: Tier): Int {
        val today = day(user, clock())
        return user.records.count { it.tierId == tier.id && day(user, it.time) == today }
    }

    private fun userData(user: User, body: String?): String {
        val param = body?.let { JsonParser.parseString(it).asJsonObject }
        param?.get("country")?.asString?.takeIf { it.isNotEmpty() }?.let { user.country = it.uppercase(Locale.ROOT) }
        param?.get("time_zone")?.asString?.takeIf { it.isNotEmpty() }?.let { user.timeZone = it }
        val pending = user.records.filter { status(user, it) == STATUS_APPLYING }.sumOf { it.balance }
        return JsonObject().apply {
            addProperty("balance", user.balance)
            addProperty("currency", user.currency.currencyCode)
            addProperty("new_user", user.newUser)
            addProperty("new_user_reward", NEW_USER_REWARD.toDouble())
            addProperty("rl", BigDecimal(pending))
            addProperty("time_zone", user.timeZone)
            addProperty("pay_type", user.payType)
            addProperty("pay_account", user.payAccount)
            addProperty("pay_name", user.payName)
            addProperty("pay_number", user.payNumber)
            addProperty("exchange_rate", COIN_EXCHANGE)
        }.toString()
    }

    private fun pay(user: User, body: String?): String {
        val param = JsonParser.parseString(body ?: "{}").asJsonObject
        val tier = TIERS.firstOrNull { it.id == param.get("bracket_id")?.asInt } ?: return "Unknown bracket"
        val payType = param.get("pay_type")?.asString
        val account = param.get("pay_account")?.asString
        return when {
            payType.isNullOrEmpty() || !CHANNELS.contains(payType) -> "Unknown pay type"
            account.isNullOrEmpty() -> "Missing account"
            tier.id == 0 && user.newPlayerTierUsed -> "New player bracket already used"
            usesToday(user, tier) >= tier.dayFrequency -> "No withdrawals left today"
            user.balance < BigDecimal(tier.balance) -> "Insufficient balance"
            else -> {
                user.balance = user.balance.subtract(BigDecimal(tier.balance))
                if (tier.id == 0) user.newPlayerTierUsed = true
                user.payType = payType
                user.payAccount = account
                user.payName = param.get("pay_name")?.asString
                user.payNumber = param.get("pay_number")?.asString
                user.records.add(Record(tier.id, tier.balance, user.currency.currencyCode, clock()))
                SUCCESS
            }
        }
    }

    private fun signIn(user: User): String {
        val today = day(user, clock())
        if (user.lastSignDay == today) return "Already signed in today"
        user.lastSignDay = today
        user.signedDays++
        return SUCCESS
    }

    private fun calRewards(user: User, userKey: String): String {
        val rewards = if (user.newUser) NEW_USER_REWARD else claimRewards.get(userKey)?.asInt ?: CLAIM_REWARD
        user.balance = user.balance.add(BigDecimal(rewards))
        user.newUser = false
        return JsonObject().apply { addProperty("rewards", rewards) }.toString()
    }

    private fun bracket(user: User): String {
        val tiers = JsonArray()
        for (tier in TIERS) {
            if (tier.id == 0 && user.newPlayerTierUsed) continue
            tiers.add(JsonObject().apply {
                addProperty("balance", tier.balance)
                addProperty("bracket_id", tier.id)
                addProperty("currency", user.currency.currencyCode)
                addProperty("day_frequency", tier.dayFrequency)
                addProperty("level", tier.level)
                addProperty("need_sign_days", tier.needSignDays)
                addProperty("remanent_frequency", tier.dayFrequency - usesToday(user, tier))
                addProperty("daily_tasks", tier.dailyTasks)
            })
        }
        val accounts = JsonArray()
        for (channel in CHANNELS) {
            accounts.add(JsonObject().apply {
                addProperty("is_show_edit", true)
                addProperty("type", channel)
                addProperty("withdrawal_open", true)
            })
        }
        return JsonObject().apply {
            add("bracket_list", tiers)
            add("user_data", JsonObject().apply {
                add("account", accounts)
                addProperty("balance", user.balance)
                addProperty("currency", user.currency.currencyCode)
                addProperty("signed_days", user.signedDays)
                addProperty("signed_today", user.lastSignDay == day(user, clock()))
                addProperty("timestamp", clock())
            })
        }.toString()
    }

    private fun exchangeRate(user: User): String {
        return JsonObject().apply {
            addProperty("channel_list", CHANNELS.joinToString(","))
            addProperty("exchange_rate", MONEY_EXCHANGE)
            addProperty("currency_symbol", user.symbol)
            addProperty("timestamp", clock())
            add("sign_day_list", Gson().toJsonTree(SIGN_DAYS))
        }.toString()
    }

    private fun payDetail(user: User): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        format.timeZone = TimeZone.getTimeZone(user.timeZone)
        val list = JsonArray()
        for (record in user.records.sortedByDescending { it.time }) {
            list.add(JsonObject().apply {
                addProperty("pay_time", format.format(Date(record.time)))
                addProperty("payment_status", status(user, record))
                addProperty("currency", record.currency)
                addProperty("local_money", BigDecimal(record.balance).divide(BigDecimal(100), 2, RoundingMode.FLOOR).toPlainString())
                addProperty("reason", "")
                addProperty("time_stamp", record.time)
            })
        }
        return list.toString()
    }

    companion object {
        private const val PREFIX = "rest/v1/withdraw/"
        private val PATHS = listOf("user_data", "pay", "sign_in", "cal_rewards", "bracket", "exchange_rate", "pay_detail")

        @JvmStatic
        fun register(server: ReplacementServer) {
            val endpoints = WithdrawEndpoints(server.claimRewards)
            for (path in PATHS) {
                server.handle(PREFIX + path) { request ->
                    val userKey = request.mobile()?.get("mobile_id")?.takeIf { !it.isJsonNull }?.asString
                        ?: request.query["mobile"]
                    ReplacementServer.Reply.ok(endpoints.handle(path, userKey, request.body.ifEmpty { null }))
                }
            }
        }

        const val SUCCESS = "Success"
        const val STATUS_APPLYING = 1
        const val STATUS_SUCCESS = 2
        private const val DAY_MS = 86_400_000L
        private const val NEW_USER_REWARD = 1000
        private const val CLAIM_REWARD = 100
        private const val COIN_EXCHANGE = "1.00"
        private const val MONEY_EXCHANGE = 0.0000714
        private val CHANNELS = listOf("PAYPAL", "GOPAY")
        private val SIGN_DAYS = listOf(7, 14, 28)

        // The new-player tier needs no tasks; the others first need daily tasks and ad sign-ins.
        private val TIERS = listOf(
            Tier(0, 1000, 1, 0, 0, 0),
            Tier(1, 5000, 1, 3, 3, 10),
            Tier(2, 10000, 1, 7, 7, 20),
            Tier(3, 20000, 1, 14, 14, 30),
        )
    }
}
