// Stand-in for the Spotlight library's Utils (com.wooplr.spotlight.utils): dp to pixels by the
// display density.
package com.wooplr.spotlight.utils;

import android.content.res.Resources;

public class Utils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
