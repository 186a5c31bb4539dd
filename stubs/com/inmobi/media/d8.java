package com.inmobi.media;

import android.media.MediaPlayer;

/**
 * Stand-in for an internal class of the InMobi SDK (not served; the name is the SDK's own): its video host, told
 * when a video completes. Without the SDK there is no video to hand on, so it only logs.
 */
public class d8 {

    public static void a(d8 host, MediaPlayer player) {
        android.util.Log.d("InMobi", "video completed");
    }
}
