/*
 * Holds three strings for a certification (token, session and data store), each set through its
 * own setter and read back through its getter, with no checks and no required order.
 */
package com.ef.engage.domainlayer.model;

public class Certification {
    private String token;
    private String session;
    private String dataStore;

    public void setToken(String strToken) {
        token = strToken;
    }

    public void setSession(String strSession) {
        session = strSession;
    }

    public void setDataStore(String strDataStore) {
        dataStore = strDataStore;
    }

    public String getToken() {
        return token;
    }

    public String getSession() {
        return session;
    }

    @Override
    public String toString() {
        // The text shows token and session only; dataStore does not appear in it.
        return "Certification{" +
                "token='" + token + '\'' +
                ", session='" + session + '\'' +
                '}';
    }

    public String getDataStore() {
        return dataStore;
    }


}
