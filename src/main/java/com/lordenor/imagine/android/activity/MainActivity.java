/*
 * Serves as the home screen. It starts the team screen or the punishment settings, shows a random
 * offer wall or app wall, shares the app, and toggles the settings and help overlays. Both
 * overlays are placed in the same layoutSetting container. isSettingShow and isHelpShow record
 * which one is up. Closing an overlay plays animScaleSmall, and the animation's end listener
 * removes the views. onBackPressed closes an open overlay before it leaves the screen.
 */
package com.lordenor.imagine.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lorvilix.appwall.AppWallManager;
import com.lordenor.imagine.android.R;
import com.lordenor.imagine.android.constant.BaiduSocialUtil;
import com.lordenor.imagine.android.db.ImagedApplication;
import com.lordenor.imagine.android.pojo.IBtnIndexClickLisetener;
import com.lordenor.imagine.android.util.AsynTaskUtil;
import com.lordenor.imagine.android.view.HelpView;
import com.lordenor.imagine.android.view.SettingView;
import com.staker.util.AppConnect;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Random;

public class MainActivity extends BaseActivity implements View.OnClickListener{
	private Button btnStart;
	private Button btnRecommend;
	private Button btnShare;
	private Button btnSetting;
	private Button btnPunishSetting;
	private RelativeLayout layoutSetting;
	private Animation animScaleBig;
	private Animation animScaleSmall;
	
	private int screenW;
	private int screenH;
	
	/**
	 * While the help overlay is up this is also true, because showHelpView sets both flags. That
	 * way back and the settings button close whichever overlay is visible.
	 */
	private boolean isSettingShow = false;
	private boolean isHelpShow = false;
	
	private SettingView viewSetting = null;
	private HelpView viewHelp = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 初始化意见反馈
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync(); 
		//升级
		UmengUpdateAgent.update(this);
		AppWallManager.init(getApplicationContext(), "YOUR_APPWALL_KEY");
		//初始化界面控件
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
	 * The recommend button is visible only while ads are enabled.
	 */
	protected void init() {
		//如果广告是开启的，显示广告
		if(ImagedApplication.getContext().isAdOpen){
			btnRecommend.setVisibility(View.VISIBLE);
		}else{
			btnRecommend.setVisibility(View.GONE);
		}
	}
	
	protected void getViews() {
		 screenW = getWindowManager().getDefaultDisplay().getWidth();
		 screenH = getWindowManager ().getDefaultDisplay ().getHeight (); 
		btnStart = (Button) findViewById(R.id.btn_start);
		btnStart.setOnClickListener(this);
		btnRecommend = (Button) findViewById(R.id.btn_recommend);
		btnRecommend.setOnClickListener(this);
		btnShare = (Button) findViewById(R.id.btn_share);
		btnShare.setOnClickListener(this);
		btnSetting = (Button) findViewById(R.id.btn_setting);
		btnSetting.setOnClickListener(this);
		btnPunishSetting = (Button) findViewById(R.id.btn_punish_setting);
		btnPunishSetting.setOnClickListener(this);
		layoutSetting = (RelativeLayout) findViewById(R.id.layout_setting);
		//动画
		animScaleBig = AnimationUtils.loadAnimation(this, R.anim.my_scale_alpha);
		animScaleSmall = AnimationUtils.loadAnimation(this, R.anim.my_scale_alpha2);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start:
			Intent intent = new Intent(MainActivity.this, CreateTeamActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_punish_setting:
			//进入惩罚设置
			Intent punishIntent = new Intent(MainActivity.this, PunishSettingActivity.class);
			startActivity(punishIntent);
			break;
		case R.id.btn_setting:
			//设置说明
			showSetting();
			break;
		case R.id.btn_recommend:
			//推荐
			//随机弹出积分墙或推荐墙
			 btnRecommend.setBackgroundResource(R.drawable.btn_recommend_unpress);
			 Random random = new Random();
			 // nextInt(2) returns 0 or 1, so the offer wall and the app wall are chosen about
			 // equally often.
			 int rndIndex = random.nextInt(2);
			 if(rndIndex == 0){
				 AppConnect.getInstance(this).showOffers(this);
			 }else {
				 AppWallManager.showAppWall(this);
			}
			break;
		case R.id.btn_share:
			//分享
			BaiduSocialUtil.shareApp(this);
			break;
		default:
			break;
		}
	}
	/**
	 * 打开设置选项框
	 */
	private void showSetting() {
		if(isSettingShow){
			closeCenterView();
		}else {
			//没有设置
			if(viewSetting == null){
				viewSetting =new SettingView(this);
				viewSetting.setSettingOkLisetener(new IBtnIndexClickLisetener() {
					@Override
					public void clickIndex(int index) {
						switch (index) {
						case 0:
							//打开帮助窗口
							showHelpView();
							break;
						case 1:
							//点击关闭按钮
							closeCenterView();
							break;
						default:
							break;
						}
					}
				}) ;
			}
			// A close that is still shrinking must not remove the overlay shown now.
			animScaleSmall.setAnimationListener(null);
			layoutSetting.removeAllViews();
			layoutSetting.addView(viewSetting, new ViewGroup.LayoutParams(screenW, screenH));
			//启动该动画
			viewSetting.startAnimation(animScaleBig);
			isSettingShow = true;
		}
	}
	/**
	 * Called from index 0 of the settings overlay. It puts the help view in place of the settings
	 * view in layoutSetting and grows it in.
	 */
	protected void showHelpView() {
		if(isHelpShow){
			//关闭帮助窗口
			viewHelp.startAnimation(animScaleSmall);
			animScaleSmall.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					layoutSetting.removeAllViews();
				}
			});
			isHelpShow = false;
		}
		// 没有帮助窗口
			if(viewHelp == null){
				viewHelp = new HelpView(this);
				viewHelp.setSettingOkLisetener(new IBtnIndexClickLisetener() {
					@Override
					public void clickIndex(int index) {
						switch (index) {
						// This path returns to settings without an animation, and both flags are
						// set again so that back still closes the overlay.
						case 0://返回按钮-->打开设置界面
							layoutSetting.removeAllViews();
							if(viewSetting  == null ){
								viewSetting = new SettingView(MainActivity.this);
							}
							layoutSetting.removeAllViews();
							layoutSetting.addView(viewSetting, new ViewGroup.LayoutParams(screenW, screenH));
							isSettingShow = true;
							isHelpShow = false;
							break;
						case 1://关闭按钮
							closeCenterView();
							break;
						default:
							break;
						}
					}
				});
			}
			layoutSetting.removeAllViews();
			layoutSetting.addView(viewHelp, new ViewGroup.LayoutParams(screenW, screenH));
			//启动该动画
			viewHelp.startAnimation(animScaleBig);
		isSettingShow = true;
		isHelpShow = true;
	}
	/**
	 * 加载动画关闭
	 * 关闭动画执行完毕之后，还要移除该动画运行的Layout
	 */
	private void closeCenterView() {
		if(isHelpShow){
			viewHelp.startAnimation(animScaleSmall);
			animScaleSmall.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					layoutSetting.removeAllViews();
				}
			});
		}else {
			viewSetting.startAnimation(animScaleSmall);
			animScaleSmall.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					layoutSetting.removeAllViews();
				}
			});
		}
		
		isHelpShow = false;
		isSettingShow = false;
	}

	
	@Override
	public void onBackPressed() {
		if(isSettingShow){
			closeCenterView();
		}else {
			//关闭推荐
			AppConnect.getInstance(this).close();
			super.onBackPressed();
		}
	}

}
