/*
 * Wraps a base content request, a last-update time and a list of item ids into a SubRequest and
 * stores it as the outer request's serviceRequest; because the constructor is private, instances
 * come only from the static from factory.
 */
package com.ef.efekta.baas.retrofit.model.request;

import java.util.List;

public class WritingStatusRequest extends BaseRequest {

    private WritingStatusRequest(BaseGetContentRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }
    public static WritingStatusRequest from(BaseGetContentRequest request, long lastUpdate, List<Integer> itemIds) {
        return new WritingStatusRequest(
                new SubRequest(request, lastUpdate, itemIds));
    }

    /**
     * Hands the given request to its superclass constructor, then adds the timestamp and the item
     * id list, which is kept as the same list object that was passed in.
     */
    public static class SubRequest extends BaseGetContentRequest {
        private long lastUpdate;
        private List<Integer> itemIds;
        public SubRequest(BaseGetContentRequest request, long lastUpdate, List<Integer> itemIds) {
            super(request);
            this.lastUpdate = lastUpdate;
            this.itemIds = itemIds;
        }
    }
}
