/*
 * Names the tasks of the execution layer, each with a distinct negative int id held in the nested
 * Constants class. getTaskId turns a task into its id and getTask maps an id back, falling back to
 * UNKNOWN_ID. Task ids share the numeric range of the flow ids in FlowConstants; -100, for
 * example, is both AUTHENTICATE_USER_TASK and the PERSIST_PROGRESS flow, so a bare int only has
 * meaning together with the enum it is resolved through.
 */
package com.ef.engage.domainlayer.execution.constants;

public enum TaskConstants {

    UNKNOWN_ID(TaskConstants.Constants.UNKNOWN_ID),
    AUTHENTICATE_USER_TASK(TaskConstants.Constants.AUTHENTICATE_USER_TASK),
    CHANGE_LANGUAGE_TASK(TaskConstants.Constants.CHANGE_LANGUAGE_TASK),
    CHECK_LOGGED_IN_USER_TASK(TaskConstants.Constants.CHECK_LOGGED_IN_USER_TASK),
    DOWNLOAD_CONTENT_TASK(TaskConstants.Constants.DOWNLOAD_CONTENT_TASK),
    INIT_STATIC_BLURB_TASK(TaskConstants.Constants.INIT_STATIC_BLURB_TASK),
    LOAD_ACTIVITIES_TASK(TaskConstants.Constants.LOAD_ACTIVITIES_TASK),
    LOAD_LEVEL_TASK(TaskConstants.Constants.LOAD_LEVEL_TASK),
    LOAD_PROGRESS_TASK(TaskConstants.Constants.LOAD_PROGRESS_TASK),
    LOAD_USER_CONTEXT_TASK(TaskConstants.Constants.LOAD_USER_CONTEXT_TASK),
    PERSIST_ENROLLMENT_TASK(TaskConstants.Constants.PERSIST_ENROLLMENT_TASK),
    PERSIST_PROGRESS_TASK(TaskConstants.Constants.PERSIST_PROGRESS_TASK),
    PRIORITIZE_CONTENT_TASK(TaskConstants.Constants.PRIORITIZE_CONTENT_TASK),
    SEND_USER_FEEDBACK_TASK(TaskConstants.Constants.SEND_USER_FEEDBACK_TASK),
    SYNC_ENROLLMENT_TASK(TaskConstants.Constants.SYNC_ENROLLMENT_TASK),
    SYNC_PROGRESS_TASK(TaskConstants.Constants.SYNC_PROGRESS_TASK),
    SUBMIT_PROGRESS_TASK(Constants.SUBMIT_PROGRESS_TASK),
    UPDATE_USER_CONTEXT_TASK(TaskConstants.Constants.UPDATE_USER_CONTEXT_TASK),
    INIT_CLASSROOMS_TASK(TaskConstants.Constants.INIT_CLASSROOMS_TASK),
    SYNC_CLASSROOMS_TASK(TaskConstants.Constants.SYNC_CLASSROOMS_TASK),
    SET_SUPPORT_LANGUAGES(TaskConstants.Constants.SET_SUPPORT_LANGUAGES),
    PERSIST_WRITING_RECORD_TASK(Constants.PERSIST_WRITING_RECORD_TASK),
    WRITING_STATUS_TASK(TaskConstants.Constants.WRITING_STATUS_TASK);

    /**
     * Set once by the constructor from the matching Constants value.
     */
    private int taskId;

    private TaskConstants(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }

    /**
     * Method to obtain the Task object depending on the task ID passed as parameter.
     * @param taskId - int id of Task
     * @return the Task object that corresponds to the TaskId passed as parameter
     */
    public static TaskConstants getTask(int taskId)
    {
        // Each of the 22 named tasks has a case, so getTask(t.getTaskId()) returns t for every
        // constant; -1 and any unlisted int return UNKNOWN_ID. A constant added to the enum
        // without a case here would resolve to UNKNOWN_ID.
        switch (taskId)
        {
            case Constants.AUTHENTICATE_USER_TASK:
                return AUTHENTICATE_USER_TASK;
            case Constants.CHANGE_LANGUAGE_TASK:
                return CHANGE_LANGUAGE_TASK;
            case Constants.CHECK_LOGGED_IN_USER_TASK:
                return CHECK_LOGGED_IN_USER_TASK;
            case Constants.DOWNLOAD_CONTENT_TASK:
                return DOWNLOAD_CONTENT_TASK;
            case Constants.INIT_STATIC_BLURB_TASK:
                return INIT_STATIC_BLURB_TASK;
            case Constants.LOAD_ACTIVITIES_TASK:
                return LOAD_ACTIVITIES_TASK;
            case Constants.LOAD_LEVEL_TASK:
                return LOAD_LEVEL_TASK;
            case Constants.LOAD_PROGRESS_TASK:
                return LOAD_PROGRESS_TASK;
            case Constants.LOAD_USER_CONTEXT_TASK:
                return LOAD_USER_CONTEXT_TASK;
            case Constants.PERSIST_ENROLLMENT_TASK:
                return PERSIST_ENROLLMENT_TASK;
            case Constants.PERSIST_PROGRESS_TASK:
                return PERSIST_PROGRESS_TASK;
            case Constants.PERSIST_WRITING_RECORD_TASK:
                return PERSIST_WRITING_RECORD_TASK;
            case Constants.PRIORITIZE_CONTENT_TASK:
                return PRIORITIZE_CONTENT_TASK;
            case Constants.SEND_USER_FEEDBACK_TASK:
                return SEND_USER_FEEDBACK_TASK;
            case Constants.SYNC_ENROLLMENT_TASK:
                return SYNC_ENROLLMENT_TASK;
            case Constants.SYNC_PROGRESS_TASK:
                return SYNC_PROGRESS_TASK;
            case Constants.SUBMIT_PROGRESS_TASK:
                return SUBMIT_PROGRESS_TASK;
            case Constants.UPDATE_USER_CONTEXT_TASK:
                return UPDATE_USER_CONTEXT_TASK;
            case Constants.WRITING_STATUS_TASK:
                return WRITING_STATUS_TASK;
            case Constants.INIT_CLASSROOMS_TASK:
                return INIT_CLASSROOMS_TASK;
            case Constants.SYNC_CLASSROOMS_TASK:
                return SYNC_CLASSROOMS_TASK;
            case Constants.SET_SUPPORT_LANGUAGES:
                return SET_SUPPORT_LANGUAGES;
            default:
                return UNKNOWN_ID;
        }
    }

    /**
     * Ids are compile-time constants so they can serve as case labels and enum constructor
     * arguments. Worked values: AUTHENTICATE_USER_TASK = -1 - 99 = -100, SUBMIT_PROGRESS_TASK = -1
     * - 949 = -950. Declaration order does not follow the numbers: LOAD_LEVEL_TASK (-130) is
     * declared after DOWNLOAD_CONTENT_TASK (-140).
     */
    public static class Constants {
        public static final int UNKNOWN_ID = -1;
        public static final int AUTHENTICATE_USER_TASK = UNKNOWN_ID - 99;
        public static final int CHECK_LOGGED_IN_USER_TASK = UNKNOWN_ID - 109;
        public static final int INIT_STATIC_BLURB_TASK = UNKNOWN_ID - 119;
        public static final int DOWNLOAD_CONTENT_TASK = UNKNOWN_ID - 139;
        public static final int LOAD_LEVEL_TASK = UNKNOWN_ID - 129;
        public static final int CHANGE_LANGUAGE_TASK = UNKNOWN_ID - 149;
        public static final int PERSIST_PROGRESS_TASK = UNKNOWN_ID - 499;
        public static final int PERSIST_ENROLLMENT_TASK = UNKNOWN_ID - 399;
        public static final int SYNC_ENROLLMENT_TASK = UNKNOWN_ID - 799;
        /**
         * Ids between the hundreds steps, such as LOAD_USER_CONTEXT_TASK (-710),
         * UPDATE_USER_CONTEXT_TASK (-720) and the -910 to -950 group, must stay distinct from
         * every other task id, or the switch in getTask will not compile.
         */
        public static final int LOAD_USER_CONTEXT_TASK = UNKNOWN_ID - 709;
        public static final int PRIORITIZE_CONTENT_TASK = UNKNOWN_ID - 599;
        public static final int LOAD_ACTIVITIES_TASK = UNKNOWN_ID - 199;
        public static final int UPDATE_USER_CONTEXT_TASK = UNKNOWN_ID - 719;
        public static final int LOAD_PROGRESS_TASK = UNKNOWN_ID - 299;
        public static final int SEND_USER_FEEDBACK_TASK = UNKNOWN_ID - 699;
        public static final int SYNC_PROGRESS_TASK = UNKNOWN_ID - 899;
        public static final int SUBMIT_PROGRESS_TASK = UNKNOWN_ID - 949;
        public static final int INIT_CLASSROOMS_TASK = UNKNOWN_ID - 909;
        public static final int SYNC_CLASSROOMS_TASK = UNKNOWN_ID - 919;
        /**
         * SET_SUPPORT_LANGUAGES resolves to -160, just below CHANGE_LANGUAGE_TASK (-150), although
         * it is declared much later.
         */
        public static final int SET_SUPPORT_LANGUAGES = UNKNOWN_ID - 159;
        public static final int PERSIST_WRITING_RECORD_TASK = UNKNOWN_ID - 929;
        public static final int WRITING_STATUS_TASK = UNKNOWN_ID - 939;
    }
}
