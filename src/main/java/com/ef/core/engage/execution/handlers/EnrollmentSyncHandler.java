/*
 * Keeps an enrollment sync going with timed retries until the level and unit the user moved to are
 * confirmed. setEnrollmentInfoBeforeSync caches that pair in per-member shared preferences, and
 * startSyncWithAutoRetry starts a refresh. processEnrollmentResult turns a status code into an
 * immediate retry message or a reset. The main-thread handler then compares the cached pair with
 * the user's current enrolled unit: it asks once for a retry, waits while a sync enrolment flow
 * runs, refreshes again every ten seconds, or clears the cache and reports success.
 */
package com.ef.core.engage.execution.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.ui.utils.SyncStateManager;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.google.common.base.Preconditions;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import unnamed.AppLogger;

public class EnrollmentSyncHandler implements AbstractEnrollmentSyncHandler {

    private final static int MSG_SYNC_RETRY = 255;
    /**
     * Retries continue while the counter is at most 5; a counter of 6 ends the cycle with onFail.
     */
    private static final int RETRY_MAX_TIME = 5;
    private static final int SYNC_DELAY_MILLIS = 10000;

    private static final String LEVEL = "level";
    private static final String UNIT = "unit";

    private AbstractEnrollmentSyncHandler.SyncResultListener syncResultListener;

    @Inject
    User user;
    @Inject
    AbstractEngageUtilities engageUtilities;
    @Inject
    Courseware courseware;
    @Inject
    AbstractCoursewareService coursewareService;

    //flags
    private AtomicBoolean reSyncInProgress;
    /**
     * Starts true and is turned off when the first match asks the listener to retry, so that
     * prompt comes once per cycle until a reset.
     */
    private AtomicBoolean enableFirstTimeFailureNotification;
    /**
     * Counts refresh attempts; startSyncWithAutoRetry sets it to 1, and each retry check that
     * finds no running flow adds one.
     */
    private AtomicInteger retryCount;

    private final SharedPreferences sp;

    private Handler handler;

    public EnrollmentSyncHandler() {
        // Injection must happen before user is read to build the preferences key below; otherwise
        // user would still be null.
        DomainProvider.getDomainGraph().inject(this);

        // Each member gets its own preferences file, so a cached level and unit never carry over
        // between users.
        String spKey = String.valueOf(user.getMemberId()) + "#dirty_enrollment";
        sp = EFDroidApp.get().getSharedPreferences(spKey, Context.MODE_PRIVATE);

        retryCount = new AtomicInteger(0);
        reSyncInProgress = new AtomicBoolean(false);
        enableFirstTimeFailureNotification = new AtomicBoolean(true);
        // The handler is bound to the main looper, so retry checks and the listener calls they
        // make run on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onHandleMessage(msg);
            }
        };
    }

    @Override
    public void processEnrollmentResult(int statusCode) {
        onRetrySyncingEnrollment(statusCode);
    }

    /**
     * Checks whether a advanced unit has been cached in shareperfences.
     *
     * @return true or false.
     */
    private boolean hasPendingAdvancedUnit() {
        // A missing key reads as -1, so an empty cache gives false; a level or unit of 0 also
        // counts as nothing pending.
        final int level = sp.getInt(LEVEL, -1);
        final int unit = sp.getInt(UNIT, -1);
        return (level > 0 && unit > 0);
    }

    final void onHandleMessage(final Message msg) {
        if (msg != null && msg.what == MSG_SYNC_RETRY) {
            final int level = sp.getInt(LEVEL, -1);
            final int unit = sp.getInt(UNIT, -1);

            if (!(level > 0 && unit > 0)) {
                AppLogger.log(">>> Retrying syncing enrollment aborted due to no advanced (level|unit) record found");
                return;
            }

            // Example: a cached level 3 unit 5 against a current enrolled level 3 unit 5 gives
            // currentUnit true; level 3 unit 6 would give false.
            EnrollableLevel levelUnit = user.getCurrentEnrolledLevel();
            boolean currentUnit = (level == levelUnit.getLevelId() && unit == levelUnit.getUnitId());

            // On the first match in a cycle the retry loop stops and the listener is asked to
            // retry the unit; later matches skip this branch until a reset sets the flag back to
            // true.
            if (currentUnit && enableFirstTimeFailureNotification.get()) {
                enableFirstTimeFailureNotification.set(false);
                reSyncInProgress.set(false);

                AppLogger.log(">>> syncing enrollment occurred for the first time, abort tasks and notify callees.");

                handler.removeMessages(MSG_SYNC_RETRY);

                if (syncResultListener != null) {
                    syncResultListener.onAskForRetry(unit);
                }
                return;
            }

            boolean hasStartedEnrollmentFlow = EFDroidApp.get().getDomainProvider().hasFlow(FlowConstants.SYNC_ENROLMENT.getFlowId());

            // The check is pushed back ten seconds without counting an attempt; removing first
            // keeps only one message pending.
            if (hasStartedEnrollmentFlow) {
                //Wait for another round for previous flow finish
                handler.removeMessages(MSG_SYNC_RETRY);
                handler.sendEmptyMessageDelayed(MSG_SYNC_RETRY, SYNC_DELAY_MILLIS);
                AppLogger.log(">>> Previous flow is on going, the retry syncing enrollment will be triggered next round.");

            } else {
                // The counter grows before resyncEnrollment reads it, so a pass that lifts it from
                // 5 to 6 reports failure instead of refreshing.
                retryCount.incrementAndGet();
                if (currentUnit) {
                    //if there is a not synced unit which is current unit, then refresh enrollment again.
                    resyncEnrollment();
                } else {
                    // A mismatch between the cached unit and the current enrolled unit is treated
                    // as success: the cache is cleared and the whole cycle is reset before
                    // onSucceed.
                    sp.edit().clear().commit();
                    AppLogger.log(">>> Level %d Unit %d cache removed.", level, unit);

                    reSyncInProgress.set(false);
                    retryCount.set(0);
                    enableFirstTimeFailureNotification.set(true);

                    AppLogger.log(">>> Retrying syncing enrollment succeeded");
                    handler.removeMessages(MSG_SYNC_RETRY);

                    if (syncResultListener != null) {
                        syncResultListener.onSucceed();
                    }
                }
            }
        }
    }

    /**
     * Example: with the counter at 5, a refresh runs and another check is scheduled in ten
     * seconds; at 6, no refresh happens and onFail is sent.
     */
    private void resyncEnrollment() {
        reSyncInProgress.set(true);

        //retry sync
        if (retryCount.get() <= RETRY_MAX_TIME) {
            refreshEnrollment();
            AppLogger.log(">>> Retrying syncing enrollment scheduled in next %d ms, current retry time counter %d", SYNC_DELAY_MILLIS, retryCount.get());
            handler.sendEmptyMessageDelayed(MSG_SYNC_RETRY, SYNC_DELAY_MILLIS);
        } else {
            notifySyncFailureAfterRetry();
        }
    }

    /**
     * State is reset before onFail, so a later startSyncWithAutoRetry begins a fresh cycle.
     */
    private void notifySyncFailureAfterRetry() {

        resetRetryTask();
        AppLogger.log(">>> Retrying syncing enrollment reached the max time, notifying sync failure.");
        if (syncResultListener != null) {
            syncResultListener.onFail();
        }
    }

    /**
     * Retry messages are sent only from here and from the handler's own checks, so the retry loop
     * begins with a call to processEnrollmentResult.
     */
    private void onRetrySyncingEnrollment(final int statusCode) {
        if (!isInReviewMode()) {

            boolean needRetry = false;
            final boolean hasPendingAdvancedUnit = hasPendingAdvancedUnit();

            // Code -112 and any unlisted code ask for a retry check. Codes -110, 400 and 500
            // report a network error, only when a unit is cached, and end the cycle.
            switch (statusCode) {
                case -112:
                    needRetry = true;
                    break;
                case -110:
                    //notify caller site network error
                    if (syncResultListener != null && hasPendingAdvancedUnit) {
                        syncResultListener.onNetworkError(10001);
                    }
                    break;
                case 400:
                case 500:
                    if (syncResultListener != null && hasPendingAdvancedUnit) {
                        syncResultListener.onNetworkError(20020);
                    }
                    break;
                default:
                    needRetry = true;
                    break;
            }

            if (needRetry) {
                if (retryCount.get() <= RETRY_MAX_TIME) {
                    handler.sendEmptyMessage(MSG_SYNC_RETRY);
                } else {
                    notifySyncFailureAfterRetry();
                }
            } else {
                resetRetryTask();
            }
        } else {
            resetRetryTask();
        }
    }

    private void resetRetryTask() {
        enableFirstTimeFailureNotification.set(true);
        reSyncInProgress.set(false);
        retryCount.set(0);
        handler.removeMessages(MSG_SYNC_RETRY);
    }

    private boolean isInReviewMode() {
        return coursewareService.isInReviewMode();
    }

    @Override
    public void setEnrollmentInfoBeforeSync(final int level, final int unit) {

        if (!isInReviewMode()) {
            Preconditions.checkArgument(level > 0 && unit > 0);
            AppLogger.log(">>> Level %d Unit %d moved forward", level, unit);
            // commit writes synchronously, so the pair is already stored when the handler next
            // reads it.
            sp.edit().putInt(LEVEL, level).putInt(UNIT, unit).commit();
        } else {
            if (syncResultListener != null) {
                syncResultListener.reviewModeFound();
            }
        }
    }

    @Override
    public void startSyncWithAutoRetry() {
        if (!isInReviewMode()) {
            if (engageUtilities.isNetworkAvailable()) {
                // A cycle already under way is not restarted; the listener hears inProgress and
                // the counter is left alone.
                if (reSyncInProgress.get()) {
                    //User tries to refresh enrollment many times when an error is in progress.
                    if (syncResultListener != null) {
                        syncResultListener.inProgress();
                    }
                } else {
                    retryCount.set(1);
                    refreshEnrollment();
                }
            } else {
                if (syncResultListener != null) {
                    syncResultListener.onNetworkError(10001);
                }
            }
        } else {
            if (syncResultListener != null) {
                syncResultListener.reviewModeFound();
            }
        }
    }

    @Override
    public void stopBackgroundSync() {
        // Only the listener and pending checks are dropped; the counter, flags and cached unit
        // stay as they are.
        syncResultListener = null;
        handler.removeMessages(MSG_SYNC_RETRY);
    }

    private void refreshEnrollment() {
        SyncStateManager.getInstance().enableSync();
        engageUtilities.syncEnrollment();

    }

    @Override
    public void setEnrollmentSyncListener(final SyncResultListener syncResultListener) {
        this.syncResultListener = syncResultListener;
    }

}
