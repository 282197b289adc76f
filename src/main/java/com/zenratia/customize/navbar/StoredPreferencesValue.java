/*
 * Stores and reads the app's user settings (battery bar, battery text, text animation, GIF and
 * background images, photo slide show and several on/off flags) as key/value pairs in the app's
 * default SharedPreferences. The public string constants are the keys. A caller passes one of them
 * into the matching getter or setter, and each getter supplies its own fallback when the key has
 * never been written. Every setter writes one value and commits before returning, and every getter
 * opens the same default preferences file, so a value saved by one caller is seen by any other
 * caller that reads the same key. The class keeps no state of its own beyond the key strings.
 */
package com.zenratia.customize.navbar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import androidx.preference.PreferenceManager;

/**
 * Each getter and setter takes the key as a parameter, so nothing ties a method to a particular
 * constant. The type is what must match: reading a key with getInt after it was written with
 * putBoolean makes SharedPreferences throw a ClassCastException. Each key must therefore keep a
 * single type across all of its callers.
 */
public class StoredPreferencesValue {
    public static final int MODE = Context.MODE_PRIVATE;
    public static final String PREF_NAME = "StoredPreference";
    // Battery Bar Values - Start
    public static final String battery_service_running_key = "battery_service_running";
    /**
     * Only the string value is saved on the device, not the constant's name. If a string is
     * changed, settings saved earlier stay under the old key, and the getter then returns its
     * default as if nothing had been stored.
     */
    public static final String battery_bar_position_key = "battery_bar_position";
    public static final String battery_bar_color_key = "battery_bar_color";
    public static final String battery_bar_transparency_key = "battery_bar_transparency";
    public static final String battery_bar_thickness_key = "battery_bar_thickness";
    public static final String battery_bar_show_percentage_key = "battery_bar_show_percentage";
    public static final String battery_bar_show_charging_status_key = "battery_bar_show_charging_status";
    // Battery Bar Values - End
    // Settings Key - Start
    public static final String nav_photo_scroll_key = "photo_scroll_effect";
    /**
     * This key is separate from battery_service_running_key, so the two flags are stored and
     * toggled independently. Several stored strings differ from their constant names, for example
     * nav_photo_scroll_key is saved as photo_scroll_effect, so match on the string when tracing
     * saved data.
     */
    public static final String service_running_key = "service_running";
    public static final String nav_slide_show_duration_key = "photo_slide_duration";
    public static final String nav_slide_show_effect_key = "photo_slideshow_order";

    public static final String battery_text_size_key = "battery_text_size";
    public static final String battery_text_color_key = "battery_text_color";
    public static final String battery_text_position_key = "battery_text_position";
    public static final String battery_text_position_x_key = "battery_text_position_x";
    public static final String battery_text_position_y_key = "battery_text_position_y";

    public static final String nav_gif_anim_service_key = "nav_gif_anim_service";
    public static final String nav_bg_anim_service_key = "nav_bg_anim_service";
    public static final String nav_gif_position_key = "nav_gif_position";
    public static final String nav_bg_position_key = "nav_bg_position";
    public static final String nav_gif_select_url_key = "nav_gif_select_url";
    public static final String nav_bg_select_url_key = "nav_bg_select_url";
    // Settings Key - End


    public static final String access_service_key = "accessibility_service";
    public static final String draw_over_apps_service_key = "draw_over_apps_service";

    public static final String animate_text_position_key= "animate_text_position";
    public static final String animate_text_color_key= "animate_text_color";
    public static final String animate_text_size_key= "animate_text_size";
    public static final String animate_text_slide_duration_key= "animate_text_slide_duration";
    public static final String animate_text_speed_key= "animate_text_speed";

    public static final String text_anim_service_key = "text_anim_service";
    public static final String text_anim_effects_service_key = "text_anim_effects_service";
    public static final String text_anim_marquee_service_key = "text_anim_marquee_service";
    /**
     * TextEffectsActivity saves the list index of the tapped effect under this key. That index is
     * also the effect's position in AppClass.techniques_array.
     */
    public static final String animate_text_animation_no_key= "text_anim_no";



    // Text Animations - Start
    public static void setTextEffectsOnOff(String key, boolean value, Context c){
        // commit writes to storage synchronously and blocks the calling thread until it finishes,
        // so the value is persisted by the time this method returns. The boolean that commit
        // returns is not looked at.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    /**
     * Returns false for a key that was never written, so the flag counts as off until it is first
     * enabled.
     */
    public static boolean getTextEffectsOnOff(String key, Context c)  {
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        boolean value = sharePrefs.getBoolean(key, false);
        return value;
    }

    /**
     * The body is the same as setTextEffectsOnOff; only the key the caller passes keeps the two
     * flags apart.
     */
    public static void setTextAnimationOnOff(String key, boolean value, Context c){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    /**
     * Falls back to false when the key is absent.
     */
    public static boolean getTextAnimationOnOff(String key, Context c)  {
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        boolean value = sharePrefs.getBoolean(key, false);
        return value;
    }

    public static void setTextMarqueeOnOff(String key, boolean value, Context c){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    /**
     * Falls back to false, so the marquee counts as off until a setter stores true.
     */
    public static boolean getTextMarqueeOnOff(String key, Context c)  {
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        boolean value = sharePrefs.getBoolean(key, false);
        return value;
    }

    /**
     * The fallback of 0 selects the first entry of the effects list when no effect has been picked
     * yet.
     */
    public static int getTextAnimationEffectNo(String key, Context c)  {
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        int value = sharePrefs.getInt(key, 0);
        return value;
    }
    /**
     * The value is stored as given, with no range check against the number of effects.
     */
    public static void setTextAnimationEffectNo(String key, int value, Context c){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * The fallback position is 0 when nothing was stored.
     */
    public static int getAnimateTextPosition(String key, Context c)  {
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        int value = sharePrefs.getInt(key, 0);
        return value;
    }
    public static void setAnimateTextPosition(String key, int value, Context c){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    /**
     * The fallback colour is looked up from the black colour resource on every call, before the
     * preferences are read. A stored colour is whatever int the setter received, returned
     * unchanged.
     */
    public static int getAnimateTextColor(String key, Context c)  {
        int black = c.getResources().getColor(R.color.black);
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        int value = sharePrefs.getInt(key, black);
        return value;
    }
    public static void setAnimateTextColor(String key, int value, Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    /**
     * The fallback is 12. The unit is whatever the caller applies when it uses the number.
     */
    public static int getAnimateTextSize(String key, Context c)  {
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        int value = sharePrefs.getInt(key, 12);
        return value;
    }
    public static void setAnimateTextSize(String key, int value, Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    /**
     * The stored number is returned as is; the setter accepts any int, including zero or negative
     * values.
     */
    public static int getAnimateTextSlideDuration(String key, Context c)  {
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        int value = sharePrefs.getInt(key, 10000); // 10 seconds duration
        return value;
    }
    public static void setAnimateTextSlideDuration(String key, int value, Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    /**
     * The fallback is 1000 when the key is absent.
     */
    public static int getAnimateTextSpeed(String key, Context c)  {
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        int value = sharePrefs.getInt(key, 1000);
        return value;
    }
    public static void setAnimateTextSpeed(String key, int value, Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    // Text Animations - End

    // Accessibility & Draw over other apps service - Start
    public static boolean getAccessibilityServiceOnOff(String key, Context c)  {
        // Returns false until a setter has stored true under the given key.
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        boolean value = sharePrefs.getBoolean(key, false);
        return value;
    }
    public static void setAccessibilityServiceOnOff(String key, boolean value, Context c){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    public static boolean getDrawOverAppsServiceOnOff(String key, Context c)  {
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        boolean value = sharePrefs.getBoolean(key, false);
        return value;
    }
    /**
     * Uses the same commit path as the other boolean setters; the caller's key decides which flag
     * is written.
     */
    public static void setDrawOverAppsServiceOnOff(String key, boolean value, Context c){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    // Accessibility & Draw over other apps service - End

    // GIF Animation - Start
    public static boolean getGIFServiceOnOff(String key, Context c)  {
        // The GIF flag falls back to false when it has never been set.
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        boolean value = sharePrefs.getBoolean(key, false);
        return value;
    }
    public static void setGIFServiceOnOff(String key, boolean value, Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    public static String getGIFUrl(String key, Context c) {
        // When the key is absent, a fixed remote GIF address is returned instead. Passing null to
        // setGIFUrl removes the key, as putString does with null, so this getter then returns that
        // fixed address rather than null.
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        String staticImage = sharePrefs.getString(key, "http://navbar-media.example/2019/NavigationSlideShow/GIFImages/gif_1.gif");
        return staticImage;
    }
    public static void setGIFUrl(String key, String image_url, Context c){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putString(key, image_url);
        editor.commit();
    }
    /**
     * The fallback position is 0, the start position.
     */
    public static int getGIFPosition(String key, Context c)  {
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        int value = sharePrefs.getInt(key, 0); // Start Position Value
        return value;
    }
    public static void setGIFPosition(String key, int value, Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    // GIF Animation - End

    // Nav Background Animation - Start
    public static boolean getNavBGServiceOnOff(String key, Context c)  {
        // The background flag falls back to false when it has never been set.
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        boolean value = sharePrefs.getBoolean(key, false);
        return value;
    }
    public static void setNavBGServiceOnOff(String key, boolean value, Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    public static String getNavBGUrl(String key, Context c) {
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        // As with the GIF URL, an absent or removed key yields a fixed remote image address, so
        // the result is never null.
        String staticImage = sharePrefs.getString(key, "http://navbar-media.example/2019/NavigationSlideShow/StaticImages/static_img_1.png");
        return staticImage;
    }
    public static void setNavBGUrl(String key, String image_url, Context c){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putString(key, image_url);
        editor.commit();
    }
    /**
     * The fallback is 0, the same start position the GIF getter uses.
     */
    public static int getNavBGPosition(String key, Context c)  {
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        int value = sharePrefs.getInt(key, 0); // Start Position Value
        return value;
    }
    public static void setNavBGPosition(String key, int value, Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    // Nav Background Animation - End

    // Battery Bar & Slide Show - Start
    public static boolean getBatteryServiceOnOff(String key, Context c)  {
        // Returns false until the battery flag has been stored as true.
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        boolean value = sharePrefs.getBoolean(key, false);
        return value;
    }

    public static void setBatteryServiceOnOff(String key, boolean value, Context c){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static int getBatteryBarColor(String key, Context c)  {
        // The fallback green is resolved from the colour resource on each call, so changing that
        // resource changes the default for users who never picked a colour.
        int green = c.getResources().getColor(R.color.material_green);
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        int value = sharePrefs.getInt(key, green);
        return value;
    }

    public static void setBatteryBarColor(String key, int value, Context c){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getBatteryBarPosition(String key, Context c)  {
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        // The fallback position is 0.
        int value = sharePrefs.getInt(key, 0);
        return value;
    }

    public static void setBatteryBarPosition(String key, int value, Context c){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getBatteryBarThickness(String key, Context c)  {
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        // The fallback thickness is 5 when nothing was stored.
        int value = sharePrefs.getInt(key, 5); // 5 = Thickness 5
        return value;
    }

    public static void setBatteryBarThickness(String key, int value, Context c){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getBatteryBarTransparency(String key, Context c)  {
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        // The fallback is 100. The setter stores any int without clamping, so callers must keep
        // the value in the range they expect.
        int value = sharePrefs.getInt(key, 100); // 100 %
        return value;
    }

    public static void setBatteryBarTransparency(String key, int value, Context c){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static boolean getBatteryShowPercentage(String key, Context c)  {
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        // Percentage display is off by default.
        boolean value = sharePrefs.getBoolean(key, false);
        return value;
    }

    public static void setBatteryShowPercentage(String key, boolean value, Context c){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBatteryShowChargingStatus(String key, Context c)  {
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        // Unlike most flags here, this one falls back to true, so charging status counts as shown
        // until it is explicitly turned off.
        boolean value = sharePrefs.getBoolean(key, true);
        return value;
    }

    public static void setBatteryShowChargingStatus(String key, boolean value, Context c){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getNavigationServiceOnOff(String key, Context c)  {
        // The navigation flag falls back to false.
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        boolean value = sharePrefs.getBoolean(key, false);
        return value;
    }

    public static void setNavigationServiceOnOff(String key, boolean value, Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    public static boolean getNavigationPhotoScrollOnOff(String key, Context c)  {
        // Falls back to true, so the photo scroll counts as on until a setter stores false.
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        boolean value = sharePrefs.getBoolean(key, true); // true
        return value;
    }

    public static void setNavigationPhotoScrollOnOff(String key, boolean value, Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    public static int getPhotoSlideShowOrder(String key, Context c)  {
        // The fallback order is 0 when the key is absent.
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        int value = sharePrefs.getInt(key, 0);
        return value;
    }
    public static void setPhotoSlideShowOrder(String key, int value, Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    public static int getPhotoSlideShowDuration(String key, Context c)  {
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        // The fallback of 10000 matches the default text slide duration.
        int value = sharePrefs.getInt(key, 10000);
        return value;
    }
    public static void setPhotoSlideShowDuration(String key, int value, Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    // Battery Bar & Slide Show - End

    public static int getBatteryTextSize(String key, Context c)  {
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        // Uses the same fallback of 12 as the animated text size.
        int value = sharePrefs.getInt(key, 12);  // Set Default Size = 12
        return value;
    }

    public static void setBatteryTextSize(String key, int value, Context c){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getBatteryTextColor(String key, Context c)  {
        // The black fallback is resolved from the colour resource on each call, as in
        // getAnimateTextColor.
        int black = c.getResources().getColor(R.color.black); // Default color=black
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        int value = sharePrefs.getInt(key, black);
        return value;
    }

    public static void setBatteryTextColor(String key, int value, Context c){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getBatteryTextPosition(String key, Context c)  {
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(c);
        // The fallback text position is 0.
        int value = sharePrefs.getInt(key, 0);
        return value;
    }

    public static void setBatteryTextPosition(String key, int value, Context c){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }
}
