/*
 * Converts the default display's pixel height and width into density-independent units for the
 * activity given at construction, re-reading the display metrics on every call.
 */
package com.zenratia.customize.navbar.ads;

import android.app.Activity;
import android.util.DisplayMetrics;

public class Screen implements ScreenInterface {

    private Activity activity;
    public Screen(Activity activity) {
        this.activity = activity;
    }

    private float getScreenDensity(Activity activity) {
        return activity.getResources().getDisplayMetrics().density;
    }

    private DisplayMetrics getScreenDimension(Activity activity) {
        DisplayMetrics dMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);

        return dMetrics;
    }

    @Override
    public float getHeight() {
        // Float division turns pixels into dp: a 1920-pixel height at density 3.0 gives 640.0, and
        // getWidth does the same with widthPixels.
        return (getScreenDimension(activity).heightPixels / getScreenDensity(activity));
    }

    @Override
    public float getWidth() {
        return (getScreenDimension(activity).widthPixels / getScreenDensity(activity));
    }
}
