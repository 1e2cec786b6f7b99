/*
 * greenDAO entity row; id is a boxed Long so that null can mean not yet stored, and the JSON in
 * name is kept as text with no parsing here.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table ACTIVITY_TEMPLATE_ENTITY: the content of one activity. The id is the
 * activity id, name holds the activity's whole JSON text.
 */
public class ActivityTemplateEntity {

    private Long id;
    private String name;

    public ActivityTemplateEntity() {
    }

    public ActivityTemplateEntity(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
