/*
 * Base of every reply type, SessionInfoDTO among them, that also acts as its WebError, so error
 * handling can read code, description and metadata straight from any reply.
 */
package com.ef.efekta.baas.retrofit.model.response;

import com.ef.efekta.baas.retrofit.WebError;

/**
 * Common part of every service reply: errorCode 0 means success, anything else is an error
 * described by errorDescription and optional metadata.
 */
public class ServiceResponse implements WebError {

    private int errorCode;
    private String errorDescription;
    private ErrorMetaDataDTO errorMetaData;

    public ServiceResponse() {
    }

    /**
     * A reply with no errorCode field keeps the int default 0 and so counts as OK.
     */
    public boolean isOK() {
        return errorCode == 0;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public ErrorMetaDataDTO getErrorMetaData() {
        return errorMetaData;
    }
}
