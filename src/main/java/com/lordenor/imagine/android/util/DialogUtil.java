/*
 * Shows small choice dialogs whose buttons are numbered from 1, in the order their ids are passed.
 * A tap closes the dialog and then hands that number to the listener. Both public methods inflate
 * a layout, fill it in where needed and pass it to one shared helper.
 */
package com.lordenor.imagine.android.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordenor.imagine.android.R;

/**
 * 弹窗：按钮从1开始编号，点击后关闭弹窗并回调
 */
public class DialogUtil {

	public interface OnIndexButtonListener {
		void onClickIndex(int buttonIndex);
	}

	/**
	 * 选择惩罚类型：朋友玩1，学生玩2，无下限3
	 */
	public static void showDialogChoosePunish(Context context, OnIndexButtonListener listener) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_choose_punish_type, null);
		// The id order sets the numbers: friend is 1, student 2 and never 3.
		showIndexDialog(context, view, listener, R.id.btn_friend_play, R.id.btn_student_play,
				R.id.btn_never_play);
	}

	/**
	 * 标题加三个选项，依次为1、2、3
	 */
	public static void showDialogEditBtn3(Context context, String title, String text1,
			String text2, String text3, OnIndexButtonListener listener) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_view_edit3, null);
		((TextView) view.findViewById(R.id.txt_title)).setText(title);
		((TextView) view.findViewById(R.id.txt_01)).setText(text1);
		((TextView) view.findViewById(R.id.txt_02)).setText(text2);
		((TextView) view.findViewById(R.id.txt_03)).setText(text3);
		showIndexDialog(context, view, listener, R.id.txt_01, R.id.txt_02, R.id.txt_03);
	}

	private static void showIndexDialog(Context context, View view,
			final OnIndexButtonListener listener, int... buttonIds) {
		final Dialog dialog = new AlertDialog.Builder(context).create();
		// The content view is set after show, so the AlertDialog's own setup, which runs during
		// show, does not replace it.
		dialog.show();
		dialog.getWindow().setContentView(view);
		for (int i = 0; i < buttonIds.length; i++) {
			// index is a fresh final copy on each pass, so each listener keeps its own number, and
			// the first id gets 1.
			final int index = i + 1;
			view.findViewById(buttonIds[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// dismiss runs before the callback, so a listener that opens another dialog or
					// screen finds this one already closed.
					dialog.dismiss();
					listener.onClickIndex(index);
				}
			});
		}
	}
}
