/* Stand-in for xUtils' PriorityAsyncTask (fork used by this app): runs doInBackground on a worker pool and
 * hands the result to onPostExecute on the main thread, unless the task was cancelled. */
package com.lidroid.xutils.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public abstract class PriorityAsyncTask<Params, Progress, Result> {

	private static final ExecutorService DEFAULT_EXECUTOR = Executors.newFixedThreadPool(5);

	private volatile boolean cancelled;
	private FutureTask<Result> future;

	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}

	public final boolean isCancelled() {
		return cancelled;
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
		return future != null && future.cancel(mayInterruptIfRunning);
	}

	public final PriorityAsyncTask<Params, Progress, Result> execute(Params... params) {
		return executeOnExecutor(DEFAULT_EXECUTOR, params);
	}

	public final PriorityAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, final Params... params) {
		final Handler handler = new Handler(Looper.getMainLooper());
		future = new FutureTask<Result>(new Callable<Result>() {
			@Override
			public Result call() throws Exception {
				final Result result = doInBackground(params);
				// 结果回到主线程
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!cancelled) {
							onPostExecute(result);
						}
					}
				});
				return result;
			}
		});
		exec.execute(future);
		return this;
	}
}
