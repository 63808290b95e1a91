/*
 * Checks what MainActivity leaves in place after Robolectric creates, starts and resumes it. It
 * must be UnityPlayer.currentActivity, and its window must lay out into display cutouts on short
 * edges. The C2D_MESSAGE permission named by the generated Manifest class must also be declared by
 * the app's own package, com.taldaria.mc1.
 */
package com.taldaria.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.pm.PackageManager;
import android.view.WindowManager;

import com.taldaria.mc1.Manifest;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsAsTheUnityActivityWithShortEdgesCutout() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void c2dMessageIsThePermissionTheManifestDeclares() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PackageManager pm = activity.getPackageManager();

        assertEquals("com.taldaria.mc1", activity.getPackageName());
        // getPermissionInfo throws NameNotFoundException when no package declares the permission,
        // which is why the test declares throws Exception.
        assertEquals("com.taldaria.mc1",
                pm.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).packageName);
    }
}
