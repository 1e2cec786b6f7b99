/*
 * Builds the thread pools for the workflow code; the sizes are read once from the processor count
 * when the class loads.
 */
package com.ef.engage.domainlayer.workflow;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pools sized for the device, as used by {@link TaskExecutors}.
 */
final class AndroidExecutors {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    static final long KEEP_ALIVE_TIME = 1L;

    private AndroidExecutors() {
    }

    /**
     * Creates a pool of CPU count + 1 core threads (growing to 2 * CPU count + 1) whose idle
     * threads, core ones included, end after one second.
     */
    static ExecutorService newCachedThreadPool() {
        // On a 4-CPU device this gives 5 core threads and a maximum of 9.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Lets even core threads end after KEEP_ALIVE_TIME, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
