/*
 * Wraps an I/O failure message in a WebServiceException whose code is always HTTP_IO_EXCEPTION, so
 * callers can tell it apart by code.
 */
package com.ef.efekta.baas.retrofit.exception;

import com.ef.efekta.baas.retrofit.ErrorCode;

/**
 * An I/O failure while talking to the server, reported as HTTP_IO_EXCEPTION.
 */
public class HttpIOException extends WebServiceException {

    public HttpIOException(String message) {
        super(message, ErrorCode.HTTP_IO_EXCEPTION);
    }
}
