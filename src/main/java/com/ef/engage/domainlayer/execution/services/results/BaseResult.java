/*
 * Holds the success flag and error object shared by service results, and formats the error header
 * and detail into one message string.
 */
package com.ef.engage.domainlayer.execution.services.results;

import android.text.TextUtils;

import unnamed.ErrorObject;

/**
 * Basic info shared by all service calls
 */
public abstract class BaseResult {

    /**
     * Placed between the error header and detail, so the two parts are separated by a blank line.
     */
    public final static String HEAD_BODY_SPLITTER = "\n\n";
    private boolean isSuccessful;
    private ErrorObject errorInfo;

    public void setSuccessful(boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    public void setErrorInfo(ErrorObject errorInfo) {
        this.errorInfo = errorInfo;
    }

    public ErrorObject getErrorInfo() {
        return errorInfo;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public int  getErrorCode(){
        return errorInfo.getCode();
    }

    /**
     * Joins header and detail only when the detail is non-empty; for header "Failed" and detail
     * "Timeout" the result is "Failed\n\nTimeout", while an empty or null detail yields "Failed"
     * alone.
     */
    public String getErrorMessage(){
        if( !TextUtils.isEmpty( errorInfo.getMsgDetail()))
            return errorInfo.getMsgHeader()+HEAD_BODY_SPLITTER+errorInfo.getMsgDetail();
        else
            return errorInfo.getMsgHeader();
    }

    @Override
    public String toString(){
        StringBuilder content = new StringBuilder("Result: " + isSuccessful());
        content.append("| WebserviceError msg: " + getErrorMessage() )
               .append(" | WebserviceError code: " + getErrorCode());
        return content.toString();
    }
}
