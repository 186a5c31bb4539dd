/*
 * adConfig fetches the switches asynchronously through Retrofit, decrypts the response content and
 * parses it into a string map. A successful parse replaces the volatile switches field in a single
 * assignment, and isConfigOpen reads whatever map is current from any thread. Until a fetch
 * succeeds, and after any failed or unparsable one, the previous map stays; at start it is empty,
 * so every entrance reads as open.
 */
package com.ss.baselib.base.netConfig;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ss.baselib.base.stat.bean.ResponseDTO;
import com.ss.baselib.base.stat.util.ResponseUtil;
import com.ss.baselib.base.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import app.base.info.UserInfoHelper;
import app.net.api.StatApi;
import net.garrobex.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Per-entrance ad switches pulled from rest/v1/shot/ad: content is a JSON object of entrance → "on"/"off".
 * An entrance the config does not name stays open.
 */
public class AdConfigManager {
    private static final String TAG = "ad_config";
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    /**
     * The map is replaced whole and never changed in place, so publishing the new reference
     * through volatile is all readers need.
     */
    private volatile Map<String, String> switches = new HashMap<>();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public void adConfig() {
        RetrofitClient.getRetrofit().create(StatApi.class)
                .getAdShot(UserInfoHelper.getEncryptedMobileInfo())
                .enqueue(new Callback<ResponseDTO>() {
                    @Override
                    public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                        ResponseDTO body = response.body();
                        // Retrofit gives a null body for a non-2xx response, so HTTP errors and a
                        // false success flag both keep the old switches.
                        if (body == null || !body.isSuccess()) {
                            LogUtil.d(TAG, "adConfig failure code = " + response.code());
                            return;
                        }
                        String json = ResponseUtil.decryptResponse(body.getContent());
                        try {
                            Map<String, String> map = new Gson().fromJson(json,
                                    new TypeToken<HashMap<String, String>>() {
                                    }.getType());
                            // Gson returns null for empty input, which would otherwise wipe every
                            // switch; the old map is kept instead.
                            if (map != null) {
                                switches = map;
                            }
                        } catch (JsonParseException e) {
                            LogUtil.e(TAG, "adConfig parse error", e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseDTO> call, Throwable t) {
                        LogUtil.d(TAG, "adConfig failure " + t);
                    }
                });
    }

    public boolean isConfigOpen(String entrance) {
        String action = switches.get(entrance);
        // "on" in any letter case opens the entrance, and a missing key also opens it. Any other
        // value closes it, so "off" and "false" both close.
        return action == null || "on".equalsIgnoreCase(action);
    }
}
