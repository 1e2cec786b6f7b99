/*
 * Enumerates download states, each tied to an int id, so a state can be turned into a number with
 * getStateId and back with getState.
 */
package com.ef.engage.domainlayer.execution.constants;

public enum DownloadStates {
    UNKNOWN_STATE(DownloadStates.Constants.UNKNOWN_STATE), NOT_DOWNLOADED(DownloadStates.Constants.NOT_DOWNLOADED), INITIALISING(DownloadStates.Constants.INITIALISING),
    DOWNLOADING(DownloadStates.Constants.DOWNLOADING), CANCELLED(DownloadStates.Constants.CANCELLED), FAILED(DownloadStates.Constants.FAILED),
    DOWNLOADED(DownloadStates.Constants.DOWNLOADED);

    private int stateId;

    DownloadStates(int stateId) {
        this.stateId = stateId;
    }

    public int getStateId() {
        return stateId;
    }

    /**
     * Static method to get States
     *
     * @param stateId - int id of State
     * @return the State object that corresponds to the StateId passed as parameter
     */
    public static DownloadStates getState(int stateId) {
        // Round trip: getState(DOWNLOADED.getStateId()) gives DOWNLOADED; -1 and every unlisted
        // int map to UNKNOWN_STATE.
        switch (stateId) {
            case DownloadStates.Constants.NOT_DOWNLOADED:
                return NOT_DOWNLOADED;
            case DownloadStates.Constants.INITIALISING:
                return INITIALISING;
            case DownloadStates.Constants.DOWNLOADING:
                return DOWNLOADING;
            case DownloadStates.Constants.CANCELLED:
                return CANCELLED;
            case DownloadStates.Constants.FAILED:
                return FAILED;
            case DownloadStates.Constants.DOWNLOADED:
                return DOWNLOADED;
            default:
                return UNKNOWN_STATE;
        }
    }

    /**
     * Ids are compile-time constants in a nested class so they can serve as switch case labels as
     * well as enum constructor arguments. Worked values: NOT_DOWNLOADED is -1 + 23001 = 23000,
     * DOWNLOADING is -1 + 21001 = 21000, CANCELLED is -1 + 4001 = 4000.
     */
    public static class Constants {
        public static final int UNKNOWN_STATE = -1;
        public static final int NOT_DOWNLOADED = UNKNOWN_STATE +23001;
        public static final int INITIALISING = UNKNOWN_STATE +22001;
        public static final int DOWNLOADING = UNKNOWN_STATE +21001;
        public static final int CANCELLED = UNKNOWN_STATE +4001;
        public static final int FAILED = UNKNOWN_STATE +5001;
        public static final int DOWNLOADED = UNKNOWN_STATE +6001;
    }
}
