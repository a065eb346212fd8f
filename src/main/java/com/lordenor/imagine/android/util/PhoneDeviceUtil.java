/*
 * Builds one readable device description from the Build manufacturer, model and release fields.
 */
package com.lordenor.imagine.android.util;

import android.os.Build;

public class PhoneDeviceUtil {

	/**
	 * 手机的厂商、型号和系统版本，如 "Google Pixel Android 15"
	 */
	public static String getMachineInfo() {
		return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}
}
