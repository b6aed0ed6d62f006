/*
 * Runs background tasks on one shared pool, created lazily on the first taskExecute call.
 */
package com.solvilor.greenw.parent.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadUtil {

	private static ThreadPool threadPool;

	/**
	 * 任务线程调度
	 * 
	 * @param task
	 */
	public static void taskExecute(Runnable task) {
		if (threadPool == null) {
			threadPool = new ThreadPool();
		}
		threadPool.execute(task);
	}

	static class ThreadPool {
		private ThreadPoolExecutor threadPool;

		public ThreadPool() {
			this(4);
		}

		public ThreadPool(int poolSize) {
			threadPool = createPool(poolSize);
		}

		/**
		 * 创建线程池
		 * 
		 * @param poolSize
		 */
		public ThreadPoolExecutor createPool(int poolSize) {
			// Two core threads, at most poolSize (4) threads and a queue of two. With 4 threads
			// busy and 2 tasks waiting, a new task evicts the oldest queued task instead of being
			// rejected. Extra idle threads stop after 30 seconds.
			return new ThreadPoolExecutor(2, poolSize, 30, TimeUnit.SECONDS,
					new ArrayBlockingQueue<Runnable>(2),
					new ThreadPoolExecutor.DiscardOldestPolicy());
		}

		/**
		 * 执行任务
		 * 
		 * @param task
		 */
		public synchronized void execute(Runnable task) {
			threadPool.execute(task);
		}
	}

}
