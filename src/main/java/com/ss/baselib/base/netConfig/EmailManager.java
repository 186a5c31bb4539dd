/*
 * Uses a lazily created singleton guarded by double-checked locking on a volatile field. email
 * enqueues an asynchronous request that carries the encrypted device info and the address, then
 * reports the outcome once through the listener. The listener may be null; the result is then
 * dropped, though a network error is still logged.
 */
package com.ss.baselib.base.netConfig;

import androidx.annotation.NonNull;

import com.ss.baselib.base.stat.bean.ResponseDTO;
import com.ss.baselib.base.util.LogUtil;

import app.base.info.UserInfoHelper;
import app.net.api.StatApi;
import net.garrobex.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the e-mail address the user entered (Unity's {@code UnityTool.email}) to the own server,
 * {@code POST rest/v1/email}, and reports whether the server took it.
 */
public class EmailManager {

    public interface EmailResponseListener {
        void onResponse(boolean success);
    }

    private static final String TAG = "EmailManager";
    /**
     * volatile makes sure another thread never sees the reference before the instance is fully
     * built.
     */
    private static volatile EmailManager instance;

    public static EmailManager getInstance() {
        if (instance == null) {
            synchronized (EmailManager.class) {
                if (instance == null) {
                    instance = new EmailManager();
                }
            }
        }
        return instance;
    }

    public void email(String email, EmailResponseListener listener) {
        StatApi api = RetrofitClient.getRetrofit().create(StatApi.class);
        api.sendEmail(UserInfoHelper.getEncryptedMobileInfoPlain(), email).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(@NonNull Call<ResponseDTO> call, @NonNull Response<ResponseDTO> response) {
                if (listener != null) {
                    // Reports true only when the HTTP status is 2xx, a body exists and that body's
                    // success flag is set; an HTTP 200 whose flag is false reports false.
                    listener.onResponse(response.isSuccessful() && response.body() != null && response.body().isSuccess());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseDTO> call, @NonNull Throwable t) {
                // A transport failure such as no network or a timeout is logged and reported as
                // false, the same result a rejected request gives.
                LogUtil.e(TAG, "email failed", t);
                if (listener != null) {
                    listener.onResponse(false);
                }
            }
        });
    }
}
