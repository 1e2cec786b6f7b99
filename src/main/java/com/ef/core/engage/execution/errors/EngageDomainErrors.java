/*
 * Resolves each error through two separate lookups keyed on the inherited errorCode.
 * getHandleAction picks the action that createStrategy turns into a strategy object, and
 * getMessageBlurb picks the text. getErrorMessage prefers the inherited errorMessage. Without one,
 * it goes from code to blurb, from blurb to Utils.getStaticTranslation, and to getEnglishText when
 * that gives nothing. The two tables share no entries, so a new code needs a case in each, plus an
 * English case if it brings a new blurb. A code left out of both shows a snackbar with the generic
 * text.
 */
package com.ef.core.engage.execution.errors;

import android.text.TextUtils;

import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.DomainErrors;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.HandleErrorActionConstant;

/**
 * Domain errors of the app. The error code picks how the error reaches the user (see
 * getHandleAction): an expired token logs the user out, a missing network shows a dialog, an
 * account with no enrolment goes to the enrolment page, failed background syncs show a toast,
 * states that are not failures for the user are dropped, and every other error shows a snackbar.
 * Without a message of its own, an error carries the translated default text for its code, or the
 * English text when no translation is loaded yet.
 */
public class EngageDomainErrors extends DomainErrors {

    /**
     * The server's error code for an account with no enrolment (its study context answer), which
     * the login passes through unchanged.
     */
    private static final int CODE_REMOTE_NOT_ENROLLED = 204;

    public EngageDomainErrors() {
        super();
    }

    @Override
    public String getErrorMessage() {
        // A non-empty message set on the error always wins. TextUtils.isEmpty counts both null and
        // zero length as empty, so either one falls through to the default text for the code.
        if (!TextUtils.isEmpty(errorMessage)) {
            return errorMessage;
        }
        return getDefaultMessage(errorCode);
    }

    @Override
    protected AbstractErrorHandleStrategy createStrategy() {
        // SILENT has no case here, so it gets the plain ErrorHandleStrategy, as would any other
        // action without a case.
        switch (getHandleAction(errorCode)) {
            case HandleErrorActionConstant.PROCESS_TOKEN_EXPIRED:
                return new ProcessTokenExpiredStrategy();
            case HandleErrorActionConstant.SHOW_ERROR_BY_DIALOG:
                return new ProcessShowAlertDialogStrategy();
            case HandleErrorActionConstant.SHOW_ERROR_BY_TOAST:
                return new ProcessToastStrategy();
            case HandleErrorActionConstant.SHOW_ERROR_BY_SNACK_BAR:
                return new ProcessSnackBarStrategy();
            case HandleErrorActionConstant.ENROLL_REDIRECT:
                return new ProcessEnrollRedirectStrategy();
            default:
                return new ErrorHandleStrategy();
        }
    }

    /**
     * The handling action (HandleErrorActionConstant) for an error code.
     */
    private int getHandleAction(int code) {
        // Each code gives exactly one action. For example, CODE_SERVER_ERROR is not listed, so it
        // falls to the default and shows a snackbar.
        switch (code) {
            case ErrorConstants.CODE_TOKEN_EXPIRED:
                return HandleErrorActionConstant.PROCESS_TOKEN_EXPIRED;

            case ErrorConstants.CODE_NO_NETWORK:
            case ErrorConstants.CODE_NETWORK_ERROR:
                return HandleErrorActionConstant.SHOW_ERROR_BY_DIALOG;

            // This code is a literal, while the other labels come from ErrorConstants. Case labels
            // must be distinct compile-time constants, so an ErrorConstants value equal to 204 in
            // the same switch would not compile.
            case CODE_REMOTE_NOT_ENROLLED:
                return HandleErrorActionConstant.ENROLL_REDIRECT;

            // The same eight codes appear again in getMessageBlurb, so each of these toasts shows
            // the progress-update text.
            case ErrorConstants.FAILED_TO_GET_PROGRESS:
            case ErrorConstants.FAILED_TO_SUBMIT_ENROLMENT:
            case ErrorConstants.FAILED_TO_SUBMIT_PROGRESS:
            case ErrorConstants.FAILED_TO_SYNC_ENROLMENT:
            case ErrorConstants.FAILED_TO_SYNC_PROGRESS:
            case ErrorConstants.FAILED_SYNC_PROGRESS_PARTIAL:
            case ErrorConstants.FAILED_SYNC_PROGRESS_NONE_CRITICAL:
            case ErrorConstants.FAILED_SYNC_PROGRESS_CRITICAL:
                return HandleErrorActionConstant.SHOW_ERROR_BY_TOAST;

            // No error, a start without a logged-in user, a cancelled download and an unset
            // user are states the screens handle themselves.
            case 0:
            case ErrorConstants.NOT_LOGIN:
            case ErrorConstants.CHECK_LOGGEDIN_USER_EXCEPTION:
            case ErrorConstants.USER_CONTEXT_NOT_SET:
            case ErrorConstants.USER_NOT_INITIALISED:
            case ErrorConstants.CANCELLED_DOWNLOAD_CONTENT_BATCH:
                return HandleErrorActionConstant.SILENT;

            default:
                return HandleErrorActionConstant.SHOW_ERROR_BY_SNACK_BAR;
        }
    }

    /**
     * The blurb holding the default text for an error code.
     */
    private ApplicationBlurbs getMessageBlurb(int code) {
        // Independent of getHandleAction. NOT_LOGIN is silent there yet still has the login-failed
        // text here, and CANCELLED_DOWNLOAD_CONTENT_BATCH, unlisted here, gets the generic text.
        switch (code) {
            case ErrorConstants.CODE_NO_NETWORK:
            case ErrorConstants.CODE_NETWORK_ERROR:
                return ApplicationBlurbs.BLURB_NETWORK_ERROR;

            case ErrorConstants.CODE_TOKEN_EXPIRED:
                return ApplicationBlurbs.BLURB_ERROR_SESSION_EXPIRED;

            case ErrorConstants.CODE_SERVER_ERROR:
            case ErrorConstants.CODE_REMOTE_BAD_DATA:
                return ApplicationBlurbs.BLURB_ERROR_SERVER;

            case ErrorConstants.CODE_REMOTE_ACCOUNT_FORBIDDEN:
                return ApplicationBlurbs.BLURB_ERROR_ACCOUNT_FORBIDDEN;

            case ErrorConstants.CODE_ACCOUNT_PWD_NOT_MATCHED:
                return ApplicationBlurbs.BLURB_ERROR_WRONG_CREDENTIALS;

            case ErrorConstants.FAILED_TO_LOGIN:
            case ErrorConstants.FAILED_TO_LOAD_USER_CONTEXT:
            case ErrorConstants.NOT_LOGIN:
                return ApplicationBlurbs.BLURB_ERROR_LOGIN_FAILED;

            case ErrorConstants.FAILED_TO_GENERATE_COURSE_MODEL:
            case ErrorConstants.FAILED_TO_READ_LESSON_ITEM_CONTENT:
            case ErrorConstants.FAILED_TO_LOAD_COURSE:
            case ErrorConstants.FAILED_TO_LOAD_ACTIVITIES:
            case ErrorConstants.ACTIVE_COURSE_NOT_FOUND:
            case ErrorConstants.READ_MODULE_CONTENT_FAILED:
            case ErrorConstants.LOAD_COURSE_TASK_EXCEPTION:
                return ApplicationBlurbs.BLURB_ERROR_LOAD_COURSE;

            case ErrorConstants.FAILED_TO_GET_PROGRESS:
            case ErrorConstants.FAILED_TO_SUBMIT_ENROLMENT:
            case ErrorConstants.FAILED_TO_SUBMIT_PROGRESS:
            case ErrorConstants.FAILED_TO_SYNC_ENROLMENT:
            case ErrorConstants.FAILED_TO_SYNC_PROGRESS:
            case ErrorConstants.FAILED_SYNC_PROGRESS_PARTIAL:
            case ErrorConstants.FAILED_SYNC_PROGRESS_NONE_CRITICAL:
            case ErrorConstants.FAILED_SYNC_PROGRESS_CRITICAL:
                return ApplicationBlurbs.BLURB_UPDATE_PROGRESS_ERROR_CONTENT;

            // None of these four codes appear in getHandleAction, so they show as a snackbar with
            // the downloading text.
            case ErrorConstants.DOWNLOAD_MANAGER_NOT_FOUND:
            case ErrorConstants.DOWNLOAD_FILES_INCOMPLETE:
            case ErrorConstants.DOWNLOAD_LIST_EMPTY:
            case ErrorConstants.FAILED_TO_DOWNLOAD_CONTENT_BATCH:
                return ApplicationBlurbs.BLURB_ERROR_DOWNLOADING;

            case ErrorConstants.LANGUAGE_CHANGE_ERROR:
                return ApplicationBlurbs.BLURB_ERROR_LANGUAGE_CHANGE;

            // Every unlisted code, including 204 and 0, gets the generic text.
            default:
                return ApplicationBlurbs.BLURB_ERROR_GENERIC;
        }
    }

    /**
     * Trace: CODE_TOKEN_EXPIRED maps to BLURB_ERROR_SESSION_EXPIRED. If getStaticTranslation
     * returns null or a zero-length string for that blurb, the English session-expired sentence is
     * returned instead.
     */
    private String getDefaultMessage(int code) {
        ApplicationBlurbs blurb = getMessageBlurb(code);
        String translation = Utils.getStaticTranslation(blurb);
        return TextUtils.isEmpty(translation) ? getEnglishText(blurb) : translation;
    }

    /**
     * English text of the default messages, for errors raised before the blurbs are loaded (for
     * example when the start-up flow cannot reach the server).
     */
    private static String getEnglishText(ApplicationBlurbs blurb) {
        // The cases must follow the blurbs that getMessageBlurb can return. A blurb without a case
        // here falls to the generic sentence, just as BLURB_ERROR_GENERIC does.
        switch (blurb) {
            case BLURB_NETWORK_ERROR:
                return "Network error. Please check your connection.";
            case BLURB_ERROR_SESSION_EXPIRED:
                return "Your session has expired. Please log in again.";
            case BLURB_ERROR_SERVER:
                return "The server could not handle the request. Please try again later.";
            case BLURB_ERROR_ACCOUNT_FORBIDDEN:
                return "This account has no access to the course. Please contact your administrator.";
            case BLURB_ERROR_WRONG_CREDENTIALS:
                return "The email address or password is incorrect.";
            case BLURB_ERROR_LOGIN_FAILED:
                return "Login failed. Please try again.";
            case BLURB_ERROR_LOAD_COURSE:
                return "The course could not be loaded. Please try again.";
            case BLURB_UPDATE_PROGRESS_ERROR_CONTENT:
                return "Your progress could not be updated. Please try again later.";
            case BLURB_ERROR_DOWNLOADING:
                return "Error while downloading.";
            case BLURB_ERROR_LANGUAGE_CHANGE:
                return "The language could not be changed. Please try again.";
            default:
                return "Something went wrong. Please try again.";
        }
    }
}
