/*
 * ListView with a pull-to-refresh header whose top padding is driven by touch movement and by a
 * Scroller. The header starts hidden by negative padding equal to its measured height. Dragging
 * down while the first item is visible raises that padding by half the drag distance and switches
 * between pull and release states. Releasing at or past zero padding enters the updating state and
 * calls the listener, which must later call setHearderRefreshingComplete to hide the header.
 * Releasing earlier animates the header back out of view. computeScroll applies the Scroller's
 * current Y as header padding on each frame.
 */
package com.lordenor.imagine.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.lordenor.imagine.android.R;

import java.util.Calendar;

@SuppressLint("DefaultLocale")
public class PullDownListView extends ListView {
	/**
	 * Position of the first visible item, kept current by the scroll listener set in setAdapter; a
	 * pull only starts while it is 0.
	 */
	private int mFirstItemIndex;
	private View viewHeader = null;

	private Context mContext;
	public OnHearderRefreshingListener headerListener;

	LayoutInflater inflater;
	private LinearLayout layoutWrapContent;
	private RelativeLayout layoutHeader;
	private ProgressBar progressBarHeader;
	private ImageView imgHeaderArrow;
	private TextView txtUpdatingHeader;
	private TextView txtTimeHeader;
	private int heightHeaderView;
	private RotateAnimation animationRotate01;
	private RotateAnimation animationRotate02;

	/**
	 * Y at which the current pull started; the pull distance is measured from here.
	 */
	private float lastY = 0;
	/**
	 * Becomes true once a move at the top of the list has set lastY, so the later moves of the
	 * same gesture measure from that point.
	 */
	private boolean isUpEdge = false;

	/**
	 * Animates the header's top padding, not the list's scroll position; see computeScroll.
	 */
	private Scroller scroller;

	/**
	 * Header states: idle, refreshing, pulled but not far enough, and pulled far enough that
	 * releasing refreshes.
	 */
	final int NULL_STATE = 0;
	final int HEADER_UPDATING = 1;
	final int HEADER_PULL_UPDATE = 2;
	final int HEADER_RELEASE_UPDATE = 3;

	int currentState = NULL_STATE;

	public PullDownListView(Context context) {
		super(context);

		this.mContext = context;
		init();
	}

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public PullDownListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}

	private void init() {
		initAnimation();
		initHeaderView();
	}

	/**
	 * Two 250 ms rotations about the arrow's center: the first turns it half over when a release
	 * would refresh, and the second turns it back. setFillAfter keeps the end angle.
	 */
	private void initAnimation() {
		animationRotate01 = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animationRotate01.setInterpolator(new LinearInterpolator());
		animationRotate01.setDuration(250);
		animationRotate01.setFillAfter(true);
		animationRotate02 = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animationRotate02.setInterpolator(new LinearInterpolator());
		animationRotate02.setDuration(250);
		animationRotate02.setFillAfter(true);
	}

	private void initHeaderView() {
		scroller = new Scroller(mContext);
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		viewHeader = inflater.inflate(R.layout.refresh_header_view, null);
		layoutWrapContent = (LinearLayout) viewHeader
				.findViewById(R.id.layout_header);
		layoutHeader = (RelativeLayout) viewHeader
				.findViewById(R.id.head_contentLayout);
		imgHeaderArrow = (ImageView) viewHeader.findViewById(R.id.img_head_arrow);
		progressBarHeader = (ProgressBar) viewHeader
				.findViewById(R.id.bar_head);
		txtUpdatingHeader = (TextView) viewHeader.findViewById(R.id.txt_for_update);
		txtTimeHeader = (TextView) viewHeader.findViewById(R.id.txt_update_time);

		// The header is measured before it is attached, so its height is known for hiding it with
		// negative padding.
		measureView(viewHeader);
		heightHeaderView = viewHeader.getMeasuredHeight();
		setHeaderPaddingTop(heightHeaderView * -1);
		addHeaderView(viewHeader);
	}

	private void setHeaderPaddingTop(int paddingTop) {
		viewHeader.setPadding(0, paddingTop, 0, 0);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The first qualifying move replaces this value, because isUpEdge is still false at
			// that point.
			lastY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves are ignored while refreshing or when the list is not at its first item.
			if (mFirstItemIndex == 0 && currentState != HEADER_UPDATING) {
				float tempY = event.getY();
				if (!isUpEdge) {
					isUpEdge = true;
					lastY = (int) tempY;
				}
				// Only downward movement from the start point pulls the header; moving back above
				// it returns the state to idle without changing the padding.
				float padingY = tempY - lastY;
				if (padingY > 0 && isUpEdge)
					headerPrepareToUpdating((int) padingY);
				else
					currentState = NULL_STATE;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			isUpEdge = false;
			// Only a gesture that actually pulled the header needs the header settled.
			if (currentState == HEADER_PULL_UPDATE
					|| currentState == HEADER_RELEASE_UPDATE) {
				int paddingTop = viewHeader.getPaddingTop();
				if (paddingTop >= 0) {
					setHeaderUpdating(false);
				} else {
					// Scrolls the padding from its current value to minus the header height; for
					// example, with a 120 px header, -70 moves by -50 and ends at -120.
					scroller.startScroll(0, paddingTop, 0, -heightHeaderView
							- paddingTop);
					invalidate();
					currentState = NULL_STATE;
				}
			} else
				currentState = NULL_STATE;
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every case only breaks, so interception is left to ListView.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private void headerPrepareToUpdating(int moveY) {
		// Padding is half the drag minus the header height: with a 120 px header, a 100 px drag
		// gives -70 (pull state) and a 240 px drag gives 0 (release state).
		float paddingTop = moveY * 0.5f + heightHeaderView * -1;
		viewHeader.setPadding(0, (int) paddingTop, 0, 0);

		// The state checks keep the arrow animation and the text from restarting on every move
		// within the same state.
		if (paddingTop >= 0 && currentState != HEADER_RELEASE_UPDATE) {
			currentState = HEADER_RELEASE_UPDATE;
			imgHeaderArrow.clearAnimation();
			imgHeaderArrow.startAnimation(animationRotate01);
			txtUpdatingHeader.setText("松开即可刷新...");
		} else if (paddingTop < 0 && currentState != HEADER_PULL_UPDATE) {
			// Coming from the release state, the arrow is turned back; coming from idle, no
			// reverse turn is started.
			if (currentState != NULL_STATE) {
				imgHeaderArrow.clearAnimation();
				imgHeaderArrow.startAnimation(animationRotate02);
			}
			currentState = HEADER_PULL_UPDATE;
			txtUpdatingHeader.setText("下拉获取最新数据...");
		}
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, its current Y becomes the header's top padding, and invalidate
		// requests the next frame.
		if (scroller.computeScrollOffset()) {
			int curY = scroller.getCurrY();
			viewHeader.setPadding(0, curY, 0, 0);
			invalidate();
		} else
			super.computeScroll();
	}

	public void setHeaderUpdating(boolean isOutComing) {
		// Animates the padding from its current value to 0 so the whole header shows, then swaps
		// the arrow image for the progress bar.
		this.scrollTo(0, 0);
		currentState = HEADER_UPDATING;
		scroller.startScroll(0, viewHeader.getPaddingTop(), 0,
				-viewHeader.getPaddingTop());
		invalidate();
		imgHeaderArrow.clearAnimation();
		imgHeaderArrow.setBackgroundDrawable(null);
		progressBarHeader.setVisibility(View.VISIBLE);
		txtUpdatingHeader.setText("正在获取最新数据...");
		// With isOutComing true or no listener, refreshing completes at once; otherwise the
		// listener must call setHearderRefreshingComplete when it is done.
		if (headerListener != null&&!isOutComing) {
			headerListener.onRefreshing(this);

		} else {
			setHearderRefreshingComplete();
		}
	}

	private void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		// A view inflated with a null parent has no layout params, so full width and wrap-content
		// height are assumed.
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A fixed positive height is measured exactly; otherwise the height is left unspecified,
		// so the measured height is the content's own.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(childWidthSpec, childHeightSpec);
	}

	private void setCurrentTime(TextView txt) {
		txt.setVisibility(View.VISIBLE);
		Calendar cl = Calendar.getInstance();
		// HOUR_OF_DAY is the 24-hour field, so 14:05:09 displays as "14:05:09".
		int hour = cl.get(Calendar.HOUR_OF_DAY);
		int minute = cl.get(Calendar.MINUTE);
		int second = cl.get(Calendar.SECOND);
		String theHour = "" + hour;
		String theMin = "" + minute;
		String theSec = "" + second;
		// Each field is padded to two digits; for example, 9, 5 and 3 become 09:05:03.
		if (hour < 10)
			theHour = "0" + theHour;
		if (minute < 10)
			theMin = "0" + theMin;
		if (second < 10)
			theSec = "0" + theSec;
		StringBuffer stringTime = new StringBuffer("最后更新时间:");
		stringTime.append(theHour).append(":").append(theMin).append(":")
				.append(theSec);
		txt.setText(stringTime.toString());
	}

	public void setHearderRefreshingComplete() {
		// Animates the padding from 0 to minus the header height over 300 ms, so it expects the
		// header to be fully shown. It also restores the arrow, stamps the update time and returns
		// to idle.
		scroller.startScroll(0, 0, 0, -heightHeaderView, 300);
		invalidate();
		progressBarHeader.setVisibility(View.GONE);
		imgHeaderArrow
				.setBackgroundResource(R.drawable.face_down_arrow);
		imgHeaderArrow.setVisibility(View.VISIBLE);
		setCurrentTime(txtTimeHeader);
		txtUpdatingHeader.setText("下拉获取最新数据...");
		currentState = NULL_STATE;
	}

	@SuppressWarnings("deprecation")
	public void setHeaderBackground(Drawable drawable) {
		layoutHeader.setBackgroundDrawable(drawable);
	}

	public void setHeaderBackground(int resID) {
		layoutHeader.setBackgroundResource(resID);
	}

	public void setOnHearderRefreshingListener(
			OnHearderRefreshingListener hearderListener) {
		this.headerListener = hearderListener;
	}

	public interface OnHearderRefreshingListener {
		public void onRefreshing(PullDownListView listView);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// AbsListView keeps a single scroll listener, so a later setOnScrollListener call replaces
		// this one and mFirstItemIndex stops updating.
		this.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				mFirstItemIndex = firstVisibleItem;
			}
		});
	}

	public void addHeaderViewInHeaderView(View view) {
		// Added views go inside the header's wrapper, so they are hidden and revealed along with
		// the header.
		this.layoutWrapContent.addView(view);
	}
}
