package com.zenratia.customize.navbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.flaviofaria.kenburnsview.KenBurnsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layouts no screen inflates: rows, the note delete dialog and the overlay bar. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void layoutsHoldEveryLookedUpViewAsItsClass() {
        Object[][] table = {
                {R.layout.nav_bg_row_item, R.id.nav_bg_row_img_bg, ImageView.class,
                        R.id.nav_bg_row_check_item, RadioButton.class},
                {R.layout.effects_row_item, R.id.effects_row_txt_name, TextView.class,
                        R.id.effects_row_check_item, RadioButton.class},
                {R.layout.selected_image_row_item, R.id.ivThumb, ImageView.class, R.id.ivRemove, ImageView.class},
                {R.layout.text_notes_row_item, R.id.note_rel_main, RelativeLayout.class,
                        R.id.note_row_txt_note, TextView.class, R.id.note_row_img_delete, ImageView.class},
                {R.layout.dialog_rate, R.id.dialog_conform_txt_header, TextView.class,
                        R.id.dialog_conform_txt_message, TextView.class,
                        R.id.dialog_conform_btn_yes, Button.class, R.id.dialog_conform_btn_no, Button.class},
                {R.layout.view_nav_bar_slideshow, R.id.iv_image_slideshow, KenBurnsView.class,
                        R.id.nav_bg_img_animation, ImageView.class, R.id.nav_gif_img_animation, ImageView.class,
                        R.id.viewBatteryBar, LinearLayout.class, R.id.imgProgress, ImageView.class,
                        R.id.imgProgress2, ImageView.class, R.id.txtBatteryText, TextView.class,
                        R.id.viewTopTextSlideShow, FrameLayout.class, R.id.scroll_text, ScrollTextView.class,
                        R.id.txt_animation_effects, TextView.class}};
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        FrameLayout parent = new FrameLayout(context);
        for (Object[] row : table) {
            View root = LayoutInflater.from(context).inflate((Integer) row[0], parent, false);
            for (int i = 1; i < row.length; i += 2) {
                View view = root.findViewById((Integer) row[i]);
                assertTrue(context.getResources().getResourceEntryName((Integer) row[i]),
                        ((Class<?>) row[i + 1]).isInstance(view));
            }
        }
        // The service sizes the battery views with FrameLayout params and the two bars with LinearLayout ones.
        View bar = LayoutInflater.from(context).inflate(R.layout.view_nav_bar_slideshow, null);
        assertTrue(bar.findViewById(R.id.viewBatteryBar).getParent() instanceof FrameLayout);
        assertTrue(bar.findViewById(R.id.txtBatteryText).getParent() instanceof FrameLayout);
        assertTrue(bar.findViewById(R.id.viewTopTextSlideShow).getParent() instanceof FrameLayout);
    }

    @Test
    public void everyTextEffectNameHasATechnique() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(AppClass.techniques_array.length,
                context.getResources().getStringArray(R.array.text_effects_names).length);
    }
}
