/*
 * Declares the HTTP endpoints for stat collection, email, shot lookup and feedback as a Retrofit
 * service. Each of the seven methods returns an unexecuted Call<ResponseDTO> that the caller must
 * execute or enqueue, and each sends the user's mobile value as the "mobile" query parameter.
 */
package app.net.api;

import com.ss.baselib.base.stat.bean.ContentBean;
import com.ss.baselib.base.stat.bean.ResponseDTO;
import com.ss.baselib.base.stat.bean.Stat;

import app.stat.cache.StatReport;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StatApi {

    @POST( "rest/v1/stat/collect")
    Call<ResponseDTO> collectStat(
            @Query( "mobile") String mobile,
            @Body Stat stat
                                 );
    
    /**
     * Both values travel in the query string, and this request has no body.
     */
    @POST("rest/v1/email")
    Call<ResponseDTO> sendEmail(
            @Query( "mobile") String mobile,
            @Query("email") String email
                               );
    
    //Shot API
    @GET("rest/v1/shot/new")
    Call<ResponseDTO> getNewShot(@Query("mobile") String mobile);
    
    @GET("rest/v1/shot/ad")
    Call<ResponseDTO> getAdShot(@Query("mobile") String mobile);
    
    @POST("rest/v1/feedback")
    Call<ResponseDTO> submitFeedback(@Query("mobile") String mobile, @Body ContentBean message);
    
    /**
     * Sends a whole StatReport in one request, where collectStat sends a single Stat.
     */
    @POST("rest/v1/stat/batchCollect")
    Call<ResponseDTO> batchCollectStat(@Query("mobile") String mobile, @Body StatReport stats);
    
    @POST("rest/v1/unlike_feedback")
    Call<ResponseDTO> submitUnlikeFeedback(
            @Query("mobile") String mobile,
            @Query("dont_want_pay") boolean noDownloadMoreLock,
            @Query("price_expensive") boolean unlockTooExpensive,
            @Query("result_not_good") boolean resultNotGood,
            @Query("feature_boring") boolean unlockBoring,
            @Query("other") boolean otherReason
                                          );
}
