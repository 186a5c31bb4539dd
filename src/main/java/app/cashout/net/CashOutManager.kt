/*
 * Wraps the withdrawal server API behind a lazily created singleton. Each public method builds a
 * WithdrawApi call from the shared Retrofit instance, enqueues it, and hands the outcome to a
 * private Callback class that reports to the caller's listener. A reply counts as successful only
 * with HTTP 200 and a body whose isSuccess() holds; its content is then run through
 * ResponseUtil.decryptResponse and, where structured, parsed with Gson. A successful getUserData
 * stores balance, flags, time zone and pay account in CashOutPrefs, then calls
 * loadMoneyConfigIfNeeded, which fetches the exchange rate only while none is stored and saves it
 * through updateMoneyConfig. RewardCallback also adds granted rewards to the accumulated bonus.
 */
package app.cashout.net

import android.util.Log
import app.base.info.UserInfoHelper
import app.prefs.AppPrefs
import app.stat.StatManager
import app.cashout.ui.CashOutPrefs
import app.config.withdraw.callback.BoolResultCallback
import app.config.withdraw.callback.BoolResultListener
import app.config.withdraw.callback.MoneyDetailCallback
import app.config.withdraw.callback.StringCallback
import app.config.withdraw.callback.WithdrawDetailCallback
import app.config.withdraw.callback.WithdrawRecordCallback
import app.config.withdraw.callback.WithdrawRewardCallback
import app.config.withdraw.model.WithdrawUserDTO
import net.garrobex.RetrofitClient
import com.melnorex.money.reward.free.base.cashout.CashOutStatEvent
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.ErrorMsg
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.MoneyDetailDTO
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.UserDataParam
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawCollectData
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawDetailDTO
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawParam
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawRecordDTO
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawRewardDTO
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ss.baselib.base.cashout.PayType
import com.ss.baselib.base.stat.bean.ResponseDTO
import com.ss.baselib.base.stat.util.ResponseUtil
import com.ss.baselib.base.unity.UnityBaseTool
import com.ss.baselib.base.util.LogUtil
import java.math.BigDecimal
import kotlin.jvm.JvmStatic
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The constructor is private, so callers reach the single instance through default.
 */
class CashOutManager private constructor() {
    /**
     * Assigned once in init and shared by every request method; each call creates its WithdrawApi
     * proxy from it on demand.
     */
    private val retrofit: Retrofit

    companion object CashOutManagerCompanion{
        /**
         * Stays null until default is first read.
         */
        private var instance: CashOutManager? = null

        @JvmStatic
        val default: CashOutManager
            get() {
                // The outer check skips the lock once the instance exists; the inner check stops a
                // second thread that also saw null from building another instance after the first
                // releases the lock.
                if (instance == null) {
                    synchronized(CashOutManager::class.java) {
                        if (instance == null) {
                            instance = CashOutManager()
                        }
                    }
                }
                // Non-null here because both branches above leave instance set.
                return instance!!
            }
        /**
         * Acts only when the fetch succeeded and a DTO came back; a failed fetch writes nothing,
         * so the next loadMoneyConfigIfNeeded call tries again. Any exception from the writes is
         * printed and dropped, and fields written before it stay stored.
         */
        private  fun updateMoneyConfig(result: Boolean, moneyDetailDTO: MoneyDetailDTO?) {
            if (result && moneyDetailDTO != null) {
                try {
                    val prefs = CashOutPrefs.instance
                    // The rate is kept as its string form, not as a number.
                    prefs.moneyExchange = moneyDetailDTO.exchangeRate.toString()
                    prefs.currencySymbol = moneyDetailDTO.currencySymbol
                    Log.e("CashOutManager", "initMoneyConfig: -------- i --- time = " + moneyDetailDTO.timeStamp)
                    // Server time comes from the same reply that carries the rate, so it is
                    // refreshed only when the money config is fetched.
                    prefs.updateServerTime(moneyDetailDTO.timeStamp)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Log.e("CashOutManager", "initMoneyConfig: -------- error")
                }
            }
        }
    }



    init{
        retrofit=RetrofitClient.getRetrofit()
    }
    /**
     * Called after a successful getUserData. It goes through default rather than this, which
     * resolves to the same object once the singleton exists.
     */
    fun loadMoneyConfigIfNeeded() {
        // The stored text is read without the getter's default, so a rate never fetched is empty.
        val moneyExchange = AppPrefs.getInstance().getString(CashOutPrefs.moneyExchangeKey, "")
        // Null or empty text triggers a fetch; any non-empty text, whatever its content, skips it.
        if (moneyExchange == null || moneyExchange.length == 0) {
            default.getCashOutMoneyConfig { result, moneyDetailDTO ->
                updateMoneyConfig(result, moneyDetailDTO) }
        }
    }

    /**
     * If building or enqueuing the call throws, the exception is swallowed and the listener is
     * never called.
     */
    fun getUserData(userData: UserDataParam, listener: BoolResultListener?=null) {
        try {
            // Every request passes UserInfoHelper.getEncryptedMobileInfoPlain() as its first
            // argument. The listener is optional and may be null.
            retrofit.create(WithdrawApi::class.java).userData(UserInfoHelper.getEncryptedMobileInfoPlain(), userData)
                .enqueue(UserDataCallback(listener, this))
        } catch (e: Exception) {
        }
    }

    /**
     * Holds the manager only so that a successful user-data reply can go on to load the money
     * config.
     */
    private class UserDataCallback(
        private val listener: BoolResultListener?,
        private val manager: CashOutManager
    ) :
        Callback<ResponseDTO?> {
        /**
         * Transport failures, where no HTTP reply arrived, report false.
         */
        override fun onFailure(call: Call<ResponseDTO?>, t: Throwable) {
            LogUtil.d(
                "cash_out",
                "onResponse phare failure:$t"
            )
            if (listener != null) {
                listener.onResult(false)
            }
        }

        override fun onResponse(call: Call<ResponseDTO?>, response: Response<ResponseDTO?>) {
            // Any code other than 200, including other 2xx codes, is handled as a failure.
            if (response.code() != 200) {
                var msg: ErrorMsg? = null
                try {
                    // The error body is parsed as ErrorMsg and its content decrypted in place,
                    // only so the log line below is readable. Parse or decrypt errors are ignored,
                    // leaving msg null or holding raw content; the listener still gets false.
                    msg = Gson().fromJson(response.errorBody()?.string(), ErrorMsg::class.java)
                    if (msg != null && msg.content != null) {
                        val content = msg.content
                        if (content != null && !content.isBlank()) {
                            val result = ResponseUtil.decryptResponse(content)
                            msg.content = result
                        }
                    }
                } catch (e: java.lang.Exception) {
                }
                LogUtil.d(
                    "cash_out",
                    "getUserData onResponse failure msg = $msg"
                )
                if (listener != null) {
                    listener.onResult(false)
                }
            } else {
                val body: ResponseDTO? = response.body()
                // Success needs both a body and isSuccess(); a null body falls to the else branch
                // and logs null as the code.
                if (body != null && body.isSuccess()) {
                    val phare = ResponseUtil.decryptResponse(body.getContent())
                    LogUtil.d(
                        "cash_out",
                        "getUserData onResponse phare success : $phare"
                    )
                    // The decrypted text is JSON for WithdrawUserDTO; the fields below are read
                    // from it in order.
                    val userDataDTO = Gson().fromJson<WithdrawUserDTO>(
                        phare,
                        object : TypeToken<WithdrawUserDTO?>() {}.type
                    )

                    val rewards: BigDecimal = userDataDTO.balance
                    val currency: String? = userDataDTO.currency
                    val newUser: Boolean = userDataDTO.newUser
                    val rl: BigDecimal = userDataDTO.rl
                    val timeZone: String? = userDataDTO.timeZone
                    val payType: String? = userDataDTO.payType
                    val account: String? = userDataDTO.payAccount
                    val payNameAlt: String? = userDataDTO.payName
                    val payNumberAlt: String? = userDataDTO.payNumber
                    val exchangeRate: String? = userDataDTO.exchangeRate
                    val cashOutPrefs = CashOutPrefs.instance
                    // Set before any other write, so it stays true even if a later step throws.
                    cashOutPrefs.isEverGotUserData = true
                    // The coin rate changes only when the server sends a non-empty value;
                    // otherwise the stored rate is kept.
                    if (!exchangeRate.isNullOrEmpty()) {
                        cashOutPrefs.coinExchange = BigDecimal(exchangeRate)
                    }
                    // Sum of the gear balances of all stored collect tasks, starting from zero.
                    var collectCoin: BigDecimal = BigDecimal(0)
                    // balances of withdrawals still being verified are not spendable
                    val list: List<WithdrawCollectData> = cashOutPrefs.withdrawGearCollectTasks
                    // Example: a balance of 10.00 with tasks whose gear balances are 2.50 and 1.00
                    // gives collectCoin 3.50 and a stored bonus of 6.50.
                    if (list.isNotEmpty()) {
                        for (collectData in list) {
                            collectCoin = collectCoin.add(collectData.gear.balance)
                        }
                    }
                    // Nothing clamps the result, so it is negative when pending balances exceed
                    // the server balance.
                    val coin: BigDecimal = rewards.subtract(collectCoin)
                    cashOutPrefs.bonus=(coin)
                    cashOutPrefs.isNewCashOutUser=(newUser)
                    // Always the inverse of isNewCashOutUser as written on the line above.
                    cashOutPrefs.hasGotNewUserCoinBonus = !newUser
                    cashOutPrefs.rl=(rl)
                    // Passed through even when the server sent no time zone.
                    UnityBaseTool.setTimeZone(timeZone)

                    // The pay account is saved only when both type and account are non-empty and
                    // the type is a PayType constant name; any other text is skipped. The alternate
                    // name and number may be null.
                    if (!payType.isNullOrEmpty() && !account.isNullOrEmpty() && PayType.values().any { it.name == payType }) {
                        // valueOf cannot throw here because the any check above matched the name
                        // exactly.
                        cashOutPrefs.savePayAccount(
                            PayType.valueOf(payType),
                            account,
                            payNameAlt,
                            payNumberAlt
                        )
                    }
                    // The listener hears true before the money config is requested, so it cannot
                    // rely on the exchange rate being stored yet.
                    if (listener != null) {
                        listener.onResult(true)
                    }
                    // Runs last, after every user-data field above has been stored.
                    manager.loadMoneyConfigIfNeeded()
                } else {
                    LogUtil.d(
                        "cash_out",
                        "getUserData onResponse phare failure:" + (if (body == null) null else body.getCode())
                    )
                    if (listener != null) {
                        listener.onResult(false)
                    }
                }
            }
        }
    }

    /**
     * The listener receives one of three strings: "success", "server_refuse" or "network_error".
     */
    fun applyCashOut(pay: WithdrawParam, listener: StringCallback) {
        try {
            retrofit.create(WithdrawApi::class.java).pay(UserInfoHelper.getEncryptedMobileInfoPlain(), pay)
                .enqueue(WithdrawCallback(listener))
        } catch (e: Exception) {
        }
    }

    /**
     * Reports a single boolean through the same success rules as applyCashOut, with no separate
     * refusal case.
     */
    fun signIn(listener: BoolResultCallback) {
        try {
            retrofit.create(WithdrawApi::class.java)
                .signIn(UserInfoHelper.getEncryptedMobileInfoPlain()).enqueue(SignInCallback(listener))
        } catch (e: Exception) {
        }
    }

    /**
     * The listener gets true with the parsed reward, or false with null on any failure.
     */
    fun calculateRewards(listener: WithdrawRewardCallback) {
        try {
            retrofit.create(WithdrawApi::class.java).calRewards(UserInfoHelper.getEncryptedMobileInfoPlain())
                .enqueue(RewardCallback(listener))
        } catch (e: Exception) {
        }
    }

    /**
     * HTTP failure, non-200 codes and bodies without isSuccess() all map to "network_error"; only
     * a successful body can yield the other two results.
     */
    private class WithdrawCallback(private val listener: StringCallback) :
        Callback<ResponseDTO?> {
        override fun onFailure(call: Call<ResponseDTO?>, t: Throwable) {
            listener.onResult("network_error")
            LogUtil.d(
                "cash_out",
                "onResponse phare failure:$t"
            )
        }

        override fun onResponse(call: Call<ResponseDTO?>, response: Response<ResponseDTO?>) {
            if (response.code() != 200) {
                listener.onResult("network_error")
                LogUtil.d("cash_out", "applyCashOut onResponse failure")
            } else {
                LogUtil.d("cash_out", "applyCashOut onResponse success")
                val body: ResponseDTO? = response.body()
                if (body!!.isSuccess()) {
                    val result = ResponseUtil.decryptResponse(body.getContent())
                    // Only decrypted content equal to "Success", case included, counts; any other
                    // text is a refusal, not a network error.
                    if ("Success" == result) {
                        listener.onResult("success")
                        LogUtil.d("cash_out", "applyCashOut onResponse result success")
                    } else {
                        listener.onResult("server_refuse")
                    }
                } else {
                    listener.onResult("network_error")
                    LogUtil.d(
                        "cash_out",
                        "applyCashOut onResponse phare failure:" + body.getCode()
                    )
                }
            }
        }
    }

    private class SignInCallback(private val listener: BoolResultCallback) :
        Callback<ResponseDTO?> {
        override fun onFailure(call: Call<ResponseDTO?>, t: Throwable) {
            listener.onResult(false)
            LogUtil.d(
                "cash_out",
                "onResponse phare failure:$t"
            )
        }

        override fun onResponse(call: Call<ResponseDTO?>, response: Response<ResponseDTO?>) {
            if (response.code() != 200) {
                listener.onResult(false)
                LogUtil.d("cash_out", "signIn onResponse failure")
            } else {
                LogUtil.d("cash_out", "signIn onResponse success")
                val body: ResponseDTO? = response.body()
                if (body!!.isSuccess()) {
                    val result = ResponseUtil.decryptResponse(body.getContent())
                    // True needs both an accepted body and decrypted content exactly equal to
                    // "Success".
                    if ("Success" == result) {
                        listener.onResult(true)
                        LogUtil.d("cash_out", "signIn onResponse result success")
                    } else {
                        listener.onResult(false)
                    }
                } else {
                    listener.onResult(false)
                    LogUtil.d("cash_out", "signIn onResponse phare failure:" + body.getCode())
                }
            }
        }
    }

    private class RewardCallback(private val listener: WithdrawRewardCallback) :
        Callback<ResponseDTO?> {
        override fun onFailure(call: Call<ResponseDTO?>, t: Throwable) {
            listener.onRewardResult(false, null)
            LogUtil.d(
                "cash_out",
                "onResponse phare failure:$t"
            )
        }

        override fun onResponse(call: Call<ResponseDTO?>, response: Response<ResponseDTO?>) {
            if (response.code() != 200) {
                listener.onRewardResult(false, null)
                LogUtil.d("cash_out", "calRewards onResponse failure")
            } else {
                LogUtil.d("cash_out", "calRewards onResponse success")
                val body: ResponseDTO? = response.body()
                if (body!!.isSuccess()) {
                    // The decrypted content is parsed straight into WithdrawRewardDTO, whose
                    // rewards amount is added to the total below.
                    val rewardDTO: WithdrawRewardDTO = Gson().fromJson<WithdrawRewardDTO>(
                        ResponseUtil.decryptResponse(body.getContent()),
                        object : TypeToken<WithdrawRewardDTO?>() {}.type
                    )
                    // The listener runs before the totals are updated, so a listener reading
                    // addupBonus sees the value from before this reward.
                    listener.onRewardResult(true, rewardDTO)
                    val prefs = CashOutPrefs.instance
                    // Accumulates across calls; example: a stored 1.20 plus rewards of 0.30 gives
                    // 1.50, and that new total is the remark on the stat event.
                    prefs.addupBonus=(prefs.addupBonus.add(rewardDTO.rewards))
                    // Any granted reward clears the new-user flag, whatever getUserData stored
                    // earlier.
                    prefs.isNewCashOutUser=(false)
                    StatManager.logEventWithRemark(
                        CashOutStatEvent.get_reward.toString(),
                        prefs.addupBonus.toString()
                    )
                } else {
                    listener.onRewardResult(false, null)
                    LogUtil.d(
                        "cash_out",
                        "calRewards onResponse phare failure:" + body.getCode()
                    )
                }
            }
        }
    }


    /**
     * Returns the enqueued call so the caller can cancel it. Returns null if creating or enqueuing
     * it threw, and then the listener is never called.
     */
    fun getCashOutConfig(listener: WithdrawDetailCallback): Call<ResponseDTO?>? {
        try {
            val call = retrofit.create(WithdrawApi::class.java).bracket(UserInfoHelper.getEncryptedMobileInfoPlain())
            call.enqueue(ConfigCallback(listener))
            return call
        } catch (e: Exception) {
            return null
        }
    }

    private class ConfigCallback(private val listener: WithdrawDetailCallback) :
        Callback<ResponseDTO?> {
        override fun onFailure(call: Call<ResponseDTO?>, t: Throwable) {
            listener.onResult(false, null)
            LogUtil.d(
                "cash_out",
                "onResponse phare failure:$t"
            )
        }

        override fun onResponse(call: Call<ResponseDTO?>, response: Response<ResponseDTO?>) {
            if (response.code() != 200) {
                listener.onResult(false, null)
                LogUtil.d("cash_out", "getCashOutConfig onResponse failure")
            } else {
                LogUtil.d("cash_out", "getCashOutConfig onResponse success")
                val body: ResponseDTO? = response.body()
                if (body!!.isSuccess()) {
                    // The decrypted text is logged in full before being parsed into
                    // WithdrawDetailDTO.
                    val phare: String = ResponseUtil.decryptResponse(body.getContent())
                    LogUtil.d("cash_out", "getCashOutConfig onResponse phare success :$phare")
                    listener.onResult(
                        true, Gson().fromJson<WithdrawDetailDTO>(
                            phare,
                            object : TypeToken<WithdrawDetailDTO?>() {}.type
                        )
                    )
                } else {
                    listener.onResult(false, null)
                    LogUtil.d(
                        "cash_out",
                        "getCashOutConfig onResponse phare failure:" + body.getCode()
                    )
                }
            }
        }
    }

    /**
     * Same pattern as getCashOutConfig for the exchange-rate endpoint. loadMoneyConfigIfNeeded
     * uses it and saves the reply through updateMoneyConfig.
     */
    fun getCashOutMoneyConfig(listener: MoneyDetailCallback): Call<ResponseDTO?>? {
        try {
            val call = retrofit.create(WithdrawApi::class.java).exchangeRate(UserInfoHelper.getEncryptedMobileInfoPlain())
            call.enqueue(MoneyConfigCallback(listener))
            return call
        } catch (e: Exception) {
            return null
        }
    }

    private class MoneyConfigCallback(private val listener: MoneyDetailCallback) :
        Callback<ResponseDTO?> {
        override fun onFailure(call: Call<ResponseDTO?>, t: Throwable) {
            listener.onResult(false, null)
            LogUtil.d(
                "cash_out_money",
                "onResponse phare failure:$t"
            )
        }

        override fun onResponse(call: Call<ResponseDTO?>, response: Response<ResponseDTO?>) {
            if (response.code() != 200) {
                listener.onResult(false, null)
                LogUtil.d(
                    "cash_out_money",
                    "getCashOutMoneyConfig onResponse failure"
                )
            } else {
                LogUtil.d(
                    "cash_out_money",
                    "getCashOutMoneyConfig onResponse success"
                )
                val body: ResponseDTO? = response.body()
                if (body!!.isSuccess()) {
                    LogUtil.d(
                        "cash_out_money",
                        "getCashOutMoneyConfig onResponse phare success :20000"
                    )
                    // Only parses and hands over the DTO; storing it in CashOutPrefs is left to
                    // the listener.
                    listener.onResult(
                        true, Gson().fromJson<MoneyDetailDTO>(
                            ResponseUtil.decryptResponse(body.getContent()),
                            object : TypeToken<MoneyDetailDTO?>() {}.type
                        )
                    )
                } else {
                    listener.onResult(false, null)
                    LogUtil.d(
                        "cash_out_money",
                        "getCashOutMoneyConfig onResponse phare failure:" + body.getCode()
                    )
                }
            }
        }
    }

    /**
     * As with getUserData, an exception while building or enqueuing the call leaves the listener
     * uncalled.
     */
    fun getCashOutRecord(listener: WithdrawRecordCallback) {
        try {
            retrofit.create(WithdrawApi::class.java).payDetail(UserInfoHelper.getEncryptedMobileInfoPlain())
                .enqueue(RecordCallback(listener))
        } catch (e: Exception) {
        }
    }

    /**
     * Passes the parsed record list on without storing anything itself.
     */
    private class RecordCallback(private val listener: WithdrawRecordCallback) :
        Callback<ResponseDTO?> {
        override fun onFailure(call: Call<ResponseDTO?>, t: Throwable) {
            listener.onResult(false, null)
            LogUtil.d(
                "cash_out",
                "onResponse phare failure:$t"
            )
        }

        override fun onResponse(call: Call<ResponseDTO?>, response: Response<ResponseDTO?>) {
            if (response.code() != 200) {
                listener.onResult(false, null)
                LogUtil.d("cash_out", "getCashOutRecord onResponse failure")
            } else {
                val body: ResponseDTO? = response.body()
                // Checks the body for null before isSuccess(), so a missing body reaches the
                // failure path below.
                if (body != null && body.isSuccess()) {
                    val phare = ResponseUtil.decryptResponse(body.getContent())
                    LogUtil.d("cash_out", "getCashOutRecord onResponse phare success :$phare")
                    // Gson may still put a null element in the list for a JSON null entry.
                    listener.onResult(
                        true, Gson().fromJson<MutableList<WithdrawRecordDTO>>(
                            phare,
                            object : TypeToken<MutableList<WithdrawRecordDTO>?>() {}.type
                        )
                    )
                    // Returning here means the code below runs only when the body is missing or
                    // not successful.
                    return
                }
                // The listener gets false before the log line picks its message by whether a body
                // was present.
                listener.onResult(false, null)
                if (body == null) {
                    LogUtil.d(
                        "cash_out",
                        "getCashOutRecord onResponse phare failure:null"
                    )
                } else {
                    LogUtil.d(
                        "cash_out",
                        "getCashOutRecord onResponse phare failure:" + body.getCode()
                    )
                }
            }
        }
    }
}
