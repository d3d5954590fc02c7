/*
 * Checks the start-up path under Robolectric. App start-up is expected to initialise both the
 * Umeng and vivo SDKs. ApplyPermissions should ask only for whichever of the four permissions are
 * missing, then either start UnityPlayerActivity or send the user to the app's settings page. The
 * game screen should hold the Unity player. Permissions are granted on the shadow application, and
 * started activities are read back through Launch.next so that recorded permission dialogs are
 * skipped.
 */
package com.vallenix.airplane.pilot.transporter.cargo.flightpilot;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.ViewGroup;

import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FlightPilotTest {

    /**
     * Order matters: the int arrays handed to onRequestPermissionsResult below line up with this
     * array index by index, and the expected request keeps this order.
     */
    private static final String[] ALL = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, WRITE_CALENDAR, ACCESS_FINE_LOCATION};

    @Test
    public void startUpInitializesBothSdks() {
        assertTrue(UMConfigure.getInitStatus());
        // Reads the first log entry under the tag that VivoUnionSDK.initSdk writes to, so it
        // relies on that call being the first to log there.
        assertTrue(ShadowLog.getLogsForTag("VivoUnionSDK").get(0).msg.contains("appid=" + MyKeyManager.appid));
    }

    @Test
    public void gateStartsGameWhenAllGranted() {
        grant(ALL);
        assertGameStarted(gate());
    }

    @Test
    public void gateAsksForTheMissingOnly() {
        grant(WRITE_EXTERNAL_STORAGE, WRITE_CALENDAR);
        PermissionsRequest asked = shadowOf(gate()).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        assertArrayEquals(new String[]{READ_PHONE_STATE, ACCESS_FINE_LOCATION}, asked.requestedPermissions);
    }

    @Test
    public void gateStartsGameWhenPhoneAndStorageGranted() {
        ApplyPermissions gate = gate();
        grant(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        // Phone and storage are granted while calendar and location are denied, and the game is
        // still expected to start, so those last two are not treated as required.
        gate.onRequestPermissionsResult(100, ALL, new int[]{0, 0, -1, -1});
        assertGameStarted(gate);
    }

    @Test
    public void gateOpensSettingsWhenStorageDenied() {
        ApplyPermissions gate = gate();
        grant(READ_PHONE_STATE);
        // With only phone granted, the toast is expected to name both phone and storage, joined by
        // an ideographic comma.
        gate.onRequestPermissionsResult(100, ALL, new int[]{0, -1, -1, -1});
        assertTrue(ShadowToast.getTextOfLatestToast().contains("READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE"));
        Intent settings = Launch.next(gate);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + gate.getPackageName(), settings.getDataString());
        assertNull(Launch.next(gate));
        assertTrue(gate.isFinishing());
    }

    @Test
    public void gateBelowApi23AsksNothing() {
        // Lowers Build.VERSION.SDK_INT to 22 for this test, so the gate runs as on a device
        // without runtime permissions and must start the game with no request at all.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        ApplyPermissions gate = gate();
        assertNull(shadowOf(gate).getLastRequestedPermission());
        assertGameStarted(gate);
    }

    @Test
    public void gameShowsThePlayer() {
        UnityPlayerActivity game = Robolectric.setupActivity(UnityPlayerActivity.class);
        assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
    }

    private static ApplyPermissions gate() {
        return Robolectric.setupActivity(ApplyPermissions.class);
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static void assertGameStarted(ApplyPermissions gate) {
        // Launch.next skips recorded permission dialogs, so this is the first real activity the
        // gate started.
        assertEquals(UnityPlayerActivity.class.getName(), Launch.next(gate).getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }
}
