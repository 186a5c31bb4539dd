/*
 * Retrofit service with one GET request to the path json under the base URL; it sends the key as a
 * query parameter and parses the reply as IpInfo.
 */
package app.base.info.ip;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IpApi {

    /**
     * 查询当前ip信息
     */
    @GET("json")
    Call<IpInfo> getIpInfo(@Query("key") String apikey);
}
