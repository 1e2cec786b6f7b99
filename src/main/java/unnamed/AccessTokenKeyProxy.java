/*
 * Serialized form of AccessTokenKey; readResolve turns it back into one, re-running that
 * constructor's token check.
 */
package unnamed;

import java.io.Serializable;

class AccessTokenKeyProxy implements Serializable {
    private final String token;
    private final String applicationId;

    AccessTokenKeyProxy(String token, String applicationId) {
        this.token = token;
        this.applicationId = applicationId;
    }

    private Object readResolve() {
        return new AccessTokenKey(this.token, this.applicationId);
    }
}
