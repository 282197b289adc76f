package com.zenratia.customize.navbar;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.daimajia.androidanimations.library.Techniques;

/**
 * Helpers shared by the screens and the navigation bar service.
 */
public class AppClass {

    /**
     * Technique i plays the effect named at index i of R.array.text_effects_names, so both must
     * keep the same order and length.
     */
    public static final Techniques[] techniques_array = {
            Techniques.Flash,
            Techniques.Pulse,
            Techniques.RubberBand,
            Techniques.Shake,
            Techniques.Swing,
            Techniques.Wobble,
            Techniques.Bounce,
            Techniques.Tada,
            Techniques.StandUp,
            Techniques.Wave,
            Techniques.FadeIn,
            Techniques.ZoomIn
    };

    /**
     * True only when accessibility is enabled and NavBarAccessibilityService is in the system's
     * list of enabled services, given either as "package/.Class" or with the full class name.
     */
    public static boolean isAccessibilitySettingsOn(Context context) {
        int enabled = Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        if (enabled != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (services == null) {
            return false;
        }
        ComponentName service = new ComponentName(context, NavBarAccessibilityService.class);
        for (String name : services.split(":")) {
            if (service.equals(ComponentName.unflattenFromString(name.trim()))) {
                return true;
            }
        }
        return false;
    }

    public static void overridePendingTransitionEnter(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    public static void overridePendingTransitionExit(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    /**
     * A round swatch of the colour, as wide and high as the dimension. Every caller passes false for
     * the flag, which changes nothing here.
     */
    public static RoundedBitmapDrawable createCircleDrawable(Resources res, boolean border, int sizeDimen, int color) {
        int size = res.getDimensionPixelSize(sizeDimen);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(res, bitmap);
        drawable.setCircular(true);
        drawable.setAntiAlias(true);
        return drawable;
    }
}
