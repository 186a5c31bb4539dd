package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Analytics (the Google service is not rebuilt): keeps the user properties and the logged
 * events of this process and writes them to the log. Only the members the app calls.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final Map<String, String> userProperties = new HashMap<>();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        synchronized (userProperties) {
            userProperties.put(name, value);
        }
    }

    /**
     * Accepts any name; Firebase drops events with invalid names, such as ones over 40 characters
     * or with reserved prefixes, while this stub keeps them all.
     */
    public void logEvent(String name, Bundle params) {
        events.add(name);
        Log.d("FirebaseAnalytics", "logEvent " + name + " " + params);
    }

    public static class Param {
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
        public static final String AD_PLATFORM = "ad_platform";
        public static final String AD_SOURCE = "ad_source";
        public static final String AD_FORMAT = "ad_format";
        public static final String AD_UNIT_NAME = "ad_unit_name";
    }

    public static class Event {
        public static final String AD_IMPRESSION = "ad_impression";
    }

    public enum ConsentType {
        AD_STORAGE, ANALYTICS_STORAGE
    }

    public enum ConsentStatus {
        GRANTED, DENIED
    }
}
