/*
 * Shares the app through the system chooser, using a plain-text send intent with the app name as
 * subject and a store link built from the package name.
 */
package com.lordenor.imagine.android.constant;

import android.app.Activity;
import android.content.Intent;

import com.lordenor.imagine.android.R;

/**
 * 分享
 */
public class BaiduSocialUtil {

	/**
	 * 通过系统的分享列表分享本应用
	 */
	public static void shareApp(Activity activity) {
		String appName = activity.getString(R.string.app_name);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, appName);
		intent.putExtra(Intent.EXTRA_TEXT, "我在玩《" + appName
				+ "》，转指针、答题、受惩罚，聚会必备！http://play.google.com/store/apps/details?id="
				+ ConstantString.Package_Name);
		// createChooser makes the system list the apps that accept text/plain, under the given
		// caption.
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
