/*
 * Plays the game through its screens under Robolectric: it sets the team size, takes photos or
 * uses numbers, picks a punishment set in the dialog, and spins until a question shows. The
 * helpers chain the screens in order (team, then game). They read the current player from the
 * resource behind the number image. spinToQuestion and lose drive turns and check that the turn
 * moves to the next player in a circle. Waits move the main looper's clock forward instead of
 * sleeping, so the game's delayed steps run at once.
 */
package com.lordenor.imagine.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lordenor.imagine.android.activity.CreateTeamActivity;
import com.lordenor.imagine.android.activity.GameActivity;
import com.lordenor.imagine.android.activity.TakePhotoActivity;
import com.lordenor.imagine.android.db.ImagedApplication;
import com.lordenor.imagine.android.pojo.PlayerPojo;
import com.lordenor.imagine.android.util.ReadSaveSomeData;
import com.lordenor.imagine.android.view.QuestionView;
import com.lordenor.imagine.android.view.WinnerOrLoserView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameTest extends AppTestBase {

	/**
	 * These two prompts can show where a punishment goes; lose leaves them out of the words it
	 * compares with the stored set.
	 */
	private static final String TRUTH = "抽签让在场的某位问自己一个真心话问题";
	private static final String DARE = "抽签让在场的某位指定自己做一次大冒险惩罚";

	private static CreateTeamActivity team() {
		Activity menu = startApp();
		click(menu, R.id.btn_start);
		return (CreateTeamActivity) next(menu);
	}

	private static String count(Activity team) {
		return ((TextView) team.findViewById(R.id.txt_player_num)).getText().toString();
	}

	/** Team of players by number, Go, and the set chosen in the dialog (1, 2 or 3). */
	private static GameActivity game(int players, int setButton) {
		CreateTeamActivity team = team();
		// The team starts at 2, so players minus 2 presses of plus reach the wanted size; for 3
		// players the loop runs once.
		for (int i = 2; i < players; i++) {
			click(team, R.id.btn_plus);
		}
		click(team, R.id.btn_use_num);
		TakePhotoActivity photos = (TakePhotoActivity) next(team);
		assertEquals(players, ((GridView) photos.findViewById(R.id.grid_photo)).getCount());
		click(photos, R.id.btn_go);
		// The latest dialog is the punishment-set dialog that Go just opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		int[] buttons = { R.id.btn_friend_play, R.id.btn_student_play, R.id.btn_never_play };
		// setButton 1 to 3 maps to array index 0 to 2.
		click(dialog.findViewById(buttons[setButton - 1]));
		// Button n sets the type to n minus 1, so friends is 0 and never is 2, matching stored(0)
		// and stored(2) later.
		assertEquals(setButton - 1, ImagedApplication.getContext().punishType);
		assertTrue(photos.isFinishing());
		return (GameActivity) next(photos);
	}

	private static void wait(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static int shownPlayer(GameActivity game) {
		// The number image's background is matched by resource id against num_1 to num_20, the
		// range the team size allows.
		int resId = shadowOf(game.findViewById(R.id.img_number).getBackground())
				.getCreatedFromResId();
		for (int n = 1; n <= 20; n++) {
			if (game.getResources().getIdentifier("num_" + n, "drawable",
					game.getPackageName()) == resId) {
				return n;
			}
		}
		throw new AssertionError("no player shown");
	}

	/** Spins until a question shows; a lucky spin (type 0) must pass the turn at once. */
	private static QuestionView spinToQuestion(GameActivity game, int players) {
		ViewGroup show = (ViewGroup) game.findViewById(R.id.layout_show);
		// Up to 300 spins are tried, so a run of lucky spins does not fail the test, yet the loop
		// still ends.
		for (int spin = 0; spin < 300; spin++) {
			int player = shownPlayer(game);
			click(game, R.id.btn_go);
			// 1500 ms of looper time lets the spin's delayed steps run before the result is read.
			wait(1500);
			if (show.getChildCount() > 0 && show.getChildAt(0) instanceof QuestionView) {
				// A question keeps the turn with the player who spun.
				assertEquals(player, shownPlayer(game));
				return (QuestionView) show.getChildAt(0);
			}
			assertEquals("小样，运气真棒！", lastToast());
			// Turns pass in a circle: with 3 players, 3 % 3 + 1 = 1 follows player 3, and player 1
			// is followed by 2.
			assertEquals(player % players + 1, shownPlayer(game));
		}
		throw new AssertionError("no question in 300 spins");
	}

	/** Loses `rounds` times and returns the punishments shown, prompts left out. */
	private static Set<String> lose(GameActivity game, int players, int rounds) {
		Set<String> shown = new HashSet<String>();
		for (int i = 0; i < rounds; i++) {
			QuestionView question = spinToQuestion(game, players);
			int player = shownPlayer(game);
			click(question.findViewById(R.id.btn_failed));
			// After a loss, the punishment text is read from the game screen.
			String punish = ((TextView) game.findViewById(R.id.txt_punish)).getText().toString();
			if (!punish.equals(TRUTH) && !punish.equals(DARE)) {
				shown.add(punish);
			}
			// Done closes the punishment, and 1000 ms of looper time lets the turn pass before the
			// next player is checked.
			click(game.findViewById(R.id.btn_done));
			wait(1000);
			assertEquals(player % players + 1, shownPlayer(game));
		}
		return shown;
	}

	@Test
	public void teamSizeStaysWithinTwoAndTwenty() {
		CreateTeamActivity team = team();
		// Minus at the floor of 2 only shows a toast and leaves the count unchanged.
		click(team, R.id.btn_minus);
		assertEquals("最少2个人参与", lastToast());
		assertEquals("2", count(team));
		// 18 presses take the count from 2 to 20.
		for (int i = 2; i < 20; i++) {
			click(team, R.id.btn_plus);
		}
		assertEquals("20", count(team));
		click(team, R.id.btn_plus);
		assertEquals("最多20个人参与", lastToast());
		assertEquals("20", count(team));
		click(team, R.id.btn_minus);
		assertEquals("19", count(team));
	}

	@Test
	public void cameraRoundTakesOnePhotoAPlayer() {
		CreateTeamActivity team = team();
		// One plus makes a team of 3, so three photos fill it.
		click(team, R.id.btn_plus);
		click(team, R.id.btn_use_pic);
		TakePhotoActivity photos = (TakePhotoActivity) next(team);
		View go = photos.findViewById(R.id.btn_go);
		// Go stays hidden until every player has a photo.
		assertEquals(View.GONE, go.getVisibility());
		SurfaceView surface = (SurfaceView) photos.findViewById(R.id.surface);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		// Walking a copy keeps the loop working even if a callback changes the holder's callback
		// list.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(
				holder.getCallbacks())) {
			// Robolectric has no real surface, so creation and a 200 by 200 size change are
			// delivered by hand to make the screen act as if its preview surface were ready.
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 200, 200);
		}
		for (int i = 1; i <= 3; i++) {
			click(photos, R.id.btn_ok);
			assertEquals(i, ((GridView) photos.findViewById(R.id.grid_photo)).getCount());
		}
		List<PlayerPojo> players = ImagedApplication.getContext().listPlayer;
		for (int i = 0; i < 3; i++) {
			assertEquals(i + 1, players.get(i).playerNum);
			// Each head photo comes out 120 pixels wide, whatever size the surface had.
			assertEquals(120, players.get(i).bitmapHead.getWidth());
		}
		assertEquals(View.VISIBLE, go.getVisibility());
		assertEquals(View.GONE, photos.findViewById(R.id.layout_photo).getVisibility());
		// A fourth shot after the team is full only shows a toast, and the list stays at 3.
		click(photos, R.id.btn_ok);
		assertEquals("客官！慢点！正在拍照...", lastToast());
		assertEquals(3, players.size());
	}

	@Test
	public void aRoundAsksAQuestionOfItsKindAndWinningPassesTheTurn() {
		GameActivity game = game(3, 1);
		int first = shownPlayer(game);
		// The opening toast names the first player shown.
		assertEquals("游戏开始了," + first + "号勇夺先锋！", lastToast());

		Set<String> qa = new HashSet<String>();
		// These are every question-and-answer entry from all three question arrays.
		for (int id : new int[] { R.array.question_crazy, R.array.question_normal,
				R.array.question_challenge }) {
			qa.addAll(Arrays.asList(game.getResources().getStringArray(id)));
		}
		QuestionView question = spinToQuestion(game, 3);
		int player = shownPlayer(game);
		String text = ((TextView) question.findViewById(R.id.txt_question)).getText().toString();
		click(question.findViewById(R.id.btn_answer));
		// Answer shows the answer as a toast; joined to the question with ~, it must equal one
		// array entry.
		assertTrue(text + "~" + lastToast(), qa.contains(text + "~" + lastToast()));

		// Well marks a win: the result image shows and the failed panel stays hidden.
		click(question.findViewById(R.id.btn_well));
		WinnerOrLoserView result = (WinnerOrLoserView) ((ViewGroup) game
				.findViewById(R.id.layout_show)).getChildAt(0);
		assertEquals(View.VISIBLE, result.findViewById(R.id.img_result).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.layout_failed).getVisibility());
		// After 2000 ms the result view is gone and the turn has moved one place on.
		wait(2000);
		assertEquals(0, ((ViewGroup) game.findViewById(R.id.layout_show)).getChildCount());
		assertEquals(player % 3 + 1, shownPlayer(game));
	}

	@Test
	public void eachGameDrawsPunishmentsFromTheSetChosenForIt() {
		GameActivity friends = game(2, 1);
		// Eight losses with 2 players; shown is a set, so a repeated punishment counts once.
		Set<String> shown = lose(friends, 2, 8);
		assertFalse(shown.isEmpty());
		// Every punishment shown must be among the SQLite rows for type 0.
		assertTrue(shown.toString(), stored(0).containsAll(shown));
		// The first game ends before a new one starts from the launcher, so the second game must
		// draw from the newly chosen type 2 and not from type 0.
		friends.finish();

		GameActivity never = game(2, 3);
		shown = lose(never, 2, 8);
		assertFalse(shown.isEmpty());
		assertTrue(shown.toString(), stored(2).containsAll(shown));
	}

	@Test
	public void savedBitmapIsAJpegInThePictureFolderAndIsKept() {
		Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		// The returned path is the key plus .jpg inside getPicPath.
		String path = ReadSaveSomeData.saveBitmapToSD("player1", bitmap);
		assertNotNull(path);
		File file = new File(path);
		assertTrue(file.length() > 0);
		assertEquals(new File(ReadSaveSomeData.getPicPath(), "player1.jpg").getAbsolutePath(),
				path);
		long size = file.length();
		// Saving again under the same key returns the same path and leaves the size of the 10 by
		// 10 file unchanged, so the existing file is kept rather than overwritten by the 50 by 50
		// one.
		assertEquals(path, ReadSaveSomeData.saveBitmapToSD("player1",
				Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
		assertEquals(size, file.length());
	}
}
