/*
 * Mutable holder for the currently selected language, as a culture code object that callers can
 * replace through the setter.
 */
package com.ef.core.datalayer.repository.data;

/**
 * Create class for saving the culture context
 *
 */
public class CultureContextData {
    private CultureCodeData currentLanguage;

    public CultureContextData(CultureCodeData currentLanguage) {
        this.currentLanguage = currentLanguage;
    }

    public CultureCodeData getCurrentLanguage() {
        return currentLanguage;
    }

    /**
     * Accepts null; getCurrentLanguage then returns null.
     */
    public void setCurrentLanguage(CultureCodeData currentLanguage) {
        this.currentLanguage = currentLanguage;
    }
}
