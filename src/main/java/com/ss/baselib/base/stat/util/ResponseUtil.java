package com.ss.baselib.base.stat.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ss.baselib.base.netConfig.ShotConfigDTO;

import java.util.HashMap;
import java.util.List;

import app.tracking.galdelia.model.GaldeliaInstallInfo;
import crypto.des.DesCipher;

/**
 * Opens the content of the own server's answers: the server encrypts its JSON the way DesCipher encrypts the mobile
 * parameter (DES, URL-safe Base64), and this decrypts and parses it.
 */
public class ResponseUtil {

    /**
     * The JSON text, or null when the content cannot be decrypted.
     */
    public static String decryptResponse(String content) {
        return content == null ? null : DesCipher.decrypt(content);
    }

    /**
     * Remote config: key → candidate configs, first match wins. Null when the content cannot be read.
     */
    public static HashMap<String, List<ShotConfigDTO>> getShotConfig(String content) {
        return parse(content, new TypeToken<HashMap<String, List<ShotConfigDTO>>>() {
        });
    }

    public static GaldeliaInstallInfo getGaldeliaConfig(String content) {
        return parse(content, TypeToken.get(GaldeliaInstallInfo.class));
    }

    private static <T> T parse(String content, TypeToken<T> type) {
        String json = decryptResponse(content);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
