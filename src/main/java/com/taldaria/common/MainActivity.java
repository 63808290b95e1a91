/*
 * The game's Unity player activity extends its window into the short-edge display cutout on
 * Android 9 (API P) and later, after Unity's own setup. Older versions only log a warning.
 */
package com.taldaria.common;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {

    @Override protected void onCreate(Bundle savedInstanceState)
    {

        // Unity's setup runs first, so the window exists before its attributes are changed.
        super.onCreate(savedInstanceState);
        Log.d("taldaria", "MainActivity onCreate!");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Window window = getWindow();
                final WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                // The changed attributes take effect only once they are set back on the window.
                window.setAttributes(attributes);
            } catch (Exception ex) {
                Log.e("taldaria", "not support layoutInDisplayCutoutMode!");
            }
        } else {
            Log.w("taldaria", "not support layoutInDisplayCutoutMode!");
        }
    }
}
