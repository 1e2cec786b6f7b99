/*
 * Puts the content request itself, unchanged, in serviceRequest, so its credential and market
 * fields form the whole body.
 */
package com.ef.efekta.baas.retrofit.model.request;

/**
 * A request that needs nothing beyond the content request itself.
 */
public class ContextBasedRequest extends BaseRequest {

    public ContextBasedRequest(BaseGetContentRequest request) {
        this.serviceRequest = request;
    }
}
