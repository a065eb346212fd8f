/*
 * Stand-in for the app-wall ad SDK's entry point, which can't be had here: init() starts the
 * wall's image loader, and the wall itself is a toast that says it is not available.
 */
package com.lorvilix.appwall;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class AppWallManager {

	public static void init(Context context, String appKey) {
		ImageLoader.init();
	}

	public static void showAppWall(Activity activity) {
		Toast.makeText(activity, "应用推荐墙（广告服务不可用）", Toast.LENGTH_SHORT).show();
	}
}
