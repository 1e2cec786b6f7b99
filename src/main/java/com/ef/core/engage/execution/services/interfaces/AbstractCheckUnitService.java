/*
 * Declares a single operation that checks one unit, identified by its level id and unit id.
 */
package com.ef.core.engage.execution.services.interfaces;

public interface AbstractCheckUnitService
{
    void checkUnit(final int levelId, int unitId);
}
