// Stand-in for TedPermission 2.x (com.gun0912.tedpermission): told whether all the asked
// permissions were granted, or which were refused.
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
