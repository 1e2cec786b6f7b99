/*
 * Maps EnrollableCourseNewEntity objects to and from rows of ENROLLABLE_COURSE_NEW_ENTITY for the
 * greenDAO AbstractDao base class. The base class calls bindValues to write an entity into a
 * prepared insert or update statement. It calls readEntity to build or refresh an entity from a
 * cursor row, and readKey, getKey and updateKeyAfterInsert to handle the Long id key. attachEntity
 * passes the session held here to each entity so it can load its levels. Column positions in
 * Properties, createTable, bindValues and readEntity must stay in step.
 */
package com.ef.mobile.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table ENROLLABLE_COURSE_NEW_ENTITY.
 */
public class EnrollableCourseNewEntityDao extends AbstractDao<EnrollableCourseNewEntity, Long> {

    public static final String TABLENAME = "ENROLLABLE_COURSE_NEW_ENTITY";

    /**
     * Properties of entity EnrollableCourseNewEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property cultureCodeId = new Property(1, long.class, "cultureCodeId", false, "CULTURE_CODE_ID");
        public final static Property code = new Property(2, String.class, "code", false, "CODE");
        public final static Property name = new Property(3, String.class, "name", false, "NAME");
    };

    /**
     * Set only by the two-argument constructor; stays null with the one-argument one.
     */
    private DaoSession daoSession;


    public EnrollableCourseNewEntityDao(DaoConfig config) {
        super(config);
    }

    public EnrollableCourseNewEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true this yields CREATE TABLE IF NOT EXISTS, so calling it on an
        // existing table does nothing; with false SQLite fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid: an insert with
        // a null id gets a new rowid, and a given course id is stored unchanged.
        db.execSQL("CREATE TABLE " + constraint + "'ENROLLABLE_COURSE_NEW_ENTITY' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'CULTURE_CODE_ID' INTEGER NOT NULL ," + // 1: cultureCodeId
                "'CODE' TEXT," + // 2: code
                "'NAME' TEXT);"); // 3: name
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EnrollableCourseNewEntity entity) {
        // The statement is reused between entities, so old bindings must go. A field skipped below
        // is then written as NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // cultureCodeId is a primitive and is always bound, matching its NOT NULL column.
        stmt.bindLong(2, entity.getCultureCodeId());

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    protected void attachEntity(EnrollableCourseNewEntity entity) {
        super.attachEntity(entity);
        // Without this, getLevels on a loaded entity throws. It also throws when this DAO came
        // from the one-argument constructor, because the session passed on is then null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, and the key is at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public EnrollableCourseNewEntity readEntity(Cursor cursor, int offset) {
        // Cursor indexes follow the Properties ordinals: 0 id, 1 cultureCodeId, 2 code, 3 name. A
        // NULL CODE or NAME becomes a null String.
        EnrollableCourseNewEntity entity = new EnrollableCourseNewEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // cultureCodeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // name
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EnrollableCourseNewEntity entity, int offset) {
        // Refreshes an entity the caller already holds, with the same column mapping as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCultureCodeId(cursor.getLong(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EnrollableCourseNewEntity entity, long rowId) {
        // Because ID aliases the rowid, the rowid returned by the insert is the new id, and it is
        // written back into the entity.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(EnrollableCourseNewEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
