// Stand-in for the sign-in/analytics SDK's access token (not available here): it only holds the
// token string.
package com.facebook;

/**
 * An access token.
 */
public final class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    /**
     * The token string.
     */
    public String b() {
        return token;
    }
}
