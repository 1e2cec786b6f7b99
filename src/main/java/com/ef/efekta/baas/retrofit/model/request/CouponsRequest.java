/*
 * Adds a level id and unit id to the content request's fields; the caller builds the sub-request
 * and passes it to the public constructor.
 */
package com.ef.efekta.baas.retrofit.model.request;

/**
 * Coupon request for a level and unit; marking coupons as shown sends the ledger id and mid
 * point in the same two fields.
 */
public class CouponsRequest extends BaseRequest {

    public CouponsRequest(SubRequest subRequest) {
        this.serviceRequest = subRequest;
    }

    public static class SubRequest extends BaseGetContentRequest {
        private int levelId;
        private int unitId;

        public SubRequest(BaseGetContentRequest request, int levelId, int unitId) {
            super(request);
            this.levelId = levelId;
            this.unitId = unitId;
        }
    }
}
