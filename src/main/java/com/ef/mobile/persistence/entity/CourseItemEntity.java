/*
 * Holds one COURSE_ITEM_ENTITY row as plain fields with no logic; CourseItemEntityDao fills it
 * either through the all-fields constructor or through the setters, and reads it back through the
 * getters when binding an insert or update.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table COURSE_ITEM_ENTITY: one level, unit, lesson or module of a course
 * version. The int columns hold blurb ids and codes: parentId the title blurb, details the
 * lesson-details blurb, levelId the module-introduction blurb, sortOrder the module type; name
 * holds the image path.
 */
public class CourseItemEntity {

    /**
     * Null until the row is inserted; CourseItemEntityDao.updateKeyAfterInsert then stores the
     * AUTOINCREMENT row id here, and a null id is what lets the database pick one.
     */
    private Long id;
    private int itemId;
    private int parentId;
    private int details;
    /**
     * Stored as an ordinal of CourseItemType, which CourseItemType.fromCode turns back into a
     * constant.
     */
    private int type;
    private int levelId;
    private String name;
    private int sortOrder;
    private String version;

    public CourseItemEntity() {
    }

    /**
     * The parameter order matches the column order 0 to 8 that CourseItemEntityDao.readEntity
     * passes values in, so a new field must be added in both places at the same position.
     */
    public CourseItemEntity(Long id, int itemId, int parentId, int details, int type, int levelId, String name, int sortOrder, String version) {
        this.id = id;
        this.itemId = itemId;
        this.parentId = parentId;
        this.details = details;
        this.type = type;
        this.levelId = levelId;
        this.name = name;
        this.sortOrder = sortOrder;
        this.version = version;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getDetails() {
        return details;
    }

    public void setDetails(int details) {
        this.details = details;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
