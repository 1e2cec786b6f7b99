/*
 * Builds and holds one DAO per entity for one database and identity-scope type, and makes them
 * available by entity class and through getters. The constructor works in three phases that depend
 * on each other: clone each config from DaoMaster and give it an identity scope, build each DAO on
 * its config with this session, then register each DAO under its entity class. Cloning keeps
 * scopes separate, so two sessions from the same DaoMaster do not share cached entities. All
 * fields are final and set once, so each getter always returns the same DAO instance.
 */
package com.ef.mobile.persistence.entity;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Holds one DAO per entity, each built from its own copy of the master's DAO config.
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each carries the identity scope created for this
     * session.
     */
    private final DaoConfig userEntityDaoConfig;
    private final DaoConfig enrollableCourseEntityDaoConfig;
    private final DaoConfig enrollableLevelEntityDaoConfig;
    private final DaoConfig enrollableCourseNewEntityDaoConfig;
    private final DaoConfig enrollableLevelNewEntityDaoConfig;
    private final DaoConfig activityTemplateEntityDaoConfig;
    private final DaoConfig courseItemEntityDaoConfig;
    private final DaoConfig blurbEntityDaoConfig;
    private final DaoConfig progressEntityDaoConfig;
    private final DaoConfig relationEntityDaoConfig;
    private final DaoConfig cultureCodeEntityDaoConfig;

    /**
     * DAOs built once in the constructor and shared by every caller of this session.
     */
    private final UserEntityDao userEntityDao;
    private final EnrollableCourseEntityDao enrollableCourseEntityDao;
    private final EnrollableLevelEntityDao enrollableLevelEntityDao;
    private final EnrollableCourseNewEntityDao enrollableCourseNewEntityDao;
    private final EnrollableLevelNewEntityDao enrollableLevelNewEntityDao;
    private final ActivityTemplateEntityDao activityTemplateEntityDao;
    private final CourseItemEntityDao courseItemEntityDao;
    private final BlurbEntityDao blurbEntityDao;
    private final ProgressEntityDao progressEntityDao;
    private final RelationEntityDao relationEntityDao;
    private final CultureCodeEntityDao cultureCodeEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps the database that every DAO of this session uses.
        super(db);

        // The master's config is cloned before initIdentityScope so the scope is set only on this
        // session's copy; a DAO class DaoMaster did not register gives null here and the clone
        // call throws NullPointerException.
        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        enrollableCourseEntityDaoConfig = daoConfigMap.get(EnrollableCourseEntityDao.class).clone();
        enrollableCourseEntityDaoConfig.initIdentityScope(type);

        enrollableLevelEntityDaoConfig = daoConfigMap.get(EnrollableLevelEntityDao.class).clone();
        enrollableLevelEntityDaoConfig.initIdentityScope(type);

        enrollableCourseNewEntityDaoConfig = daoConfigMap.get(EnrollableCourseNewEntityDao.class).clone();
        enrollableCourseNewEntityDaoConfig.initIdentityScope(type);

        enrollableLevelNewEntityDaoConfig = daoConfigMap.get(EnrollableLevelNewEntityDao.class).clone();
        enrollableLevelNewEntityDaoConfig.initIdentityScope(type);

        activityTemplateEntityDaoConfig = daoConfigMap.get(ActivityTemplateEntityDao.class).clone();
        activityTemplateEntityDaoConfig.initIdentityScope(type);

        courseItemEntityDaoConfig = daoConfigMap.get(CourseItemEntityDao.class).clone();
        courseItemEntityDaoConfig.initIdentityScope(type);

        blurbEntityDaoConfig = daoConfigMap.get(BlurbEntityDao.class).clone();
        blurbEntityDaoConfig.initIdentityScope(type);

        progressEntityDaoConfig = daoConfigMap.get(ProgressEntityDao.class).clone();
        progressEntityDaoConfig.initIdentityScope(type);

        relationEntityDaoConfig = daoConfigMap.get(RelationEntityDao.class).clone();
        relationEntityDaoConfig.initIdentityScope(type);

        cultureCodeEntityDaoConfig = daoConfigMap.get(CultureCodeEntityDao.class).clone();
        cultureCodeEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs have their identity scope, because each DAO
        // reads its config on creation. Passing this lets DAOs with relations, such as
        // EnrollableCourseEntityDao, give loaded entities the session they need to resolve related
        // rows.
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);
        enrollableCourseEntityDao = new EnrollableCourseEntityDao(enrollableCourseEntityDaoConfig, this);
        enrollableLevelEntityDao = new EnrollableLevelEntityDao(enrollableLevelEntityDaoConfig, this);
        enrollableCourseNewEntityDao = new EnrollableCourseNewEntityDao(enrollableCourseNewEntityDaoConfig, this);
        enrollableLevelNewEntityDao = new EnrollableLevelNewEntityDao(enrollableLevelNewEntityDaoConfig, this);
        activityTemplateEntityDao = new ActivityTemplateEntityDao(activityTemplateEntityDaoConfig, this);
        courseItemEntityDao = new CourseItemEntityDao(courseItemEntityDaoConfig, this);
        blurbEntityDao = new BlurbEntityDao(blurbEntityDaoConfig, this);
        progressEntityDao = new ProgressEntityDao(progressEntityDaoConfig, this);
        relationEntityDao = new RelationEntityDao(relationEntityDaoConfig, this);
        cultureCodeEntityDao = new CultureCodeEntityDao(cultureCodeEntityDaoConfig, this);

        // Registering by entity class lets the base session route generic calls on an entity
        // object to the DAO for its class; the pairs must match, or entities would be written
        // through the wrong DAO.
        registerDao(UserEntity.class, userEntityDao);
        registerDao(EnrollableCourseEntity.class, enrollableCourseEntityDao);
        registerDao(EnrollableLevelEntity.class, enrollableLevelEntityDao);
        registerDao(EnrollableCourseNewEntity.class, enrollableCourseNewEntityDao);
        registerDao(EnrollableLevelNewEntity.class, enrollableLevelNewEntityDao);
        registerDao(ActivityTemplateEntity.class, activityTemplateEntityDao);
        registerDao(CourseItemEntity.class, courseItemEntityDao);
        registerDao(BlurbEntity.class, blurbEntityDao);
        registerDao(ProgressEntity.class, progressEntityDao);
        registerDao(RelationEntity.class, relationEntityDao);
        registerDao(CultureCodeEntity.class, cultureCodeEntityDao);
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

    public EnrollableCourseEntityDao getEnrollableCourseEntityDao() {
        return enrollableCourseEntityDao;
    }

    public EnrollableLevelEntityDao getEnrollableLevelEntityDao() {
        return enrollableLevelEntityDao;
    }

    public EnrollableCourseNewEntityDao getEnrollableCourseNewEntityDao() {
        return enrollableCourseNewEntityDao;
    }

    public EnrollableLevelNewEntityDao getEnrollableLevelNewEntityDao() {
        return enrollableLevelNewEntityDao;
    }

    public ActivityTemplateEntityDao getActivityTemplateEntityDao() {
        return activityTemplateEntityDao;
    }

    public CourseItemEntityDao getCourseItemEntityDao() {
        return courseItemEntityDao;
    }

    public BlurbEntityDao getBlurbEntityDao() {
        return blurbEntityDao;
    }

    public ProgressEntityDao getProgressEntityDao() {
        return progressEntityDao;
    }

    public RelationEntityDao getRelationEntityDao() {
        return relationEntityDao;
    }

    public CultureCodeEntityDao getCultureCodeEntityDao() {
        return cultureCodeEntityDao;
    }
}
