/*
 * greenDAO access object mapping ActivityTemplateEntity to a two-column SQLite table. AbstractDao
 * calls bindValues to write a row and readEntity or readKey to build entities from cursor columns,
 * so the order, 0 id and 1 name, must match across Properties, createTable, bindValues and the
 * readers.
 */
package com.ef.mobile.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table ACTIVITY_TEMPLATE_ENTITY.
 */
public class ActivityTemplateEntityDao extends AbstractDao<ActivityTemplateEntity, Long> {

    public static final String TABLENAME = "ACTIVITY_TEMPLATE_ENTITY";

    /**
     * Properties of entity ActivityTemplateEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The property named activityId maps field id to the primary-key column ACTIVITY_ID, so
         * queries use Properties.activityId; there is no Properties.id here.
         */
        public final static Property activityId = new Property(0, Long.class, "id", true, "ACTIVITY_ID");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
    };


    public ActivityTemplateEntityDao(DaoConfig config) {
        super(config);
    }

    public ActivityTemplateEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a repeated
        // call does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ACTIVITY_ID is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so an insert
        // without an id gets a new one assigned.
        db.execSQL("CREATE TABLE " + constraint + "'ACTIVITY_TEMPLATE_ENTITY' (" + //
                "'ACTIVITY_ID' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT);"); // 1: name
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ActivityTemplateEntity entity) {
        // Clears earlier bindings because the statement is reused; a skipped null field then binds
        // as SQL NULL rather than the previous row's value.
        stmt.clearBindings();

        // Statement parameters count from 1, while cursor columns here count from offset + 0.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; column offset + 0 holds the
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ActivityTemplateEntity readEntity(Cursor cursor, int offset) {
        ActivityTemplateEntity entity = new ActivityTemplateEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ActivityTemplateEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ActivityTemplateEntity entity, long rowId) {
        // Copies the rowid SQLite assigned back into the entity, so after an insert its id equals
        // ACTIVITY_ID.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ActivityTemplateEntity entity) {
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
