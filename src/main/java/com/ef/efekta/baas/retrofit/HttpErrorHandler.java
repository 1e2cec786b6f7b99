/*
 * Converts each RetrofitError into one of this package's exceptions, and Retrofit reports the
 * returned Throwable instead of the raw error. The choice follows the error kind: network failures
 * become HttpIOException unless the cause already signals no network, conversion failures get
 * PARSING_DATA_FAILED, HTTP failures are mapped by status range, and any other kind gets
 * ERROR_UNKONWN. Callers can then branch on exception type and error code rather than on Retrofit
 * internals.
 */
package com.ef.efekta.baas.retrofit;

import com.ef.efekta.baas.retrofit.exception.HttpIOException;
import com.ef.efekta.baas.retrofit.exception.TokenExpiredException;
import com.ef.efekta.baas.retrofit.exception.WebServiceException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class HttpErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError retrofitError) {
        Throwable originalException = null;

        final String errorMessage = retrofitError.getMessage();

        Throwable err = null;

        switch (retrofitError.getKind()) {
            case NETWORK:
                // Only a WebServiceException cause carrying NETWORK_NOT_AVAILABLE is passed
                // through unchanged; any other network failure, with or without such a cause,
                // becomes an HttpIOException with Retrofit's message.
                if (retrofitError.getCause() != null
                        && retrofitError.getCause() instanceof WebServiceException) {
                    originalException = (WebServiceException) retrofitError.getCause();
                    int errorCode = ((WebServiceException) originalException).getErrorCode();
                    switch (errorCode) {
                        case ErrorCode.NETWORK_NOT_AVAILABLE:
                            err = originalException;

                            break;
                        default:
                            err = new HttpIOException(errorMessage);
                            break;
                    }
                } else {
                    err = new HttpIOException(errorMessage);
                }
                break;
            case CONVERSION:
                err = new WebServiceException(errorMessage,
                        ErrorCode.PARSING_DATA_FAILED);
                break;

            case HTTP:
                // std error code handling
                int statusCode = retrofitError.getResponse().getStatus();
                // 403 is tested before the 4xx range so it yields TokenExpiredException rather
                // than HTTP_CLIENT_ERROR; e.g. 404 gives HTTP_CLIENT_ERROR, 503 gives
                // HTTP_SERVER_ERROR, and a status outside 400–599 such as 302 gives
                // HttpIOException.
                if (statusCode == 403) {
                    // expired
                    err = new TokenExpiredException();
                } else if (statusCode >= 400 && statusCode < 500) {
                    // client exception
                    err = new WebServiceException(errorMessage,
                            ErrorCode.HTTP_CLIENT_ERROR);
                } else if (statusCode >= 500 && statusCode < 600) {
                    err = new WebServiceException(errorMessage,
                            ErrorCode.HTTP_SERVER_ERROR);
                } else {
                    err = new HttpIOException(errorMessage);
                }

                break;
            default:
                // Reached for Retrofit's UNEXPECTED kind, the one kind not handled above.
                err = new WebServiceException(errorMessage,
                        ErrorCode.ERROR_UNKONWN);
                break;
        }

        return err;
    }

}
