package com.lordenor.imagine.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lordenor.imagine.android.activity.MainActivity;
import com.lordenor.imagine.android.pojo.PunishPojo;
import com.lordenor.imagine.android.sqlite.DatabaseHelper;
import com.lordenor.imagine.android.sqlite.PunishManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Starts the app from its launcher as a user would, and waits for AsynTaskUtil's work.
 * The process-wide singletons (the database handle, the in-memory cloud store) are cleared
 * between tests, as a new install would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void clearProcessState() throws Exception {
		DatabaseHelper.closeDB();
		setStatic(DatabaseHelper.class, "instance", null);
		Field tables = Class.forName("com.avos.avoscloud.AVObject").getDeclaredField("TABLES");
		tables.setAccessible(true);
		((Map<?, ?>) tables.get(null)).clear();
	}

	protected static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Runs the main looper until no AsynTaskUtil work is left. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// With no task thread alive before the looper runs, all their over() calls are
			// queued and run now.
			boolean working = busy();
			shadowOf(Looper.getMainLooper()).idle();
			if (!working) {
				// A frame that is due (a layout) holds plain messages back until the clock
				// reaches it.
				shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
				if (!busy()) {
					return;
				}
			}
			assertTrue("background work did not end", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** AsynTaskUtil's threads are the app's only unnamed ones: alive until over() is posted. */
	private static boolean busy() {
		ThreadGroup root = Thread.currentThread().getThreadGroup();
		while (root.getParent() != null) {
			root = root.getParent();
		}
		// A thread's group holds it from start() to its end, stack or not.
		Thread[] threads = new Thread[root.activeCount() + 16];
		for (int i = root.enumerate(threads, true) - 1; i >= 0; i--) {
			if (threads[i].getName().startsWith("Thread-")) {
				return true;
			}
		}
		return false;
	}

	/** The punishments of a set as SQLite holds them. */
	protected static List<String> stored(int punishType) {
		List<String> words = new ArrayList<String>();
		for (PunishPojo p : PunishManager.getPunishByPunishType(punishType)) {
			words.add(p.punishWord);
		}
		return words;
	}

	/** Starts the launcher activity and walks from the splash to the menu. */
	protected static MainActivity startApp() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lordenor.imagine.android");
		assertNotNull("no launcher in the manifest", launch);
		Activity splash = start(launch);
		assertTrue(splash.isFinishing());
		return (MainActivity) next(splash);
	}

	/** Starts the activity that from asked for last, as the system would. */
	protected static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", intent);
		return start(intent);
	}

	@SuppressWarnings("unchecked")
	protected static Activity start(Intent intent) {
		try {
			Class<? extends Activity> c = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(c, intent).setup().get();
			settle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	protected static void click(View view) {
		assertTrue(view.performClick());
		settle();
	}

	protected static String lastToast() {
		View view = ShadowToast.getLatestToast().getView();
		return view == null ? ShadowToast.getTextOfLatestToast()
				: ((android.widget.TextView) view.findViewById(R.id.txt_tips)).getText().toString();
	}
}
