/*
 * Maps RelationEntity onto the RELATION_ENTITY table for greenDAO's AbstractDao, with the Long id
 * as key. createTable builds the table. bindValues writes an entity into an insert or update
 * statement. readKey and the two readEntity methods read a cursor row back. Column k must be
 * property ordinal k, statement parameter k + 1 and cursor column offset + k. Adding or moving a
 * column means changing Properties, createTable, bindValues and both readEntity methods together.
 */
package com.ef.mobile.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table RELATION_ENTITY.
 */
public class RelationEntityDao extends AbstractDao<RelationEntity, Long> {

    public static final String TABLENAME = "RELATION_ENTITY";

    /**
     * Properties of entity RelationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only id is flagged as primary key. The first argument is the column's position and must
         * match the order in createTable.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property itemId = new Property(1, int.class, "itemId", false, "ITEM_ID");
        public final static Property parentId = new Property(2, int.class, "parentId", false, "PARENT_ID");
        public final static Property type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property siteVersion = new Property(4, String.class, "siteVersion", false, "SITE_VERSION");
        public final static Property userId = new Property(5, String.class, "userId", false, "USER_ID");
        /**
         * Named containerId and stored in CONTAINER_ID, but bound to the entity's levelId field,
         * so level filters in queries go through this property.
         */
        public final static Property containerId = new Property(6, int.class, "levelId", false, "CONTAINER_ID");
        public final static Property courseVersion = new Property(7, String.class, "courseVersion", false, "COURSE_VERSION");
    };


    public RelationEntityDao(DaoConfig config) {
        super(config);
    }

    public RelationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows. Exactly the columns
        // backed by primitive int fields are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "'RELATION_ENTITY' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ITEM_ID' INTEGER NOT NULL ," + // 1: itemId
                "'PARENT_ID' INTEGER NOT NULL ," + // 2: parentId
                "'TYPE' INTEGER NOT NULL ," + // 3: type
                "'SITE_VERSION' TEXT," + // 4: siteVersion
                "'USER_ID' TEXT," + // 5: userId
                "'CONTAINER_ID' INTEGER NOT NULL ," + // 6: levelId
                "'COURSE_VERSION' TEXT);"); // 7: courseVersion
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RelationEntity entity) {
        // Resets every parameter to NULL first, because null fields below are skipped rather than
        // bound. Without this, a statement bound before would keep the previous entity's value in
        // those slots.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite generates the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound. Parameter indices start at 1, one above the column
        // offsets that readEntity uses.
        stmt.bindLong(2, entity.getItemId());
        stmt.bindLong(3, entity.getParentId());
        stmt.bindLong(4, entity.getType());

        String siteVersion = entity.getSiteVersion();
        if (siteVersion != null) {
            stmt.bindString(5, siteVersion);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
        stmt.bindLong(7, entity.getLevelId());

        String courseVersion = entity.getCourseVersion();
        if (courseVersion != null) {
            stmt.bindString(8, courseVersion);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 is ID. The offset lets the entity's columns start further into the cursor, as
        // in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public RelationEntity readEntity(Cursor cursor, int offset) {
        // The id is checked with isNull because getLong would turn NULL into 0. The int columns
        // are read directly, since the schema makes them NOT NULL.
        RelationEntity entity = new RelationEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // itemId
            cursor.getInt(offset + 2), // parentId
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // siteVersion
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
            cursor.getInt(offset + 6), // levelId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // courseVersion
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RelationEntity entity, int offset) {
        // Overwrites every field of an existing instance in the same column order, so the object
        // is refreshed in place rather than replaced.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemId(cursor.getInt(offset + 1));
        entity.setParentId(cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setSiteVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLevelId(cursor.getInt(offset + 6));
        entity.setCourseVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RelationEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, the new row id SQLite returns is the ID value itself.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(RelationEntity entity) {
        // A null entity yields a null key rather than an exception.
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
