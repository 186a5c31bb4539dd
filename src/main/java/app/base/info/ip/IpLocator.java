/*
 * Lazily created singleton that finds the device's country once through an IP lookup and caches it
 * in AppPrefs. fetchCountry first checks the stored code and, if one exists, reports success at
 * once. Otherwise it sends an asynchronous request through a shared Retrofit instance, built from
 * BASE_URL with a retry interceptor, a logging interceptor, 15-second timeouts and the JSON
 * converter factory. A 200 response whose status is "success" stores the lowercased country code
 * and the timezone, passes the code to StatManager and reports true. Every other outcome reports
 * false, and the callback is optional.
 */
package app.base.info.ip;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.baselib.base.util.LogUtil;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import app.base.info.convert.JsonConverterFactory;
import app.net.retry.RetryInterceptor;
import app.prefs.AppPrefs;
import app.stat.StatManager;

public class IpLocator {
    /**
     * Holds the most recently parsed reply; it is overwritten inside the network callback.
     */
    private IpInfo ipInfo;

    /**
     * Volatile so the double-checked lock in getInstance never publishes a half-built object.
     */
    private static volatile IpLocator instance;

    /**
     * Set by the Application from its settings before the first lookup.
     */
    public static String BASE_URL = "https://pro.ip-api.com/";

    public static final String API_KEY = "YOUR_IP_API_KEY";

    /**
     * Assigned in the constructor; it refers to the same object as retrofitInstance.
     */
    private static Retrofit retrofit;

    private static volatile Retrofit retrofitInstance;

    private static OkHttpClient client;

    /**
     * Double-checked lazy build that locks on IpLocator.class; getInstance already holds that lock
     * while the constructor calls this, and Java monitors are reentrant, so this does not
     * deadlock.
     */
    private static Retrofit buildRetrofit() {
        if (retrofitInstance == null) {
            synchronized (IpLocator.class) {
                if (retrofitInstance == null) {
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    client = new OkHttpClient.Builder()
                            .addInterceptor(new RetryInterceptor(new RetryInterceptor.Builder()))
                            .addInterceptor(loggingInterceptor)
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .build();
                    retrofitInstance = new Retrofit.Builder()
                            .baseUrl(BASE_URL)
                            .client(client)
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(JsonConverterFactory.create())
                            .build();
                }
            }
        }
        return retrofitInstance;
    }

    private IpLocator() {
        retrofit = buildRetrofit();
    }

    public static IpLocator getInstance() {
        if (instance == null) {
            synchronized (IpLocator.class) {
                if (instance == null) {
                    instance = new IpLocator();
                }
            }
        }
        return instance;
    }

    public void fetchCountry(@Nullable ResultCallback resultCallback) {
        // A non-empty stored code means an earlier lookup succeeded, so no request is sent.
        String country = AppPrefs.getInstance().getString("key_ip_country_code", "");
        if (!TextUtils.isEmpty(country)) {
            if (resultCallback != null) {
                resultCallback.onResult(true);
            }
            return;
        }

        // Catches exceptions thrown synchronously while creating or enqueuing the call and turns
        // them into a false result.
        try {

            retrofit.create(IpApi.class).getIpInfo(API_KEY).enqueue(new Callback<IpInfo>() {
                @Override
                public void onResponse(@NonNull Call<IpInfo> call, @NonNull Response<IpInfo> response) {
                    // Any code other than exactly 200, including other 2xx codes, is reported as a
                    // failure.
                    if (response.code() != 200) {
                        LogUtil.d("user_ip", "onResponse false");
                        if (resultCallback != null) {
                            resultCallback.onResult(false);
                        }
                        return;
                    }
                    LogUtil.d("user_ip", "onResponse success");
                    // The body can be null, for example when the converter yields null for an
                    // empty reply.
                    ipInfo = response.body();
                    if (ipInfo == null) {
                        LogUtil.d("user_ip", "onResponse success---0000 is null");
                        if (resultCallback != null) {
                            resultCallback.onResult(false);
                        }
                        return;
                    }
                    // Nothing is stored on failure, so the next fetchCountry call tries the lookup
                    // again.
                    if ("success".equals(ipInfo.getStatus())) {

                        // Locale.ROOT keeps lowercasing independent of the device locale; for
                        // example, "US" becomes "us" in every locale.
                        String ccode = ipInfo.getCountryCode().toLowerCase(Locale.ROOT);

                        // Once this code is stored, later fetchCountry calls report true without
                        // using the network.
                        AppPrefs.getInstance().putString3("key_ip_country_code", ccode);

                        //时区
                        AppPrefs.getInstance().putString3("key_timezone", ipInfo.getTimezone());

                        StatManager.getInstance().updateCountry(ccode);
                        LogUtil.d("user_ip", "onResponse phare success");
                        LogUtil.d("user_ip", ipInfo.toString());
                        boolean flag = true;
                        if (resultCallback != null) {
                            resultCallback.onResult(flag);
                        }
                    } else {
                        LogUtil.d("user_ip", "onResponse phare failure:" + ipInfo.toString());
                        if (resultCallback != null) {
                            resultCallback.onResult(false);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<IpInfo> call, @NonNull Throwable t) {
                    // Retrofit routes network errors and conversion exceptions here, so these also
                    // report false.
                    LogUtil.d("user_ip", "onResponse phare failure:" + t);
                    if (resultCallback != null) {
                        resultCallback.onResult(false);
                    }
                }
            });
        } catch (Exception e) {
            if (resultCallback != null) {
                resultCallback.onResult(false);
            }
        }
    }

    /**
     * success is true when a country code was already stored or has just been stored.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }
}
