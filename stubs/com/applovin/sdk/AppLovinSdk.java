/*
 * Unlike the SDK, initializeSdk always succeeds with an empty configuration, and the stored
 * settings and user id change no behaviour.
 */
package com.applovin.sdk;

import android.content.Context;

import adsdk.standin.PlaceholderAd;

/**
 * Stand-in for the AppLovin MAX SDK entry point (com.applovin.sdk.AppLovinSdk): no network work; initialising
 * calls the listener back on the main thread and the mediation debugger is a placeholder panel.
 */
public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final Context context;
    private boolean initialized;
    private String mediationProvider;
    private String userIdentifier;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk(Context context) {
        this.context = context.getApplicationContext();
        PlaceholderAd.track(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(context);
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        PlaceholderAd.post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onSdkInitialized(new AppLovinSdkConfiguration());
            }
        });
    }

    public void showMediationDebugger() {
        PlaceholderAd.showFullScreen(PlaceholderAd.currentActivity(), "AppLovin mediation debugger (stand-in)", () -> { }, () -> { });
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }
}
