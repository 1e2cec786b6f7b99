/*
 * Built only through from, which copies the content request fields into a sub-request and adds the
 * unit id and the course version beside them.
 */
package com.ef.efekta.baas.retrofit.model.request;

/**
 * Asks whether a unit has a newer structure than the given course version.
 */
public class CourseUpdateStructureRequest extends BaseRequest {

    private CourseUpdateStructureRequest(SubRequest subRequest) {
        this.serviceRequest = subRequest;
    }

    public static CourseUpdateStructureRequest from(BaseGetContentRequest request, int unitId, String courseVersion) {
        return new CourseUpdateStructureRequest(new SubRequest(request, unitId, courseVersion));
    }

    public static class SubRequest extends BaseGetContentRequest {
        private int unitId;
        /**
         * Kept exactly as the caller passes it; nothing here parses or compares it.
         */
        private String courseVersion;

        public SubRequest(BaseGetContentRequest request, int unitId, String courseVersion) {
            super(request);
            this.unitId = unitId;
            this.courseVersion = courseVersion;
        }
    }
}
