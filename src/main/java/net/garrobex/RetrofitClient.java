/*
 * Lazily builds one shared Retrofit instance on an OkHttp client with a retry interceptor, a
 * logging interceptor, 15-second timeouts and the platform's default certificate trust.
 * getRetrofit uses double-checked locking on the volatile retrofit field, so the client is built
 * once and every later call returns the same object. The two private helpers find the system X509
 * trust manager and wrap it in a TLS socket factory. If either step fails, the builder keeps
 * OkHttp's own TLS defaults.
 */
package net.garrobex;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.base.info.convert.JsonConverterFactory;
import app.net.retry.RetryInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitClient {

    /**
     * Read only when the instance is first built, so it must hold a valid URL before the first
     * getRetrofit call; later changes have no effect.
     */
    public static String baseUrl = "";

    private static OkHttpClient httpClient = null;

    /**
     * volatile so a thread that sees a non-null value outside the lock also sees the fully built
     * object.
     */
    private static volatile Retrofit retrofit = null;

    /**
     * 创建ssl
     */
    private static SSLSocketFactory createSslSocketFactory(X509TrustManager trustManager) {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // A null key manager array means no client certificate is offered; on any failure the
            // factory stays null for the caller to check.
            sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return ssfFactory;
    }

    /**
     * 获取系统默认的证书校验, 失败时返回null
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's installed CA certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (RetrofitClient.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two clients. Interceptors run in the order they are added, so the retry
                // interceptor wraps the logging one, and every request it repeats passes through
                // logging again.
                if (retrofit == null) {

                    // 日志拦截器
                    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                    // 初始化配置
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .addInterceptor(new RetryInterceptor(new RetryInterceptor.Builder()))
                            .addInterceptor(httpLoggingInterceptor)
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true);


                    // OkHttp takes the socket factory together with its trust manager; when either
                    // lookup returned null this step is skipped and the client uses OkHttp's
                    // default TLS setup.
                    X509TrustManager trustManager = defaultTrustManager();
                    SSLSocketFactory socketFactory = trustManager == null ? null : createSslSocketFactory(trustManager);
                    if (socketFactory != null) {
                        builder.sslSocketFactory(socketFactory, trustManager);
                    }

                    httpClient = builder.build();
                    // 使用OkHttpClient作为http请求客户端创建Retrofit
                    retrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(httpClient)
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(JsonConverterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }

    public static class TrustAllManager implements X509TrustManager {
        private TrustAllManager() {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }


    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        private TrustAllHostnameVerifier() {
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }
}
