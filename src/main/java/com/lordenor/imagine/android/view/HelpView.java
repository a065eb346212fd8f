/*
 * Help panel that inflates its layout into itself and reports clicks on its return and close
 * buttons to an optional listener as indexes 0 and 1.
 */
package com.lordenor.imagine.android.view;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lordenor.imagine.android.R;
import com.lordenor.imagine.android.pojo.IBtnIndexClickLisetener;

public class HelpView extends LinearLayout implements View.OnClickListener {

	private Activity context;
	private Button btnReturn;
	private Button btnClose;

	private IBtnIndexClickLisetener lisetener = null;

	public HelpView(Activity context) {
		super(context, null);
		this.context = context;
		init();
	}

	public HelpView(Activity context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Only one listener is kept, and a later call replaces it; while it is null, clicks do
	 * nothing.
	 */
	public void setSettingOkLisetener(IBtnIndexClickLisetener lisetener) {
		this.lisetener = lisetener;
	}

	private void init() {
		// Passing true attaches the inflated layout as this view's child, so findViewById below
		// finds the buttons inside it.
		LayoutInflater.from(context).inflate(R.layout.view_help, this, true);
		btnReturn = (Button) findViewById(R.id.btn_return);
		btnReturn.setOnClickListener(this);
		btnClose = (Button) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			if (lisetener != null) {
				lisetener.clickIndex(0);
			}
			break;
		case R.id.btn_close:
			if (lisetener != null) {
				lisetener
						.clickIndex(1);
			}
			break;
		default:
			break;
		}
	}

}
