/*
 * Small bitmap helpers: they resize to given pixel sizes, rotate with a matrix, and wrap a bitmap
 * as a Drawable using the application's resources.
 */
package com.lordenor.imagine.android.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lordenor.imagine.android.db.ImagedApplication;

public class ImageHandleUtil {

	/**
	 * 缩放到指定的宽高
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, double newWidth, double newHeight) {
		// The sizes are cut to int, so 120.9 becomes 120; the final true turns on filtering.
		return Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, true);
	}

	/**
	 * 顺时针旋转degrees度
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// The result is sized to the rotated bounds, so turning a 100 by 50 bitmap by 90 degrees
		// yields 50 by 100.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
				true);
	}

	public static Drawable bitmapToDrawable(Bitmap bitmap) {
		// getContext is null until the application is created.
		return new BitmapDrawable(ImagedApplication.getContext().getResources(), bitmap);
	}
}
