/*
 * Settings panel whose six buttons each start one action: open WishListActivity, toggle sound, ask
 * for help, open the app's store page, open feedback, or close. The sound state is read from
 * Configuration when the view is built and kept in soundState. Each toggle redraws the music
 * button and writes the new value back. Help and OK are not handled here but passed to the
 * listener as 0 and 1.
 */
package com.lordenor.imagine.android.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lordenor.imagine.android.R;
import com.lordenor.imagine.android.activity.WishListActivity;
import com.lordenor.imagine.android.constant.ConstantString;
import com.lordenor.imagine.android.db.Configuration;
import com.lordenor.imagine.android.pojo.IBtnIndexClickLisetener;
import com.umeng.fb.FeedbackAgent;

/**
 * 设置
 * 
 */
public class SettingView extends LinearLayout implements View.OnClickListener {

	private IBtnIndexClickLisetener lisetener = null;

	private Button btnShequ;
	private Button btnMusic;
	private Button btnHelp;
	private Button btnPlayUp;
	private Button btnFeedback;
	private Button btnSettingOk;

	/**
	 * Mirrors the stored value, 0 off or 1 on; onClick reads it to decide which way to toggle.
	 */
	private int soundState;

	private Activity context;

	public SettingView(Activity context) {
		super(context, null);
		this.context = context;
		init();
	}

	public SettingView(Activity context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * 设值监听器
	 * 
	 * @param lisetener
	 *            监听器
	 */
	public void setSettingOkLisetener(IBtnIndexClickLisetener lisetener) {
		this.lisetener = lisetener;
	}

	private void init() {
		LayoutInflater.from(context).inflate(R.layout.view_setting, this, true);

		btnShequ = (Button) findViewById(R.id.btn_shequ);
		btnShequ.setOnClickListener(this);
		btnMusic = (Button) findViewById(R.id.btn_music);
		btnMusic.setOnClickListener(this);
		btnHelp = (Button) findViewById(R.id.btn_help);
		btnHelp.setOnClickListener(this);
		btnPlayUp = (Button) findViewById(R.id.btn_playup);
		btnPlayUp.setOnClickListener(this);
		btnFeedback = (Button) findViewById(R.id.btn_feedback);
		btnFeedback.setOnClickListener(this);
		btnSettingOk = (Button) findViewById(R.id.btn_setting_ok);
		btnSettingOk.setOnClickListener(this);

		// 初始化界面声音状态
		soundState = Configuration.getInstance(context).getSoundState();
		// For 0 or 1 this also writes the same value back to Configuration, because setSoundState
		// stores whatever it shows.
		setSoundState(soundState);
	}

	/**
	 * 设值声音状态，0表示关闭声音，1表示打开声音
	 * 
	 * @param soundState
	 *            0表示关闭声音，1表示打开声音
	 */
	private void setSoundState(int soundState) {
		// soundState : 0音乐关闭，1，音乐打开
		switch (soundState) {
		case 0:
			btnMusic.setBackgroundResource(R.drawable.selector_music_lock);
			Configuration.getInstance(context).setSoundState(0);
			break;
		case 1:
			btnMusic.setBackgroundResource(R.drawable.selector_music);
			Configuration.getInstance(context).setSoundState(1);
			break;
		// A value other than 0 or 1 keeps the layout's button background and stores nothing.
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_shequ:
			Intent intent = new Intent(context, WishListActivity.class);
			context.startActivity(intent);
			break;
		case R.id.btn_music: {
			// Any value but 0 counts as on, so a stored 2 switches to 0.
			if (soundState == 0) {
				setSoundState(1);
				soundState = 1;
			} else {
				setSoundState(0);
				soundState = 0;
			}
			break;
		}
		case R.id.btn_help:
			if (lisetener != null)
				lisetener.clickIndex(0);
			break;

		case R.id.btn_playup:
			try {
				Intent browserIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id="
								+ ConstantString.Package_Name));
				context.startActivity(browserIntent);
			} catch (Exception e) {
				context.startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ ConstantString.Package_Name)));
			}
			break;

		case R.id.btn_feedback:
			FeedbackAgent agent = new FeedbackAgent(context);
			agent.startFeedbackActivity();
			break;

		case R.id.btn_setting_ok:
			if (lisetener != null)
				lisetener.clickIndex(1);
			break;

		default:
			break;
		}
	}
}
