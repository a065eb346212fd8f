/*
 * Reads the current display size in pixels from the context's resources and returns it as a
 * ScreenSize.
 */
package com.lorvilix.appwall;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtil {

    public static ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }
}
