package com.galdelia.android;

import android.content.Context;

import com.applovin.mediation.MaxAd;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import adsdk.standin.PlaceholderAd;

/**
 * Stand-in for the Galdelia attribution SDK: no network work. The install attribution it reports is
 * {@link #installAttribution} (organic unless set); the impression and named events it would send are kept in
 * {@link #getSentEvents()}.
 */
public class GaldeliaSDK {
    public static final Map<String, String> installAttribution = new HashMap<>();

    static {
        installAttribution.put("ad_network", "organic");
    }

    private static GaldeliaSDK instance;
    private final String installationId = UUID.randomUUID().toString();
    private final List<String> sentEvents = new ArrayList<>();
    private boolean connected;

    private GaldeliaSDK() {
    }

    public static synchronized GaldeliaSDK getInstance(Context context, String key) {
        if (instance == null) {
            instance = new GaldeliaSDK();
        }
        return instance;
    }

    public void connect() {
        connected = true;
    }

    public String getAnalyticsInstallationId() {
        return installationId;
    }

    /** Answers on the main thread once connected; before that the SDK has nothing yet and answers an empty map. */
    public void getAttributionInfo(AttributionInfoCallback callback) {
        Map<String, String> data = connected ? new HashMap<>(installAttribution) : new HashMap<>();
        PlaceholderAd.post(() -> callback.onSuccess(data));
    }

    public void eventAdImpressionAdMob(Object adValue, Object ad) {
        sentEvents.add("ad_impression admob " + adValue);
    }

    public void eventAdImpression(String network, JSONObject data) {
        sentEvents.add("ad_impression " + network + " " + data);
    }

    public void eventAdImpressionAppLovin(MaxAd ad) {
        sentEvents.add("ad_impression applovin " + ad.getRevenue());
    }

    public void eventAdImpressionTopOn(Object adInfo) {
        sentEvents.add("ad_impression topon " + adInfo);
    }

    public void eventWithName(String name) {
        sentEvents.add(name);
    }

    public List<String> getSentEvents() {
        return sentEvents;
    }
}
