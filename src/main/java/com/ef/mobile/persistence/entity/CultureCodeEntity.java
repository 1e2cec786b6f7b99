/*
 * Plain holder for one CULTURE_CODE_ENTITY row that CultureCodeEntityDao reads and writes; its
 * code and name can be null.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table CULTURE_CODE_ENTITY: a culture the content is offered in, by code
 * (e.g. "en") and display name. Its row id is the culture id blurbs are stored under.
 */
public class CultureCodeEntity {

    /**
     * Null until inserted; then set to the row id the table assigns.
     */
    private Long id;
    private String code;
    private String name;

    public CultureCodeEntity() {
    }

    public CultureCodeEntity(Long id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
