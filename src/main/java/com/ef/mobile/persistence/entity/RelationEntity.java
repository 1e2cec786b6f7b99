/*
 * Plain data holder for one RELATION_ENTITY row, filled and read column by column by
 * RelationEntityDao. The int fields back NOT NULL columns and always carry a value, 0 when never
 * set. The String fields may be null, which is stored as SQL NULL. getClassId and getParentId read
 * the same field, so changing one changes both.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table RELATION_ENTITY: links a course item to its parent for one user. TYPE
 * holds the {@link CourseItemType} ordinal, CONTAINER_ID the level the item belongs to.
 */
public class RelationEntity {

    /**
     * Row key; null for an entity not yet inserted, and set by
     * RelationEntityDao.updateKeyAfterInsert once SQLite has generated it.
     */
    private Long id;
    private int itemId;
    private int parentId;
    private int type;
    private String siteVersion;
    private String userId;
    private int levelId;
    private String courseVersion;

    public RelationEntity() {
    }

    /**
     * Arguments follow the table's column order from ID to COURSE_VERSION, which is how
     * RelationEntityDao.readEntity calls it. Swapping two int or two String arguments still
     * compiles but stores values in the wrong fields.
     */
    public RelationEntity(Long id, int itemId, int parentId, int type, String siteVersion, String userId, int levelId, String courseVersion) {
        this.id = id;
        this.itemId = itemId;
        this.parentId = parentId;
        this.type = type;
        this.siteVersion = siteVersion;
        this.userId = userId;
        this.levelId = levelId;
        this.courseVersion = courseVersion;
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

    /** Same as {@link #getParentId()}: for an activity, the module that holds it. */
    public int getClassId() {
        return parentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSiteVersion() {
        return siteVersion;
    }

    public void setSiteVersion(String siteVersion) {
        this.siteVersion = siteVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** The level the item belongs to (column CONTAINER_ID). */
    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getCourseVersion() {
        return courseVersion;
    }

    public void setCourseVersion(String courseVersion) {
        this.courseVersion = courseVersion;
    }
}
