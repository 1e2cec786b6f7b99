package com.ef.engage.domainlayer.model;

/**
 * Each constant carries the lower-case status string returned by getStatusString.
 */
public enum Classroom$PrivateClassStatus {

    NO_ACCESS("noaccess"),
    NEVER_TAKE("nevertake"),
    BOOKED("booked"),
    PENDING("pending"),
    DROPOUT("dropout"),
    ATTENDED("attended");

    String status;

    Classroom$PrivateClassStatus(String status) {
        this.status = status;
    }

    public String getStatusString() {
        return status;
    }
}
