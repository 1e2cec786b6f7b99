/*
 * Negative action codes from -100 to -108 for the ways an error can be handled, from silent
 * handling or rollback to showing a dialog, snack bar, toast or modal. Each value is distinct.
 */
package com.ef.engage.domainlayer.execution.errors;

public class HandleErrorActionConstant {
    public static final int SILENT = -100;
    public static final int PROCESS_TOKEN_EXPIRED = -101;
    public static final int LOG_OUT = -102;
    public static final int ROLLBACK = -103;
    public static final int SHOW_ERROR_BY_DIALOG = -104;
    public static final int SHOW_ERROR_BY_SNACK_BAR = -105;
    public static final int SHOW_ERROR_BY_TOAST = -106;
    public static final int SHOW_ERROR_BY_MODAL = -107;
    public static final int ENROLL_REDIRECT = -108;
}
