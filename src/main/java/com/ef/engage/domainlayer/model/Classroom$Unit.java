package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.classroom.UnitData;

/**
 * Keeps only the unit id from the data, plus a reference to the owning Classroom.
 */
public class Classroom$Unit {
    final Classroom classroom;
    private int unitId;

    public Classroom$Unit(Classroom classroom, UnitData unitData) {
        this.classroom = classroom;
        unitId = unitData.getUnitId();
    }

    public int getUnitId() {
        return unitId;
    }


}
