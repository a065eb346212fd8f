/*
 * Fixed values the app reads at run time: the ad app id, the release channel and the package name.
 */
package com.lordenor.imagine.android.constant;

public class ConstantString {

	/** 万普广告的应用id */
	public static final String Wanpu_AppId = "YOUR_WANPU_APPID";
	/** 发布渠道，后台的 Table_is_ads_open 按它决定是否开启广告 */
	public static final String Current_Channel = "google";
	public static final String Package_Name = "com.lordenor.imagine.android";
}
