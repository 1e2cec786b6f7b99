/*
 * Optional detail attached to a failed ServiceResponse; every field is a string that stays null
 * when the server leaves it out, so readers null-check each one before acting on it.
 */
package com.ef.efekta.baas.retrofit.model.response;

/**
 * Extra details sent with an error: a message for the user and where to get a suitable app build.
 */
public class ErrorMetaDataDTO {

    private String startupMessage;
    private String correctDownloadURL;
    private String correctDownloadApkUrl;
    /**
     * A checksum carried as plain text for the build at correctDownloadApkUrl; this class verifies
     * nothing with it.
     */
    private String correctDownloadApkMd5;
    private String correctDownloadApkPackageName;
    private String clientAction;

    public ErrorMetaDataDTO() {
    }

    public String getStartupMessage() {
        return startupMessage;
    }

    public String getCorrectDownloadURL() {
        return correctDownloadURL;
    }

    public String getCorrectDownloadApkUrl() {
        return correctDownloadApkUrl;
    }

    public String getCorrectDownloadApkMd5() {
        return correctDownloadApkMd5;
    }

    public String getCorrectDownloadApkPackageName() {
        return correctDownloadApkPackageName;
    }

    public String getClientAction() {
        return clientAction;
    }
}
