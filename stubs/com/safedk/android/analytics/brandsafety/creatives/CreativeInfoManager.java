package com.safedk.android.analytics.brandsafety.creatives;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Stand-in for SafeDK's creative tracking (not served): notes the end of an ad video in the log.
 */
public class CreativeInfoManager {

    public static void onVideoCompleted(String sdkPackage, MediaPlayer player) {
        Log.d("SafeDK", "video completed: " + sdkPackage);
    }
}
