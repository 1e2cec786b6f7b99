/*
 * Mutable holder the deserializer fills part by part through setters and callers read through
 * getters; no setter checks or copies its argument, so lists and objects are shared with whoever
 * passed them.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.ArrayList;
import java.util.List;

/**
 * The student's context, filled by StudyContextDeserializer. Blurb translations start empty, as
 * the server may leave them out.
 */
public class StudyContextDTO {

    private String siteVersion;
    private ProfileDTO profile;
    private BootstrapDTO bootstrap;
    /**
     * The features object kept as its JSON text.
     */
    private String features;
    /**
     * Null until setEnrollments is called; only blurbTranslations starts non-null.
     */
    private List<EnrollmentDTO> enrollments;
    private List<BlurbTranslationDTO> blurbTranslations = new ArrayList<>();

    public StudyContextDTO() {
    }

    public String getSiteVersion() {
        return siteVersion;
    }

    public void setSiteVersion(String siteVersion) {
        this.siteVersion = siteVersion;
    }

    public ProfileDTO getProfile() {
        return profile;
    }

    public void setProfile(ProfileDTO profile) {
        this.profile = profile;
    }

    public BootstrapDTO getBootstrap() {
        return bootstrap;
    }

    public void setBootstrap(BootstrapDTO bootstrap) {
        this.bootstrap = bootstrap;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public List<EnrollmentDTO> getEnrollments() {
        return enrollments;
    }

    public void setEnrollments(List<EnrollmentDTO> enrollments) {
        this.enrollments = enrollments;
    }

    public List<BlurbTranslationDTO> getBlurbTranslations() {
        return blurbTranslations;
    }

    /**
     * Passing null here undoes the empty default, and getBlurbTranslations then returns null.
     */
    public void setBlurbTranslations(List<BlurbTranslationDTO> blurbTranslations) {
        this.blurbTranslations = blurbTranslations;
    }
}
