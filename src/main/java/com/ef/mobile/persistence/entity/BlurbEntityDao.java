/*
 * greenDAO access object for BlurbEntity rows in a four-column SQLite table. AbstractDao calls
 * bindValues to write an entity into a prepared statement and readEntity or readKey to build one
 * from a cursor, so the column order id, sortOrder, title, cultureCodeId must match across
 * Properties, createTable, bindValues and both readEntity methods.
 */
package com.ef.mobile.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table BLURB_ENTITY.
 */
public class BlurbEntityDao extends AbstractDao<BlurbEntity, Long> {

    public static final String TABLENAME = "BLURB_ENTITY";

    /**
     * Properties of entity BlurbEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        /**
         * The int properties map to NOT NULL columns, while the boxed id and the String title may
         * be null.
         */
        public final static Property sortOrder = new Property(1, int.class, "sortOrder", false, "SORT_ORDER");
        public final static Property title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property cultureCodeId = new Property(3, int.class, "cultureCodeId", false, "CULTURE_CODE_ID");
    };


    public BlurbEntityDao(DaoConfig config) {
        super(config);
    }

    public BlurbEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY, so SQLite's 64-bit rowid holds the packed culture and blurb
        // id in full.
        db.execSQL("CREATE TABLE " + constraint + "'BLURB_ENTITY' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'SORT_ORDER' INTEGER NOT NULL ," + // 1: sortOrder
                "'TITLE' TEXT," + // 2: title
                "'CULTURE_CODE_ID' INTEGER NOT NULL );"); // 3: cultureCodeId
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BlurbEntity entity) {
        // Clears old bindings because the statement is reused; id and title are bound only when
        // non-null and otherwise stay SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // sortOrder and cultureCodeId are primitives, so they are always written; an unset field
        // writes 0.
        stmt.bindLong(2, entity.getSortOrder());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getCultureCodeId());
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
    public BlurbEntity readEntity(Cursor cursor, int offset) {
        // getInt is used without a null check because SORT_ORDER and CULTURE_CODE_ID are NOT NULL.
        BlurbEntity entity = new BlurbEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // sortOrder
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getInt(offset + 3) // cultureCodeId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BlurbEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSortOrder(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCultureCodeId(cursor.getInt(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BlurbEntity entity, long rowId) {
        // Writes the rowid SQLite chose back into the entity; for an entity inserted with an id,
        // the rowid equals that id.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BlurbEntity entity) {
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
