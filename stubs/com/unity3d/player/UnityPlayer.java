// A plain stand-in for the Unity engine's UnityPlayer, with only the members this plug-in uses.
// The real class comes with Unity's Android build; this one renders nothing and runs no engine.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Writes the message that would reach the game's object to the Android log. */
    public static void UnitySendMessage(String objectName, String methodName, String value) {
        Log.i("Unity", objectName + "." + methodName + "(" + value + ")");
    }
}
