package com.ef.engage.domainlayer.workflow;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Executors that the client can use for the Tasks
 */
public final class TaskExecutors {

	private static final TaskExecutors INSTANCE = new TaskExecutors();
	/**
	 * Pool of Threads to execute {@link Task}s asynchronously
	 */
	private final ExecutorService background;
	/**
	 * Reserved for scheduling {@link Task}
	 */
	private final ScheduledExecutorService scheduled;

	private final Executor immediate;

	private TaskExecutors() {
		background = AndroidExecutors.newCachedThreadPool();
		scheduled = Executors.newSingleThreadScheduledExecutor();
		immediate = new ImmediateExecutor();
	}

	/**
	 * An {@link java.util.concurrent.Executor} that will run tasks in the current thread, but if the current thread is
	 * already running a task it will defer to the background executor.
	 */
	private static class ImmediateExecutor implements Executor {
		/**
		 * Nesting deeper than this on one thread is sent to the background pool, so recursive
		 * execute calls cannot overflow the stack.
		 */
		private static final int MAX_DEPTH = 15;
		/**
		 * Depth is tracked per thread, so only nesting on the same thread counts toward MAX_DEPTH.
		 */
		private ThreadLocal<Integer> executionDepth = new ThreadLocal<Integer>();

		private int incrementDepth() {
			Integer oldDepth = executionDepth.get();
			if (oldDepth == null) {
				oldDepth = 0;
			}
			int newDepth = oldDepth + 1;
			executionDepth.set(newDepth);
			return newDepth;
		}

		private int decrementDepth() {
			Integer oldDepth = executionDepth.get();
			if (oldDepth == null) {
				oldDepth = 0;
			}
			int newDepth = oldDepth - 1;
			// The entry is removed at zero, so pooled threads keep no stale ThreadLocal value.
			if (newDepth == 0) {
				executionDepth.remove();
			} else {
				executionDepth.set(newDepth);
			}
			return newDepth;
		}

		@Override
		public void execute(Runnable command) {
			int depth = incrementDepth();
			try {
				// For example, the 16th nested call on one thread goes to background, while calls
				// 1 to 15 run inline.
				if (depth <= MAX_DEPTH) {
					command.run();
				} else {
					background().execute(command);
				}
			} finally {
				decrementDepth();
			}
		}
	}

	/**
	 * An {@link Executor} that runs tasks immediately on the current thread.
	 * This should be used only for trivial tasks or when the execution position doesn't matter at all.
	 */
	public static Executor immediate() {
		return INSTANCE.immediate;
	}

	/**
	 * An {@link Executor} that runs tasks in the background.
	 */
	public static ExecutorService background() {
		return INSTANCE.background;
	}

	/**
	 * An {@link Executor} that runs tasks in the background after a specified delay.
	 */
	public static ScheduledExecutorService scheduled() {
		return INSTANCE.scheduled;
	}
}
