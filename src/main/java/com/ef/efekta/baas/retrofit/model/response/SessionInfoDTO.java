/*
 * Login reply extending ServiceResponse, so isOK() and the error fields are read from the same
 * object as the credentials; absent host fields read as null.
 */
package com.ef.efekta.baas.retrofit.model.response;

/**
 * Login reply: the session credentials and, optionally, the cluster hosts to switch to.
 */
public class SessionInfoDTO extends ServiceResponse {

    private String token;
    private String sessionId;
    /**
     * memberId is a long; a missing value reads as 0.
     */
    private long memberId;
    private String http;
    private String https;
    private String dataStore;

    public SessionInfoDTO() {
    }

    public String getToken() {
        return token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getHttp() {
        return http;
    }

    public String getHttps() {
        return https;
    }

    public String getDataStore() {
        return dataStore;
    }
}
