/*
 * Plain greenDAO row for one translated blurb; by the packing rule, culture 3 and blurb 42 give
 * the id 3 * 2^32 + 42 = 12884901930, and sortOrder also holds 42.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table BLURB_ENTITY: one blurb translated into one culture. The id packs the
 * culture id into the upper 32 bits and the blurb id into the lower ones; sortOrder holds the blurb
 * id, title the translation.
 */
public class BlurbEntity {

    private Long id;
    private int sortOrder;
    private String title;
    /**
     * Keeps the culture in its own column as well, so rows can be filtered by culture without
     * unpacking ids.
     */
    private int cultureCodeId;

    public BlurbEntity() {
    }

    public BlurbEntity(Long id, int sortOrder, String title, int cultureCodeId) {
        this.id = id;
        this.sortOrder = sortOrder;
        this.title = title;
        this.cultureCodeId = cultureCodeId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCultureCodeId() {
        return cultureCodeId;
    }

    public void setCultureCodeId(int cultureCodeId) {
        this.cultureCodeId = cultureCodeId;
    }
}
