// Stand-in for the Unity engine's UnityPlayer: a message sent to the game is only logged.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /**
     * Unity's real UnitySendMessage calls the named method on a scene GameObject. Here nothing is
     * delivered.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + methodName + ": " + message);
    }
}
