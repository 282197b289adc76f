// Stand-in for TedPermission 2.x (com.gun0912.tedpermission): check() reports granted at once when
// nothing is left to ask, else TedPermissionActivity asks for the runtime permissions not yet
// granted. SYSTEM_ALERT_WINDOW is not a runtime permission (the caller handles it), so it counts
// as granted.
package com.gun0912.tedpermission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private String[] permissions = new String[0];
        private PermissionListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public void check() {
            ArrayList<String> toAsk = new ArrayList<>();
            for (String permission : permissions) {
                if (!Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)
                        && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    toAsk.add(permission);
                }
            }
            if (toAsk.isEmpty()) {
                listener.onPermissionGranted();
                return;
            }
            TedPermissionActivity.pendingListener = listener;
            Intent intent = new Intent(context, TedPermissionActivity.class)
                    .putExtra(TedPermissionActivity.EXTRA_PERMISSIONS, toAsk.toArray(new String[0]));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
