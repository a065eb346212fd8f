/*
 * Shows the end of a round: a winner image, or, for a loser, a panel with a punishment text and a
 * done button. The boolean constructor calls setWinner at once, while the AttributeSet constructor
 * keeps the layout's own visibility until setWinner is called. A loss rolls 0 to 9 to choose one
 * of two fixed texts or a random punishment loaded from PunishManager. The done button passes 0 to
 * the listener.
 */
package com.lordenor.imagine.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenor.imagine.android.R;
import com.lordenor.imagine.android.db.ImagedApplication;
import com.lordenor.imagine.android.pojo.IBtnIndexClickLisetener;
import com.lordenor.imagine.android.pojo.PunishPojo;
import com.lordenor.imagine.android.sqlite.PunishManager;
import com.lordenor.imagine.android.util.Logg;

import java.util.ArrayList;
import java.util.Random;

/**
 * 赢得游戏或刚刚输得游戏时的view
 * 
 */
public class WinnerOrLoserView extends LinearLayout implements View.OnClickListener {

	/**
	 * Each view, and so each game, loads the punishType chosen for it on its first punishment.
	 */
	public ArrayList<PunishPojo> listPunish = null;

	private IBtnIndexClickLisetener lisetener = null;

	/**
	 * Shown when the roll is 8; sWord is shown when it is 9.
	 */
	private String sAction = "抽签让在场的某位指定自己做一次大冒险惩罚";
	private String sWord = "抽签让在场的某位问自己一个真心话问题";

	private ImageView imgResult;
	private LinearLayout layoutFailed;
	private Context context;
	private TextView txtPunish;
	private Button btnDone;

	public WinnerOrLoserView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public WinnerOrLoserView(Context context, boolean isWinner) {
		super(context, null);
		this.context = context;
		init();
		setWinner(isWinner);
	}

	/**
	 * 设置监听器
	 * 
	 * @param lisetener
	 *            监听器
	 */
	public void setIndexClickLisetener(IBtnIndexClickLisetener lisetener) {
		this.lisetener = lisetener;
	}

	private void init() {
		LayoutInflater.from(context).inflate(R.layout.view_winner_or_loser,
				this, true);

		imgResult = (ImageView) findViewById(R.id.img_result);
		layoutFailed = (LinearLayout) findViewById(R.id.layout_failed);
		txtPunish = (TextView) findViewById(R.id.txt_punish);

		btnDone = (Button) findViewById(R.id.btn_done);
		btnDone.setOnClickListener(this);
	}

	/**
	 * 设置是否是赢得游戏
	 * 
	 * @param isWinner
	 *            true 代表赢 false代表输
	 */
	public void setWinner(boolean isWinner) {
		if (isWinner) {
			imgResult.setBackgroundResource(R.drawable.winner);
			layoutFailed.setVisibility(View.GONE);
			imgResult.setVisibility(View.VISIBLE);
		} else {
			imgResult.setBackgroundResource(R.drawable.failed);
			layoutFailed.setVisibility(View.VISIBLE);
			imgResult.setVisibility(View.GONE);
			// Each call with false picks a new punishment text.
			setPunishContent();
		}
	}

	private void initPunishList() {
		// Entries are never removed, so once loaded the list is reused on each loss and the same
		// punishment can repeat.
		if (listPunish == null || listPunish.size() == 0) {
			listPunish = PunishManager
					.getPunishByPunishType(ImagedApplication.getContext().punishType);
			// An empty result is reloaded on every loss, and nextInt(0) below then throws
			// IllegalArgumentException.
			Logg.e("初始化惩罚 size=" + listPunish.size());
		}
	}

	/**
	 * 设置惩罚的内容
	 */
	private void setPunishContent() {
		Random random = new Random();
		// Roll 9 (1 in 10) shows sWord, roll 8 (1 in 10) shows sAction, and 0 to 7 (8 in 10) draw
		// from the list; for example, roll 3 with 12 punishments picks an index from 0 to 11.
		int roll = random.nextInt(10);
		if (roll == 9) {
			txtPunish.setText(sWord);
		} else if (roll == 8) {
			txtPunish.setText(sAction);
		} else {
			initPunishList();
			int sizeWord = listPunish.size();
			int index = random.nextInt(sizeWord);
			String word = listPunish.get(index).punishWord;
			txtPunish.setText(word);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_done:
			if (lisetener != null)
				lisetener.clickIndex(0);
			break;

		default:
			break;
		}
	}
}
