/*
 * Turns a past timestamp in milliseconds into a coarse relative phrase, counted in whole minutes.
 */
package com.lordenor.imagine.android.util;

public class DateUtil {

	/**
	 * 描述time距现在多久，如 "刚刚"、"5分钟前"、"3小时前"、"2天前"
	 */
	public static String toDescribeTime(long time) {
		long minutes = (System.currentTimeMillis() - time) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			// Integer division drops the remainder, so 150 minutes gives 2 hours.
			return minutes / 60 + "小时前";
		}
		return minutes / (24 * 60) + "天前";
	}
}
