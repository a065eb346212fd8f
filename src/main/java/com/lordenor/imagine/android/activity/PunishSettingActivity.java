/*
 * Shows three PunishFragment pages, with punish types 0, 1 and 2, in a ViewPager, with three text
 * tabs above them. onCreate passes getViews as the task's run step and init as its over step. init
 * needs the views and click listeners that getViews wires up. Tapping a tab moves the pager, and
 * the page-change listener calls changePager, so the tab highlight follows both taps and swipes. A
 * banner ad is added when the application-wide isAdOpen flag is set.
 */
package com.lordenor.imagine.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenor.fragment.PunishFragment;
import com.lordenor.imagine.android.R;
import com.lordenor.imagine.android.adapter.ComplexViewPagerAdapter;
import com.lordenor.imagine.android.db.ImagedApplication;
import com.lordenor.imagine.android.util.AsynTaskUtil;
import com.lordenor.imagine.android.util.Logg;
import com.staker.util.AppConnect;

import java.util.ArrayList;

public class PunishSettingActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btnBack;
	public ViewPager viewPager;
	private ComplexViewPagerAdapter adapter;
	private TextView txtFriend;
	private PunishFragment punishFg01;
	private PunishFragment punishFg02;
	private PunishFragment punishFg03;
	private TextView txtStudent;
	private TextView txtNever;
	/**
	 * Holds the three fragments in pager order, so list index, pager position, punish type and tab
	 * all share the same value, 0 to 2.
	 */
	private ArrayList<Fragment> listFg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_punish_setting);
		Logg.e("oncreate");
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
	 * Looks up the tabs and back button and registers this activity as their click listener; init
	 * and onClick dereference these fields, so this must run first.
	 */
	protected void getViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		txtFriend = (TextView) findViewById(R.id.txt_friend);
		txtFriend.setOnClickListener(this);
		txtStudent = (TextView) findViewById(R.id.txt_student);
		txtStudent.setOnClickListener(this);
		txtNever = (TextView) findViewById(R.id.txt_never);
		txtNever.setOnClickListener(this);
	}

	/**
	 * Gives fragment i the punish type i and adds them in that order, which keeps the 0..2 mapping
	 * that onClick and changePager rely on.
	 */
	private void init() {
		punishFg01 = new PunishFragment();
		punishFg01.setPunishType(0);
		punishFg02 = new PunishFragment();
		punishFg02.setPunishType(1);
		punishFg03 = new PunishFragment();
		punishFg03.setPunishType(2);
		listFg = new ArrayList<Fragment>();
		listFg.add(punishFg01);
		listFg.add(punishFg02);
		listFg.add(punishFg03);
		// The first tab is highlighted by a direct call because the page-change listener is only
		// attached further down and cannot report the initial page.
		changePager(0);
		// A limit of 2 with three pages keeps every fragment alive, so switching tabs does not
		// rebuild a page.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setCurrentItem(0);
		adapter = new ComplexViewPagerAdapter(getSupportFragmentManager(),
				viewPager, listFg);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				changePager(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// isAdOpen is decided in SplashActivity.initAdState, so when it is false no ad layout is
		// touched at all.
		if (ImagedApplication.getContext().isAdOpen) {
			LinearLayout adlayout = (LinearLayout) findViewById(R.id.layout_mini);
			AppConnect.getInstance(this).showBannerAd(this, adlayout);
		}
	}

	/**
	 * Paints the tab at position white on the blue_box drawable and the other two grey (RGB
	 * 172,172,172) on a transparent background; a position outside 0..2 leaves all tabs unchanged.
	 */
	private void changePager(int position) {
		switch (position) {
		case 0:
			txtFriend.setTextColor(Color.WHITE);
			txtStudent.setTextColor(Color.argb(255, 172, 172, 172));
			txtNever.setTextColor(Color.argb(255, 172, 172, 172));
			txtFriend.setBackgroundResource(R.drawable.blue_box);
			txtStudent.setBackgroundColor(Color.TRANSPARENT);
			txtNever.setBackgroundColor(Color.TRANSPARENT);
			break;
		case 1:
			txtStudent.setTextColor(Color.WHITE);
			txtFriend.setTextColor(Color.argb(255, 172, 172, 172));
			txtNever.setTextColor(Color.argb(255, 172, 172, 172));
			txtStudent.setBackgroundResource(R.drawable.blue_box);
			txtFriend.setBackgroundColor(Color.TRANSPARENT);
			txtNever.setBackgroundColor(Color.TRANSPARENT);
			break;
		case 2:
			txtNever.setTextColor(Color.WHITE);
			txtFriend.setTextColor(Color.argb(255, 172, 172, 172));
			txtStudent.setTextColor(Color.argb(255, 172, 172, 172));
			txtNever.setBackgroundResource(R.drawable.blue_box);
			txtFriend.setBackgroundColor(Color.TRANSPARENT);
			txtStudent.setBackgroundColor(Color.TRANSPARENT);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The tab ids map to pager items 0, 1 and 2, and the resulting page change then updates
		// the highlight through changePager; back goes through onBackPressed rather than finish.
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.txt_friend:
			viewPager.setCurrentItem(0);
			break;
		case R.id.txt_student:
			viewPager.setCurrentItem(1);
			break;
		case R.id.txt_never:
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
}
