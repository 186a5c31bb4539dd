/*
 * Retrofit GET to rest/v1/galdelia/match with mobile and advertising_id query parameters;
 * fetchServerCampaign enqueues the returned call.
 */
package app.tracking.galdelia.model;

import com.ss.baselib.base.stat.bean.ResponseDTO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GaldeliaMatchApi {
    @GET("rest/v1/galdelia/match")
    Call<ResponseDTO> matchInstall(@Query("mobile") String mobile, @Query("advertising_id") String advertisingId);
}
