/*
 * Copies the content request fields and adds the one level id; the public constructor takes a
 * sub-request the caller has built.
 */
package com.ef.efekta.baas.retrofit.model.request;

/**
 * Asks for the structure of one level.
 */
public class GetLevelRequest extends BaseRequest {

    public GetLevelRequest(SubRequest subRequest) {
        this.serviceRequest = subRequest;
    }

    public static class SubRequest extends BaseGetContentRequest {
        private int levelId;

        public SubRequest(BaseGetContentRequest request, int levelId) {
            super(request);
            this.levelId = levelId;
        }
    }
}
