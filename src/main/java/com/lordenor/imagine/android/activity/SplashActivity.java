/*
 * Splash screen that prepares app-wide state before opening MainActivity. It seeds the punishment
 * table from string-array resources until a write succeeds, looks up whether ads are enabled when
 * the device is online, and initialises AppConnect. All of this is timed so that the splash shows
 * for at least three seconds. onCreate passes getViews, which does this work, as the task's run
 * step and init, which navigates away, as its over step.
 */
package com.lordenor.imagine.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lordenor.imagine.android.R;
import com.lordenor.imagine.android.constant.ConstantString;
import com.lordenor.imagine.android.db.Configuration;
import com.lordenor.imagine.android.db.ImagedApplication;
import com.lordenor.imagine.android.logic.AvosUtil;
import com.lordenor.imagine.android.pojo.PunishPojo;
import com.lordenor.imagine.android.sqlite.PunishManager;
import com.lordenor.imagine.android.util.AsynTaskUtil;
import com.lordenor.imagine.android.util.Logg;
import com.staker.util.AppConnect;

import java.util.ArrayList;

public class SplashActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		new AsynTaskUtil().startTaskOnThread(new AsynTaskUtil.IAsynTask() {
			@Override
			public Object run() {
				getViews();
				return null;
			}

			@Override
			public void over(Object object) {
				init();
			}
		});
	}

	/**
	 * Appends one action entry (wordType 0) per string to the caller's list, in the order friend
	 * (punishType 0), student (1), never (2), matching the tab order in PunishSettingActivity.
	 */
	private void initActionList(ArrayList<PunishPojo> listPunish) {
		String[] actions01 = this.getResources().getStringArray(
				R.array.punish_friend_action);
		for (String s : actions01) {
			PunishPojo punish = new PunishPojo();
			punish.punishType = 0;
			punish.wordType = 0;
			punish.punishWord = s;
			listPunish.add(punish);
		}
		String[] actions02 = this.getResources().getStringArray(
				R.array.punish_student_action);
		for (String s : actions02) {
			PunishPojo punish = new PunishPojo();
			punish.punishType = 1;
			punish.wordType = 0;
			punish.punishWord = s;
			listPunish.add(punish);
		}
		String[] actions03 = this.getResources().getStringArray(
				R.array.punish_never_action);
		for (String s : actions03) {
			PunishPojo punish = new PunishPojo();
			punish.punishType = 2;
			punish.wordType = 0;
			punish.punishWord = s;
			listPunish.add(punish);
		}
	}

	/**
	 * Same as initActionList but for word entries, so every record here has wordType 1 with the
	 * same punishType numbering.
	 */
	private void initWordList(ArrayList<PunishPojo> listPunish) {
		String[] words01 = this.getResources().getStringArray(
				R.array.punish_friend_word);
		for (String s : words01) {
			PunishPojo punish = new PunishPojo();
			punish.punishType = 0;
			punish.wordType = 1;
			punish.punishWord = s;
			listPunish.add(punish);
		}
		String[] words02 = this.getResources().getStringArray(
				R.array.punish_student_word);
		for (String s : words02) {
			PunishPojo punish = new PunishPojo();
			punish.punishType = 1;
			punish.wordType = 1;
			punish.punishWord = s;
			listPunish.add(punish);
		}
		String[] words03 = this.getResources().getStringArray(
				R.array.punish_never_word);
		for (String s : words03) {
			PunishPojo punish = new PunishPojo();
			punish.punishType = 2;
			punish.wordType = 1;
			punish.punishWord = s;
			listPunish.add(punish);
		}
	}

	/**
	 * The first-init flag is set to the negation of the write result, so a failed addPunishList
	 * keeps it true and the seeding is retried on the next launch, while success turns it off for
	 * good.
	 */
	private void doInitPunishWord() {
		if (Configuration.getInstance(mContext).isFirstInitPunish()) {
			Logg.e("写入惩罚到数据库");
			ArrayList<PunishPojo> listPunish = new ArrayList<PunishPojo>();
			initActionList(listPunish);
			initWordList(listPunish);
			boolean result = PunishManager.addPunishList(listPunish);
			Configuration.getInstance(mContext).setFirstInitPunish(!result);
			Logg.e("result=" + result);
		}
	}

	/**
	 * Pads the work to three seconds: if seeding, the ad check and AppConnect take 1200 ms, the
	 * thread sleeps 1800 ms, and at 3000 ms or more it does not sleep. An exception skips every
	 * remaining step, including the sleep, and is only printed.
	 */
	protected void getViews() {
		try {
			long startTime = System.currentTimeMillis();
			doInitPunishWord();
			initAdState();
			AppConnect
					.getInstance(ConstantString.Wanpu_AppId, "google", this);
			long endTime = System.currentTimeMillis();
			if (endTime - startTime < 3000) {
				Thread.sleep(3000 - (endTime - startTime));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The flag is only looked up when online and not already true, so once enabled it stays on for
	 * the rest of the application's life.
	 */
	private void initAdState() {
		if (ImagedApplication.getContext().isConnectNet
				&& !ImagedApplication.getContext().isAdOpen) {
			ImagedApplication.getContext().isAdOpen = AvosUtil
					.isAdsOpenWithChannel(ConstantString.Current_Channel);
		}
	}

	/**
	 * finish removes the splash from the back stack, so pressing back in MainActivity does not
	 * return here; the custom transition is applied right after the switch.
	 */
	private void init() {
		Intent i = new Intent(mContext, MainActivity.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.screen_2_1, R.anim.screen_1_0);
	}
}
