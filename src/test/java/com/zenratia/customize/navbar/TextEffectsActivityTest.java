/*
 * A Robolectric test opens TextEffectsActivity, taps the fourth effect row and checks three
 * results: the stored effect number, the row's radio button and the preview label. The list needs
 * one row per entry of text_effects_names, and the stored number must equal the row's adapter
 * position.
 */
package com.zenratia.customize.navbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 9.4: tapping an effect stores its number; issue 13: the preview label shows its name. */
@RunWith(RobolectricTestRunner.class)
public class TextEffectsActivityTest {

    @Test
    public void tappingAnEffectStoresItsNumberAndShowsItsName() {
        Activity activity = Robolectric.buildActivity(TextEffectsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.effects_rv_list);
        // One row per effect name. If the adapter had fewer than four rows, the tap at position 3
        // could not happen.
        assertEquals(activity.getResources().getStringArray(R.array.text_effects_names).length,
                list.getAdapter().getItemCount());
        // RecyclerView creates view holders only during measure and layout. Without this,
        // findViewHolderForAdapterPosition gives null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs the work the tap posted, and laying out again rebinds the changed rows, so
        // the radio button read below shows the new state.
        list.layout(0, 0, 1080, 1920);

        // Position 3 is stored as 3, so effect numbers are zero-based adapter positions.
        assertEquals(3, StoredPreferencesValue.getTextAnimationEffectNo(
                StoredPreferencesValue.animate_text_animation_no_key, activity));
        RadioButton check = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.effects_row_check_item);
        assertTrue(check.isChecked());
        assertEquals(activity.getResources().getStringArray(R.array.text_effects_names)[3],
                ((TextView) activity.findViewById(R.id.effects_txt_name)).getText().toString());
    }
}
