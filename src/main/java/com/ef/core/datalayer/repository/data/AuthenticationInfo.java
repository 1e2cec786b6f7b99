/*
 * Carries a login result from the code that builds it to the code that keeps it. It has three
 * final values and three mutable fields that the setters fill in after construction.
 */
package com.ef.core.datalayer.repository.data;

/**
 * The result of a login: the token and session that sign later requests, the member id, and the
 * cluster hosts and data store the server may name.
 */
public class AuthenticationInfo {
    private final String token;
    private final String sessionId;
    private final long memberId;
    /**
     * Cluster addresses; a login switches to them only when both are non-empty.
     */
    private String http;
    private String https;
    /**
     * Starts null like http and https, and stays null unless setDataStore is called.
     */
    private String dataStore;

    /**
     * Only the token, session and member id are fixed here. The three cluster and data store
     * fields start null, so a reader must handle null whenever the server named none.
     */
    public AuthenticationInfo(String token, String sessionId, long memberId) {
        this.token = token;
        this.sessionId = sessionId;
        this.memberId = memberId;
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

    public void setHttp(String http) {
        this.http = http;
    }

    public String getHttps() {
        return https;
    }

    public void setHttps(String https) {
        this.https = https;
    }

    public String getDataStore() {
        return dataStore;
    }

    public void setDataStore(String dataStore) {
        this.dataStore = dataStore;
    }
}
