package com.lorvilix.appwall;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Queue;

/**
 * Takes LoadImageTask's what=0 {url, bitmap} on the main thread: keeps the bitmap in the
 * loader's memory cache and hands it to every callback waiting for that URL.
 */
final class ImageHandler extends Handler {
    private final ImageLoader loader;

    ImageHandler(ImageLoader loader) {
        super(Looper.getMainLooper());
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        Object[] result = (Object[]) msg.obj;
        String url = (String) result[0];
        Bitmap bitmap = (Bitmap) result[1];
        if (bitmap != null) {
            loader.bitmapCache.put(url, new WeakReference<Bitmap>(bitmap));
        }
        Queue<LoadCallback> queue = loader.pendingQueues.remove(url);
        if (queue != null) {
            for (LoadCallback callback : queue) {
                callback.onLoaded(url, bitmap);
            }
        }
    }
}
