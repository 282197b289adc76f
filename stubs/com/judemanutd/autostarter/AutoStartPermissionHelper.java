// Stand-in for the AutoStarter library (com.judemanutd.autostarter): instead of the phone makers'
// auto-start pages it opens this app's page of the system settings.
package com.judemanutd.autostarter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AutoStartPermissionHelper {

    private static final AutoStartPermissionHelper INSTANCE = new AutoStartPermissionHelper();

    public static AutoStartPermissionHelper getInstance() {
        return INSTANCE;
    }

    public void getAutoStartPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
