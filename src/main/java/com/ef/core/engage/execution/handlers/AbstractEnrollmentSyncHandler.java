/*
 * Contract for syncing enrollment with automatic retries. Its listener reports the outcome: review
 * mode, a sync already running, failure, success, a network error, or a prompt to retry for a
 * unit.
 */
package com.ef.core.engage.execution.handlers;

/**
 * Utility to center the enrollment sync logic.
 */
public interface AbstractEnrollmentSyncHandler {

    public void processEnrollmentResult(int statusCode);

    public void setEnrollmentInfoBeforeSync(int level, int unit);

    public void startSyncWithAutoRetry();

    public void stopBackgroundSync();

    public void setEnrollmentSyncListener(SyncResultListener syncResultListener);

    public interface SyncResultListener {

        void reviewModeFound();
        void inProgress();
        void onFail();
        void onSucceed();
        void onNetworkError(int errorId);
        void onAskForRetry(int bufferUnit);

    }
}
