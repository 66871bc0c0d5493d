/*
 * Converts between dp and pixels with the display density, and reads the screen width in pixels.
 */
package com.melterio.album.utils;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dipToPixels(float dip) {
        // Uses system resources, so no Context is needed; the +0.5 rounds to nearest: 10 dp at
        // density 2.75 gives 27.5 + 0.5, so 28 px.
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float pixelsToDip(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
