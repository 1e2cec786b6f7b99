/*
 * Maps CultureCodeEntity to the three-column CULTURE_CODE_ENTITY table for the greenDAO base
 * class. bindValues turns an entity into statement parameters, readEntity turns a cursor row back
 * into one, and updateKeyAfterInsert copies the new row id into it. Properties, createTable,
 * bindValues and readEntity all use the same column order id, code, name. Property index n is
 * cursor column offset + n and statement parameter n + 1.
 */
package com.ef.mobile.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CULTURE_CODE_ENTITY.
 */
public class CultureCodeEntityDao extends AbstractDao<CultureCodeEntity, Long> {

    public static final String TABLENAME = "CULTURE_CODE_ENTITY";

    /**
     * Properties of entity CultureCodeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property code = new Property(1, String.class, "code", false, "CODE");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
    };


    public CultureCodeEntityDao(DaoConfig config) {
        super(config);
    }

    public CultureCodeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if the table exists;
        // DaoMaster.OpenHelper.onCreate passes false because it runs only on a new database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns have no NOT NULL or UNIQUE constraint, so duplicate or null codes are
        // accepted.
        db.execSQL("CREATE TABLE " + constraint + "'CULTURE_CODE_ENTITY' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CODE' TEXT," + // 1: code
                "'NAME' TEXT);"); // 2: name
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CultureCodeEntity entity) {
        // The statement is reused across entities; clearing first means any null field below ends
        // up as NULL rather than a stale value.
        stmt.clearBindings();

        // Leaving a null id unbound lets AUTOINCREMENT assign the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 is the key; offset skips any columns that come before this entity in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CultureCodeEntity readEntity(Cursor cursor, int offset) {
        // Every column is nullable, so each one is checked with isNull and mapped to null rather
        // than to an empty string or 0.
        CultureCodeEntity entity = new CultureCodeEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CultureCodeEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CultureCodeEntity entity, long rowId) {
        // Copies the assigned row id back so later updates and deletes of the same instance find
        // its row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CultureCodeEntity entity) {
        // A null entity yields a null key instead of throwing.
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
