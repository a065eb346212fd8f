/*
 * Base for the app's screens: once the FragmentActivity setup has run, it keeps the activity
 * itself in mContext for subclasses to use.
 */
package com.lordenor.imagine.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 所有界面的基类
 */
public class BaseActivity extends FragmentActivity {

	/** 当前界面的上下文 */
	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}
}
