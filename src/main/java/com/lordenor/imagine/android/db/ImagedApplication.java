/*
 * Holds process-wide game state in public fields that screens read and write directly, and exposes
 * the running Application through a static getter. At start it records whether an active network
 * connection exists.
 */
package com.lordenor.imagine.android.db;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lordenor.imagine.android.pojo.PlayerPojo;

import java.util.ArrayList;

/**
 * 全局状态：网络、广告开关和本局的玩家
 */
public class ImagedApplication extends Application {

	private static ImagedApplication instance;

	/** 启动时是否联网 */
	public boolean isConnectNet = false;
	/** 是否显示广告，由启动页按渠道设置 */
	public boolean isAdOpen = false;
	/** 参与的人数 */
	public int playerNum = 2;
	/** 本局的玩家 */
	public ArrayList<PlayerPojo> listPlayer = new ArrayList<PlayerPojo>();
	/** 惩罚类型：0朋友，1学生，2无下限 */
	public int punishType = 0;

	public static ImagedApplication getContext() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getContext returns null until this line runs, so static helpers such as bitmapToDrawable
		// work only after the application is created.
		instance = this;
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null NetworkInfo means no active network; the flag is set once here and not refreshed.
		isConnectNet = info != null && info.isConnected();
	}
}
