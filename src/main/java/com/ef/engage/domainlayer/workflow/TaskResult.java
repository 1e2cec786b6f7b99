package com.ef.engage.domainlayer.workflow;

/**
 * Result of one Task in a Flow; setters return this so calls can be chained, and a fresh result
 * reports success and lets the next Task run.
 */
public class TaskResult<T> {
	private T data;
	private int id;
	private int tag;
	/**
	 * Zero means success, so a result only counts as failed once setError is given a non-zero
	 * code.
	 */
	private int errorCode = 0;
	private String errorMessage = "";
	private boolean startNextTask = true;


    /**
     * Method to determine of the subsequent Task in the Flow chain should
     * execute or not.
     *
     * @return boolean indicating the execution status of the subsequent Task in
     *         the Flow chain
     */
    public boolean isStartNextTask() {
        return startNextTask;
    }

    /**
     * Method used to set the subsequent Task execution status. Default is True.
     *
     * @return TaskResult instance
     */
    public TaskResult setStartNextTask(boolean startNextTask) {
        this.startNextTask = startNextTask;
        return this;
    }

    /**
     * Gets the Extra Tag data associated with this Task. This is not the Task
     * id or child Task id.
     *
     * @return Integer representing the associated extra data
     */
    public int getTag() {
        return tag;
    }

    /**
     * Sets the Extra Tag data associated with this Task. This is not the Task
     * id or child Task id.
     *
     * @param tag
     *            Identifier for the Task/Flow
     * @return TaskResult instance
     */
    public TaskResult setTag(int tag) {
        this.tag = tag;
        return this;
    }

    // Non-zero indicates error
    public int getError() {
        return errorCode;
    }

    // Default value is zero for success
    public TaskResult setError(int error) {
        this.errorCode = error;
        return this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public TaskResult setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public int getId() {
        return id;
    }

    public TaskResult setId(int id) {
        this.id = id;
        return this;
    }

    /**
     * Package-private, so only workflow classes can test for data; a result whose data was set to
     * null reads as having none.
     */
    boolean hasData() {
        return data != null;
    }

    /**
     * Returns Object rather than T, so callers must cast the payload themselves.
     */
    public Object getData() {
        return data;
    }

    public TaskResult setData(T data) {
        this.data = data;
        return this;
    }

}
