/*
 * Runs a spinning-pointer party game over the players in ImagedApplication.listPlayer. init picks
 * a random first player. Each tap spins the pointer to one of eight fixed angles, and each angle
 * carries a questionType. Type 0 passes the turn straight away. Other types show a QuestionView
 * inside layoutShow, and its answer brings up a WinnerOrLoserView. The handler then shrinks that
 * view and moves to the next player. isRequesting blocks new spins from the start of a spin until
 * showNextPlayer runs at the end of the round.
 */
package com.lordenor.imagine.android.activity;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.lordenor.imagine.android.R;
import com.lordenor.imagine.android.db.ImagedApplication;
import com.lordenor.imagine.android.logic.ResourceUtil;
import com.lordenor.imagine.android.pojo.IBtnIndexClickLisetener;
import com.lordenor.imagine.android.pojo.PlayerPojo;
import com.lordenor.imagine.android.util.AsynTaskUtil;
import com.lordenor.imagine.android.view.QuestionView;
import com.lordenor.imagine.android.view.RoundImageView;
import com.lordenor.imagine.android.view.ToastInfo;
import com.lordenor.imagine.android.view.WinnerOrLoserView;
import com.staker.util.AppConnect;

import java.util.ArrayList;
import java.util.Random;

public class GameActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * These are the message codes that handler acts on. Both of them shrink the result view and
	 * advance the turn.
	 */
	private static final int Result_Win = 1;
	private static final int Result_Lose = 2;
	private Button btnGo;
	private Button btnBack;
	private RelativeLayout layoutShow;
	private RoundImageView imgNum;
	private RoundImageView imgPlayer;
	private QuestionView viewQuestion;
	WinnerOrLoserView viewWinLose;
	private Animation animScaleSmall;
	private Animation animScaleBig;
	private ViewFlipper flipperPan;
	
	private int screenW;
	private int screenH;
	private ImageView imgZhen;
	/**
	 * Each spin starts from the angle where the last one stopped, so the pointer does not jump
	 * back to 0 between spins.
	 */
	private int lastDegree = 0;
	private int curDegree = 0;
	//是否正在旋转
	private boolean isRequesting = false;  
	/**
	 * This number is 1-based. initPlayerLayout subtracts 1 to index listPlayer.
	 */
	private int currentPlayer = 1;
	/**
	 * A value of 0 means a free pass. Values 1 to 3 are passed to QuestionView.
	 */
	private int questionType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		new AsynTaskUtil().startTaskOnThread(new AsynTaskUtil.IAsynTask() {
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
	 * nextInt(playerNum) + 1 gives a number from 1 to playerNum; with 4 players the first player
	 * is 1 to 4. If listPlayer is empty, nextInt throws IllegalArgumentException.
	 */
	protected void init() {
		// 产生一个随机玩家
		ArrayList<PlayerPojo> playerList = ImagedApplication.getContext().listPlayer;
		int playerNum = playerList.size();
		Random random = new Random();
		//玩家从1开始
		currentPlayer = random.nextInt(playerNum)+1;
		ToastInfo.toastInfo("游戏开始了,"+currentPlayer+"号勇夺先锋！",Toast.LENGTH_LONG, this);
		initPlayerLayout(currentPlayer);
		//如果广告是开启的，显示广告
		if(ImagedApplication.getContext().isAdOpen){
			AppConnect.getInstance(this).setAdBackColor(Color.TRANSPARENT);
			AppConnect.getInstance(this).setAdForeColor(Color.argb(255, 63, 166, 243));
			LinearLayout miniLayout = (LinearLayout)findViewById(R.id.AdLinearLayout);
			AppConnect.getInstance(this).showMiniAd(this, miniLayout, 10); 
		}
	}
	private void initPlayerLayout(int num) {
		ArrayList<PlayerPojo> list = ImagedApplication.getContext().listPlayer;
		imgNum.setBackgroundResource(ResourceUtil.getPicIdByPlayerNumber(num));
		imgPlayer.setBackgroundDrawable(list.get(num-1).getDrawableHead());
	}
	
	/**
	 * The screen width and height stored here size the overlays that are added to layoutShow.
	 */
	protected void getViews() {
		//宽高
		 screenW = getWindowManager().getDefaultDisplay().getWidth();
		 screenH = getWindowManager ().getDefaultDisplay ().getHeight (); 
		imgZhen = (ImageView) findViewById(R.id.img_zhen);
		imgZhen.setOnClickListener(this);
		btnGo = (Button) findViewById(R.id.btn_go);
		btnGo.setOnClickListener(this);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		imgPlayer = (RoundImageView) findViewById(R.id.img_player);
		imgNum = (RoundImageView) findViewById(R.id.img_number);
		layoutShow = (RelativeLayout) findViewById(R.id.layout_show);
		//动画
		animScaleBig = AnimationUtils.loadAnimation(this, R.anim.my_scale_alpha);
		animScaleSmall = AnimationUtils.loadAnimation(this, R.anim.my_scale_alpha2);
	}
	/**
	 * 显示下一个玩家
	 */
	private void showNextPlayer() {
		ArrayList<PlayerPojo> playerList = ImagedApplication.getContext().listPlayer;
		int playerNum = playerList.size();
		currentPlayer ++;
		if(currentPlayer > playerNum){
			currentPlayer =1;
		}
		//显示当前玩家
		initPlayerLayout(currentPlayer);
		isRequesting = false;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_go:
		// Tapping the pointer image starts a spin in the same way as btn_go.
		case R.id.img_zhen:
			startGo();
			break;
		default:
			break;
		}
	}
	/**
	 * 开始转动指针
	 */
	private void startGo() {
		if(!isRequesting){
			isRequesting = true;
			Random random = new Random();
			curDegree = random.nextInt(360);
			if(curDegree >=0 && curDegree< 60){
				curDegree = 22;
				questionType = 3;
			}else if(curDegree >= 60&& curDegree < 80){
				curDegree = 67;
				questionType = 1;
			}else if(curDegree >= 80 && curDegree <90){
				curDegree = 112;
				questionType = 0;
			}else if(curDegree >= 90 && curDegree < 200){
				curDegree = 157;
				questionType = 2;
			}else if(curDegree >= 200 && curDegree < 225){
				curDegree = 202;
				questionType = 1;
			}else if(curDegree >= 225 && curDegree < 270){
				curDegree = 247;
				questionType = 3;
			}else if(curDegree >= 270 && curDegree < 340){
				curDegree = 292;
				questionType = 2;
			}else if(curDegree >= 340 && curDegree < 360){
				curDegree = 337;
				questionType = 0;
			}
			Log.e("staker", "degree="+curDegree);
			rotateZhen(lastDegree, curDegree);
		}
		
	}

	/**
	 * 旋转结束后、弹出结果框，或次数框
	 */
	private void rotateEnd() {
		if(questionType == 0){
			//游戏继续
			ToastInfo.toastInfo("小样，运气真棒！", 0, this);
			showNextPlayer();
		}else {
			//请求问题
			if(viewQuestion == null){
				// The QuestionView and its listener are created once only. Later spins just change
				// its type.
				viewQuestion = new QuestionView(this, questionType);
				viewQuestion.setIndexClickLisetener(new IBtnIndexClickLisetener() {
					@Override
					public void clickIndex(int index) {
						switch (index) {
						case 0:
							//赢了，开始播动画
							if(viewWinLose == null){
								// The result view is built once, by whichever branch runs first,
								// and later rounds switch it with setWinner. Both listeners send
								// Result_Lose, so clicking the view always closes it in the same
								// way.
								viewWinLose = new WinnerOrLoserView(GameActivity.this, true);
								viewWinLose.setIndexClickLisetener(new IBtnIndexClickLisetener() {
									@Override
									public void clickIndex(int index) {
										handler.sendEmptyMessage(Result_Lose);
									}
								});
							}else {
								viewWinLose.setWinner(true);
							}
							
							//播动画，移除当前view，显示下一个玩家
							//移除，添加动画、
							layoutShow.removeAllViews();
							layoutShow.addView(viewWinLose, new ViewGroup.LayoutParams(screenW, screenH));
							viewWinLose.startAnimation(animScaleBig);
							//停留1秒查看结果
							handler.sendEmptyMessageDelayed(Result_Win, 1000);
							break;
						// On a loss no message is scheduled, so the round ends only when the
						// player clicks the result view.
						case 1:
							//输了，播动画，显示惩罚
							if(viewWinLose == null){
								viewWinLose = new WinnerOrLoserView(GameActivity.this, false);
								viewWinLose.setIndexClickLisetener(new IBtnIndexClickLisetener() {
									@Override
									public void clickIndex(int index) {
										Log.e("staker", "点击惩罚完毕");
										handler.sendEmptyMessage(Result_Lose);
									}
								});
							}else {
								viewWinLose.setWinner(false);
							}
							
							layoutShow.removeAllViews();
							layoutShow.addView(viewWinLose, new ViewGroup.LayoutParams(screenW, screenH));
							viewWinLose.startAnimation(animScaleBig);
							break;
						default:
							break;
						}
					}
				});
			}else {
				viewQuestion.setQuestionType(questionType);
			}
			// Clearing the container first keeps only one overlay inside layoutShow.
			layoutShow.removeAllViews();
			layoutShow.addView(viewQuestion, new ViewGroup.LayoutParams(screenW, screenH));
			//启动该动画
			viewQuestion.startAnimation(animScaleBig);
		}
		
	}
	/**
	 * 设置旋转的角度
	 * @param startDegree
	 * @param endDegree
	 */
	private void rotateZhen(int startDegree,int endDegree){
		//旋转至预定位置
		RotateAnimation anim = new RotateAnimation(startDegree, endDegree+1800, 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// Adding 1800 to the target angle gives five extra full turns. A spin from 22 to 157
		// animates from 22 to 1957, and 1957 is 157 mod 360. Only endDegree is stored in
		// lastDegree, so the next spin starts from the same visible angle.
		anim.setFillAfter(true);// 保持动画结束的状态
		anim.setFillBefore(true);// 保持动画开始时的状态
		anim.setDuration(1000);
		lastDegree = endDegree;
		anim.setInterpolator(new DecelerateInterpolator()); // 减速
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				rotateEnd();
			}
		});
		
		imgZhen.startAnimation(anim);
	}
	/**
	 * 动画执行完成后，所产生的动画
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Result_Win:
				// 动画移除、显示下一个玩家
				viewWinLose.startAnimation(animScaleSmall);
				animScaleSmall.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
						//移除当前的View、显示下一个玩家
						layoutShow.removeAllViews();
						showNextPlayer();
					}
				});
				break;
			case Result_Lose:
				// 动画移除、显示下一个玩家
				viewWinLose.startAnimation(animScaleSmall);
				//移除当前的View、显示下一个玩家
				animScaleSmall.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
						layoutShow.removeAllViews();
						showNextPlayer();
					}
				});
				break;
			default:
				break;
			}
		}
	};
	AnimationDrawable animPan;

}
