/*
 * Runs an ordered queue of Tasks one at a time on the shared background pool. Each task is
 * submitted only after the previous one reports success through taskExecutionListener, and the
 * previous result's data may become its input. A state machine guarded by lock lets success,
 * failure, progress and cancellation callbacks coordinate. In MODE_SYNC, executeSync blocks its
 * caller until the lifecycle listener's onFinish runs; in MODE_ASYNC, execution returns at once.
 * registerWithExecutor must run before either execute method, and onFinish resets the flow so it
 * can be filled and run again.
 */
package com.ef.engage.domainlayer.workflow;

import android.util.Log;

import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.listener.IWorkflowListener;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.ef.engage.domainlayer.workflow.listener.WorkflowLifecycleListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Flow holds the set of Tasks to be executed
 */
public abstract class Flow {

    /**
     * Error code placed in the TaskResult that ExceptionAwareRunnable reports when a task's exec
     * throws.
     */
    public static final int TASK_EXECUTION_FAILED = -2000;

    /**
     * Chosen through setMode; it picks the branch in executeNextTask, executeNextTaskWithData and
     * onFinish.
     */
    public enum MODES {
        MODE_SYNC, MODE_ASYNC
    }

    /**
     * Normal path: NOT_INITIALISED, then INITIALISED in registerWithExecutor, RUNNING in execute,
     * and FINISHED on success or failure. A cancel moves RUNNING to IN_SUSPENSION, then to
     * SUSPENDED once the task's cancellation is reported; reset returns any state to
     * NOT_INITIALISED.
     */
    public enum STATES {
        NOT_INITIALISED, INITIALISED, RUNNING, IN_SUSPENSION, SUSPENDED, FINISHED
    }

    /**
     * Wraps every task run. ExecutorService.submit would otherwise keep a thrown exception inside
     * the Future unseen, so here it is printed and turned into onTaskExecutionFailed.
     */
    abstract static class ExceptionAwareRunnable implements Runnable {

        /**
         * Held weakly, so a queued runnable does not keep the listener reachable; if the listener
         * has been collected, a failure is only printed.
         */
        private final WeakReference<TaskExecutionListener> listener;

        public ExceptionAwareRunnable(WeakReference<TaskExecutionListener> listener) {
            this.listener = listener;
        }

        private TaskExecutionListener getListener() {
            return listener != null ? listener.get() : null;
        }

        public void run() {
            try {
                exec();
            } catch (Exception e) {
                e.printStackTrace();
                TaskExecutionListener l = getListener();
                if (l != null) {
                    l.onTaskExecutionFailed((TaskResult) new TaskResult().setError(TASK_EXECUTION_FAILED));
                }
            }
        }

        protected abstract void exec() throws Exception;
    }

    /**
     * Assigned by registerWithExecutor and passed to every workflowListener callback.
     */
    protected int id;
    /**
     * Created afresh by each execute call; fetchNextTaskWithData advances it, so tasks run in the
     * order they were added.
     */
    private Iterator<Task> index;
    private ConcurrentLinkedQueue<Task> tasks;
    private ExecutorService taskExecutor;
    /**
     * Future of the most recently submitted task, which cancelFlow cancels.
     */
    private Future<?> taskFuture;
    /**
     * Reset to false before each submit and claimed once by compareAndSet, either by the runnable
     * as it starts or by cancelFlow; only the winner acts, so a queued task is either run or
     * reported cancelled by cancelFlow.
     */
    private final AtomicBoolean taskStarted = new AtomicBoolean();

    /**
     * Must be set before executing, because switching on a null enum throws NullPointerException.
     */
    MODES mode;


    /**
     * Data that can be set by calling methods / passed to {@link Task}s
     */
    private Map<String, Object> data;

    /**
     * Tag associated with the flow
     */
    private int tag = -1;

    /**
     * Monitor shared by the listener callbacks, cancelFlow, canRun and isInitialized, so a
     * cancellation and a task's report see the state one at a time.
     */
    Object lock = new Object();

    /////////////////////////////////////////////////////////////////////////////////
    /**
     * Listener registered at the  time of {@link Flow} execution.
     */
    IWorkflowListener workflowListener;


    /////////////////////////////////////////////////////////////////////////////////
    FlowResult flowresult; // assigned when user wants a result

    /**
     * Task most recently submitted; the suspension branches call its cancelTask.
     */
    Task currentTask;



    /**
     * Created with count 1 by each executeSync call and counted down by onFinish in MODE_SYNC; it
     * is null outside a sync run.
     */
    CountDownLatch flowLatch;




    /**
     * Sync-mode runnables await it. executeSync counts it down once, after submitting the first
     * task, so that task starts only after onFlowExecutionStart. Later tasks find it already at
     * zero and pass straight through.
     */
    CountDownLatch taskLatch;
    /**
     * State of the Flow
     */
    STATES state;
    /**
     * Mechanism to give each {@link Task} in the {@link Flow} a unique id
     */
    private AtomicInteger idGenerator;

    /*
     * Lifecyle handler for {@link Flow}
     * @see com.ef.engage.domainlayer.workflow.listener.WorkflowLifecycleListener lifecycle listener
     */
    final WorkflowLifecycleListener flowLifecycleListener = new WorkflowLifecycleListener() {

        // Only a RUNNING flow reacts, so a repeated cancel does nothing. Switching to
        // IN_SUSPENSION first makes any later success or failure report take the cancelTask branch
        // instead of advancing.
        @Override
        public void onReceiveCancel() {
            synchronized (lock) {

                // a cancellation has been received by the workflow
                // mark state as in-suspension and cancel ongoing task if any

                if (state == STATES.RUNNING) {
                    state = STATES.IN_SUSPENSION;
                    cancelFlow();
                }

            }
        }

        /**
         * Callback when {@link Flow} is completed
         */
        @Override
        public void onFinish() {
            // MODE_SYNC has no break, so it falls through: it releases the caller blocked in
            // executeSync and then resets exactly as MODE_ASYNC does.
            switch (mode) {
                case MODE_SYNC:
                    flowLatch.countDown();
                case MODE_ASYNC:
                    // reset all values in the flow
                    reset();
                    break;
            }
        }
    };

    final TaskExecutionListener taskExecutionListener = new  TaskExecutionListener() {

        @Override
        public void onTaskExecutionCancelled() {

            // The lock is re-entrant, which matters because cancelFlow calls this while already
            // holding it. Trace for a task still queued: onReceiveCancel, then cancelFlow, then
            // here, then onFinish and reset, all run on the cancelling thread.
            synchronized (lock) {

                if (state == Flow.STATES.IN_SUSPENSION) {
                    // the current task was cancelled, propagate cancellation status to flow /workflow

                    // so that others get it
                    state = Flow.STATES.SUSPENDED;
                    flowLifecycleListener.onFinish();
                }

            }
        }

        @Override
        public void onTaskProgress(int progress) {

            synchronized (lock) {

                // Progress is forwarded only while RUNNING; reports after a finish or during
                // suspension are dropped.
                if (Flow.this.state == Flow.STATES.RUNNING && workflowListener != null) {
                    workflowListener.onFlowExecutedInProgress(id, progress);
                }

            }

        }

        // Example with three tasks: if task 1 returns isStartNextTask true, task 2 is submitted
        // with task 1's data. If task 2 then returns false, task 3 never runs and the flow
        // finishes with task 2's result.
        @Override
        public void onTaskExecutedSuccessfully(TaskResult result) {
            synchronized (lock) {

                if (Flow.this.state == Flow.STATES.RUNNING) {
                    // inform listener that a task was completed successfully
                    if (workflowListener != null) {
                        workflowListener.onFlowStepCompleted(id, result);
                    }

                    if (result.isStartNextTask())
                        fetchNextTaskWithData(result);
                    else
                        onFlowExecutionFinished(result);

                } else if (state == Flow.STATES.IN_SUSPENSION && currentTask != null) {
                    // a cancellation has been received by this flow and it has completed.
                    // inform Task that cancellation for it has been completed and proceed with finishing
                    currentTask.cancelTask(this);
                }

            }
        }

        // A failure ends the flow: no further task is submitted, and once the state is FINISHED
        // any later report for this run is ignored.
        @Override
        public void onTaskExecutionFailed(TaskResult result) {

            synchronized (lock) {

                if (Flow.this.state == Flow.STATES.RUNNING) {
                    Flow.this.state = Flow.STATES.FINISHED;

                    // flowresult exists only if setFlowResult was called; otherwise only the
                    // listener learns of the error.
                    if(hasResult()) {
                        flowresult.setStatus(false);
                        flowresult.setData(result.getData());
                        flowresult.onError(result.getError());
                    }

                    if (workflowListener != null) {
                        workflowListener.onFlowExecutedWithError(id, result);
                    }

                } else if (state == Flow.STATES.IN_SUSPENSION && currentTask != null) {
                    // a cancellation has been received by this flow and it has completed.
                    // inform Task that cancellation for it has been completed and proceed with finishing
                    currentTask.cancelTask(this);
                }

            }


        }
    };



    ///////////////////////////////////////////////////////////////////////
    public Flow() {
        synchronized (lock) {
            state = STATES.NOT_INITIALISED;
        }
        // The counter starts at 0, so the first task added gets id 1 from incrementAndGet.
        tasks = new ConcurrentLinkedQueue<Task>();
        data = new HashMap<String, Object>();
        idGenerator = new AtomicInteger();
        idGenerator.set(0);

    }


    /**
     * Returns the execution mode for the {@link Flow}.
     *
     */
    public MODES getMode() {
        return mode;
    }

    public void setMode(MODES mode) {
        this.mode = mode;
    }

    public WorkflowLifecycleListener getLifecycleListener() {
        return flowLifecycleListener;
    }

    public STATES getState() {
        return state;
    }



    public int getTag() {
        return tag;
    }


    public void setTag(int tag) {
        this.tag = tag;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public int getId(){
        return id;
    }
    public boolean hasResult(){
        return flowresult != null;
    }

    public FlowResult getFlowResult() {
        return flowresult;
    }

    public void setFlowResult(FlowResult result) {
        this.flowresult = result;
    }


    public int getTasksSize() {

        return tasks.size();
    }

    public TaskResult getTaskResult(int taskId) {

        Task t = tasks.peek();

        return t.getTaskResult();
    }

    abstract public Flow init();

    /**
     * Same as the overload below, with no listener.
     */
    void registerWithExecutor( int id) {
        registerWithExecutor(null, id);
    }


    /**
     * Register listener with executor
     */
    void registerWithExecutor(IWorkflowListener listener, int flowId) {

        // execute accepts only this state, so calling it without registering throws. An executor
        // kept from an earlier registration is reused; reset clears it, and the next call fetches
        // the shared pool again.
        this.state = STATES.INITIALISED;
        if (taskExecutor == null) {

            taskExecutor = TaskExecutors.background();
        }
        this.workflowListener = listener;
        this.id = flowId;
    }

    /**
     * Ids follow add order, 1, 2, 3 and so on; Task.setId also stamps the id on the task's result.
     * After reset the counter is back at 0, so a reused flow numbers its tasks from 1 again.
     */
    public void addTask(Task task) {
        task.setId(idGenerator.incrementAndGet());
        tasks.add(task);
    }

    /**
     * Appends to the existing queue rather than replacing it; the LinkedHashSet's iteration order
     * sets both the run order and the ids.
     */
    public void setTasks(LinkedHashSet<Task> tasks) {


        for (Task task : tasks) {
            task.setId(idGenerator.incrementAndGet());
            this.tasks.add(task);
        }
    }


    /**
     * The listener hears of the cancel first. cancel(true) interrupts a task already running,
     * while a queued task is claimed here and reported cancelled directly. If no task was ever
     * submitted, nothing here reports the cancellation.
     */
    void cancelFlow() {
        synchronized (lock) {
            if (workflowListener != null) {
                workflowListener.onFlowExecutionCancelled(id);
            }
            if (taskFuture != null) {
                taskFuture.cancel(true);
                // a task still queued never runs, so its cancellation is reported here
                if (taskStarted.compareAndSet(false, true)) {
                    taskExecutionListener.onTaskExecutionCancelled();
                }
            }
        }
    }


    /**
     * The data passed on is the finished task's data. When the iterator is exhausted, that same
     * result finishes the flow.
     */
    final void fetchNextTaskWithData(final TaskResult  result) {
        if (index.hasNext()) {
            executeNextTaskWithData(index.next(), result.getData());
        } else {
            onFlowExecutionFinished(result);
        }
    }


    /**
     * The flag checked belongs to the receiving task. Null data never overwrites anything. A task
     * that already holds init data takes the incoming data only if its own flag is set; a task
     * with no init data always takes it.
     */
    final boolean willFeedNextTaskWithData(Task task, Object data) {
        return data != null && (!task.hasInitData() || task.willFeedNextTaskWithData());
    }

    private void executeNextTaskWithData(final Task currentTask, final Object taskData) {

        // currentTask is set and taskStarted cleared before submitting, so a cancel arriving now
        // treats the new task as not yet started.
        this.currentTask = currentTask;
        taskStarted.set(false);
        switch (mode) {
            case MODE_SYNC:
                taskFuture = taskExecutor.submit(new ExceptionAwareRunnable(new WeakReference<TaskExecutionListener>(taskExecutionListener)) {
                    @Override
                    protected void exec() throws Exception {
                        // If cancelFlow claimed this task first, the runnable returns without
                        // running it.
                        if (!taskStarted.compareAndSet(false, true)) return;
                        taskLatch.await();

                        Log.v("Flow", "Sync thread id is: " + Thread.currentThread().getId());
                        if (willFeedNextTaskWithData(currentTask, taskData)) {
                            currentTask.initWithData(taskData);
                        }
                        currentTask.execute(taskExecutionListener);


                    }
                });

                break;

            case MODE_ASYNC:
                taskFuture = taskExecutor.submit(new ExceptionAwareRunnable(new WeakReference<TaskExecutionListener>(taskExecutionListener)) {
                    @Override
                    protected void exec() throws Exception {
                        if (!taskStarted.compareAndSet(false, true)) return;
                        Log.v("Flow", "Async thread id is: " + Thread.currentThread().getId());

                        if (willFeedNextTaskWithData(currentTask, taskData)) {
                            currentTask.initWithData(taskData);
                        }
                        currentTask.execute(taskExecutionListener);

                    }
                });

                break;

        }
    }

    /**
     * Used only for the first task, so that task keeps whatever init data it already has.
     */
    private void executeNextTask( final Task currentTask) {

        this.currentTask = currentTask;
        taskStarted.set(false);
        switch (mode) {
            case MODE_SYNC:
                taskFuture = taskExecutor.submit(new ExceptionAwareRunnable(new WeakReference<TaskExecutionListener>(taskExecutionListener)) {
                    @Override
                    protected void exec() throws Exception {
                        if (!taskStarted.compareAndSet(false, true)) return;
                        taskLatch.await();

                        Log.v("Flow", "Sync thread id is: " + Thread.currentThread().getId());
                        currentTask.execute(taskExecutionListener);


                    }
                });

                break;

            case MODE_ASYNC:
                taskFuture = taskExecutor.submit(new ExceptionAwareRunnable(new WeakReference<TaskExecutionListener>(taskExecutionListener)) {
                    @Override
                    protected void exec() throws Exception {
                        if (!taskStarted.compareAndSet(false, true)) return;
                        Log.v("Flow", "Async thread id is: " + Thread.currentThread().getId());


                        currentTask.execute(taskExecutionListener);

                    }
                });

                break;

        }
    }

    /**
     * Returns right after submitting the first task; all results arrive later through the
     * listeners on pool threads.
     */
    final void executeAsync() throws WorkflowLifecycleException {
        if (!isInitialized()) {
            throw new WorkflowLifecycleException("Flow in invalid state when asked to execute.");
        }


        synchronized (lock) {
            state = STATES.RUNNING;
        }
        index = tasks.iterator();



        // An empty queue throws before any listener is told the flow started.
        if (!index.hasNext()) {
            throw new WorkflowLifecycleException("No tasks in flow.");
        }

        if (workflowListener != null) {
            workflowListener.onFlowExecutionStart(id);
        }
        executeNextTask(index.next());


    }

    final void executeSync() throws WorkflowLifecycleException {
        if (!isInitialized()) {
            throw new WorkflowLifecycleException("Flow in invalid state when asked to execute.");
        }

        synchronized (lock) {
            state = STATES.RUNNING;
        }
        index = tasks.iterator();

        // Both latches must exist before the first submit, because the runnable awaits taskLatch
        // and onFinish counts down flowLatch.
        this.flowLatch = new CountDownLatch(1);

        this.taskLatch = new CountDownLatch(1);
        if (!index.hasNext()) {
            throw new WorkflowLifecycleException("No tasks in flow.");
        }

        if (workflowListener != null) {
            workflowListener.onFlowExecutionStart(id);
        }
        executeNextTask(index.next());

        // signal
        try {

            taskLatch.countDown();
            // Blocks the calling thread until onFinish runs: the executor calls it when the flow
            // finishes or fails, and the flow itself when it is cancelled. An interrupt ends the
            // wait and both latches are cleared.
            flowLatch.await();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally so the next sync run creates fresh latches.
            flowLatch = null;
            taskLatch = null;
        }
    }

    /**
     * True only for a new flow or one returned to NOT_INITIALISED by reset.
     */
    boolean canRun() {
        synchronized (lock) {

            return (state == STATES.NOT_INITIALISED);
        }
    }

    private boolean isInitialized() {
        synchronized (lock) {
            return (state == STATES.INITIALISED);
        }
    }

    final void onFlowExecutionFinished(TaskResult result) {

        synchronized (lock) {

            // Only a RUNNING flow finishes here, so a late success after a cancel or failure
            // changes nothing.
            if (state == STATES.RUNNING) {
                state = STATES.FINISHED;




                if (hasResult()) {
                    flowresult.setStatus(true);
                    // Data stored in flowresult beforehand is kept, yet onSuccess always receives
                    // the last task's data; for example, a pre-set "A" stays even when the final
                    // task returns "B", and onSuccess gets "B".
                    if(!flowresult.hasData())
                        flowresult.setData(result.getData()); // will not set if flow has data already

                    flowresult.onSuccess(result.getData());

                }
                if (workflowListener != null) {
                    workflowListener.onFlowExecutedSuccessfully(id,result);
                }

            }

        }
    }


    /**
     * Reset flow values
     */
    final void reset() {
        // Returns the flow to its constructed state except for mode, tag and id, which stay as
        // they were. Tasks are reset and removed, so a reused flow needs its tasks added again.
        state = STATES.NOT_INITIALISED;

        if (tasks != null) {
            for (Task task : tasks) {
                task.reset();
            }
            tasks.clear();
        }

        if (data != null) {
            data.clear();
        }

        idGenerator.set(0);
        taskExecutor = null;
        workflowListener = null;

        flowresult = null;
        currentTask = null;
    }

}
