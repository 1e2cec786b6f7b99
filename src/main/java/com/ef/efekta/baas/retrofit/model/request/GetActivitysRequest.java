/*
 * Copies the content request fields and adds the array of activity ids; the array is held by
 * reference, so changing it before sending changes the request.
 */
package com.ef.efekta.baas.retrofit.model.request;

/**
 * Asks for the content of the given activities.
 */
public class GetActivitysRequest extends BaseRequest {

    public GetActivitysRequest(SubRequest subRequest) {
        this.serviceRequest = subRequest;
    }

    public static class SubRequest extends BaseGetContentRequest {
        private int[] activityIds;

        public SubRequest(BaseGetContentRequest request, int[] activityIds) {
            super(request);
            this.activityIds = activityIds;
        }
    }
}
