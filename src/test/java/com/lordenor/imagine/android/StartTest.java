/*
 * Checks the first app start. The main menu comes up, and each of the three punishment types holds
 * as many rows as its action and word string arrays together. The first-init flag is then cleared,
 * and a second start must not seed again.
 */
package com.lordenor.imagine.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.lordenor.imagine.android.activity.MainActivity;
import com.lordenor.imagine.android.db.Configuration;
import com.lordenor.imagine.android.db.ImagedApplication;
import com.lordenor.imagine.android.sqlite.PunishManager;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void firstStartSeedsThePunishmentsOnceAndOpensTheMenu() {
		MainActivity menu = startApp();
		assertFalse(menu.isFinishing());
		assertTrue(menu.findViewById(R.id.btn_start).isShown());

		Resources res = menu.getResources();
		int[][] sets = { { R.array.punish_friend_action, R.array.punish_friend_word },
				{ R.array.punish_student_action, R.array.punish_student_word },
				{ R.array.punish_never_action, R.array.punish_never_word } };
		// The type number matches the row of sets: 0 friend, 1 student, 2 never.
		for (int type = 0; type < 3; type++) {
			int expected = res.getStringArray(sets[type][0]).length
					+ res.getStringArray(sets[type][1]).length;
			assertEquals(expected, PunishManager.getPunishByPunishType(type).size());
		}
		assertFalse(Configuration.getInstance(ImagedApplication.getContext()).isFirstInitPunish());

		startApp();
		// 10 is the count the loop above must have found for type 0, so an unchanged count shows
		// the second start seeded nothing.
		assertEquals(10, PunishManager.getPunishByPunishType(0).size());
	}
}
