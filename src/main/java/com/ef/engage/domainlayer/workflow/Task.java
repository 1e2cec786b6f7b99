package com.ef.engage.domainlayer.workflow;

import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

/**
 * One step of a Flow: InitT is the input it may receive, ResultT is the data it reports.
 */
public abstract class  Task<InitT, ResultT>{

	private int id = 0;
	private InitT initData;

	/**
	 * Data returned after execution of {@link Task}
	 */
	private TaskResult<ResultT> result;
	
	/**
	 * Tag associated with the {@link Task}
	 */
    private int tag;

	private boolean feedNextTaskWithData;

	public Task() {

		result  = new TaskResult<ResultT>();

	}

	/**
	 * Runs the task and reports its outcome to the given listener.
	 */
	protected abstract  void execute(final TaskExecutionListener listener);
	

	/**
	 * Returns whether the result data is fed to the next task
	 */
	public boolean willFeedNextTaskWithData() {
		return this.feedNextTaskWithData;
	}

	/**
	 * Sets whether the result data is fed to the next task
	 */
    public void feedNextTaskWithData(boolean feed) {
		this.feedNextTaskWithData = feed;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
		// The tag is copied into the result so the listeners receiving the TaskResult can identify
		// the task.
		result.setTag(tag);
	}
	
	/**
	 * Reset values in task
	 */
	public void reset() {
		id =0;
		initData = null;
		// A fresh TaskResult is made so that no data from the previous run carries over.
		result = null;
		result = new TaskResult<ResultT>();
		tag = 0;
		feedNextTaskWithData = false;
	}

	int getId() {
		return id;
	}

	protected void setId(int id) {
		this.id = id;
		// The result gets the same id as the task.
		result.setId(id);
	}

	/**
	 * Attempt to cancel
	 * This needs to be done on a case by case basis
	 */
   protected void cancelTask(final TaskExecutionListener listener) {
		// By default cancellation is acknowledged at once; subclasses that can stop real work
		// should report only after stopping.
		listener.onTaskExecutionCancelled();
	}

	protected TaskResult<ResultT> getTaskResult() {

		return result;
	}

	protected InitT getInitData() {
		return initData;
	}

	public void initWithData(InitT data) {
		this.initData = data;
	}

    /**
     * A task that already has init data is fed the previous result only if it opted in.
     */
    protected boolean hasInitData() {
		return this.initData != null;
	}

}
