/*
 * Holds one ENROLLABLE_COURSE_ENTITY row and lazily loads the EnrollableLevelEntity rows that
 * belong to it. EnrollableCourseEntityDao fills the columns and, when it attaches the entity,
 * hands it the DaoSession it needs to run the levels query. Without that session, the column
 * fields still work but getLevels throws.
 */
package com.ef.mobile.persistence.entity;

import java.util.List;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table ENROLLABLE_COURSE_ENTITY: the enrollable courses as an earlier schema kept
 * them. Only read to move them into {@link EnrollableCourseNewEntity} rows.
 */
public class EnrollableCourseEntity {

    /**
     * Null until inserted; it is also the value the levels query matches against.
     */
    private Long id;
    private Integer sortOrder;
    private String code;
    private String title;
    /**
     * Nullable reference to a culture row; no relation object is resolved for it.
     */
    private Long cultureCodeId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Null means not loaded yet; once set, later calls return this same list even if level rows
     * change in the database.
     */
    private List<EnrollableLevelEntity> levels;

    public EnrollableCourseEntity() {
    }

    public EnrollableCourseEntity(Long id, Integer sortOrder, String code, String title, Long cultureCodeId) {
        this.id = id;
        this.sortOrder = sortOrder;
        this.code = code;
        this.title = title;
        this.cultureCodeId = cultureCodeId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getCultureCodeId() {
        return cultureCodeId;
    }

    public void setCultureCodeId(Long cultureCodeId) {
        this.cultureCodeId = cultureCodeId;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EnrollableLevelEntity> getLevels() {
        // The query runs outside the lock, so two threads may both run it, but only the first
        // result is stored and both threads then return that stored list.
        if (levels == null) {
            if (daoSession == null) {
                // Thrown for an instance built with new rather than loaded through a DAO, because
                // no session was ever attached.
                throw new DaoException("Entity is detached from DAO context");
            }
            EnrollableLevelEntityDao targetDao = daoSession.getEnrollableLevelEntityDao();
            List<EnrollableLevelEntity> levelsNew = targetDao._queryEnrollableCourseEntity_Levels(id);
            synchronized (this) {
                if(levels == null) {
                    levels = levelsNew;
                }
            }
        }
        return levels;
    }
}
