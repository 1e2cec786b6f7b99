/*
 * Holds one row of ENROLLABLE_COURSE_NEW_ENTITY as plain fields and loads its level rows on
 * demand. The DAO fills the fields through the four-argument constructor or the setters, then
 * hands over the session in attachEntity. getLevels uses that session to ask the level DAO for the
 * rows with this id and caches the list until resetLevels clears it.
 */
package com.ef.mobile.persistence.entity;

import java.util.List;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table ENROLLABLE_COURSE_NEW_ENTITY: one course a member can enrol in. The id is
 * the course id, cultureCodeId holds the member id, code the course type code and name the
 * course-name blurb id. Its levels are the {@link EnrollableLevelNewEntity} rows with this course
 * id.
 */
public class EnrollableCourseNewEntity {

    private Long id;
    private long cultureCodeId;
    private String code;
    private String name;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Cached result of getLevels. Null means not yet loaded or reset, so the next getLevels call
     * queries again.
     */
    private List<EnrollableLevelNewEntity> levels;

    public EnrollableCourseNewEntity() {
    }

    public EnrollableCourseNewEntity(Long id, long cultureCodeId, String code, String name) {
        this.id = id;
        this.cultureCodeId = cultureCodeId;
        this.code = code;
        this.name = name;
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

    public long getCultureCodeId() {
        return cultureCodeId;
    }

    public void setCultureCodeId(long cultureCodeId) {
        this.cultureCodeId = cultureCodeId;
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

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EnrollableLevelNewEntity> getLevels() {
        if (levels == null) {
            // An entity made with new, rather than loaded or inserted through the DAO, has no
            // session, so lazy loading throws instead of returning an empty list.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EnrollableLevelNewEntityDao targetDao = daoSession.getEnrollableLevelNewEntityDao();
            // The id is unboxed into a long parameter, so the entity must have an id before levels
            // are read; a null id throws NullPointerException. The query runs outside the lock, so
            // two threads may both query.
            List<EnrollableLevelNewEntity> levelsNew = targetDao._queryEnrollableCourseNewEntity_Levels(id);
            // Whichever list is stored first is kept, and a later caller returns that same list
            // rather than its own.
            synchronized (this) {
                if(levels == null) {
                    levels = levelsNew;
                }
            }
        }
        return levels;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetLevels() {
        // Only clears the cache: the next getLevels rereads the database, and lists already handed
        // out are not changed.
        levels = null;
    }
}
