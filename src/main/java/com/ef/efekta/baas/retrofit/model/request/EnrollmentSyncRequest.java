/*
 * Built only through from, which copies the content request fields and adds the level id, the
 * course type code and the update flag to one sub-request.
 */
package com.ef.efekta.baas.retrofit.model.request;

/**
 * Synchronises the enrollment of a course type with the given level.
 */
public class EnrollmentSyncRequest extends BaseRequest {

    private EnrollmentSyncRequest(SubRequest subRequest) {
        this.serviceRequest = subRequest;
    }

    public static EnrollmentSyncRequest from(BaseGetContentRequest request, int levelId, String courseTypeCode, boolean update) {
        return new EnrollmentSyncRequest(new SubRequest(request, levelId, courseTypeCode, update));
    }

    public static class SubRequest extends BaseGetContentRequest {
        private int levelId;
        private String courseTypeCode;
        /**
         * A primitive, so it is always part of the body, even when false.
         */
        private boolean update;

        public SubRequest(BaseGetContentRequest request, int levelId, String courseTypeCode, boolean update) {
            super(request);
            this.levelId = levelId;
            this.courseTypeCode = courseTypeCode;
            this.update = update;
        }
    }
}
