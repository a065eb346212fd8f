package com.lordenor.imagine.android.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs run() off the UI thread and hands its result to over() on the UI thread.
 */
public class AsynTaskUtil {

	public interface IAsynTask {
		/** 在后台线程执行 */
		Object run();

		/** 在UI线程接收run()的结果 */
		void over(Object object);
	}

	public static void startTask(IAsynTask task) {
		new AsynTaskUtil().startTaskOnThread(task);
	}

	public void startTaskOnThread(final IAsynTask task) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Object result = task.run();
				handler.post(new Runnable() {
					@Override
					public void run() {
						task.over(result);
					}
				});
			}
		}).start();
	}
}
