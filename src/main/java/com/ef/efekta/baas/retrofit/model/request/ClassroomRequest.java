/*
 * Wraps a content request with the role names and type numbers to filter on; the arrays are kept
 * by reference, not copied.
 */
package com.ef.efekta.baas.retrofit.model.request;

/**
 * Asks for the classrooms of the given roles and types.
 */
public class ClassroomRequest extends BaseRequest {

    public ClassroomRequest(SubRequest subRequest) {
        this.serviceRequest = subRequest;
    }

    public static class SubRequest extends BaseGetContentRequest {
        private String[] roles;
        private int[] types;

        public SubRequest(BaseGetContentRequest request, String[] roles, int[] types) {
            super(request);
            this.roles = roles;
            this.types = types;
        }
    }
}
