/*
 * Stand-in for the Wanpu (AppConnect) ad SDK, which can't be had here: the called members only.
 * It shows no ads; the offer wall is a toast that says so.
 */
package com.staker.util;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Toast;

public class AppConnect {

	private static AppConnect instance;

	public static synchronized AppConnect getInstance(String appId, String channel, Context context) {
		return getInstance(context);
	}

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void showOffers(Context context) {
		Toast.makeText(context, "积分墙（广告服务不可用）", Toast.LENGTH_SHORT).show();
	}

	public void setAdBackColor(int color) {
	}

	public void setAdForeColor(int color) {
	}

	public void showMiniAd(Context context, LinearLayout layout, int seconds) {
	}

	public void showBannerAd(Context context, LinearLayout layout) {
	}

	public void close() {
	}
}
