/*
 * Tests the static helpers of MC_Utils against a MainActivity that Robolectric starts fresh before
 * every test, so that each helper can reach a running activity and its package. Each test sets up
 * Android state first, through Robolectric shadows (the log, the active network, the package info)
 * or the process-wide default Locale. It then calls MC_Utils and compares what comes back. The
 * Unity log tag works as the receiving side of SendMessage2Unity, because the UnityPlayer stub
 * logs every message it is given.
 */
package com.brivino.mc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.taldaria.common.MainActivity;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MC_UtilsTest {
    private MainActivity activity;

    @Before
    public void startMainActivity() {
        // setup() runs the activity through create, start and resume, so it is the live activity
        // that the launcher, context and preference checks below expect MC_Utils to find.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void sendMessageReachesUnityUnlessANameIsEmpty() {
        // An empty object name and a null method name are each expected to send nothing.
        MC_Utils.SendMessage2Unity("", "OnLogin", "ok");
        MC_Utils.SendMessage2Unity("GameManager", null, "ok");
        MC_Utils.SendMessage2Unity("GameManager", "OnLogin", "ok");
        // An empty value is still sent, and it shows up as empty parentheses.
        MC_Utils.SendMessage2Unity("GameManager", "OnLogin", "");
        List<ShadowLog.LogItem> toUnity = ShadowLog.getLogsForTag("Unity");
        // Only the last two calls get through, and they appear in the order they were made.
        assertEquals(2, toUnity.size());
        assertEquals("GameManager.OnLogin(ok)", toUnity.get(0).msg);
        assertEquals("GameManager.OnLogin()", toUnity.get(1).msg);
    }

    @Test
    public void countryAndLanguageComeFromTheLocaleWithARegionOnlyForChinese() {
        // Locale.setDefault changes the whole JVM and stays set after the test; fr-CA gives
        // country CA and a bare language code.
        Locale.setDefault(new Locale("fr", "CA"));
        assertEquals("CA", MC_Utils.GetCountryType());
        assertEquals("fr", MC_Utils.GetLanguageCode());
        // TW, HK and CN add a lowercase region to zh, but SG falls back to plain zh, so not every
        // Chinese region is appended.
        String[][] cases = {{"TW", "zh-tw"}, {"HK", "zh-hk"}, {"CN", "zh-cn"}, {"SG", "zh"}};
        for (String[] c : cases) {
            Locale.setDefault(new Locale("zh", c[0]));
            assertEquals(c[1], MC_Utils.GetLanguageCode());
        }
    }

    /**
     * Builds a connected NetworkInfo of the given type and subtype, or null when type is negative.
     * It installs that as the active network and returns what MC_Utils reports for it.
     */
    private String netEnvironmentOn(int type, int subtype, String subtypeName) {
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
        // Sets the subtype name as well, which is what comes back for a subtype that has no
        // generation mapping.
        if (info != null) info.setSubtype(subtype, subtypeName);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(info);
        return MC_Utils.GetNetEnvironment();
    }

    @Test
    public void netEnvironmentIsNoneWithoutWifiOrMobile() {
        // -1 means there is no active network at all.
        assertEquals("none", netEnvironmentOn(-1, 0, ""));
        // A connected ethernet network still reports none.
        assertEquals("none", netEnvironmentOn(ConnectivityManager.TYPE_ETHERNET, 0, ""));
        assertEquals("wifi", netEnvironmentOn(ConnectivityManager.TYPE_WIFI, 0, ""));
    }

    @Test
    public void mobileNetEnvironmentIsTheGenerationOrTheSubtypeName() {
        int mobile = ConnectivityManager.TYPE_MOBILE;
        assertEquals("2g", netEnvironmentOn(mobile, TelephonyManager.NETWORK_TYPE_EDGE, "EDGE"));
        assertEquals("3g", netEnvironmentOn(mobile, TelephonyManager.NETWORK_TYPE_UMTS, "UMTS"));
        assertEquals("4g", netEnvironmentOn(mobile, TelephonyManager.NETWORK_TYPE_LTE, "LTE"));
        // NR has no generation string, so its subtype name comes back unchanged.
        assertEquals("NR", netEnvironmentOn(mobile, TelephonyManager.NETWORK_TYPE_NR, "NR"));
        // TD-SCDMA is expected to be grouped with 3g.
        assertEquals("3g", netEnvironmentOn(mobile, TelephonyManager.NETWORK_TYPE_TD_SCDMA, "TD-SCDMA"));
    }

    @Test
    public void launcherActivityAndVersionAreTheRunningApps() {
        assertSame(activity, MC_Utils.GetLauncherActivity());
        assertSame(activity.getApplicationContext(), MC_Utils.GetApplicationContext());
        assertEquals(1, MC_Utils.GetAppVersionCode());
        assertEquals("1.0", MC_Utils.GetAppVersionName());
    }

    @Test
    public void metaDataComesFromTheManifestAndAMissingNameGivesEmpty() {
        // A missing meta-data name gives an empty string, not null.
        assertEquals("official", MC_Utils.GetApplicationMetaData("channel"));
        assertEquals("", MC_Utils.GetApplicationMetaData("no.such.name"));
    }

    @Test
    public void runActivityStartsThePackagesLauncherAndIgnoresEmptyNames() {
        // Null, empty and not-installed package names all start nothing, so no intent is queued.
        MC_Utils.RunActivity(null);
        MC_Utils.RunActivity("");
        MC_Utils.RunActivity("not.installed");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // This app's own package; its launcher intent resolves to MainActivity.
        MC_Utils.RunActivity("com.taldaria.mc1");
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharedPreferencesAreNamedAfterTheLauncherActivity() {
        MC_Utils.GetSharedPreferences().edit().putString("level", "3").commit();
        // The preference file is named after the launcher activity's simple class name, and mode 0
        // is private.
        assertEquals("3", activity.getSharedPreferences("MainActivity", 0).getString("level", null));
    }

    @Test
    public void signatureIsTheMd5OfTheSignaturesCharStrings() throws Exception {
        // With no signatures in the package info, the result is empty.
        assertEquals("", MC_Utils.GetSignature());
        // Each Signature's toCharsString is lowercase hex, "3082" and "ab01", joined in order as
        // "3082ab01", and the MD5 of that string's bytes is the expected value.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.taldaria.mc1").signatures =
                new Signature[] {new Signature(new byte[] {0x30, (byte) 0x82}), new Signature(new byte[] {(byte) 0xAB, 1})};
        byte[] digest = MessageDigest.getInstance("MD5").digest("3082ab01".getBytes());
        // %032X pads to 32 uppercase hex digits, so a digest with leading zero bits keeps its
        // leading zeros.
        assertEquals(String.format("%032X", new BigInteger(1, digest)), MC_Utils.GetSignature());
        // Each byte becomes two uppercase hex digits, with 0 written as 00.
        assertEquals("AB00FF", MC_Utils.GetHexFromBytes(new byte[] {(byte) 0xAB, 0, (byte) 0xFF}));
    }
}
