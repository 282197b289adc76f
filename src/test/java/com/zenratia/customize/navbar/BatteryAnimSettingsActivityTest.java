/*
 * Drives each control of the battery settings screen and reads back what StoredPreferencesValue
 * stored: the bar position tabs, the service switch, the text-position radio buttons, the colour
 * dialog and three seek bars. The seek bars are driven by calling their listeners directly, the
 * way a user's drag would. A second instance of the screen then checks that stored values are
 * shown on reopening and survive a touch without a drag.
 */
package com.zenratia.customize.navbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import lib.kingja.switchbutton.SwitchMultiButton;

/** Battery settings screen: each control stores its own setting (issue 9.6, issue 3 items 3-4). */
@RunWith(RobolectricTestRunner.class)
public class BatteryAnimSettingsActivityTest {

    private BatteryAnimSettingsActivity activity;

    @Before
    public void setUp() {
        // Each test gets a freshly created, started and resumed screen.
        activity = Robolectric.buildActivity(BatteryAnimSettingsActivity.class).setup().get();
    }

    @Test
    public void tapsStorePositionServiceAndTextPosition() {
        SwitchMultiButton tabs = activity.findViewById(R.id.battery_switch_battery_position);
        // Tab 2 is clicked before tab 1, so the stored value has to change between the two checks.
        tabs.getChildAt(2).performClick();
        assertEquals(2, StoredPreferencesValue.getBatteryBarPosition("battery_bar_position", activity));
        tabs.getChildAt(1).performClick();
        assertEquals(1, StoredPreferencesValue.getBatteryBarPosition("battery_bar_position", activity));

        // Two clicks toggle the switch on and then off, and each state must reach the stored
        // setting.
        activity.findViewById(R.id.battery_switch_service).performClick();
        assertEquals(true, StoredPreferencesValue.getBatteryServiceOnOff("battery_service_running", activity));
        activity.findViewById(R.id.battery_switch_service).performClick();
        assertEquals(false, StoredPreferencesValue.getBatteryServiceOnOff("battery_service_running", activity));

        int[] radios = {R.id.battery_rb_right, R.id.battery_rb_center, R.id.battery_rb_left};
        // The stored codes run opposite to the array order: right is 2, center 1 and left 0.
        int[] codes = {2, 1, 0};
        for (int i = 0; i < radios.length; i++) {
            activity.findViewById(radios[i]).performClick();
            assertEquals(codes[i], StoredPreferencesValue.getBatteryTextPosition("battery_text_position", activity));
        }
    }

    @Test
    public void barColourIsStoredOnlyWhenConfirmed() {
        // Read before the dialog opens, so the value after the cancelled pick can be compared with
        // what was stored before.
        int initial = StoredPreferencesValue.getBatteryBarColor("battery_bar_color", activity);
        pickRedAndPress(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(initial, StoredPreferencesValue.getBatteryBarColor("battery_bar_color", activity));

        pickRedAndPress(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, StoredPreferencesValue.getBatteryBarColor("battery_bar_color", activity));
    }

    @Test
    public void seekBarsStoreWhatTheUserSet() {
        drag(R.id.battery_seek_thickness, 30);
        drag(R.id.battery_seek_transparency, 40);
        drag(R.id.battery_seek_text_size, 25);
        assertEquals(30, StoredPreferencesValue.getBatteryBarThickness("battery_bar_thickness", activity));
        assertEquals(40, StoredPreferencesValue.getBatteryBarTransparency("battery_bar_transparency", activity));
        assertEquals(25, StoredPreferencesValue.getBatteryTextSize("battery_text_size", activity));
        // The labels show the same values with the screen's units: px for thickness, no unit for
        // transparency and sp for text size.
        assertEquals("30 px", ((TextView) activity.findViewById(R.id.battery_txt_thickness)).getText().toString());
        assertEquals("40", ((TextView) activity.findViewById(R.id.battery_txt_transparency)).getText().toString());
        assertEquals("25 sp", ((TextView) activity.findViewById(R.id.battery_txt_text_size)).getText().toString());

        // A screen opened again shows the stored values on its bars.
        BatteryAnimSettingsActivity again = Robolectric.buildActivity(BatteryAnimSettingsActivity.class).setup().get();
        // The new screen reads the stored thickness and text size back into its bars' progress.
        assertEquals(30, ((SeekBar) again.findViewById(R.id.battery_seek_thickness)).getProgress());
        assertEquals(25, ((SeekBar) again.findViewById(R.id.battery_seek_text_size)).getProgress());

        // There, a bar touched and released without a drag keeps what is stored.
        activity = again;
        for (int id : new int[]{R.id.battery_seek_thickness, R.id.battery_seek_transparency, R.id.battery_seek_text_size}) {
            SeekBar bar = activity.findViewById(id);
            shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        }
        assertEquals(30, StoredPreferencesValue.getBatteryBarThickness("battery_bar_thickness", activity));
        assertEquals(40, StoredPreferencesValue.getBatteryBarTransparency("battery_bar_transparency", activity));
        assertEquals(25, StoredPreferencesValue.getBatteryTextSize("battery_text_size", activity));
    }

    private void pickRedAndPress(int button) {
        activity.findViewById(R.id.battery_rel_bar_color).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Color.RED is boxed to an Integer and findViewWithTag compares tags with equals, so this
        // finds the view tagged with that same colour value.
        dialog.getWindow().getDecorView().findViewWithTag(Color.RED).performClick();
        dialog.getButton(button).performClick();
        // Idling the main looper runs anything the button click posted, so the stored value is up
        // to date before it is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void drag(int id, int progress) {
        SeekBar bar = activity.findViewById(id);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        // setProgress alone may not report a change as coming from the user, so onProgressChanged
        // is also called with fromUser true. Both calls sit between the start and stop calls that
        // a real drag makes.
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
    }
}
