/*
 * A WebServiceException with a fixed message and the HTTP_TOKEN_EXPIRED code; it takes no
 * arguments, so every instance reads the same.
 */
package com.ef.efekta.baas.retrofit.exception;

import com.ef.efekta.baas.retrofit.ErrorCode;

/**
 * The server answered 403: the session token is no longer accepted.
 */
public class TokenExpiredException extends WebServiceException {

    public TokenExpiredException() {
        super("Token expired", ErrorCode.HTTP_TOKEN_EXPIRED);
    }
}
