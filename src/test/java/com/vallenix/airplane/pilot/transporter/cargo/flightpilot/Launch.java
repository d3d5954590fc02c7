/*
 * Runs the app from its launch intent one activity at a time, printing each screen's name, how
 * each of its permission requests was answered and the latest toast. Each intent that names a
 * component is built and set up in turn. An intent without one, such as a settings action, leaves
 * the app and is printed last.
 */
package com.vallenix.airplane.pilot.transporter.cargo.flightpilot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

/** The start: plays Android's part; -Dallow=NAME,NAME answers a permission request. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without the property the list holds only an empty name, which matches no permission, so
        // every request is answered from what is already granted.
        List<String> allow = Arrays.asList(System.getProperty("allow", "").split(","));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null && intent.getComponent() != null) {
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("screen: " + screen.getClass().getSimpleName());
            PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            if (asked != null) {
                int[] results = new int[asked.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) {
                    // Names in -Dallow drop the android.permission. prefix, for example
                    // READ_PHONE_STATE.
                    String name = asked.requestedPermissions[i].replace("android.permission.", "");
                    if (allow.contains(name)) {
                        shadowOf(app).grantPermissions(asked.requestedPermissions[i]);
                    }
                    // The result is read back from the application rather than taken from the
                    // allow list, so a permission granted on an earlier screen stays granted here.
                    results[i] = app.checkSelfPermission(asked.requestedPermissions[i]);
                    System.out.println("permission " + name + ": " + (results[i] == PackageManager.PERMISSION_GRANTED ? "allowed" : "denied"));
                }
                screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            }
            if (ShadowToast.shownToastCount() > 0) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            intent = next(screen);
        }
        if (intent != null) {
            System.out.println("leaves the app: " + intent.getAction() + " " + intent.getData());
        }
    }

    /** The next activity the screen started, past the permission dialog Robolectric records as one. */
    static Intent next(Activity screen) {
        Intent intent;
        do {
            intent = shadowOf(screen).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }
}
