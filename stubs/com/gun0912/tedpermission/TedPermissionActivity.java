// Stand-in for TedPermission 2.x's screen (com.gun0912.tedpermission): shows no UI of its own; it
// requests the permissions it was given, reports the answer to the pending listener and finishes.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

public class TedPermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1;
    static PermissionListener pendingListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request comes back with empty arrays: everything asked counts as refused.
        String[] asked = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(asked[i]);
            }
        }
        PermissionListener listener = pendingListener;
        pendingListener = null;
        finish();
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied);
        }
    }
}
