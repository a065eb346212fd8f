/*
 * Checks the main menu after a fresh launch. Its buttons open the right screens, and the settings
 * overlay opens and closes with animation. The music choice lasts into the next launch. Rating,
 * feedback, community and share give the expected intents or toasts. The recommend wall and
 * channel lookup follow rows saved to the cloud store's ads table. Each test starts through the
 * launcher, so the splash screen and its channel check run every time.
 */
package com.lordenor.imagine.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.avos.avoscloud.AVObject;
import com.lordenor.imagine.android.activity.CreateTeamActivity;
import com.lordenor.imagine.android.activity.MainActivity;
import com.lordenor.imagine.android.activity.PunishSettingActivity;
import com.lordenor.imagine.android.activity.WishListActivity;
import com.lordenor.imagine.android.constant.ConstantString;
import com.lordenor.imagine.android.logic.AvosUtil;
import com.lordenor.imagine.android.view.HelpView;
import com.lordenor.imagine.android.view.SettingView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class MenuTest extends AppTestBase {

	private static ViewGroup overlay(MainActivity menu) {
		// Overlays are added as children of layout_setting, so an empty group means none is open.
		return (ViewGroup) menu.findViewById(R.id.layout_setting);
	}

	private static void animate() {
		// Closing overlays animate, so one second of looper time lets them finish and be removed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static int musicColour(MainActivity menu) {
		// getCurrent picks the drawable for the button's current state, and its colour tells
		// whether music is on or off.
		return ((ColorDrawable) menu.findViewById(R.id.btn_music).getBackground().getCurrent())
				.getColor();
	}

	@Test
	public void menuButtonsOpenTheirScreensAndBackLeaves() {
		MainActivity menu = startApp();
		click(menu, R.id.btn_start);
		assertEquals(CreateTeamActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// Each getNextStartedActivity call takes an intent off the queue, so this one reads only
		// what punish settings started.
		click(menu, R.id.btn_punish_setting);
		assertEquals(PunishSettingActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// With no overlay open, back finishes the menu.
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void settingsOverlayOpensClosesAndGivesWayToHelp() {
		MainActivity menu = startApp();
		click(menu, R.id.btn_setting);
		assertTrue(overlay(menu).getChildAt(0) instanceof SettingView);
		click(menu, R.id.btn_setting);
		animate();
		assertEquals(0, overlay(menu).getChildCount());

		click(menu, R.id.btn_setting);
		click(menu, R.id.btn_setting_ok);
		animate();
		assertEquals(0, overlay(menu).getChildCount());

		click(menu, R.id.btn_setting);
		// With settings open, back closes the overlay and keeps the menu running.
		menu.onBackPressed();
		animate();
		assertFalse(menu.isFinishing());
		assertEquals(0, overlay(menu).getChildCount());

		click(menu, R.id.btn_setting);
		click(menu, R.id.btn_help);
		assertTrue(overlay(menu).getChildAt(0) instanceof HelpView);
		// Return from help goes back to settings, while close on help removes the overlay
		// entirely.
		click(menu, R.id.btn_return);
		assertTrue(overlay(menu).getChildAt(0) instanceof SettingView);
		click(menu, R.id.btn_help);
		click(menu, R.id.btn_close);
		animate();
		assertEquals(0, overlay(menu).getChildCount());
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void musicChoiceIsKeptForTheNextMenu() {
		MainActivity menu = startApp();
		int on = menu.getResources().getColor(R.color.music_on);
		int off = menu.getResources().getColor(R.color.music_off);
		click(menu, R.id.btn_setting);
		// Music starts on, matching the default sound state of 1.
		assertEquals(on, musicColour(menu));
		click(menu, R.id.btn_music);
		assertEquals(off, musicColour(menu));

		// A second launch reads the saved sound state, so the choice made above shows as off.
		MainActivity again = startApp();
		click(again, R.id.btn_setting);
		assertEquals(off, musicColour(again));
		click(again, R.id.btn_music);
		assertEquals(on, musicColour(again));
	}

	@Test
	public void rateOpensTheMarketOrElseTheStorePage() {
		MainActivity menu = startApp();
		click(menu, R.id.btn_setting);
		click(menu, R.id.btn_playup);
		// The first press sends a market intent for the package.
		Intent market = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=" + ConstantString.Package_Name,
				market.getDataString());

		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(
				"http://play.google.com/store/apps/details?id=" + ConstantString.Package_Name));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// A browser is registered for the web link only, and checkActivities makes unresolvable
		// intents fail, so the second press falls back to the store web page.
		shadowOf(menu.getPackageManager()).addResolveInfoForIntent(web, browser);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(menu, R.id.btn_playup);
		assertEquals(web.getData(), shadowOf(menu).getNextStartedActivity().getData());
	}

	@Test
	public void feedbackCommunityAndShare() {
		MainActivity menu = startApp();
		click(menu, R.id.btn_setting);
		click(menu, R.id.btn_feedback);
		// Feedback only shows a toast saying the service is unavailable.
		assertEquals("意见反馈（服务不可用）", lastToast());
		click(menu, R.id.btn_shequ);
		assertEquals(WishListActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		click(menu, R.id.btn_share);
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send intent in EXTRA_INTENT, and its text must hold the
		// package name.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(ConstantString.Package_Name));
	}

	@Test
	public void recommendWallShowsOnlyForAnOpenChannel() throws Exception {
		MainActivity menu = startApp();
		// With no ads row for the channel, the recommend button stays hidden.
		assertEquals(View.GONE, menu.findViewById(R.id.btn_recommend).getVisibility());

		AVObject row = new AVObject("Table_is_ads_open");
		row.put("channel", ConstantString.Current_Channel);
		row.put("isOpen", true);
		// A saved row that opens the current channel, followed by a new launch, turns the
		// recommend button on.
		row.save();
		menu = startApp();
		View recommend = menu.findViewById(R.id.btn_recommend);
		assertEquals(View.VISIBLE, recommend.getVisibility());
		click(recommend);
		// Either wall's toast is accepted.
		assertTrue(lastToast(), lastToast().equals("积分墙（广告服务不可用）")
				|| lastToast().equals("应用推荐墙（广告服务不可用）"));
	}

	@Test
	public void channelLookup() throws Exception {
		// With no rows stored, General counts as open, while null and other channels count as
		// closed.
		assertTrue(AvosUtil.isAdsOpenWithChannel("General"));
		assertFalse(AvosUtil.isAdsOpenWithChannel(null));
		assertFalse(AvosUtil.isAdsOpenWithChannel("baidu"));
		String[][] rows = { { "baidu", "false" }, { "xiaomi", "true" } };
		for (String[] r : rows) {
			AVObject row = new AVObject("Table_is_ads_open");
			row.put("channel", r[0]);
			row.put("isOpen", Boolean.valueOf(r[1]));
			row.save();
		}
		// A row's isOpen decides the result: a channel saved with false stays closed, one saved
		// with true opens, and a channel with no row stays closed.
		assertFalse(AvosUtil.isAdsOpenWithChannel("baidu"));
		assertTrue(AvosUtil.isAdsOpenWithChannel("xiaomi"));
		assertFalse(AvosUtil.isAdsOpenWithChannel("huawei"));
	}
}
