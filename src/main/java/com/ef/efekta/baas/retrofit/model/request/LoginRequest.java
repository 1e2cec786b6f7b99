/*
 * The only request here whose sub-request extends none of the base blocks: it carries just the
 * user name, password and client id, with no token or session.
 */
package com.ef.efekta.baas.retrofit.model.request;

/**
 * Login with user name and password; clientId names the app product.
 */
public class LoginRequest extends BaseRequest {

    public LoginRequest(SubRequest subRequest) {
        this.serviceRequest = subRequest;
    }

    public static class SubRequest {
        private String userName;
        private String password;
        private int clientId;

        public SubRequest(String userName, String password, int clientId) {
            this.userName = userName;
            this.password = password;
            this.clientId = clientId;
        }
    }
}
