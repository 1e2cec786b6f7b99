/*
 * Wraps a single unit id, which reads zero when unset.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class Unit {

    private int unitId;

    public Unit() {
    }

    public int getUnitId() {
        return unitId;
    }


}
