/*
 * Builds a preview request by copying the content request's fields into a sub-request and adding
 * the activity id beside them. The constructor is private, so from is the only way to make one.
 */
package com.ef.efekta.baas.retrofit.model.request;

/**
 * Asks for the preview content of one activity.
 */
public class ActivityPreviewRequest extends BaseRequest {

    private ActivityPreviewRequest(SubRequest subRequest) {
        this.serviceRequest = subRequest;
    }

    public static ActivityPreviewRequest from(BaseGetContentRequest request, int activityId) {
        return new ActivityPreviewRequest(new SubRequest(request, activityId));
    }

    public static class SubRequest extends BaseGetContentRequest {
        private int activityId;

        public SubRequest(BaseGetContentRequest request, int activityId) {
            super(request);
            this.activityId = activityId;
        }
    }
}
