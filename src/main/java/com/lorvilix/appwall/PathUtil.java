package com.lorvilix.appwall;

import android.content.Context;

import java.io.File;

public final class PathUtil {

    /**
     * The file for url inside dir under the app's cache folder; the folder is made if missing.
     */
    public static String getFilePath(Context context, String dir, String url) {
        File folder = new File(context.getCacheDir(), dir);
        folder.mkdirs();
        return new File(folder, Integer.toHexString(url.hashCode())).getPath();
    }
}
