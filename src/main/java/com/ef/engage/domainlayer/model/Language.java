/*
 * Wraps a CultureCodeData and forwards display-name and culture-code reads to it; if the wrapped
 * object is null, both getters throw NullPointerException.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.CultureCodeData;

public class Language {
    private CultureCodeData cultureCodeData;

    public Language(CultureCodeData cultureCodeData) {
        this.cultureCodeData = cultureCodeData;
    }

    public String getDisplayName() {
        return cultureCodeData.getDisplayName();
    }

    public CultureCodeData getCultureCodeData(){
        return cultureCodeData;
    }

    public String getCultureCode() {
        return cultureCodeData.getCultureCode();
    }
}
