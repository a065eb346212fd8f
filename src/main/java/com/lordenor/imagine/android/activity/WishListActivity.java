/*
 * Shows a wall of wishes that pages in from AvosUtil and lets the user post a new one. onCreate
 * looks up the views, fetches page 1 when the device is connected, and then calls init to attach
 * the footer and the adapter to the shared listWish. A pull-down on the header calls refresh,
 * which reloads page 1. A tap on the footer calls loadingMore, which appends the next page. A send
 * goes through clickSend, then createNameDialog, then startSend, which uploads the wish and then
 * calls refresh. The isRequesting flag is shared by these paths so each one skips or refuses work
 * while another request is running.
 */
package com.lordenor.imagine.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordenor.imagine.android.R;
import com.lordenor.imagine.android.adapter.AdapterWishList;
import com.lordenor.imagine.android.db.Configuration;
import com.lordenor.imagine.android.db.ImagedApplication;
import com.lordenor.imagine.android.logic.AvosUtil;
import com.lordenor.imagine.android.pojo.WishPojo;
import com.lordenor.imagine.android.util.AsynTaskUtil;
import com.lordenor.imagine.android.util.PhoneDeviceUtil;
import com.lordenor.imagine.android.view.PullDownListView;
import com.lordenor.imagine.android.view.ToastInfo;

import java.util.ArrayList;

/**
 * 功能说明：许愿墙
 */
public class WishListActivity extends BaseActivity implements View.OnClickListener {

	private Button btnBack, btnSend;
	private EditText edtContent;
	private ProgressBar barLoading;
	/** 愿望墙列表 */
	private PullDownListView listviewWish;
	/** 适配器 */
	private AdapterWishList adapter;
	/** 加载更多 */
	private LinearLayout layoutMore;
	private TextView txtTips;
	private ProgressBar barTips;
	/** 许愿的集合 */
	private ArrayList<WishPojo> listWish;
	/** 请求的页码 */
	private int page = 1;
	/** 是否在请求中 */
	private boolean isRequesting = false;
	
	/**
	 * Holds the nickname dialog while it is open; its buttons dismiss it and set this back to
	 * null.
	 */
	private Dialog dialog = null;
	/**
	 * Nickname attached to the outgoing wish; it is filled in just before startSend is called.
	 */
	private String userName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wish_list);
			AsynTaskUtil.startTask(new AsynTaskUtil.IAsynTask() {
				@Override
				public Object run() {
					// getViews must run before over(), because it creates the listWish field that
					// over() appends to and the views that init() uses.
					getViews();
					// This local shadows the field. It stays null when there is no network, so
					// over() adds nothing and the list starts empty.
					ArrayList<WishPojo> listWish = null;
					if (ImagedApplication.getContext().isConnectNet) {
						isRequesting = true;
						listWish = AvosUtil.getWishList(page);
						Log.e("WishList", "size="+listWish.size());
					}
					return listWish;
				}
	
				@Override
				public void over(Object result) {
					ArrayList<WishPojo> listWish = (ArrayList<WishPojo>) result;
					if (listWish!=null) {
						WishListActivity.this.listWish.addAll(listWish);
					}
					// init runs even when no data came back, so the footer and the adapter always
					// get attached.
					init();
					isRequesting = false;
				}
			});
	}

	protected void init() {
		View viewFooter = LayoutInflater.from(WishListActivity.this).inflate(R.layout.view_wish_footer, null);
		// The footer is added before setAdapter so that it shows below the rows.
		listviewWish.addFooterView(viewFooter);
			// 加载更多
			layoutMore = (LinearLayout) viewFooter.findViewById(R.id.layout_more);
			layoutMore.setOnClickListener(this);
			txtTips = (TextView) viewFooter.findViewById(R.id.txt_tips);
			barTips = (ProgressBar) viewFooter.findViewById(R.id.bar_tips);
		// The adapter holds this same ArrayList instance, so later clear/addAll calls followed by
		// notifyDataSetChanged redraw the list in place.
		adapter = new AdapterWishList(WishListActivity.this, listWish);
		listviewWish.setAdapter(adapter);
		barLoading.setVisibility(View.GONE);
		
		listviewWish.setOnHearderRefreshingListener(new PullDownListView.OnHearderRefreshingListener() {
			
			@Override
			public void onRefreshing(PullDownListView listView) {
				refresh();
			}
		});
	}
	
	/**
	 * 初始化加载更多
	 * @param isLoading 是否正在加载
	 */
	private void initLayoutMore(boolean isLoading) {
		// true shows the footer spinner and the loading text; false hides the spinner and restores
		// the tap prompt.
		if (isLoading) {
			barTips.setVisibility(View.VISIBLE);
			txtTips.setText("正在加载...");
		}else {
			txtTips.setText("点击加载更多评论");
			barTips.setVisibility(View.GONE);
		}
	}

	protected void getViews() {
		// A fresh, empty list that later fetches fill or replace.
		listWish = new ArrayList<WishPojo>();
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		btnSend = (Button) findViewById(R.id.btn_send);
		btnSend.setOnClickListener(this);
		edtContent = (EditText) findViewById(R.id.edt_content);
		barLoading = (ProgressBar) findViewById(R.id.bar_loading);
		listviewWish = (PullDownListView) findViewById(R.id.list_wish);
	}
	
	/**
	 * 刷新
	 */
	private void refresh() {
		Log.e("WishList", "开始刷新啊");
		// When another request is running, this only closes the header animation so the pull-down
		// does not stay stuck spinning.
		if (isRequesting) {
			barLoading.setVisibility(View.GONE);
			listviewWish.setHearderRefreshingComplete();
		}else {
			// Set before the task starts, so load-more and sending wait for this refresh.
			isRequesting = true;
			AsynTaskUtil.startTask(new AsynTaskUtil.IAsynTask() {
				@Override
				public Object run() {
					// Resetting to page 1 means the next load-more continues from page 2.
					page = 1;
					ArrayList<WishPojo> listWish = AvosUtil.getWishList(page);
					return listWish;
				}
	
				@Override
				public void over(Object result) {
					ArrayList<WishPojo> listWish = (ArrayList<WishPojo>) result;
					// On a null result the old items stay on screen unchanged.
					if (listWish!=null) {
						WishListActivity.this.listWish.clear();
						WishListActivity.this.listWish.addAll(listWish);
						adapter.notifyDataSetChanged();
					}
					barLoading.setVisibility(View.GONE);
					isRequesting = false;
					listviewWish.setHearderRefreshingComplete();
				}
			});
		}
	}
	
	/**
	 * 加载更多
	 */
	private void loadingMore() {
		if (!isRequesting) {
			isRequesting = true;
			initLayoutMore(true);
			
			AsynTaskUtil.startTask(new AsynTaskUtil.IAsynTask() {
				@Override
				public Object run() {
					// The page is advanced before the fetch, and over() steps it back on a null
					// result. For example, a failed fetch of page 3 leaves page at 2, so the next
					// tap asks for 3 again.
					page++;
					ArrayList<WishPojo> listWish = AvosUtil.getWishList(page);
					return listWish;
				}
	
				@Override
				public void over(Object result) {
					ArrayList<WishPojo> listWish = (ArrayList<WishPojo>) result;
					if (listWish!=null) {
						WishListActivity.this.listWish.addAll(listWish);
						adapter.notifyDataSetChanged();
					}else {
						// Undo the increment so the failed page is requested again.
						page--;
					}
					barLoading.setVisibility(View.GONE);
					isRequesting = false;
					initLayoutMore(false);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			WishListActivity.this.finish();
			break;
		case R.id.btn_send:
			clickSend();
			break;
		case R.id.layout_more:
			loadingMore();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 创建昵称的弹窗
	 */
	private void createNameDialog() {
		// On the first send this asks for a nickname; after that it reuses the one stored in
		// Configuration.
		if (Configuration.getInstance(WishListActivity.this).isFirstCreateName()) {
			LayoutInflater inflater = LayoutInflater.from(WishListActivity.this);
			View dialogView = inflater.inflate(R.layout.dialog_create_name, null);
			Button btnYes = (Button) dialogView.findViewById(R.id.btn_yes);
			Button btnNo = (Button) dialogView.findViewById(R.id.btn_no);
			EditText edtName = (EditText) dialogView.findViewById(R.id.edt_tableName);
			
			btnYes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String name = edtName.getText().toString();
					// An empty nickname leaves the dialog open and shows a toast instead.
					if (name.length()==0) {
						ToastInfo.toastInfo("昵称不能为空", 1000, WishListActivity.this);
					}else {
						userName = name;
						if (dialog != null) {
							dialog.dismiss();
							dialog = null;
						}
						// Storing the name and clearing the first-time flag makes later sends skip
						// this dialog.
						Configuration.getInstance(WishListActivity.this).setWishName(name);
						Configuration.getInstance(WishListActivity.this).setFirstCreateName(false);
						startSend();
					}
				}
			});
			// Cancel closes the dialog without sending, and the typed wish stays in the edit box.
			btnNo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}
				}
			});
			
			// The dialog is built with a separate inflated copy. After show(), its window content
			// is replaced with dialogView, the copy whose buttons carry the listeners and whose
			// text field is read.
			dialog = new AlertDialog.Builder(WishListActivity.this)
					.setView(inflater.inflate(R.layout.dialog_create_name, null))
					.create();
			dialog.show();
			dialog.getWindow().setContentView(dialogView);
		}else {
			userName = Configuration.getInstance(WishListActivity.this).getWishName();
			startSend();
		}
	}
	
	/**
	 * 点击发送
	 */
	private void clickSend() {
		String wishContent = edtContent.getText().toString();
		// An empty wish gets a toast. A send while any fetch or upload is running is refused with
		// a retry prompt.
		if (wishContent.length()==0) {
			ToastInfo.toastInfo("亲，还是说点什么吧.", 1000, WishListActivity.this);
		}else if (isRequesting) {
			ToastInfo.toastInfo("请稍后尝试！", 0, WishListActivity.this);
		}else {
			// 创建昵称弹窗
			createNameDialog();
		}
	}
	
	/**
	 * 开始上传数据
	 */
	private void startSend() {
		Log.e("WishList", "startSend");
		barLoading.setVisibility(View.VISIBLE);
		// Set before the upload so that load-more, refresh and another send wait for it.
		isRequesting = true;
		// 请求上传数据
		final WishPojo wish = new WishPojo();
		wish.refSource = PhoneDeviceUtil.getMachineInfo();
		wish.userName = userName;
		// The text is copied into the wish before the edit box is cleared on the next line.
		wish.wishContent = edtContent.getText().toString();
		// 清空数据
		edtContent.setText("");
		AsynTaskUtil.startTask(new AsynTaskUtil.IAsynTask() {
			@Override
			public Object run() {
				AvosUtil.pushAWishToAvos(wish);
				return null;
			}

			@Override
			public void over(Object result) {
				// This must be cleared before refresh(), otherwise refresh would see a running
				// request and only close the header instead of reloading.
				isRequesting = false;
				refresh();
			}
		});
	}
}
