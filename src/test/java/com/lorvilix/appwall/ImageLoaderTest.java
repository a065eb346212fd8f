/*
 * Runs the app wall's ImageLoader, present once the app has started, against a local HttpServer.
 * The server counts requests per path and holds each response until the answer latch opens, then
 * sends a fixed PNG. Callbacks add their bitmaps to told, and waitForCallbacks idles the main
 * looper until enough have arrived. The tests check that two loads of one URL share one download,
 * that the result is served later without a new request even after bitmapCache is cleared, and
 * that an undecodable file is fetched again.
 */
package com.lorvilix.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.lordenor.imagine.android.AppTestBase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The app wall's loader, as MainActivity starts it, against a PNG server on 127.0.0.1. */
public class ImageLoaderTest extends AppTestBase {

	private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAAE"
			+ "CAIAAAAmkwkpAAAAEElEQVR4nGP4z8AARwzEcQCukw/x0F8jngAAAABJRU5ErkJggg==");

	private HttpServer server;
	/**
	 * A concurrent map, because the server handler writes it from the server's threads while the
	 * test reads it.
	 */
	private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<String, AtomicInteger>();
	/**
	 * The handler waits up to 5 seconds on this count of 1, so a test can issue several loads
	 * before any download finishes. After the timeout it answers anyway.
	 */
	private final CountDownLatch answer = new CountDownLatch(1);
	private final List<Bitmap> told = new ArrayList<Bitmap>();
	private final LoadCallback callback = new LoadCallback() {
		@Override
		public void onLoaded(String imageUrl, Bitmap bitmap) {
			told.add(bitmap);
		}
	};
	private Context context;
	private ImageLoader loader;

	@Before
	public void startServerAndApp() throws IOException {
		// Port 0 lets the system pick a free port, which url reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// Counted before the wait, so a request that is still being held already shows in
				// requestsFor.
				requests.computeIfAbsent(exchange.getRequestURI().getPath(),
						k -> new AtomicInteger()).incrementAndGet();
				try {
					answer.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					throw new IOException(e);
				}
				exchange.sendResponseHeaders(200, PNG.length);
				OutputStream body = exchange.getResponseBody();
				body.write(PNG);
				body.close();
			}
		});
		server.start();
		context = startApp().getApplicationContext();
		loader = ImageLoader.getInstance();
		assertNotNull("MainActivity did not start the app wall's loader", loader);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private String url(String name) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
	}

	private int requestsFor(String name) {
		AtomicInteger n = requests.get("/" + name);
		return n == null ? 0 : n.get();
	}

	private void waitForCallbacks(int count) throws InterruptedException {
		// Gives up after 10 seconds, idling the main looper every 10 ms so callbacks posted to it
		// can run.
		long end = System.currentTimeMillis() + 10000;
		while (told.size() < count) {
			assertTrue("callbacks not told", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void oneDownloadTellsEveryWaitingCallbackAndIsKept() throws Exception {
		String url = url("a.png");
		// Nothing is cached yet, so both calls return null. The second call for the same URL must
		// join the pending download rather than start another.
		assertNull(loader.loadDrawable(context, url, callback));
		assertNull(loader.loadDrawable(context, url, callback));
		answer.countDown();
		waitForCallbacks(2);
		assertEquals(4, told.get(0).getWidth());
		// The same Bitmap instance reaches both callbacks, so the image was decoded only once.
		assertTrue(told.get(1) == told.get(0));
		assertTrue(loader.bitmapCache.containsKey(url));
		assertFalse(loader.pendingQueues.containsKey(url));

		// A cache hit returns the bitmap at once and tells no callback, so told stays at 2.
		assertNotNull(loader.loadDrawable(context, url, callback));
		loader.bitmapCache.clear();
		// With the memory cache cleared, this still succeeds with a single request in total, so
		// the image was kept beyond bitmapCache.
		assertNotNull(loader.loadDrawable(context, url, callback));
		assertEquals(1, requestsFor("a.png"));
		assertEquals(2, told.size());
	}

	@Test
	public void aFileThatCannotBeDecodedIsDeletedAndFetchedAgain() throws Exception {
		String url = url("b.png");
		// Writes junk at the path PathUtil gives for this URL under the loader's image directory.
		File file = new File(PathUtil.getFilePath(context, "/adfeiwo/appwall/image", url));
		FileOutputStream out = new FileOutputStream(file);
		out.write("not an image".getBytes("UTF-8"));
		out.close();
		// A device's decoder refuses such a file; Robolectric's would make up a bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// The latch is opened first so the refetch is answered without waiting.
		answer.countDown();
		assertNull(loader.loadDrawable(context, url, callback));
		waitForCallbacks(1);
		assertEquals(1, requestsFor("b.png"));
		assertNotNull(told.get(0));
		// After the refetch, the image is available to a direct call.
		assertNotNull(loader.loadDrawable(context, url, callback));
	}
}
