/*
 * Maps CourseItemEntity to the COURSE_ITEM_ENTITY table for the greenDAO base class, which handles
 * the queries and calls these hooks. Writes go through bindValues, which fills a prepared
 * statement from the getters. Reads go through readEntity, which builds or refills an entity from
 * a cursor row starting at a given column offset. The column order is shared by Properties,
 * createTable, bindValues and readEntity. Index n in Properties is cursor column offset + n and
 * statement parameter n + 1, so all four must change together.
 */
package com.ef.mobile.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table COURSE_ITEM_ENTITY.
 */
public class CourseItemEntityDao extends AbstractDao<CourseItemEntity, Long> {

    public static final String TABLENAME = "COURSE_ITEM_ENTITY";

    /**
     * Properties of entity CourseItemEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only id is marked as the primary key (fourth argument true), which is why the DAO's key
         * type is Long.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property itemId = new Property(1, int.class, "itemId", false, "ITEM_ID");
        public final static Property parentId = new Property(2, int.class, "parentId", false, "PARENT_ID");
        public final static Property details = new Property(3, int.class, "details", false, "DETAILS");
        public final static Property type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property levelId = new Property(5, int.class, "levelId", false, "LEVEL_ID");
        public final static Property name = new Property(6, String.class, "name", false, "NAME");
        public final static Property sortOrder = new Property(7, int.class, "sortOrder", false, "SORT_ORDER");
        public final static Property version = new Property(8, String.class, "version", false, "VERSION");
    };


    public CourseItemEntityDao(DaoConfig config) {
        super(config);
    }

    public CourseItemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, the CREATE fails if the table already exists, as it does for
        // DaoMaster.OpenHelper.onCreate on a new database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'COURSE_ITEM_ENTITY' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ITEM_ID' INTEGER NOT NULL ," + // 1: itemId
                "'PARENT_ID' INTEGER NOT NULL ," + // 2: parentId
                "'DETAILS' INTEGER NOT NULL ," + // 3: details
                "'TYPE' INTEGER NOT NULL ," + // 4: type
                "'LEVEL_ID' INTEGER NOT NULL ," + // 5: levelId
                "'NAME' TEXT," + // 6: name
                "'SORT_ORDER' INTEGER NOT NULL ," + // 7: sortOrder
                "'VERSION' TEXT);"); // 8: version
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CourseItemEntity entity) {
        // The base class reuses the same compiled statement for many entities, so old bindings are
        // cleared first; a parameter skipped below is then bound as NULL rather than keeping the
        // previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT column gets a fresh row id on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int fields can never be null and map to NOT NULL columns, so they are always bound;
        // a new entity therefore writes 0 for any int field that was not set.
        stmt.bindLong(2, entity.getItemId());
        stmt.bindLong(3, entity.getParentId());
        stmt.bindLong(4, entity.getDetails());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getLevelId());

        // name and version are the only nullable text columns; leaving them unbound stores NULL,
        // and readEntity reads NULL back as null.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        stmt.bindLong(8, entity.getSortOrder());

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(9, version);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset + 0 because id is column 0; offset lets the base class read
        // entities that start partway through a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CourseItemEntity readEntity(Cursor cursor, int offset) {
        CourseItemEntity entity = new CourseItemEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // itemId
            cursor.getInt(offset + 2), // parentId
            cursor.getInt(offset + 3), // details
            cursor.getInt(offset + 4), // type
            cursor.getInt(offset + 5), // levelId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.getInt(offset + 7), // sortOrder
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // version
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CourseItemEntity entity, int offset) {
        // Overwrites every field of an existing instance in place, in the same column order as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemId(cursor.getInt(offset + 1));
        entity.setParentId(cursor.getInt(offset + 2));
        entity.setDetails(cursor.getInt(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setLevelId(cursor.getInt(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSortOrder(cursor.getInt(offset + 7));
        entity.setVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CourseItemEntity entity, long rowId) {
        // Called after an insert so the entity in memory carries the id the database assigned,
        // e.g. the first row inserted into an empty table gets 1.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CourseItemEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // The entity has setters for every column, so readEntity can refresh an existing instance.
        return true;
    }

}
