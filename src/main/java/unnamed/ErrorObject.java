/*
 * Immutable holder for an error reported by the server. Its fields are copied one by one from an
 * ErrorObjectBuilder, whose build() calls the package-private constructor. Callers read the code,
 * messages, update URLs, session data and host through getters, and toString prints all twelve
 * fields for logging.
 */
package unnamed;

import android.net.Uri;

/**
 * Error object received from the server
 */
public class ErrorObject {

    /**
     * Error code
     */
    private final int code;

    /**
     * Message header
     */
    private final String msgHeader;

    /**
     * Message details
     */
    private final String msgDetail;

    /**
     * Market URL
     */
    private final String marketUrl;

    /**
     * APK download URL
     */
    private final String apkUrl;

    /**
     * MD5 of the APK
     */
    private final String apkMd5;

    /**
     * Session of the current device
     */
    private final String session;

    /**
     * Token of the current device
     */
    private final String token;

    /**
     * pkg name of the app
     */
    private final String pkgName;

    /**
     * Client action
     */
    private final String clientAction;

    /**
     * Current host
     */
    private final String currentHost;

    /**
     * Current Secure Host
     */
    private final String currentSecureHost;

    /**
     * Constructs an error object
     * @param builder a builder
     */
    ErrorObject(ErrorObjectBuilder builder) {
        // The builder's values are captured as they stand at this moment, so setters called on the
        // builder later do not change this object.
        this.code = builder.code;
        this.msgHeader = builder.msgHeader;
        this.msgDetail = builder.msgDetail;
        this.marketUrl = builder.marketUrl;
        this.apkUrl = builder.apkUrl;
        this.apkMd5 = builder.apkMd5;
        this.pkgName = builder.pkgName;
        this.clientAction = builder.clientAction;
        this.token = builder.token;
        this.session = builder.session;
        this.currentHost = builder.currentHost;
        this.currentSecureHost = builder.currentSecureHost;
    }

    public int getCode() {
        return code;
    }

    public String getMsgHeader() {
        return msgHeader;
    }

    public String getMsgDetail() {
        return msgDetail;
    }

    public String getCurrentHost() {
        return currentHost == null ? null : Uri.parse(currentHost).getHost();
    }

    public String getToken() {
        return token;
    }

    public String getSession() {
        return session;
    }

    public String getMarketUrl() {
        return marketUrl;
    }
    
    public String getApkUrl() {
        return apkUrl;
    }
    
    public String getApkMd5() {
        return apkMd5;
    }
    
    @Override
    public String toString() {
        return "ErrorObject{" + "code=" + code + ", msgHeader='" + msgHeader + '\'' + ", msgDetail='" + msgDetail + '\''
            + ", marketUrl='" + marketUrl + '\'' + ", apkUrl='" + apkUrl + '\'' + ", apkMd5='" + apkMd5 + '\''
            + ", token='" + token + '\'' + ", session='" + session + '\'' + ", pkgName='" + pkgName + '\''
            + ", clientAction='" + clientAction + '\'' + ", currentHost='" + currentHost + '\'' + ", currentSecureHost='"
            + currentSecureHost + '\'' + '}';
    }
}
