/*
 * Holds counts for seven coupon kinds, each paired with a matching delta field, all read through
 * getters only and reading zero when unset.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class CouponsDTO {

    /**
     * Each count below is followed by its Delta counterpart. The one exception is apply, whose
     * applyDelta field comes first.
     */
    private int f2f;
    private int f2fDelta;
    private int workShop;
    private int workShopDelta;
    private int pl20;
    private int pl20Delta;
    private int pl40;
    private int pl40Delta;
    private int gl;
    private int glDelta;
    private int lifeClub;
    private int lifeClubDelta;
    /**
     * Declared before apply, which reverses the count-then-delta order of the other pairs. Field
     * order does not change what either getter returns.
     */
    private int applyDelta;
    private int apply;

    public CouponsDTO() {
    }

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

    public int getApplyDelta() {
        return applyDelta;
    }

    public int getApply() {
        return apply;
    }

}
