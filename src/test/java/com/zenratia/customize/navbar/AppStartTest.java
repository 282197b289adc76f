/*
 * Runs under Robolectric and walks the first-launch path. It checks that the launcher intent
 * resolves to PermissionsActivity, grants each permission there by faking the matching system
 * state before tapping that row, and taps finish to reach StartActivity. The intent that finish
 * starts is then used to build StartActivity, whose switch and five settings rows must be present
 * and visible. The visible texts of the home screen are printed to the test output.
 */
package com.zenratia.customize.navbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenratia.customize.navbar.customviews.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

/** Starts the app through its launcher, as a user would, up to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherGrantsBothPermissionsAndOpensHomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolving a MAIN/LAUNCHER intent restricted to this package returns the activity the
        // manifest declares as the launcher.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        assertEquals(PermissionsActivity.class.getName(), launcher.activityInfo.name);

        Activity permissions = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(permissions);

        // The overlay permission is faked as granted before the row is tapped, so the screen finds
        // it on and stores the draw-over-apps flag.
        ShadowSettings.setCanDrawOverlays(true);
        permissions.findViewById(R.id.rel_draw_over_apps).performClick();
        assertTrue(StoredPreferencesValue.getDrawOverAppsServiceOnOff("draw_over_apps_service", app));

        // The service is written in the package/.Class short form, which isAccessibilitySettingsOn
        // unflattens to the same ComponentName as NavBarAccessibilityService. Together with
        // ACCESSIBILITY_ENABLED set to 1, that check passes.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.zenratia.customize.navbar/.NavBarAccessibilityService");
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        permissions.findViewById(R.id.rel_accessibility_service).performClick();
        Intent settings = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        // The system screen is answered with RESULT_CANCELED, yet the flag is expected to be on.
        // The test therefore relies on the settings written above rather than on the result code.
        shadow.receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(StoredPreferencesValue.getAccessibilityServiceOnOff("accessibility_service", app));

        permissions.findViewById(R.id.accessibility_btn_finish).performClick();
        Intent home = shadow.getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(permissions.isFinishing());

        // Building from the captured intent starts StartActivity the way the finish button
        // launched it.
        Activity start = Robolectric.buildActivity(StartActivity.class, home).setup().get();
        printTexts(start.getWindow().getDecorView());
        assertTrue(start.findViewById(R.id.start_switch_service) instanceof SwitchButton);
        for (int row : new int[] {R.id.start_rel_slideshow, R.id.start_rel_background, R.id.start_rel_gif,
                R.id.start_rel_text_anim, R.id.start_rel_battery}) {
            assertEquals(View.VISIBLE, start.findViewById(row).getVisibility());
        }
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with all its children, so only text a user could see
        // is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("Home screen: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
