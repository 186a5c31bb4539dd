/*
 * Wraps a Retrofit Call<ResponseDTO> so callers get either one success callback or one error
 * callback. enqueueRequest runs the call asynchronously and treats only HTTP 200 with a body whose
 * isSuccess is true as success. On success it passes the string from ResponseUtil.decryptResponse
 * to onSuccess. requestJson adds Gson parsing into a given class on top of that. Both are member
 * extensions, so they can only be called with a RequestHelper in scope, e.g. with(RequestHelper())
 * { call.requestJson(...) }.
 */
package app.cashout.net

import com.google.gson.Gson
import com.ss.baselib.base.stat.bean.ResponseDTO
import com.ss.baselib.base.stat.util.ResponseUtil
import com.ss.baselib.base.util.LogUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RequestHelper {

    fun <T> Call<ResponseDTO>.requestJson(
        tag: String?,
        desc: String?,
        onSuccess: ((data: T?) -> Unit)?,
        onError: (() -> Unit)?,
        type: Class<T>,
    ) {
        // Parse failures become onError, so callers see one error path for network, server and
        // JSON problems; an exception thrown inside onSuccess also lands in this catch.
        enqueueRequest(tag = tag, desc = desc, onError = onError, onSuccess = { dataString ->
            try {
                val data = Gson().fromJson(dataString, type)
                onSuccess?.invoke(data)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.d(tag, "$desc------  json to data error ")
                onError?.invoke()
            }
        })
    }

    fun Call<ResponseDTO>.enqueueRequest(
        tag: String? = "NetHelper",
        desc: String? = "",
        onError: (() -> Unit)?,
        onSuccess: ((dataString: String) -> Unit)?,
    ) {
        enqueue(object : Callback<ResponseDTO?> {
            override fun onFailure(call: Call<ResponseDTO?>, t: Throwable) {
                onError?.invoke()
                LogUtil.d(tag, "$desc------  onResponse onFailure:$t")
            }

            override fun onResponse(call: Call<ResponseDTO?>, response: Response<ResponseDTO?>) {
                // Any status other than 200, including other 2xx codes, counts as failure before
                // the body is read.
                if (response.code() != 200) {
                    onError?.invoke()
                    LogUtil.d(tag, "$desc------ onResponse failure")
                    return
                }
                LogUtil.d(tag, "$desc------  onResponse success")
                val responseDto = response.body()
                // A null body also fails here, because a null isSuccess is not true.
                if (responseDto?.isSuccess == true) {
                    LogUtil.d(tag, "$desc------  onResponse  success code:20000")
                    val result = ResponseUtil.decryptResponse(responseDto.content)
                    onSuccess?.invoke(result)
                } else {
                    onError?.invoke()
                    LogUtil.d(tag, "$desc------  onResponse  failure code: = ${responseDto?.code}")

                }
            }

        })
    }
}
