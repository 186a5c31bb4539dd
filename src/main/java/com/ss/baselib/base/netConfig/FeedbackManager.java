/*
 * Follows the same request pattern as the e-mail sender. A double-checked volatile singleton
 * enqueues one asynchronous call per feedback, sending the encrypted device info and the text
 * wrapped in a ContentBean body. It then calls the listener exactly once, with true or false. The
 * listener may be null, in which case the result is only visible in the log on failure.
 */
package com.ss.baselib.base.netConfig;

import androidx.annotation.NonNull;

import com.ss.baselib.base.stat.bean.ContentBean;
import com.ss.baselib.base.stat.bean.ResponseDTO;
import com.ss.baselib.base.util.LogUtil;

import app.base.info.UserInfoHelper;
import app.net.api.StatApi;
import net.garrobex.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the user's feedback text (Unity's {@code UnityTool.feedback}) to the own server,
 * {@code POST rest/v1/feedback}, and reports whether the server took it.
 */
public class FeedbackManager {

    public interface FeedbackListener {
        void onFeedback(boolean success);
    }

    private static final String TAG = "FeedbackManager";
    /**
     * volatile keeps the double-checked lazy creation from handing out a half-built instance.
     */
    private static volatile FeedbackManager instance;

    public static FeedbackManager getInstance() {
        if (instance == null) {
            synchronized (FeedbackManager.class) {
                if (instance == null) {
                    instance = new FeedbackManager();
                }
            }
        }
        return instance;
    }

    public void feedback(String content, FeedbackListener listener) {
        StatApi api = RetrofitClient.getRetrofit().create(StatApi.class);
        // The raw text goes inside a ContentBean, so it is serialised as an object with a content
        // field rather than a bare string.
        api.submitFeedback(UserInfoHelper.getEncryptedMobileInfoPlain(), new ContentBean(content)).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(@NonNull Call<ResponseDTO> call, @NonNull Response<ResponseDTO> response) {
                if (listener != null) {
                    // All three conditions must hold: a 2xx status, a non-null body, and that
                    // body's success flag.
                    listener.onFeedback(response.isSuccessful() && response.body() != null && response.body().isSuccess());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseDTO> call, @NonNull Throwable t) {
                // Network and conversion errors are logged, then reported as false.
                LogUtil.e(TAG, "feedback failed", t);
                if (listener != null) {
                    listener.onFeedback(false);
                }
            }
        });
    }
}
