/*
 * Lets the players choose how many people take part, from 2 to 20, and then hands that count to
 * TakePhotoActivity. getViews is passed to the AsynTaskUtil task as its run step and init as its
 * over step. The chosen count is written to the application-wide playerNum field rather than put
 * into the Intent. Each of the two start buttons sends a different is_use_camera flag.
 */
package com.lordenor.imagine.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenor.imagine.android.R;
import com.lordenor.imagine.android.db.ImagedApplication;
import com.lordenor.imagine.android.util.AsynTaskUtil;
import com.lordenor.imagine.android.util.Logg;
import com.lordenor.imagine.android.view.ToastInfo;
import com.staker.util.AppConnect;

public class CreateTeamActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Holds the count shown in txt_player_num. onClick keeps it between 2 and 20 and starts it at
	 * 2.
	 */
	private int playerNum = 2;
	private Button btnBack;
	private Button btnPlus;
	private Button btnMinus;
	private Button btnUseNum;
	private Button btnUsePic;
	private TextView txtPlayerNum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_team);
		AsynTaskUtil.startTask(new AsynTaskUtil.IAsynTask() {
			@Override
			public void over(Object object) {
				init();
			}
			@Override
			public Object run() {
				getViews();
				return null;
			}
		});
	}
	/**
	 * Fills the AdLinearLayout container with a mini ad, but only while the application's isAdOpen
	 * flag is set.
	 */
	protected void init() {
		//如果广告是开启的，显示广告
		if(ImagedApplication.getContext().isAdOpen){
			Logg.e("出现迷你广告在顶部");
			AppConnect.getInstance(this).setAdBackColor(Color.TRANSPARENT);
			AppConnect.getInstance(this).setAdForeColor(Color.argb(255, 63, 166, 243));
			LinearLayout miniLayout = (LinearLayout)findViewById(R.id.AdLinearLayout);
			AppConnect.getInstance(this).showMiniAd(this, miniLayout, 10); 	
		}
	}
	/**
	 * Every button uses this activity as its click listener, so onClick tells them apart by view
	 * id.
	 */
	protected void getViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		btnPlus = (Button) findViewById(R.id.btn_plus);
		btnPlus.setOnClickListener(this);
		btnMinus = (Button) findViewById(R.id.btn_minus);
		btnMinus.setOnClickListener(this);
		btnUseNum = (Button) findViewById(R.id.btn_use_num);
		btnUseNum.setOnClickListener(this);
		btnUsePic = (Button) findViewById(R.id.btn_use_pic);
		btnUsePic.setOnClickListener(this);
		txtPlayerNum = (TextView) findViewById(R.id.txt_player_num);
	}
	@Override
	public void onClick(View v) {
		Intent intent ;
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// Decrements first and then checks the result. For example, at 2 the count drops to 1 and
		// fails the > 1 test, so a toast appears and the count goes back to 2 without the text
		// being changed.
		case R.id.btn_minus:
			playerNum --;
			if(playerNum > 1){
				txtPlayerNum.setText(playerNum+"");
			}else {
				ToastInfo.toastInfo("最少2个人参与", 0, this);
				playerNum = 2;
			}
			break;
		// At 20 the count becomes 21 and fails the < 21 test, so it is put back to 20 and the
		// label keeps showing 20.
		case R.id.btn_plus:
			playerNum++;
			if(playerNum < 21){
				txtPlayerNum.setText(playerNum+"");
				
			}else {
				ToastInfo.toastInfo("最多20个人参与", 0, this);
				playerNum = 20;
			}
			break;
		// btn_use_num sends is_use_camera = false, and btn_use_pic below sends true.
		case R.id.btn_use_num:
			ImagedApplication.getContext().playerNum = playerNum;
			 intent = new Intent(CreateTeamActivity.this, TakePhotoActivity.class);
			intent.putExtra("is_use_camera", false);
			startActivity(intent);
			break;
		case R.id.btn_use_pic:
			ImagedApplication.getContext().playerNum = playerNum;
			 intent = new Intent(CreateTeamActivity.this, TakePhotoActivity.class);
			intent.putExtra("is_use_camera", true);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
