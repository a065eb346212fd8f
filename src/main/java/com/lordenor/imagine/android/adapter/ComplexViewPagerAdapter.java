/*
 * Serves a fixed list of Fragments to a ViewPager, one page per list entry, and attaches itself to
 * that pager while it is being built.
 */
package com.lordenor.imagine.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * 每页一个Fragment，创建时把自己设为viewPager的适配器
 */
public class ComplexViewPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> listFragment;

	public ComplexViewPagerAdapter(FragmentManager fm, ViewPager viewPager,
			ArrayList<Fragment> listFragment) {
		super(fm);
		this.listFragment = listFragment;
		// listFragment must already be assigned here, because the pager may ask this adapter for
		// its count and items during setAdapter.
		viewPager.setAdapter(this);
	}

	@Override
	public Fragment getItem(int position) {
		// position runs from 0 to getCount() minus 1; the caller's list is held as is, not copied.
		return listFragment.get(position);
	}

	@Override
	public int getCount() {
		return listFragment.size();
	}
}
