/*
 * Serializable map key pairing a token string with an application ID. Equality and hashing use
 * both fields, and serialization goes through AccessTokenKeyProxy.
 */
package unnamed;

import com.facebook.AccessToken;
import com.facebook.r;
import com.facebook.internal.bl;

import java.io.Serializable;

class AccessTokenKey implements Serializable {
    private final String token;
    private final String applicationId;

    public AccessTokenKey(AccessToken accessToken) {
        // The token comes from accessToken.b() and the application ID from r.j().
        this(accessToken.b(), r.j());
    }

    public AccessTokenKey(String accessToken, String applicationId) {
        // When bl.a holds for the token, null is stored in its place.
        this.token = bl.a(accessToken) ? null : accessToken;
        this.applicationId = applicationId;
    }

    public String getToken() {
        return this.token;
    }

    public String getApplicationId() {
        return this.applicationId;
    }

    @Override
    public int hashCode() {
        // A null field counts as 0; e.g. a null token with application ID "x" hashes to
        // "x".hashCode().
        int n = 0;
        int n2 = this.token == null ? 0 : this.token.hashCode();
        if (this.applicationId != null) {
            n = this.applicationId.hashCode();
        }
        return n2 ^ n;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof AccessTokenKey) {
            AccessTokenKey accessTokenKey = (AccessTokenKey)object;
            if (bl.a((Object) accessTokenKey.token, (Object) this.token)
                    && bl.a((Object) accessTokenKey.applicationId, (Object) this.applicationId)) {
                return true;
            }
            return false;
        }
        return false;
    }

    private Object writeReplace() {
        // Serialization writes a proxy in place of this object, and the proxy rebuilds the key
        // through the two-argument constructor.
        return new AccessTokenKeyProxy(this.token, this.applicationId);
    }
}
