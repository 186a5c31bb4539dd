package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity player (the Unity engine is not part of this build). {@code UnitySendMessage} is what
 * the app reaches by reflection; with no Unity scene to receive it, the message is logged.
 */
public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
