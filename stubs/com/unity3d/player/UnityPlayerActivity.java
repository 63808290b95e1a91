// A plain stand-in for the Unity engine's UnityPlayerActivity, with only what this plug-in uses.
// The real class comes with Unity's Android build; this one renders nothing and runs no engine.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
