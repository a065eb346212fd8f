package com.lorvilix.appwall;

import android.graphics.Bitmap;

/**
 * Told on the main thread when a download that loadDrawable started has ended.
 */
public interface LoadCallback {
    /** bitmap is null when the image could not be had. */
    void onLoaded(String imageUrl, Bitmap bitmap);
}
