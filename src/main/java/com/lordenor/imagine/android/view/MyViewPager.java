/*
 * ViewPager that can hand a gesture to one registered view. While a view is set through
 * setNeedAction, down, move and up events go to that view's onTouchEvent and the pager returns
 * false instead of paging. An up event clears the registration, so it lasts until the current
 * gesture ends.
 */
package com.lordenor.imagine.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyViewPager extends ViewPager {

	private View viewNeedAction = null;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// With no view set, each case falls through to default, and the normal ViewPager
			// handling runs.
			if (viewNeedAction != null) {
				viewNeedAction.onTouchEvent(ev);
				return false;
			}
		case MotionEvent.ACTION_UP:
			if (viewNeedAction != null) {
				viewNeedAction.onTouchEvent(ev);
				viewNeedAction = null;
				return false;
			}
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			if (viewNeedAction != null) {
				viewNeedAction.onTouchEvent(ev);
				viewNeedAction = null;
				return false;
			}
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (viewNeedAction != null) {
				viewNeedAction.onTouchEvent(ev);
				return false;
			}
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setNeedAction(View view) {
		viewNeedAction = view;
	}
}
