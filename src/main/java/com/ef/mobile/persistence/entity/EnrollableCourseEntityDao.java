/*
 * Maps EnrollableCourseEntity to ENROLLABLE_COURSE_ENTITY for the greenDAO base class, and wires
 * loaded entities to the session so their levels can be resolved. bindValues writes an entity to a
 * prepared statement, readEntity builds or refills one from a cursor row, and attachEntity hands
 * the stored session to each entity the base class attaches. Properties, createTable, bindValues
 * and readEntity share the column order id, sortOrder, code, title, cultureCodeId; index n is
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
 * DAO for table ENROLLABLE_COURSE_ENTITY.
 */
public class EnrollableCourseEntityDao extends AbstractDao<EnrollableCourseEntity, Long> {

    public static final String TABLENAME = "ENROLLABLE_COURSE_ENTITY";

    /**
     * Properties of entity EnrollableCourseEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property sortOrder = new Property(1, Integer.class, "sortOrder", false, "SORT_ORDER");
        public final static Property code = new Property(2, String.class, "code", false, "CODE");
        public final static Property title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property cultureCodeId = new Property(4, Long.class, "cultureCodeId", false, "CULTURE_CODE_ID");
    };

    /**
     * Kept here, in addition to what the base class holds, so attachEntity can pass it on; it
     * stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;


    /**
     * A DAO built this way attaches entities with a null session, so their getLevels throws.
     */
    public EnrollableCourseEntityDao(DaoConfig config) {
        super(config);
    }

    public EnrollableCourseEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except the key is nullable, matching the boxed Integer and Long fields of
        // the entity.
        db.execSQL("CREATE TABLE " + constraint + "'ENROLLABLE_COURSE_ENTITY' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SORT_ORDER' INTEGER," + // 1: sortOrder
                "'CODE' TEXT," + // 2: code
                "'TITLE' TEXT," + // 3: title
                "'CULTURE_CODE_ID' INTEGER);"); // 4: cultureCodeId
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EnrollableCourseEntity entity) {
        // The statement is reused across entities; clearing it makes every null field below go in
        // as NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null sortOrder or cultureCodeId is stored as NULL, not 0, and readEntity reads it back
        // as null.
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(2, sortOrder);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        Long cultureCodeId = entity.getCultureCodeId();
        if (cultureCodeId != null) {
            stmt.bindLong(5, cultureCodeId);
        }
    }

    @Override
    protected void attachEntity(EnrollableCourseEntity entity) {
        // The base class attaches first, then the entity gets the session so getLevels can query
        // EnrollableLevelEntityDao.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 holds the key; offset allows the entity's columns to start later in a joined
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public EnrollableCourseEntity readEntity(Cursor cursor, int offset) {
        EnrollableCourseEntity entity = new EnrollableCourseEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // sortOrder
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // cultureCodeId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EnrollableCourseEntity entity, int offset) {
        // Refreshes an existing instance in place; the cached levels list is left as it was.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSortOrder(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCultureCodeId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EnrollableCourseEntity entity, long rowId) {
        // Stores the AUTOINCREMENT row id on the entity, so later updates and the levels query use
        // it.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(EnrollableCourseEntity entity) {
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
        return true;
    }

}
