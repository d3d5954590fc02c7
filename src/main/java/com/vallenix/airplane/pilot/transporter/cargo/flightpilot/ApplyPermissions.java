/*
 * Keeps the user out of UnityPlayerActivity until runtime permissions are settled. On API 23 and
 * above, onCreate collects which of four permissions are not yet granted. If none are missing it
 * moves straight on; otherwise it asks for them. The system then calls onRequestPermissionsResult,
 * which continues only when phone-state and external-storage are both granted, and otherwise opens
 * this app's settings page and closes. Below API 23 the activity continues at once.
 */
package com.vallenix.airplane.pilot.transporter.cargo.flightpilot;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ApplyPermissions extends Activity {

    /**
     * Filled once per instance by checkAndRequestPermissions with only the permissions found
     * ungranted, so its size decides whether a dialog is shown at all.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    private final static int REQUEST_PERMISSIONS_CODE = 100;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runtime permission prompts exist only from API 23 (M); older devices grant at install
        // time, so the activity skips the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e("23", "========================== checkAndRequestPermissions");
            checkAndRequestPermissions();

        } else {
            Log.e("23", "========================== checkAndRequestPermissions next");
            GoNext();
        }
        Log.i("promiss", "Build.VERSION.SDK_INT  = " + Build.VERSION.SDK_INT);

    }

    /**
     * Starts the Unity player and finishes this activity, so Back from the game does not return to
     * this blank screen.
     */
    private void GoNext() {
        Intent intent = new Intent();
        intent.setClass(ApplyPermissions.this, UnityPlayerActivity.class);
        startActivity(intent);
        ApplyPermissions.this.finish();
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermissions() {
        if (ActivityCompat.checkSelfPermission(ApplyPermissions.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ActivityCompat.checkSelfPermission(ApplyPermissions.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(ApplyPermissions.this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_CALENDAR);
        }
        if (ActivityCompat.checkSelfPermission(ApplyPermissions.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // An empty list means all four permissions were already granted, for example on a later
        // launch, so no dialog appears.
        if (mNeedRequestPMSList.size() == 0) {
            GoNext();
        } else {
            // The user's answer arrives later and asynchronously in onRequestPermissionsResult,
            // tagged with REQUEST_PERMISSIONS_CODE.
            ActivityCompat.requestPermissions(ApplyPermissions.this, mNeedRequestPMSList.toArray(new String[mNeedRequestPMSList.size()]), REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE:
                // Ignores grantResults and rechecks the live state instead; only two of the four
                // requested permissions are required, so denying calendar or location still lets
                // the game start.
                if (hasNecessaryPMSGranted()) {
                    GoNext();
                } else {
                    Toast.makeText(this, "应用缺少SDK运行必须的READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE两个权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();

                    // Opens this package's system details page so the user can grant permissions
                    // by hand; this activity then finishes, so the app must be relaunched
                    // afterwards.
                    Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    localIntent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(localIntent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 校验SDK运行必须的权限是否都已经授予
     */
    private boolean hasNecessaryPMSGranted() {
        // Must stay in step with the two permissions named in the toast; the && skips the storage
        // check once phone-state is denied.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(ApplyPermissions.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }
}
