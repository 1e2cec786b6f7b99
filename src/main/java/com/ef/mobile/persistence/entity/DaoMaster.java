/*
 * Creates the schema and builds DAO sessions for one open SQLiteDatabase. createAllTables issues
 * the CREATE TABLE for every entity, and OpenHelper calls it when Android first creates the
 * database file. The constructor registers each DAO class, so the base class holds a config per
 * DAO in daoConfigMap. newSession hands that map to a DaoSession, which clones the configs, so a
 * DAO listed in createAllTables must also be registered here.
 */
package com.ef.mobile.persistence.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper as the database version; raising it makes Android call onUpgrade
     * on existing installs.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Each call runs its own CREATE TABLE; a failure part way leaves the earlier tables
        // created.
        UserEntityDao.createTable(db, ifNotExists);
        EnrollableCourseEntityDao.createTable(db, ifNotExists);
        EnrollableLevelEntityDao.createTable(db, ifNotExists);
        EnrollableCourseNewEntityDao.createTable(db, ifNotExists);
        EnrollableLevelNewEntityDao.createTable(db, ifNotExists);
        ActivityTemplateEntityDao.createTable(db, ifNotExists);
        CourseItemEntityDao.createTable(db, ifNotExists);
        BlurbEntityDao.createTable(db, ifNotExists);
        ProgressEntityDao.createTable(db, ifNotExists);
        RelationEntityDao.createTable(db, ifNotExists);
        CultureCodeEntityDao.createTable(db, ifNotExists);
    }

    /**
     * Stays abstract because SQLiteOpenHelper's onUpgrade is not implemented, so every subclass
     * must decide what happens when SCHEMA_VERSION changes.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is used because onCreate runs only for a database with no tables yet; an
            // existing table here would make the CREATE fail.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Registration must come before any newSession call, since DaoSession looks up each config
        // by DAO class in daoConfigMap.
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserEntityDao.class);
        registerDaoClass(EnrollableCourseEntityDao.class);
        registerDaoClass(EnrollableLevelEntityDao.class);
        registerDaoClass(EnrollableCourseNewEntityDao.class);
        registerDaoClass(EnrollableLevelNewEntityDao.class);
        registerDaoClass(ActivityTemplateEntityDao.class);
        registerDaoClass(CourseItemEntityDao.class);
        registerDaoClass(BlurbEntityDao.class);
        registerDaoClass(ProgressEntityDao.class);
        registerDaoClass(RelationEntityDao.class);
        registerDaoClass(CultureCodeEntityDao.class);
    }

    public DaoSession newSession() {
        // Defaults to a session-wide identity scope, so a row loaded twice through one session
        // gives the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Same as {@link #newSession()}: a session with a session-wide identity scope. */
    public DaoSession createSession() {
        return newSession();
    }
}
