/*
 * Fluent builder for ErrorObject. Each setter stores one value and returns this so calls can be
 * chained, and build() creates an ErrorObject from the current values.
 */
package unnamed;

public class ErrorObjectBuilder {

    /**
     * Package-private so the ErrorObject constructor can read the fields directly. A field that is
     * never set stays 0 for code and null for the strings.
     */
    int code;
    String msgHeader;
    String msgDetail;
    String marketUrl;
    String apkUrl;
    String apkMd5;
    String session;
    String token;
    String pkgName;
    String clientAction;
    String currentHost;
    String currentSecureHost;

    public ErrorObjectBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public ErrorObjectBuilder setMsgHeader(String msgHeader) {
        this.msgHeader = msgHeader;
        return this;
    }

    public ErrorObjectBuilder setMsgDetail(String msgDetail) {
        this.msgDetail = msgDetail;
        return this;
    }

    public ErrorObjectBuilder setMarketUrl(String marketUrl) {
        this.marketUrl = marketUrl;
        return this;
    }
    
    public ErrorObjectBuilder setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }
    
    public ErrorObjectBuilder setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
        return this;
    }

    public ErrorObjectBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ErrorObjectBuilder setSession(String session) {
        this.session = session;
        return this;
    }

    public ErrorObjectBuilder setPkgName(String pkgName){
        this.pkgName = pkgName;
        return this;
    }

    public ErrorObjectBuilder setClientAction(String clientAction){
        this.clientAction = clientAction;
        return this;
    }

    public ErrorObjectBuilder setCurrentHost(String currentHost) {
        this.currentHost = currentHost;
        return this;
    }

    public ErrorObjectBuilder setCurrentSecureHost(String currentSecureHost) {
        this.currentSecureHost = currentSecureHost;
        return this;
    }

    /**
     * Each call makes a new ErrorObject, so one builder can produce several objects, each a
     * snapshot of the fields at call time.
     */
    public ErrorObject build() {
        return new ErrorObject(this);
    }
}
