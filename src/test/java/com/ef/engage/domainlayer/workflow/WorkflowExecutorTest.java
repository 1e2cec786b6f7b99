/*
 * Tests WorkflowExecutor and Flow with in-test tasks and no server. TwoTaskFlow runs
 * asynchronously under FLOW_TAG: its first task fails with ERROR_CODE, and its second would count
 * down secondTaskRan. The first test records what onEventFailed receives, using latches and
 * atomics. The second fills every core thread of TaskExecutors.background() with blocking jobs so
 * the flow's task can only queue, then cancels the flow and checks it can run again. The finally
 * block frees those threads for later tests.
 */
package com.ef.engage.domainlayer.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ef.engage.domainlayer.workflow.listener.EventListener;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A flow whose first task fails ends at the EventListener with that task's error code, and the
 * task after it never runs. A flow cancelled before its task gets a thread can run again.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkflowExecutorTest {

    /**
     * Any tag works; the failure test checks that the listener gets exactly this one.
     */
    private static final int FLOW_TAG = 4242;
    /**
     * Must pass unchanged from the failing task's result to the listener's TaskResult.
     */
    private static final int ERROR_CODE = 20006;

    private final CountDownLatch failed = new CountDownLatch(1);
    private final CountDownLatch secondTaskRan = new CountDownLatch(1);
    /**
     * Atomics, because onEventFailed runs on a flow thread while the test thread reads after the
     * latch.
     */
    private final AtomicInteger failedTag = new AtomicInteger();
    private final AtomicReference<TaskResult> failure = new AtomicReference<>();

    private class FailingTask extends Task<Object, Object> {
        @Override
        protected void execute(TaskExecutionListener listener) {
            // Fails by reporting rather than throwing: the error is set on the task's own result
            // and handed to the listener.
            listener.onTaskExecutionFailed(getTaskResult().setError(ERROR_CODE));
        }
    }

    private class RecordingTask extends Task<Object, Object> {
        @Override
        protected void execute(TaskExecutionListener listener) {
            secondTaskRan.countDown();
            // Would report success, but in these tests it must never run.
            listener.onTaskExecutedSuccessfully(getTaskResult());
        }
    }

    private class TwoTaskFlow extends Flow {
        TwoTaskFlow() {
            // Async mode runs the tasks off the calling thread, so results are awaited through
            // latches.
            setMode(MODES.MODE_ASYNC);
            setTag(FLOW_TAG);
        }

        @Override
        public Flow init() {
            // Tasks run in the order added, so the failing task always comes first.
            addTask(new FailingTask());
            addTask(new RecordingTask());
            return this;
        }
    }

    @Test
    public void failingTaskEndsTheFlowWithItsErrorCode() throws Exception {
        new WorkflowExecutor().execute(new TwoTaskFlow().init(), new EventListener() {
            @Override
            public void onEventStart(int tag) {
            }

            @Override
            public void onEventSuccessful(int tag, TaskResult result) {
            }

            @Override
            public void onEventCancelled(int tag) {
            }

            @Override
            public void onEventFailed(int tag, TaskResult result) {
                failedTag.set(tag);
                failure.set(result);
                failed.countDown();
            }

            @Override
            public void onEventInProgress(int tag, int progress) {
            }

            @Override
            public void onEventInCompletion(int tag, TaskResult result) {
            }
        });

        // Up to 10 seconds for the failure to reach the listener.
        assertTrue(failed.await(10, TimeUnit.SECONDS));
        assertEquals(FLOW_TAG, failedTag.get());
        assertEquals(ERROR_CODE, failure.get().getError());
        // Allows the second task a further second; the latch still at 1 shows the flow stopped at
        // the failure.
        assertFalse(secondTaskRan.await(1, TimeUnit.SECONDS));
    }

    @Test
    public void aFlowCancelledWhileItsTaskWaitsForAThreadCanRunAgain() throws Exception {
        // The cast is needed for the pool's core size and active count; the pool is shared, so its
        // threads must be freed at the end.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) TaskExecutors.background();
        CountDownLatch release = new CountDownLatch(1);
        try {
            // One blocking job per core thread, each held until release.
            for (int i = 0; i < pool.getCorePoolSize(); i++) {
                pool.execute(() -> {
                    try {
                        release.await();
                    } catch (InterruptedException ignored) {
                    }
                });
            }
            long deadline = System.currentTimeMillis() + 10000;
            // Polls every 10 ms, for up to 10 seconds, until all core threads are busy, so the
            // flow's task has to wait in the queue.
            while (pool.getActiveCount() < pool.getCorePoolSize() && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
            }
            assertEquals(pool.getCorePoolSize(), pool.getActiveCount());
            WorkflowExecutor executor = new WorkflowExecutor();
            Flow flow = new TwoTaskFlow().init();
            // A proxy listener that returns null for every call, since no listener event is
            // checked here.
            executor.execute(flow, (EventListener) Proxy.newProxyInstance(EventListener.class.getClassLoader(),
                    new Class<?>[] {EventListener.class}, (proxy, method, args) -> null));
            // Cancelled while its task is still queued behind the blocking jobs.
            executor.cancelFlow(FLOW_TAG);
            // canRun being true shows the cancel left the flow able to start again.
            assertTrue(flow.canRun());
        } finally {
            // Released in finally, so a failed assertion never leaves the shared pool's threads
            // blocked for other tests.
            release.countDown();
        }
    }
}
