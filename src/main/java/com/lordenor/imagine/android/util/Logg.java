/*
 * Wraps android.util.Log debug and error calls under one fixed tag, writing only while the static
 * isDebug flag is true.
 */
package com.lordenor.imagine.android.util;

import android.util.Log;

public class Logg {
	
	private static final String TAG = "staker";
	private static boolean isDebug = true;
	
	public static void d(String stuff){
		if(isDebug){
			Log.d(TAG, stuff);
		}
	}
	public static void e(String stuff){
		if(isDebug){
			Log.e(TAG, stuff);
		}
	}
	public static void e(String stuff,Exception e){
		if(isDebug){
			Log.e(TAG, stuff,e);
		}
	}
}
