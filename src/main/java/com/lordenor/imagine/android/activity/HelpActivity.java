/*
 * Shows a screen without setting a content view; onCreate only calls the base implementation.
 */
package com.lordenor.imagine.android.activity;

import android.os.Bundle;

public class HelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
