/*
 * Puts the credential block itself in serviceRequest, so the body holds only the token, culture
 * code and session id.
 */
package com.ef.efekta.baas.retrofit.model.request;

/**
 * Starts or polls a migration; only the credentials are sent.
 */
public class MigrationRequest extends BaseRequest {

    public MigrationRequest(BaseTokenRequest request) {
        this.serviceRequest = request;
    }
}
