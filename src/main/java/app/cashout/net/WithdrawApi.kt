/*
 * Retrofit declarations of the withdraw endpoints. Each method returns a Call that does nothing
 * until the caller executes or enqueues it, and then yields a possibly null ResponseDTO. Only
 * userData and pay send a request body. signIn and calRewards are POSTs with the query parameter
 * alone.
 */
package app.cashout.net

import com.melnorex.money.reward.free.base.cashout.netconfig.bean.UserDataParam
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawParam
import com.ss.baselib.base.stat.bean.ResponseDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Withdraw endpoints of the server. Like StatApi, every call sends the caller's identifier as the
 * "mobile" query parameter; the content of each response is encrypted.
 */
interface WithdrawApi {
    /**
     * Retrofit leaves out a query parameter whose value is null, so a null mobile sends none.
     */
    @POST("rest/v1/withdraw/user_data")
    fun userData(@Query("mobile") mobile: String?, @Body body: UserDataParam): Call<ResponseDTO?>

    @POST("rest/v1/withdraw/pay")
    fun pay(@Query("mobile") mobile: String?, @Body body: WithdrawParam): Call<ResponseDTO?>

    @POST("rest/v1/withdraw/sign_in")
    fun signIn(@Query("mobile") mobile: String?): Call<ResponseDTO?>

    @POST("rest/v1/withdraw/cal_rewards")
    fun calRewards(@Query("mobile") mobile: String?): Call<ResponseDTO?>

    @GET("rest/v1/withdraw/bracket")
    fun bracket(@Query("mobile") mobile: String?): Call<ResponseDTO?>

    @GET("rest/v1/withdraw/exchange_rate")
    fun exchangeRate(@Query("mobile") mobile: String?): Call<ResponseDTO?>

    @GET("rest/v1/withdraw/pay_detail")
    fun payDetail(@Query("mobile") mobile: String?): Call<ResponseDTO?>
}
