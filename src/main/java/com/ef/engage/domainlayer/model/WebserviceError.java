/*
 * Turns an ErrorObject into a display-ready error with a code, title and body, built only through
 * createError.
 */
package com.ef.engage.domainlayer.model;

import unnamed.ErrorObject;

import com.google.common.base.Preconditions;

public class WebserviceError {
    private int errorCode;
    private String errorTitle = "";
    /**
     * Stays empty unless the source error has a non-null detail, so getErrorBody never returns
     * null.
     */
    private String errorBody = "";
    private String errorUrl = "";

    private WebserviceError(ErrorObject error) {
        this.errorCode = error.getCode();
        this.errorTitle = error.getMsgHeader();
        if (error.getMsgDetail() != null) {
            this.errorBody = error.getMsgDetail();
        }
    }

    public static WebserviceError createError(ErrorObject error) {
        // A null error fails here with IllegalArgumentException instead of a NullPointerException
        // inside the constructor.
        Preconditions.checkArgument(error != null);
        return new WebserviceError(error);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorUrl() {
        return errorUrl;
    }

    public String getErrorTitleWithBody() {
        String errorStr = errorTitle;
        // Example: title Oops and body Try again give Oops, a blank line, then Try again; an empty
        // body returns the title alone.
        if (errorBody != null && !errorBody.isEmpty()) {
            errorStr = errorStr + "\n\n" + errorBody;
        }
        return errorStr;
    }
}
