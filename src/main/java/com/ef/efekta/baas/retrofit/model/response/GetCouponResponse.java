/*
 * Service reply wrapping a CouponsDTO, which reads null when unset.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class GetCouponResponse extends ServiceResponse {

    private CouponsDTO coupons;

    public CouponsDTO getCoupons() {
        return coupons;
    }
}
