/*
 * Stand-in for the Umeng feedback SDK, which can't be had here: nothing is synced, and the
 * feedback screen is a toast that says it is not available.
 */
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void sync() {
	}

	public void startFeedbackActivity() {
		Toast.makeText(context, "意见反馈（服务不可用）", Toast.LENGTH_SHORT).show();
	}
}
