/*
 * Prints a readable trace and asserts nothing, so it fails only when a call throws. The order
 * matters: the activity must be set up before any MC_Utils call, and the signature must be in the
 * shadowed PackageInfo before GetSignature. SendMessage2Unity must also run before the Unity log
 * tag is read.
 */
package com.taldaria.common;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;

import com.brivino.mc.utils.MC_Utils;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches MainActivity under Robolectric as Android would, then makes the calls that the
 * game's scripts make into MC_Utils and prints what each gives. Not part of the normal test run:
 * {@code mvn -q test -Dtest=StartExample}
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("started " + activity.getComponentName().flattenToShortString()
                + ", cutout mode " + activity.getWindow().getAttributes().layoutInDisplayCutoutMode
                + ", UnityPlayer.currentActivity: " + (UnityPlayer.currentActivity == activity));

        // An installed app's PackageInfo carries its signing certificate; here the installer's part
        // is played through Robolectric's shadows, with placeholder certificate bytes.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[] {new Signature("taldaria-mc1-release".getBytes())};

        MC_Utils.SendMessage2Unity("GameManager", "OnAndroidReady", "1");
        // get(0) relies on this being the only message sent in this test; an empty object or
        // method name would log nothing, and get(0) would then throw.
        System.out.println("SendMessage2Unity, as Unity got it: "
                + ShadowLog.getLogsForTag("Unity").get(0).msg);
        System.out.println("GetCountryType: " + MC_Utils.GetCountryType());
        System.out.println("GetLanguageCode: " + MC_Utils.GetLanguageCode());
        System.out.println("GetNetEnvironment: " + MC_Utils.GetNetEnvironment());
        System.out.println("GetAppVersionCode: " + MC_Utils.GetAppVersionCode());
        System.out.println("GetAppVersionName: " + MC_Utils.GetAppVersionName());
        System.out.println("GetApplicationMetaData(channel): " + MC_Utils.GetApplicationMetaData("channel"));
        SharedPreferences prefs = MC_Utils.GetSharedPreferences();
        // Reads, adds one and writes back, and an absent key counts as 0, so a fresh run prints
        // launches=1.
        prefs.edit().putInt("launches", prefs.getInt("launches", 0) + 1).commit();
        System.out.println("GetSharedPreferences: launches=" + prefs.getInt("launches", 0));
        // With the single signature set above, this prints the MD5 of its char string.
        System.out.println("GetSignature: " + MC_Utils.GetSignature());
        MC_Utils.RunActivity(activity.getPackageName());
        // Robolectric records the intent instead of launching it; if RunActivity started nothing
        // this is null and the next line throws.
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("RunActivity(" + activity.getPackageName() + "): started "
                + started.getComponent().flattenToShortString());
    }
}
