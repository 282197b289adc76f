package com.zenratia.customize.navbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private static final String OURS = "com.zenratia.customize.navbar/.NavBarAccessibilityService";

    private Activity launch(boolean drawOverApps, boolean accessibility) {
        StoredPreferencesValue.setDrawOverAppsServiceOnOff("draw_over_apps_service", drawOverApps, app);
        StoredPreferencesValue.setAccessibilityServiceOnOff("accessibility_service", accessibility, app);
        return Robolectric.buildActivity(PermissionsActivity.class).setup().get();
    }

    @Test
    public void finishWithAPermissionOffShowsItsErrorAndStays() {
        String[][] cases = {
                {"false", "false", "Please enable both permissions!"},
                {"false", "true", "Please enable draw over apps permission!"},
                {"true", "false", "Please enable accessibility service for this app!"}};
        for (String[] c : cases) {
            Activity activity = launch(Boolean.parseBoolean(c[0]), Boolean.parseBoolean(c[1]));
            activity.findViewById(R.id.accessibility_btn_finish).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void autoStartRowShowsOnlyForListedBrands() {
        ShadowBuild.setBrand("Xiaomi");
        assertEquals(View.VISIBLE, launch(false, false).findViewById(R.id.rel_auto_start).getVisibility());
        ShadowBuild.setBrand("google");
        assertEquals(View.GONE, launch(false, false).findViewById(R.id.rel_auto_start).getVisibility());
    }

    @Test
    public void returningFromAccessibilitySettingsStoresTheRealState() {
        Activity activity = launch(true, false);
        View icon = activity.findViewById(R.id.img_accessibility_service);
        assertEquals(View.GONE, icon.getVisibility());

        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, OURS);
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        returnFromAccessibilitySettings(activity);
        assertTrue(StoredPreferencesValue.getAccessibilityServiceOnOff("accessibility_service", app));
        assertEquals(View.VISIBLE, icon.getVisibility());

        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "");
        returnFromAccessibilitySettings(activity);
        assertFalse(StoredPreferencesValue.getAccessibilityServiceOnOff("accessibility_service", app));
        assertEquals(View.GONE, icon.getVisibility());
    }

    private void returnFromAccessibilitySettings(Activity activity) {
        activity.findViewById(R.id.rel_accessibility_service).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent settings = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(settings, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void accessibilityIsOnOnlyWithOurServiceListedAndEnabled() {
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.other.app/.OtherAccessibilityService");
        assertFalse(AppClass.isAccessibilitySettingsOn(app));

        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.other.app/.OtherAccessibilityService:" + OURS);
        assertTrue(AppClass.isAccessibilitySettingsOn(app));

        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        assertFalse(AppClass.isAccessibilitySettingsOn(app));
    }
}
