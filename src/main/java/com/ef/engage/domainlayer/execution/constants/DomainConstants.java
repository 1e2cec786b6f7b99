package com.ef.engage.domainlayer.execution.constants;

/**
 * This class contains various constants pertaining to various operations performed by the app
 */
public class DomainConstants {

    /** the total number of milliseconds in a day */
    public static final int ONE_DAY_TIMESTAMP = 1000 * 60 * 60 * 24 ;

    /**Total number of milliseconds in a week*/
    public static final long ONE_WEEK_TIMESTAMP = 1000 * 60 * 60 * 24 * 7;

    /**
     * key used to store the flag that indicates if the unit has been passed by the user
     */
    public static final String SP_KEY_UNIT_PASS = "unit_pass";

    /**
     * key used to store the time of the sync progress
     */
    public static final String SP_KEY_SYNC_PROGRESS_TIME = "sync_progress_time";
}
