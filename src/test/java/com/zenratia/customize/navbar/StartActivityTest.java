/*
 * Robolectric tests drive StartActivity and check what it leaves behind: the "service_running"
 * preference, the Intents it starts, and the overlay view that SmartNavBarService adds to the
 * window manager. Robolectric only records a started service and does not run it. The switch test
 * therefore builds SmartNavBarService itself from the recorded Intent and runs create and
 * startCommand before it checks the window. The service's static window_manager and layout_view
 * are shared with these tests and are cleared before each one.
 */
package com.zenratia.customize.navbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zenratia.customize.navbar.customviews.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** Held so its preference listener (weakly held by SharedPreferences) lives through the test. */
    private SmartNavBarService service;

    @Before
    public void resetService() {
        // These statics belong to SmartNavBarService, not to a test instance, so a bar left by an
        // earlier test would otherwise still be found by windowViews and the attachment asserts.
        SmartNavBarService.window_manager = null;
        SmartNavBarService.layout_view = null;
        // Makes Settings.canDrawOverlays report true for the rest of the test.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private Intent nextService() {
        // Pops the oldest recorded service Intent. If none was started this gives null, and the
        // next line fails the test with a NullPointerException.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SmartNavBarService.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private List<?> windowViews() {
        // Only valid after the service has set window_manager; the extracted shadow lists every
        // view added to that window manager and not yet removed.
        return ((ShadowWindowManagerImpl) Shadow.extract(SmartNavBarService.window_manager)).getViews();
    }

    @Test
    public void serviceSwitchStartsTheBarAndRemovesIt() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        SwitchButton serviceSwitch = start.findViewById(R.id.start_switch_service);
        assertFalse(serviceSwitch.isChecked());

        serviceSwitch.performClick();
        assertTrue(StoredPreferencesValue.getNavigationServiceOnOff("service_running", app));
        // Runs the recorded Intent as the system would: onCreate, then onStartCommand with flags 0
        // and start id 1.
        service = Robolectric.buildService(SmartNavBarService.class, nextService()).create().startCommand(0, 1).get();
        // Runs work posted to the main thread so that the view is attached before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(windowViews().contains(SmartNavBarService.layout_view));
        assertTrue(SmartNavBarService.layout_view.isAttachedToWindow());

        serviceSwitch.performClick();
        assertFalse(StoredPreferencesValue.getNavigationServiceOnOff("service_running", app));
        // No looper idle comes before this check, so the removal has to happen during the click
        // itself.
        assertFalse(windowViews().contains(SmartNavBarService.layout_view));
    }

    @Test
    public void eachRowOpensItsScreen() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Rows and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] rows = {R.id.start_rel_slideshow, R.id.start_rel_background, R.id.start_rel_gif,
                R.id.start_rel_text_anim, R.id.start_rel_battery};
        Class<?>[] screens = {NavigationSlideShowActivity.class, NavigationBGActivity.class,
                NavigationGIFActivity.class, TextAnimSettingsActivity.class, BatteryAnimSettingsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            start.findViewById(rows[i]).performClick();
            // getNextStartedActivity pops the Intent, so each pass sees only the Intent its own
            // click started.
            assertEquals(screens[i].getName(),
                    shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void openingWithServiceOnStartsTheService() {
        // Stored before the activity is built so that its setup already reads true.
        StoredPreferencesValue.setNavigationServiceOnOff("service_running", true, app);
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(((SwitchButton) start.findViewById(R.id.start_switch_service)).isChecked());
        // The check here is the one inside nextService: a started Intent must name
        // SmartNavBarService.
        nextService();
    }
}
