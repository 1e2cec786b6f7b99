/*
 * Wraps a non-null persisted activity template entity and exposes its id and its name text. The
 * name is returned either as a plain string or as a byte stream. Both text accessors read the same
 * entity name, so they always yield the same content.
 */
package com.ef.core.datalayer.repository.data;

import com.ef.mobile.persistence.entity.ActivityTemplateEntity;
import com.google.common.base.Preconditions;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Represent a data package for activity with writing template
 *
 */
public class ActivityTemplateData {

    /**
     * UTF-8 is used so the stream's bytes match the Java string for any characters in the name.
     */
    private static final Charset charset = Charset.forName("UTF-8");
    private ActivityTemplateEntity activityTemplateEntity;

    public ActivityTemplateData(ActivityTemplateEntity activityTemplateEntity) {
        // Fails fast with a NullPointerException, so every accessor can dereference the entity
        // without a null check.
        Preconditions.checkNotNull(activityTemplateEntity);
        this.activityTemplateEntity = activityTemplateEntity;
    }

    public long getActivityId() {
        return activityTemplateEntity.getId();
    }

    public String asJsonString() {
        return activityTemplateEntity.getName();
    }

    /**
     * Each call builds a new stream over the name's UTF-8 bytes, so callers may read and discard
     * it independently; a null name throws here.
     */
    public InputStream toInputStream() {
        return new ByteArrayInputStream(activityTemplateEntity.getName().getBytes(charset));
    }
}
