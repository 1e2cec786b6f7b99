/*
 * Carries a message and an integer error code and exposes them through the WebError interface,
 * with no server metadata. Subclasses only fix the message, the code or both.
 */
package com.ef.efekta.baas.retrofit.exception;

import com.ef.efekta.baas.retrofit.WebError;
import com.ef.efekta.baas.retrofit.model.response.ErrorMetaDataDTO;

import java.io.IOException;

/**
 * Failure of a web service call, carrying one of the {@link com.ef.efekta.baas.retrofit.ErrorCode}
 * values. It is an IOException so that a client refusing to send a request surfaces as a
 * network-kind RetrofitError, which HttpErrorHandler then passes through.
 */
public class WebServiceException extends IOException implements WebError {

    /**
     * Set once by the constructor; any int is taken, nothing here checks it against ErrorCode.
     */
    private final int errorCode;

    public WebServiceException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Locally raised errors carry no server metadata.
     */
    @Override
    public ErrorMetaDataDTO getErrorMetaData() {
        return null;
    }

    @Override
    public String getErrorDescription() {
        // The message given to the constructor doubles as the description.
        return getMessage();
    }
}
