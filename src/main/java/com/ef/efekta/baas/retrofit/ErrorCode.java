/*
 * Shared integer error codes: negative values are local failure codes, while 400, 403 and 500
 * match HTTP status codes.
 */
package com.ef.efekta.baas.retrofit;

public interface ErrorCode {
	int ERROR_UNKONWN = -1;
	int HTTP_NOT_200_EXCEPTION = -109;
	int NETWORK_NOT_AVAILABLE = -110;
	int PARSING_DATA_FAILED = -111;
	int HTTP_IO_EXCEPTION = -112;
	int HTTP_CLIENT_ERROR = 400;
	int HTTP_SERVER_ERROR = 500;
	int HTTP_TOKEN_EXPIRED = 403;
}
