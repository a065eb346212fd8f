/*
 * Keeps the app's settings in one private preferences file, each with a typed getter and setter.
 * One instance is shared and tied to the application context. Every setter writes with commit, so
 * the value is on disk before the call returns. The two flags default to true, meaning that step
 * has not happened yet.
 */
package com.lordenor.imagine.android.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存在SharedPreferences里的设置
 */
public class Configuration {

	private static Configuration instance;
	private final Context context;
	private final SharedPreferences preferences;

	private Configuration(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("never_config", Context.MODE_PRIVATE);
	}

	public static synchronized Configuration getInstance(Context context) {
		// A new application (the app started again) gets its own preferences.
		if (instance == null || instance.context != context.getApplicationContext()) {
			// The application context is stored rather than the caller's activity, so the shared
			// instance holds no screen.
			instance = new Configuration(context.getApplicationContext());
		}
		return instance;
	}

	/** 是否还没有把惩罚写入数据库 */
	public boolean isFirstInitPunish() {
		return preferences.getBoolean("first_init_punish", true);
	}

	public void setFirstInitPunish(boolean isFirst) {
		preferences.edit().putBoolean("first_init_punish", isFirst).commit();
	}

	/** 是否还没有创建昵称 */
	public boolean isFirstCreateName() {
		return preferences.getBoolean("first_create_name", true);
	}

	public void setFirstCreateName(boolean isFirst) {
		preferences.edit().putBoolean("first_create_name", isFirst).commit();
	}

	public String getWishName() {
		// An empty string comes back until a name has been saved.
		return preferences.getString("wish_name", "");
	}

	public void setWishName(String name) {
		preferences.edit().putString("wish_name", name).commit();
	}

	/** 0表示关闭声音，1表示打开声音 */
	public int getSoundState() {
		// Sound counts as on (1) until a value is stored.
		return preferences.getInt("sound_state", 1);
	}

	public void setSoundState(int soundState) {
		preferences.edit().putInt("sound_state", soundState).commit();
	}
}
