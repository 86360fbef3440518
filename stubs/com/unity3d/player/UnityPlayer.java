/*
 * Stand-in for the Unity engine's player, which can't be had here: UnitySendMessage writes the
 * message to the log (tag "Unity") instead of calling into a Unity script.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
