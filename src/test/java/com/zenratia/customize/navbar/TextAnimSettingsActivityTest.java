/*
 * Robolectric tests for TextAnimSettingsActivity check that each control writes its
 * StoredPreferencesValue setting and updates the screen. A fresh activity is built before each
 * test, and the tests act on it only through clicks, seek bar listener calls and the colour
 * dialog's views. The marquee and effects switches must stay mutually exclusive and show or hide
 * the speed card. Seek bars are driven through the listener the activity registered, so that the
 * calls report a user touch.
 */
package com.zenratia.customize.navbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenratia.customize.navbar.customviews.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 9.5, issue 4 (SwitchButton) and issue 3 (colour picker): the text animation settings. */
@RunWith(RobolectricTestRunner.class)
public class TextAnimSettingsActivityTest {

    private TextAnimSettingsActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(TextAnimSettingsActivity.class).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private boolean checked(int id) {
        return ((SwitchButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void switchesStoreTheirSettingAndMarqueeAndEffectsStayExclusive() {
        // The service switch is clicked twice because each click flips both the switch and the
        // stored value.
        click(R.id.text_anim_switch_service);
        assertTrue(StoredPreferencesValue.getTextAnimationOnOff("text_anim_service", activity));
        click(R.id.text_anim_switch_service);
        assertFalse(StoredPreferencesValue.getTextAnimationOnOff("text_anim_service", activity));

        // nothing stored: marquee is the default
        assertTrue(checked(R.id.text_anim_switch_marquee_service));
        // Turning effects on must clear marquee, both on screen and in storage. The speed card
        // shows only in effects mode.
        click(R.id.text_anim_switch_effects_service);
        assertFalse(checked(R.id.text_anim_switch_marquee_service));
        assertFalse(StoredPreferencesValue.getTextMarqueeOnOff("text_anim_marquee_service", activity));
        assertTrue(StoredPreferencesValue.getTextEffectsOnOff("text_anim_effects_service", activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_anim_card_speed).getVisibility());

        click(R.id.text_anim_switch_marquee_service);
        assertFalse(checked(R.id.text_anim_switch_effects_service));
        assertTrue(StoredPreferencesValue.getTextMarqueeOnOff("text_anim_marquee_service", activity));
        assertFalse(StoredPreferencesValue.getTextEffectsOnOff("text_anim_effects_service", activity));
        assertEquals(View.GONE, activity.findViewById(R.id.text_anim_card_speed).getVisibility());
    }

    @Test
    public void positionRadiosStoreZeroOneTwo() {
        // Left stores 0, center 1 and right 2. Clicking right first and ending on left makes every
        // click change the stored value, so a click that writes nothing would fail.
        click(R.id.effects_rb_right);
        assertEquals(2, StoredPreferencesValue.getAnimateTextPosition("animate_text_position", activity));
        click(R.id.effects_rb_center);
        assertEquals(1, StoredPreferencesValue.getAnimateTextPosition("animate_text_position", activity));
        click(R.id.effects_rb_left);
        assertEquals(0, StoredPreferencesValue.getAnimateTextPosition("animate_text_position", activity));
    }

    /** Drags the bar to the value as a user would. */
    private void drag(int id, int progress) {
        SeekBar bar = activity.findViewById(id);
        // The bar's setProgress would report fromUser as false, so the registered listener is
        // called directly with the touch sequence a drag produces.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
    }

    @Test
    public void seekBarsStoreWhatTheUserSet() {
        drag(R.id.text_anim_seek_text_size, 30);
        drag(R.id.text_anim_seek_text_speed, 2500);
        drag(R.id.text_anim_seek_text_slide_duration, 15000);

        assertEquals(30, StoredPreferencesValue.getAnimateTextSize("animate_text_size", activity));
        assertEquals(2500, StoredPreferencesValue.getAnimateTextSpeed("animate_text_speed", activity));
        assertEquals(15000, StoredPreferencesValue.getAnimateTextSlideDuration("animate_text_slide_duration", activity));
        assertEquals("30 sp", ((TextView) activity.findViewById(R.id.text_anim_txt_text_size)).getText().toString());
        // 2500 ms shows as "2 Sec", so the label shows whole seconds and drops the half second.
        // 15000 ms shows as "15 Sec".
        assertEquals("2 Sec", ((TextView) activity.findViewById(R.id.text_anim_txt_text_speed)).getText().toString());
        assertEquals("15 Sec", ((TextView) activity.findViewById(R.id.text_anim_txt_text_slide_duration)).getText().toString());

        // On the screen opened again, a bar touched and released without a drag keeps what is stored.
        activity = Robolectric.buildActivity(TextAnimSettingsActivity.class).setup().get();
        for (int id : new int[]{R.id.text_anim_seek_text_size, R.id.text_anim_seek_text_speed, R.id.text_anim_seek_text_slide_duration}) {
            SeekBar bar = activity.findViewById(id);
            shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
            // A touch and release with no onProgressChanged call must leave each value as stored,
            // not write zero or a default.
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        }
        assertEquals(30, StoredPreferencesValue.getAnimateTextSize("animate_text_size", activity));
        assertEquals(2500, StoredPreferencesValue.getAnimateTextSpeed("animate_text_speed", activity));
        assertEquals(15000, StoredPreferencesValue.getAnimateTextSlideDuration("animate_text_slide_duration", activity));
    }

    @Test
    public void colourPickedAndConfirmedIsStored() {
        click(R.id.text_anim_rel_text_color);
        // Clicking the colour row must have opened a dialog, or this gives no dialog and the next
        // assert fails.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        // The picker tags each swatch with its colour as an Integer. With at least two swatches,
        // the swatch at index 1 has hue 360 × 0 / (n − 1) = 0, and HSVToColor(0, 1, 1) is
        // 0xFFFF0000, which is Color.RED, so a red swatch is always present.
        dialog.getWindow().getDecorView().findViewWithTag(Color.RED).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog passes a button click to its listener through a Handler message, so the
        // looper has to idle before the colour is stored.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Color.RED, StoredPreferencesValue.getAnimateTextColor("animate_text_color", activity));
    }
}
