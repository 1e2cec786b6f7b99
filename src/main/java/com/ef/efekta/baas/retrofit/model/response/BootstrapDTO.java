package com.ef.efekta.baas.retrofit.model.response;

/**
 * Mutable holder for a single SettingsDTO, read and replaced through a plain getter and setter.
 */
public class BootstrapDTO {

    private SettingsDTO settings;

    public SettingsDTO getSettings() {
        return settings;
    }

    public void setSettings(SettingsDTO settings) {
        this.settings = settings;
    }


}
