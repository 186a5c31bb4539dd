package com.anythink.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import adsdk.standin.PlaceholderAd;

/** Stand-in for the AnyThink (TopOn) SDK entry point: no network work; keeps the app id and the custom user map. */
public class ATSDK {
    private static String appId;
    private static final Map<String, Object> customMap = new HashMap<>();

    public static void init(Context context, String appId, String appKey) {
        PlaceholderAd.track(context);
        ATSDK.appId = appId;
    }

    public static boolean isInitialized() {
        return appId != null;
    }

    public static void initCustomMap(Map<String, Object> map) {
        customMap.clear();
        customMap.putAll(map);
    }

    public static Map<String, Object> getCustomMap() {
        return customMap;
    }
}
