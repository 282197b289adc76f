package com.zenratia.customize.navbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenratia.customize.navbar.sqlite.SQLiteSettingsQueries;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The overlay bar of SmartNavBarService, driven by stored settings as the settings screens store them. */
@RunWith(RobolectricTestRunner.class)
public class SmartNavBarServiceTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SmartNavBarService.window_manager = null;
        SmartNavBarService.layout_view = null;
        ShadowSettings.setCanDrawOverlays(true);
    }

    private SmartNavBarService start() {
        return Robolectric.buildService(SmartNavBarService.class).create().startCommand(0, 1).get();
    }

    private List<View> addedViews() {
        return ((ShadowWindowManagerImpl) Shadow.extract(SmartNavBarService.window_manager)).getViews();
    }

    private void serviceOn() {
        StoredPreferencesValue.setNavigationServiceOnOff("service_running", true, app);
    }

    private View find(int id) {
        return SmartNavBarService.layout_view.findViewById(id);
    }

    /** What the view last asked Glide to load, read from the request Glide keeps on the view. */
    private String glideModel(int id) {
        Object request = find(id).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        return String.valueOf(request).replaceAll(".*\\[model=([^,]*),.*", "$1");
    }

    private List<String> shownPhotos(int slides) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < slides; i++) {
            if (i > 0) ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
            else shadowOf(Looper.getMainLooper()).idle();
            shown.add(glideModel(R.id.iv_image_slideshow).replaceAll("file:///photos/(\\w+)\\.jpg", "$1"));
        }
        return shown;
    }

    private Intent battery(int status, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
    }

    @Test
    public void barIsAddedOnlyWithOverlayPermissionAndServiceOn() {
        start();
        assertEquals(Collections.emptyList(), addedViews());

        ShadowSettings.setCanDrawOverlays(false);
        serviceOn();
        start();
        assertEquals(Collections.emptyList(), addedViews());

        ShadowSettings.setCanDrawOverlays(true);
        start();
        assertEquals(Collections.singletonList(SmartNavBarService.layout_view), addedViews());
        assertTrue(SmartNavBarService.layout_view.isAttachedToWindow());
    }

    @Test
    public void barShowsBackgroundGifOrSlideshowAsStored() {
        serviceOn();
        StoredPreferencesValue.setNavBGUrl("nav_bg_select_url", "/bg/chosen.png", app);
        StoredPreferencesValue.setGIFUrl("nav_gif_select_url", "/gif/chosen.gif", app);
        StoredPreferencesValue.setNavBGServiceOnOff("nav_bg_anim_service", true, app);
        start();
        assertEquals("/bg/chosen.png", glideModel(R.id.nav_bg_img_animation));
        assertEquals(View.VISIBLE, find(R.id.nav_bg_img_animation).getVisibility());
        assertEquals(View.GONE, find(R.id.nav_gif_img_animation).getVisibility());
        assertEquals(View.GONE, find(R.id.iv_image_slideshow).getVisibility());

        StoredPreferencesValue.setNavBGServiceOnOff("nav_bg_anim_service", false, app);
        StoredPreferencesValue.setGIFServiceOnOff("nav_gif_anim_service", true, app);
        assertEquals("/gif/chosen.gif", glideModel(R.id.nav_gif_img_animation));
        assertEquals(View.VISIBLE, find(R.id.nav_gif_img_animation).getVisibility());
        assertEquals(View.GONE, find(R.id.nav_bg_img_animation).getVisibility());
        assertEquals(View.GONE, find(R.id.iv_image_slideshow).getVisibility());

        StoredPreferencesValue.setGIFServiceOnOff("nav_gif_anim_service", false, app);
        assertEquals(View.VISIBLE, find(R.id.iv_image_slideshow).getVisibility());
        assertEquals(View.GONE, find(R.id.nav_bg_img_animation).getVisibility());
        assertEquals(View.GONE, find(R.id.nav_gif_img_animation).getVisibility());
    }

    @Test
    public void storedSettingRebuildsTheBarAndServiceOffRemovesIt() {
        serviceOn();
        start();
        View old = SmartNavBarService.layout_view;

        // the GIF screen stores both switches in one tap: each rebuild replaces the bar before it
        StoredPreferencesValue.setGIFServiceOnOff("nav_gif_anim_service", true, app);
        StoredPreferencesValue.setNavBGServiceOnOff("nav_bg_anim_service", false, app);
        assertNotSame(old, SmartNavBarService.layout_view);
        assertEquals(Collections.singletonList(SmartNavBarService.layout_view), addedViews());
        assertEquals(View.VISIBLE, find(R.id.nav_gif_img_animation).getVisibility());

        StoredPreferencesValue.setNavigationServiceOnOff("service_running", false, app);
        assertEquals(Collections.emptyList(), addedViews());
    }

    @Test
    public void slideshowStepsThroughStoredPhotosInStoredOrder() {
        SQLiteSettingsQueries queries = new SQLiteSettingsQueries(app).openToWrite();
        for (int i = 0; i < 3; i++) queries.InsertImagesData("p" + i, "/photos/p" + i + ".jpg");
        StoredPreferencesValue.setPhotoSlideShowDuration("photo_slide_duration", 1000, app);
        serviceOn();
        start();
        assertEquals(Arrays.asList("p0", "p1", "p2", "p0", "p1", "p2"), shownPhotos(6));

        // switched to reverse just after the last photo: it goes on from the last one backwards
        StoredPreferencesValue.setPhotoSlideShowOrder("photo_slideshow_order", 2, app);
        assertEquals(Arrays.asList("p2", "p1", "p0", "p2"), shownPhotos(4));

        StoredPreferencesValue.setPhotoSlideShowOrder("photo_slideshow_order", 1, app);
        for (String photo : shownPhotos(6)) assertTrue(photo, photo.matches("p[012]"));
    }

    @Test
    public void destroyedServiceNoLongerListensLoopsOrRebuilds() {
        SQLiteSettingsQueries queries = new SQLiteSettingsQueries(app).openToWrite();
        for (int i = 0; i < 2; i++) queries.InsertImagesData("p" + i, "/photos/p" + i + ".jpg");
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        StoredPreferencesValue.setBatteryServiceOnOff("battery_service_running", true, app);
        serviceOn();
        ServiceController<SmartNavBarService> service = Robolectric.buildService(SmartNavBarService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        String shown = glideModel(R.id.iv_image_slideshow);

        service.destroy();
        assertEquals(Collections.emptyList(), addedViews());
        assertEquals(0, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).size());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(shown, glideModel(R.id.iv_image_slideshow));
        StoredPreferencesValue.setBatteryBarPosition("battery_bar_position", 1, app);
        assertEquals(Collections.emptyList(), addedViews());
    }

    @Test
    public void fillPositionShowsPercentageOnlyWhenSwitchedOn() {
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        StoredPreferencesValue.setBatteryServiceOnOff("battery_service_running", true, app);
        StoredPreferencesValue.setBatteryBarPosition("battery_bar_position", 2, app);
        StoredPreferencesValue.setBatteryShowPercentage("battery_bar_show_percentage", true, app);
        serviceOn();
        start();
        assertEquals(View.VISIBLE, find(R.id.txtBatteryText).getVisibility());

        StoredPreferencesValue.setBatteryShowPercentage("battery_bar_show_percentage", false, app);
        assertEquals(View.GONE, find(R.id.txtBatteryText).getVisibility());
    }

    @Test
    public void batteryBarTakesStoredLookAndShowsLevelAndCharger() {
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        StoredPreferencesValue.setBatteryServiceOnOff("battery_service_running", true, app);
        StoredPreferencesValue.setBatteryBarColor("battery_bar_color", 0xFF123456, app);
        StoredPreferencesValue.setBatteryBarThickness("battery_bar_thickness", 4, app);
        StoredPreferencesValue.setBatteryBarPosition("battery_bar_position", 1, app);
        serviceOn();
        start();
        assertEquals("57%", ((TextView) find(R.id.txtBatteryText)).getText().toString());
        assertEquals(0xFF123456, ((ColorDrawable) find(R.id.imgProgress).getBackground()).getColor());
        FrameLayout.LayoutParams bar = (FrameLayout.LayoutParams) find(R.id.viewBatteryBar).getLayoutParams();
        assertEquals(8, bar.height);
        assertEquals(Gravity.BOTTOM, bar.gravity);

        StoredPreferencesValue.setBatteryBarPosition("battery_bar_position", 0, app);
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) find(R.id.viewBatteryBar).getLayoutParams()).gravity);

        // the service's own receiver hears the charger being plugged in
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("57% usb", ((TextView) find(R.id.txtBatteryText)).getText().toString());
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("57% ac", ((TextView) find(R.id.txtBatteryText)).getText().toString());
    }

    @Test
    public void effectsTextPlaysTheStoredTechnique() {
        SQLiteSettingsQueries queries = new SQLiteSettingsQueries(app).openToWrite();
        queries.InsertTextsData("first note");
        queries.InsertTextsData("second note");
        StoredPreferencesValue.setTextAnimationOnOff("text_anim_service", true, app);
        StoredPreferencesValue.setTextEffectsOnOff("text_anim_effects_service", true, app);
        StoredPreferencesValue.setTextAnimationEffectNo("text_anim_no", 8, app);
        serviceOn();
        SmartNavBarService service = start();
        TextView effects = (TextView) find(R.id.txt_animation_effects);
        assertEquals("first note", effects.getText().toString());
        assertEquals(8, service.effect_animation_no);
        // the next note plays the effect again: Stand Up (number 8) starts tilted 55 degrees on X
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("second note", effects.getText().toString());
        assertEquals(55f, effects.getRotationX(), 0.01f);

        // with marquee switched on as well, the marquee shows the notes
        StoredPreferencesValue.setTextMarqueeOnOff("text_anim_marquee_service", true, app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, find(R.id.scroll_text).getVisibility());
        assertEquals("first note", ((TextView) find(R.id.scroll_text)).getText().toString());
    }
}
