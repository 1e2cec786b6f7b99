/*
 * Thin read-only view over a culture code entity, exposing its code and its display name. Both
 * getters read the entity on each call.
 */
package com.ef.core.datalayer.repository.data;

import com.ef.mobile.persistence.entity.CultureCodeEntity;

/**
 * Represents a culture code.
 *
 */
public class CultureCodeData {
    /**
     * Not null-checked; a null entity only fails later, when a getter is called.
     */
    CultureCodeEntity cultureCodeEntity;

    public CultureCodeData(CultureCodeEntity cultureCodeEntity) {
        this.cultureCodeEntity = cultureCodeEntity;
    }

    public String getCultureCode() {
        return cultureCodeEntity.getCode();
    }

    public String getDisplayName() {
        return cultureCodeEntity.getName();
    }

    /**
     * Same as the constructor; it adds no conversion or validation.
     */
    public static CultureCodeData fromCultureCodeEntity(CultureCodeEntity cultureCodeEntity) {
        return new CultureCodeData(cultureCodeEntity);
    }
}
