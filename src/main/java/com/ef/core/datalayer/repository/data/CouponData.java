package com.ef.core.datalayer.repository.data;

/**
 * Provide Coupon count and coupon used count in current course
 *
 */
public class CouponData {

    /**
     * Coupons could used for current course F2F
     */
    private int f2f;
    /**
     * Coupons used for current course F2F
     */
    private int f2fDelta;

    /**
     * Coupons usable number for current course work shop
     */
    private int workShop;
    /**
     * Coupons used number for current course work shop
     */
    private int workShopDelta;

    /**
     * Coupons usable number for current course pl20
     */
    private int pl20;

    /**
     * Coupons used for current course pl20
     */
    private int pl20Delta;

    /**
     * Coupons usable for current course pl40
     */
    private int pl40;

    /**
     * Coupons used for current course pl40
     */
    private int pl40Delta;

    /**
     * Coupons usable for current course gl only some level have
     */
    private int gl;

    /**
     * Coupons used for current course gl only some level have
     */
    private int glDelta;

    /**
     * Coupons usable for current course Life Club only some level have
     */
    private int lifeClub;

    /**
     * Coupons used for current course Life Club only some level have
     */
    private int lifeClubDelta;

    /**
     * Coupons usable for application which user apply
     */
    private int apply;

    /**
     * Coupons used for application which user apply
     */
    private int applyDelta;

    /**
     * Arguments come in pairs, usable count then used count, in field order. All are ints, so
     * swapping two still compiles; keep call sites in this order.
     */
    public CouponData(int f2f, int f2fDelta, int workShop, int workShopDelta, int pl20, int pl20Delta, int pl40, int pl40Delta, int gl, int glDelta, int lifeClub, int lifeClubDelta, int apply, int applyDelta) {
        // Values are stored as given. Negative counts are not rejected, and a used count is not
        // checked against its usable count.
        this.f2f = f2f;
        this.f2fDelta = f2fDelta;
        this.workShop = workShop;
        this.workShopDelta = workShopDelta;
        this.pl20 = pl20;
        this.pl20Delta = pl20Delta;
        this.pl40 = pl40;
        this.pl40Delta = pl40Delta;
        this.gl = gl;
        this.glDelta = glDelta;
        this.lifeClub = lifeClub;
        this.lifeClubDelta = lifeClubDelta;
        this.apply = apply;
        this.applyDelta = applyDelta;
    }

    /**
     * There are no setters, so changing any count means building a new instance.
     */
    public int getF2f() {
        return f2f;
    }

    public int getF2fDelta() {
        return f2fDelta;
    }

    public int getWorkShop() {
        return workShop;
    }

    public int getWorkShopDelta() {
        return workShopDelta;
    }

    public int getPl20() {
        return pl20;
    }

    public int getPl20Delta() {
        return pl20Delta;
    }

    public int getPl40() {
        return pl40;
    }

    public int getPl40Delta() {
        return pl40Delta;
    }

    public int getGl() {
        return gl;
    }

    public int getGlDelta() {
        return glDelta;
    }

    public int getLifeClub() {
        return lifeClub;
    }

    public int getLifeClubDelta() {
        return lifeClubDelta;
    }

    public int getApply() {
        return apply;
    }

    public int getApplyDelta() {
        return applyDelta;
    }
}
