/*
 * Shows a toast built from the toast_info layout at the bottom centre, 120 pixels up, for the
 * given Toast duration; the two overloads differ only in taking the text as a string or as a
 * string resource id.
 */
package com.lordenor.imagine.android.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordenor.imagine.android.R;

/**
 * 自定义气泡对话框
 * 
 */
public class ToastInfo {

	public static void toastInfo(String info, int time, Activity context) {
		// A null parent is used because the view becomes the toast's own content, not a child of
		// the activity.
		View view = context.getLayoutInflater().inflate(R.layout.toast_info,
				null);
		TextView txt = (TextView) view.findViewById(R.id.txt_tips);
		txt.setText(info);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);
		toast.setDuration(time);
		toast.setView(view);
		toast.show();
	}

	public static void toastInfo(int stringId, int time, Activity context) {
		View view = context.getLayoutInflater().inflate(R.layout.toast_info,
				null);
		TextView txt = (TextView) view.findViewById(R.id.txt_tips);
		txt.setText(stringId);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);
		toast.setDuration(time);
		toast.setView(view);
		toast.show();
	}
}
