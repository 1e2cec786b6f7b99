/*
 * Keeps only the unit id of a Unit response; the argument must be non-null.
 */
package com.ef.core.datalayer.repository.data.classroom;

import com.ef.efekta.baas.retrofit.model.response.Unit;

public class UnitData {

    private int unitId;

    public UnitData(Unit unit) {
        this.unitId = unit.getUnitId();
    }

    public int getUnitId() {
        return unitId;
    }
}
