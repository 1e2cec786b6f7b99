/*
 * Immutable bundle of session values: the plain and secure host, token, session and data store
 * strings, all fixed at construction.
 */
package com.ef.core.datalayer.repository.data;

/**
 * Defines session information about actual server, its pathes and so on
 */
public class SessionInfo {
    private final String currentHost;
    private final String currentSecureHost;
    private final String token;
    private final String session;
    private final String dataStore;

    /**
     * All five parameters are Strings passed by position, so swapping two of them compiles
     * silently; none is null-checked.
     */
    public SessionInfo(String currentHost, String currentSecureHost, String token, String session, String dataStore) {
        this.currentHost = currentHost;
        this.currentSecureHost = currentSecureHost;
        this.token = token;
        this.session = session;
        this.dataStore = dataStore;
    }

    public String getCurrentHost() {
        return currentHost;
    }

    public String getCurrentSecureHost() {
        return currentSecureHost;
    }

    public String getToken() {
        return token;
    }

    public String getSession() {
        return session;
    }

    public String getDataStore() {
        return dataStore;
    }
}
