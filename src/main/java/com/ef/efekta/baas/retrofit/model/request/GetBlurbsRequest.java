/*
 * Builds on the blurb block, which has no culture code, and adds the culture and the blurb ids, so
 * the culture is named once, at this level.
 */
package com.ef.efekta.baas.retrofit.model.request;

/**
 * Asks for the translations of the given blurbs in one culture.
 */
public class GetBlurbsRequest extends BaseRequest {

    public GetBlurbsRequest(SubRequest subRequest) {
        this.serviceRequest = subRequest;
    }

    public static class SubRequest extends BaseBlurbGetContentRequest {
        private String cultureCode;
        private int[] blurbIds;

        public SubRequest(BaseBlurbGetContentRequest request, String cultureCode, int[] blurbIds) {
            super(request);
            this.cultureCode = cultureCode;
            this.blurbIds = blurbIds;
        }
    }
}
