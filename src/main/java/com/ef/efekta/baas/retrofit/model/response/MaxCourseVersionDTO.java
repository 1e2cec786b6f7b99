/*
 * Exposes the raw fields id and value through course-id and max-version accessors, so accessor
 * names differ from the field names they read and write.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class MaxCourseVersionDTO {

   int id;

    String value;

    public int getCourseId() {
        return id;
    }

    public void setCourseId(int courseId) {
        this.id = courseId;
    }

    public String getMaxVersion() {
        return value;
    }

    public void setMaxVersion(String maxVersion) {
        this.value = maxVersion;
    }
}
