/*
 * Opens the wish wall through the menu's settings and community buttons, with wishes saved
 * beforehand under class "never_WishList". It checks paging with load-more, an empty wall without
 * network, sending with a one-time nickname prompt, and pull-to-refresh with its time stamp.
 * Helpers count and read only data rows, skipping the list's header and footer. pullDown feeds the
 * list one drag as raw touch events.
 */
package com.lordenor.imagine.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.lordenor.imagine.android.activity.WishListActivity;
import com.lordenor.imagine.android.db.ImagedApplication;
import com.lordenor.imagine.android.pojo.WishPojo;
import com.lordenor.imagine.android.util.PhoneDeviceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

public class WishWallTest extends AppTestBase {

	private static WishListActivity openWall() {
		Activity menu = startApp();
		click(menu, R.id.btn_setting);
		click(menu, R.id.btn_shequ);
		return (WishListActivity) next(menu);
	}

	private static void storeWishes(int count) throws Exception {
		// Wishes are saved in order 1 to count, so "wish<count>" is the newest and should head the
		// list.
		for (int i = 1; i <= count; i++) {
			AVObject wish = new AVObject("never_WishList");
			wish.put("userName", "user" + i);
			wish.put("wishContent", "wish" + i);
			wish.put("phoneType", "Android");
			wish.save();
		}
	}

	private static ListView list(Activity wall) {
		return (ListView) wall.findViewById(R.id.list_wish);
	}

	private static int rows(Activity wall) {
		ListView list = list(wall);
		// getCount includes the header and footer, so both are subtracted to leave the data rows.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static WishPojo row(Activity wall, int i) {
		return (WishPojo) list(wall).getItemAtPosition(list(wall).getHeaderViewsCount() + i);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** A finger drags the wish list down from its top and lets go. */
	private static void pullDown(Activity wall) {
		long t = SystemClock.uptimeMillis();
		// A down and a move at y 10, then a move and an up at y 600, make one 590-pixel drag at
		// fixed x, all with the same event time.
		int[] ys = { 10, 10, 600, 600 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			list(wall).onTouchEvent(MotionEvent.obtain(t, t, actions[i], 10, ys[i], 0));
		}
	}

	private static void send(Activity wall, String content) {
		((EditText) wall.findViewById(R.id.edt_content)).setText(content);
		click(wall, R.id.btn_send);
	}

	@Test
	public void wallPagesNewestFirstAndLoadsMore() throws Exception {
		storeWishes(25);
		WishListActivity wall = openWall();
		// Of 25 saved, the first page shows 20, newest first: wish25 down to wish6 (25 − 20 + 1),
		// as row 19 confirms.
		assertEquals(20, rows(wall));
		ListView list = list(wall);
		// Builds the first data row's view through the adapter, with no view to recycle, so its
		// text fields can be read.
		View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("user25", text(first, R.id.txt_name));
		assertEquals("wish25", text(first, R.id.txt_content));
		assertEquals("刚刚", text(first, R.id.txt_time));
		assertEquals("Android", text(first, R.id.txt_phone_type));
		assertEquals("wish6", row(wall, 19).wishContent);

		click(wall.findViewById(R.id.layout_more));
		// Load-more appends the remaining 5, putting wish1 at index 24, and the footer tip shows
		// the load-more text again.
		assertEquals(25, rows(wall));
		assertEquals("wish1", row(wall, 24).wishContent);
		assertEquals("点击加载更多评论", text(wall.getWindow().getDecorView(), R.id.txt_tips));
	}

	@Test
	public void withoutNetworkTheWallIsEmpty() throws Exception {
		storeWishes(3);
		Activity menu = startApp();
		// The flag is cleared after the app starts but before the wall opens, so the wall shows
		// none of the 3 saved wishes and hides its loading bar.
		ImagedApplication.getContext().isConnectNet = false;
		click(menu, R.id.btn_setting);
		click(menu, R.id.btn_shequ);
		Activity wall = next(menu);
		assertEquals(0, rows(wall));
		assertEquals(View.GONE, wall.findViewById(R.id.bar_loading).getVisibility());
	}

	@Test
	public void sendAsksTheNicknameOnceAndPutsTheWishOnTop() throws Exception {
		storeWishes(2);
		WishListActivity wall = openWall();
		send(wall, "");
		// Empty content only toasts; no nickname dialog is expected.
		assertEquals("亲，还是说点什么吧.", lastToast());

		send(wall, "新年快乐");
		Dialog name = ShadowDialog.getLatestDialog();
		click(name.findViewById(R.id.btn_yes));
		// Confirming an empty nickname toasts; the same dialog is then filled in and confirmed.
		assertEquals("昵称不能为空", lastToast());
		((EditText) name.findViewById(R.id.edt_tableName)).setText("小明");
		click(name.findViewById(R.id.btn_yes));
		// A successful send clears the input and puts the new wish at the top, for 3 rows in all.
		assertEquals("", ((EditText) wall.findViewById(R.id.edt_content)).getText().toString());
		assertEquals(3, rows(wall));
		assertEquals("新年快乐", row(wall, 0).wishContent);
		assertEquals("小明", row(wall, 0).userName);
		AVQuery<AVObject> query = new AVQuery<AVObject>("never_WishList");
		query.orderByDescending("createdAt");
		// The newest stored object must carry the device's machine info as refSource.
		assertEquals(PhoneDeviceUtil.getMachineInfo(), query.find().get(0).getString("refSource"));

		// The dialog count taken before the second send proves the nickname is not asked again.
		int dialogs = ShadowDialog.getShownDialogs().size();
		send(wall, "再来一次");
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		assertEquals("再来一次", row(wall, 0).wishContent);
		assertEquals("小明", row(wall, 0).userName);
	}

	@Test
	public void aPullWhileMoreIsLoadingLeavesTheHeaderReadyForTheNext() throws Exception {
		storeWishes(1);
		WishListActivity wall = openWall();
		// A true result means the footer has a click listener. The pull comes while that load is
		// under way and must leave the header showing its idle pull text.
		assertTrue(wall.findViewById(R.id.layout_more).performClick());
		pullDown(wall);
		assertEquals("下拉获取最新数据...", text(list(wall), R.id.txt_for_update));
		settle();
		storeWishes(1);
		pullDown(wall);
		settle();
		// A second pull after settling must still refresh and pick up the newly saved wish.
		assertEquals(2, rows(wall));
	}

	@Test
	public void pullingDownRefreshesAndStampsTheTimeOfDay() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// A zone where it is now afternoon, so a 12-hour clock would show a different hour.
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// The offset puts the local hour at 14: at 20 UTC the zone is "GMT-6", and 20 − 6 = 14.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (14 - utcHour >= 0 ? "+" : "-")
				+ Math.abs(14 - utcHour)));
		try {
			storeWishes(1);
			WishListActivity wall = openWall();
			storeWishes(1);
			pullDown(wall);
			settle();
			assertEquals(2, rows(wall));
			String stamp = text(wall.getWindow().getDecorView(), R.id.txt_update_time);
			assertTrue(stamp, stamp.matches("最后更新时间:\\d\\d:\\d\\d:\\d\\d"));
			// The prefix "最后更新时间:" is 7 characters, so characters 7 and 8 are the hour. A value of
			// 12 or more shows a 24-hour clock.
			assertTrue(stamp, Integer.parseInt(stamp.substring(7, 9)) >= 12);
		} finally {
			// Restores the default zone so later tests are unaffected.
			TimeZone.setDefault(zone);
		}
	}
}
