/*
 * Copies the content request fields and adds a since value with four id arrays that may each be
 * null.
 */
package com.ef.efekta.baas.retrofit.model.request;

/**
 * Asks for progress changed since a time, filtered by item ids; a null id array is left out.
 */
public class GetProgressRequest extends BaseRequest {

    public GetProgressRequest(SubRequest subRequest) {
        this.serviceRequest = subRequest;
    }

    public static class SubRequest extends BaseGetContentRequest {
        /**
         * A primitive long, so it is always sent; zero goes out as zero instead of being left out
         * like a null array.
         */
        private long since;
        private int[] levelIds;
        private int[] unitIds;
        private int[] lessonIds;
        private int[] moduleIds;

        public SubRequest(BaseGetContentRequest request, long since, int[] levelIds, int[] unitIds, int[] lessonIds, int[] moduleIds) {
            super(request);
            this.since = since;
            this.levelIds = levelIds;
            this.unitIds = unitIds;
            this.lessonIds = lessonIds;
            this.moduleIds = moduleIds;
        }
    }
}
