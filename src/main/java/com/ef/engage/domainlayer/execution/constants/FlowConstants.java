/*
 * Names the flows of the execution layer and gives each one a distinct negative int id. getFlowId
 * and getFlow convert between enum value and id, and isNotificationEventTag answers from the raw
 * id whether that flow is tagged as a notification event. All ids come from the nested Constants
 * class, so the enum constants, the lookup switch and the tagging switch share one source of
 * numbers.
 */
package com.ef.engage.domainlayer.execution.constants;

public enum FlowConstants {

    UNKNOWN_ID(FlowConstants.Constants.UNKNOWN_ID),
    PERSIST_PROGRESS(FlowConstants.Constants.PERSIST_PROGRESS),
    SUBMIT_PROGRESS(FlowConstants.Constants.SUBMIT_PROGRESS),
    SYNC_PROGRESS(FlowConstants.Constants.SYNC_PROGRESS),
    PERSIST_ENROLMENT(FlowConstants.Constants.PERSIST_ENROLMENT),
    SYNC_ENROLMENT(FlowConstants.Constants.SYNC_ENROLMENT),
    UPDATE_MODEL_FROM_GRADUATION(FlowConstants.Constants.UPDATE_MODEL_FROM_GRADUATION),
    SUBMIT_ENROLMENT(FlowConstants.Constants.SUBMIT_ENROLMENT),
    CHANGE_LANGUAGE(FlowConstants.Constants.CHANGE_LANGUAGE),
    CHANGE_LEVEL(FlowConstants.Constants.CHANGE_LEVEL),
    LOGIN(FlowConstants.Constants.LOGIN),
    APP_INIT(FlowConstants.Constants.APP_INIT),
    STARTUP(FlowConstants.Constants.STARTUP),
    LOAD_COURSE(FlowConstants.Constants.LOAD_COURSE),
    LOAD_STUDY_ITEMS(FlowConstants.Constants.LOAD_STUDY_ITEMS),
    LOAD_APPLICATION_BLURBS(FlowConstants.Constants.LOAD_APPLICATION_BLURBS),
    MODULE_DOWNLOAD(FlowConstants.Constants.MODULE_DOWNLOAD),
    UNIT_DOWNLOAD(FlowConstants.Constants.UNIT_DOWNLOAD),
    UPDATE_USER_CONTEXT(FlowConstants.Constants.UPDATE_USER_CONTEXT),
    SEND_USER_FEEDBACK(FlowConstants.Constants.SEND_USER_FEEDBACK),
    SYNC_CLASSROOMS(Constants.SYNC_CLASSROOMS),
    PERSIST_WRITING_RECORD(Constants.PERSIST_WRITING_RECORD),
    WRITING_STATUS(Constants.WRITING_STATUS)
    ;

    /**
     * Set once by the constructor from the matching Constants value.
     */
    private int flowId;

    FlowConstants(int flowId) {
        this.flowId = flowId;
    }

    public int getFlowId() {
        return flowId;
    }

    /**
     * Static method to get the Flow
     *
     * @param flowId - int id of Flow
     * @return the Flow object that corresponds to the FlowId passed as parameter
     */
    public static FlowConstants getFlow(int flowId) {
        // Each of the 22 named flows has a case here, so getFlow(f.getFlowId()) returns f for
        // every constant; -1 and any other unlisted int fall to UNKNOWN_ID. A constant added to
        // the enum without a case here would resolve to UNKNOWN_ID.
        switch (flowId) {
            case Constants.PERSIST_PROGRESS:
                return PERSIST_PROGRESS;
            case Constants.SYNC_PROGRESS:
                return SYNC_PROGRESS;
            case Constants.SUBMIT_PROGRESS:
                return SUBMIT_PROGRESS;
            case Constants.PERSIST_WRITING_RECORD:
                return PERSIST_WRITING_RECORD;
            case Constants.PERSIST_ENROLMENT:
                return PERSIST_ENROLMENT;
            case Constants.SYNC_ENROLMENT:
                return SYNC_ENROLMENT;
            case Constants.UPDATE_MODEL_FROM_GRADUATION:
                return UPDATE_MODEL_FROM_GRADUATION;
            case Constants.SUBMIT_ENROLMENT:
                return SUBMIT_ENROLMENT;
            case Constants.CHANGE_LANGUAGE:
                return CHANGE_LANGUAGE;
            case Constants.CHANGE_LEVEL:
                return CHANGE_LEVEL;
            case Constants.LOGIN:
                return LOGIN;
            case Constants.APP_INIT:
                return APP_INIT;
            case Constants.STARTUP:
                return STARTUP;
            case Constants.LOAD_COURSE:
                return LOAD_COURSE;
            case Constants.LOAD_STUDY_ITEMS:
                return LOAD_STUDY_ITEMS;
            case Constants.LOAD_APPLICATION_BLURBS:
                return LOAD_APPLICATION_BLURBS;
            case Constants.MODULE_DOWNLOAD:
                return MODULE_DOWNLOAD;
            case Constants.UNIT_DOWNLOAD:
                return UNIT_DOWNLOAD;
            case Constants.UPDATE_USER_CONTEXT:
                return UPDATE_USER_CONTEXT;
            case Constants.SEND_USER_FEEDBACK:
                return SEND_USER_FEEDBACK;
            case Constants.SYNC_CLASSROOMS:
                return SYNC_CLASSROOMS;
            case Constants.WRITING_STATUS:
                return WRITING_STATUS;
            default:
                return UNKNOWN_ID;
        }

    }

    /**
     * Should this Flow(Event) be tagged as a notification event?
     *
     * @param flowId the flow ID.
     * @return boolean value of whether this is a Notification Event.
     */
    public static boolean isNotificationEventTag(int flowId) {
        // Fifteen flows return true. SYNC_PROGRESS, SYNC_ENROLMENT, UPDATE_USER_CONTEXT,
        // SEND_USER_FEEDBACK, SYNC_CLASSROOMS, PERSIST_WRITING_RECORD, WRITING_STATUS and any
        // unknown id return false. It takes the raw int, so a caller can ask without first
        // resolving the enum.
        switch (flowId) {
            case Constants.PERSIST_PROGRESS:
            case Constants.PERSIST_ENROLMENT:
            case Constants.SUBMIT_PROGRESS:
            case Constants.UNIT_DOWNLOAD:
            case Constants.MODULE_DOWNLOAD:
            case Constants.CHANGE_LEVEL:
            case Constants.SUBMIT_ENROLMENT:
            case Constants.STARTUP:
            case Constants.APP_INIT:
            case Constants.LOGIN:
            case Constants.CHANGE_LANGUAGE:
            case Constants.LOAD_APPLICATION_BLURBS:
            case Constants.LOAD_STUDY_ITEMS:
            case Constants.LOAD_COURSE:
            case Constants.UPDATE_MODEL_FROM_GRADUATION:
                return true;
            default:
                return false;
        }
    }

    /**
     * Ids are compile-time constants so they can be switch case labels. Each is -1 minus an
     * offset, e.g. PERSIST_PROGRESS = -1 - 99 = -100 and SUBMIT_PROGRESS = -1 - 149 = -150. The
     * ids must stay distinct, since the switches in getFlow and isNotificationEventTag would not
     * compile with two equal case labels.
     */
    public static class Constants {
        public static final int UNKNOWN_ID = -1;
        public static final int PERSIST_PROGRESS = UNKNOWN_ID - 99;
        public static final int SYNC_PROGRESS = UNKNOWN_ID - 109;
        public static final int PERSIST_ENROLMENT = UNKNOWN_ID - 139;
        public static final int SYNC_ENROLMENT = UNKNOWN_ID - 119;
        public static final int UPDATE_MODEL_FROM_GRADUATION = UNKNOWN_ID - 199;
        public static final int SUBMIT_PROGRESS = UNKNOWN_ID - 149;
        public static final int SUBMIT_ENROLMENT = UNKNOWN_ID - 129;

        /**
         * CHANGE_LEVEL (-710), MODULE_DOWNLOAD (-720), UNIT_DOWNLOAD (-730) and
         * UPDATE_USER_CONTEXT (-790) sit between the hundreds steps used by the other ids, so a
         * new id has to be checked against these as well as the round values.
         */
        public static final int CHANGE_LANGUAGE = UNKNOWN_ID - 299;
        public static final int CHANGE_LEVEL = UNKNOWN_ID - 709;
        public static final int LOGIN = UNKNOWN_ID - 399;
        public static final int APP_INIT = UNKNOWN_ID - 499;
        public static final int STARTUP = UNKNOWN_ID - 599;
        public static final int LOAD_COURSE = UNKNOWN_ID - 699;
        public static final int LOAD_STUDY_ITEMS = UNKNOWN_ID - 799;
        public static final int LOAD_APPLICATION_BLURBS = UNKNOWN_ID - 899;
        public static final int MODULE_DOWNLOAD = UNKNOWN_ID - 719;
        public static final int UNIT_DOWNLOAD = UNKNOWN_ID - 729;
        public static final int UPDATE_USER_CONTEXT = UNKNOWN_ID - 789;
        public static final int SEND_USER_FEEDBACK = UNKNOWN_ID - 999;
        /**
         * The newest ids continue in steps of 100 below -1000: SYNC_CLASSROOMS is -1200,
         * PERSIST_WRITING_RECORD -1300 and WRITING_STATUS -1400.
         */
        public static final int SYNC_CLASSROOMS = UNKNOWN_ID - 1199;
        public static final int PERSIST_WRITING_RECORD = UNKNOWN_ID - 1299;
        public static final int WRITING_STATUS = UNKNOWN_ID - 1399;
    }

}
