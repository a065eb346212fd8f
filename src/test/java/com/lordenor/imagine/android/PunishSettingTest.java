/*
 * Drives the punishment settings screen, opened from the main menu, through its three tabs and
 * their pager pages. It checks that the tab highlight follows both tab taps and page changes, and
 * that each page lists what stored returns for that type, before and after adds, edits and
 * deletes. Helpers find a page's ListView through the fragment tag the pager gives each page, read
 * its rows without the footer, and work the row menu and edit dialogs through the latest shown
 * dialog. A separate test checks that PunishManager inserts inside DatabaseHelper transactions
 * last on commit and disappear on rollback.
 */
package com.lordenor.imagine.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordenor.imagine.android.activity.PunishSettingActivity;
import com.lordenor.imagine.android.db.ImagedApplication;
import com.lordenor.imagine.android.pojo.PunishPojo;
import com.lordenor.imagine.android.sqlite.DatabaseHelper;
import com.lordenor.imagine.android.sqlite.PunishManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class PunishSettingTest extends AppTestBase {

	/**
	 * The index in this array equals the pager page index, and assertTab depends on that order.
	 */
	private static final int[] TABS = { R.id.txt_friend, R.id.txt_student, R.id.txt_never };

	private static PunishSettingActivity open() {
		Activity menu = startApp();
		click(menu, R.id.btn_punish_setting);
		return (PunishSettingActivity) next(menu);
	}

	private static ListView list(PunishSettingActivity screen, int page) {
		// FragmentPagerAdapter tags its fragments "android:switcher:<pagerId>:<position>" by
		// default, so page 1 is found under the pager id and ":1". A page whose fragment was never
		// created gives null here, and getView then throws.
		Fragment fragment = screen.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page);
		return (ListView) fragment.getView().findViewById(R.id.list_punish);
	}

	/** The rows a page shows, footer left out. */
	private static List<String> shown(PunishSettingActivity screen, int page) {
		ListView list = list(screen, page);
		List<String> words = new ArrayList<String>();
		// getCount includes footer rows, which sit after the data rows: with 5 items and 1 footer,
		// positions 0 to 4 are read.
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
			words.add(((PunishPojo) list.getItemAtPosition(i)).punishWord);
		}
		return words;
	}

	private static void assertTab(Activity screen, int selected) {
		// All three tabs are checked, so a highlight left on a tab that lost selection also fails.
		for (int i = 0; i < 3; i++) {
			TextView tab = (TextView) screen.findViewById(TABS[i]);
			if (i == selected) {
				assertEquals(Color.WHITE, tab.getCurrentTextColor());
				// The Robolectric shadow records which resource the drawable was inflated from, so
				// this proves the background is blue_box.
				assertEquals(R.drawable.blue_box,
						shadowOf(tab.getBackground()).getCreatedFromResId());
			} else {
				assertEquals(Color.rgb(172, 172, 172), tab.getCurrentTextColor());
				// The cast requires an unselected tab's background to be a ColorDrawable, and
				// colour 0 is fully transparent.
				assertEquals(0, ((ColorDrawable) tab.getBackground()).getColor());
			}
		}
	}

	/** Taps (or long-presses) a row and picks 1 修改, 2 删除 or 3 添加. */
	private static void choose(ListView list, int position, boolean longPress, int option) {
		if (longPress) {
			// Calls the listener directly with a null view, passing the position as the item id
			// too.
			list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		} else {
			list.performItemClick(null, position, position);
		}
		// A tap and a long-press must both open the same titled menu. The option is 1-based, so
		// option 2 clicks txt_02.
		Dialog menu = ShadowDialog.getLatestDialog();
		assertEquals("编辑惩罚", ((TextView) menu.findViewById(R.id.txt_title)).getText());
		int[] options = { R.id.txt_01, R.id.txt_02, R.id.txt_03 };
		click(menu.findViewById(options[option - 1]));
	}

	/** Types text into the open edit dialog and confirms it. */
	private static void confirm(String text) {
		// Acts on whichever dialog was shown last, so it must follow the action that opens the
		// edit dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt_punish)).setText(text);
		click(dialog.findViewById(R.id.btn_yes));
	}

	@Test
	public void tabsFollowTapsAndSwipesAndListTheirSets() {
		PunishSettingActivity screen = open();
		assertTab(screen, 0);
		for (int page = 0; page < 3; page++) {
			// Reading all three pages straight after opening needs every page's fragment to exist
			// already.
			assertEquals(stored(page), shown(screen, page));
		}
		click(screen, R.id.txt_student);
		assertEquals(1, ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());
		assertTab(screen, 1);
		// Moving the pager directly must also move the highlight, the reverse of the tab tap
		// above.
		screen.viewPager.setCurrentItem(2);
		assertTab(screen, 2);
		click(screen, R.id.txt_friend);
		assertTab(screen, 0);
	}

	@Test
	public void addEditAndDeleteInTheStudentTab() {
		PunishSettingActivity screen = open();
		// Snapshots of the other two sets prove that the student tab's edits leave them unchanged.
		List<String> friends = stored(0);
		List<String> never = stored(2);
		click(screen, R.id.txt_student);
		ListView list = list(screen, 1);
		// An added punishment is expected at the end, so with 10 stored rows it lands at position
		// 10.
		int rows = stored(1).size();

		click(list.findViewById(R.id.layout_add_punish));
		confirm("");
		assertEquals("惩罚内容不能为空，请重新输入", lastToast());
		confirm("绕桌子跑一圈");
		assertEquals("添加成功！", lastToast());
		assertEquals("绕桌子跑一圈", shown(screen, 1).get(rows));

		choose(list, rows, false, 1);
		Dialog edit = ShadowDialog.getLatestDialog();
		assertEquals("绕桌子跑一圈",
				((EditText) edit.findViewById(R.id.edt_punish)).getText().toString());
		confirm("");
		// Empty input gives different wording when editing than when adding.
		assertEquals("惩罚不能为空，请重新输入", lastToast());
		confirm("绕桌子跑两圈");
		assertEquals("修改成功！", lastToast());
		assertEquals("绕桌子跑两圈", stored(1).get(rows));

		// After this add, position rows holds the edited word and rows+1 holds "倒立十秒". Deleting
		// position rows shifts "倒立十秒" up to rows, leaving rows+1 items.
		choose(list, rows, true, 3);
		confirm("倒立十秒");
		assertEquals("添加成功！", lastToast());
		choose(list, rows, false, 2);
		assertEquals("删除成功！", lastToast());
		assertFalse(stored(1).contains("绕桌子跑两圈"));
		assertEquals(stored(1), shown(screen, 1));
		assertEquals(rows + 1, stored(1).size());
		assertEquals("倒立十秒", stored(1).get(rows));

		assertEquals(friends, stored(0));
		assertEquals(never, stored(2));
		screen.finish();
		// Reopening after finish checks that every page is rebuilt from stored data.
		PunishSettingActivity again = open();
		for (int page = 0; page < 3; page++) {
			assertEquals(stored(page), shown(again, page));
		}
	}

	@Test
	public void transactionCommitKeepsAndRollbackDrops() {
		Context context = ImagedApplication.getContext();
		SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
		PunishPojo punish = new PunishPojo();
		punish.punishType = 1;
		punish.punishWord = "kept";
		DatabaseHelper.beginTransaction(db);
		assertTrue(PunishManager.addPunish(punish));
		DatabaseHelper.commitTransaction(db);
		punish.punishWord = "dropped";
		DatabaseHelper.beginTransaction(db);
		assertTrue(PunishManager.addPunish(punish));
		DatabaseHelper.rollbackTransaction(db);
		// The size of 1 requires that no type 1 row existed before this test; the rolled-back
		// insert must leave only "kept".
		assertEquals(1, stored(1).size());
		assertEquals("kept", stored(1).get(0));
	}
}
