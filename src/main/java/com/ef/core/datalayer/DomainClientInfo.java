/*
 * Holds the settings passed in at start-up and hands each one back through its getter. Every field
 * is final and is set only by the constructor. The class never checks or chooses among the values,
 * so each getter returns exactly what the constructor received, null included.
 */
package com.ef.core.datalayer;

/**
 * Immutable connection settings of the app: the regular, backup and sign-up hosts, and the client
 * identity sent with a login.
 */
public class DomainClientInfo {
    private final String httpHost;
    private final String httpsHost;
    private final String backupHttpHost;
    private final String backupHttpsHost;
    private final String signUpHost;
    private final int clientId;
    private final String clientSecret;
    private final String packageName;
    /**
     * Debug builds talk to the plain http hosts, release builds to the https ones.
     */
    private final boolean debug;

    /**
     * The arguments are stored without checks, so a null host or secret stays null. The four host
     * strings come in this order: regular http, regular https, backup http, backup https. They are
     * all Strings, so swapping two of them still compiles and goes unnoticed.
     */
    public DomainClientInfo(String httpHost, String httpsHost, String backupHttpHost, String backupHttpsHost, String signUpHost, int clientId, String clientSecret, String packageName, boolean debug) {
        this.httpHost = httpHost;
        this.httpsHost = httpsHost;
        this.backupHttpHost = backupHttpHost;
        this.backupHttpsHost = backupHttpsHost;
        this.signUpHost = signUpHost;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.packageName = packageName;
        this.debug = debug;
    }

    public String getHttpHost() {
        return httpHost;
    }

    public String getHttpsHost() {
        return httpsHost;
    }

    public String getBackupHttpHost() {
        return backupHttpHost;
    }

    public String getBackupHttpsHost() {
        return backupHttpsHost;
    }

    public String getSignUpHost() {
        return signUpHost;
    }

    public int getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isDebug() {
        return debug;
    }
}
