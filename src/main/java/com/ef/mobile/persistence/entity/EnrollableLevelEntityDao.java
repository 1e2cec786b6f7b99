/*
 * Maps EnrollableLevelEntity objects to rows of ENROLLABLE_LEVEL_ENTITY for the greenDAO
 * AbstractDao base class and answers the per-course levels query. The base class calls bindValues
 * when writing and readEntity when loading; both use column order 0 id through 6 courseId.
 * Properties, createTable, bindValues and the cursor indexes must therefore change together. Every
 * column is nullable, so each value is bound or read only when present.
 * _queryEnrollableCourseEntity_Levels builds one shared query on first use, then runs a per-thread
 * copy of it with the course id filled in.
 */
package com.ef.mobile.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

/**
 * DAO for table ENROLLABLE_LEVEL_ENTITY.
 */
public class EnrollableLevelEntityDao extends AbstractDao<EnrollableLevelEntity, Long> {

    public static final String TABLENAME = "ENROLLABLE_LEVEL_ENTITY";

    /**
     * Properties of entity EnrollableLevelEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property points = new Property(1, Integer.class, "points", false, "LEVEL_ID");
        public final static Property available = new Property(2, Boolean.class, "available", false, "AVAILABLE");
        public final static Property index = new Property(3, Integer.class, "index", false, "SORT_INDEX");
        public final static Property code = new Property(4, String.class, "code", false, "CODE");
        public final static Property count = new Property(5, Integer.class, "count", false, "COUNT");
        public final static Property courseId = new Property(6, Long.class, "courseId", false, "COURSE_ID");
    };

    /**
     * Built on first use under the DAO lock and reused for every call after that. It holds a
     * placeholder parameter that each call replaces.
     */
    private Query<EnrollableLevelEntity> enrollableCourseEntity_LevelsQuery;

    public EnrollableLevelEntityDao(DaoConfig config) {
        super(config);
    }

    public EnrollableLevelEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after deletes. The
        // points property is stored in LEVEL_ID and index in SORT_INDEX.
        db.execSQL("CREATE TABLE " + constraint + "'ENROLLABLE_LEVEL_ENTITY' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'LEVEL_ID' INTEGER," + // 1: points
                "'AVAILABLE' INTEGER," + // 2: available
                "'SORT_INDEX' INTEGER," + // 3: index
                "'CODE' TEXT," + // 4: code
                "'COUNT' INTEGER," + // 5: count
                "'COURSE_ID' INTEGER);"); // 6: courseId
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EnrollableLevelEntity entity) {
        // Clears the previous entity's bindings, so each null field skipped below is written as
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer points = entity.getPoints();
        if (points != null) {
            stmt.bindLong(2, points);
        }

        Boolean available = entity.getAvailable();
        if (available != null) {
            // Booleans are stored as 1 for true and 0 for false; null is left unbound and so
            // stored as NULL.
            stmt.bindLong(3, available ? 1l: 0l);
        }

        Integer index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(4, index);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }

        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(6, count);
        }

        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(7, courseId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public EnrollableLevelEntity readEntity(Cursor cursor, int offset) {
        // Columns are read by Properties ordinal from offset. AVAILABLE reads back as true for any
        // non-zero value, so 1 gives true, 0 gives false and NULL gives null.
        EnrollableLevelEntity entity = new EnrollableLevelEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // points
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // available
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // index
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // code
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // count
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // courseId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EnrollableLevelEntity entity, int offset) {
        // Refreshes an entity the caller already holds, with the same mapping as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPoints(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setAvailable(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setIndex(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCourseId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EnrollableLevelEntity entity, long rowId) {
        // The insert's rowid is the ID value, so it is copied back into the entity. For example,
        // if the largest id ever used is 7, an entity saved with a null id gets 8.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(EnrollableLevelEntity entity) {
        // A null entity gives a null key, and so does one never inserted.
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

    /** Internal query to resolve the "levels" to-many relationship of EnrollableCourseEntity. */
    public List<EnrollableLevelEntity> _queryEnrollableCourseEntity_Levels(Long courseId) {
        // The lock covers only the lazy build, so two first callers cannot both build the query.
        // Running the query needs no lock.
        synchronized (this) {
            if (enrollableCourseEntity_LevelsQuery == null) {
                QueryBuilder<EnrollableLevelEntity> queryBuilder = queryBuilder();
                // The null here is only a placeholder for the parameter set on each call.
                queryBuilder.where(Properties.courseId.eq(null));
                // Levels come back by SORT_INDEX ascending; SQLite sorts NULL lowest, so rows with
                // no index come first.
                queryBuilder.orderRaw("SORT_INDEX ASC");
                enrollableCourseEntity_LevelsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy tied to this thread, so setting its parameter cannot
        // disturb the same query running on another thread.
        Query<EnrollableLevelEntity> query = enrollableCourseEntity_LevelsQuery.forCurrentThread();
        // Parameter 0 is the COURSE_ID comparison. Rows whose COURSE_ID is NULL never match it.
        query.setParameter(0, courseId);
        // Empty when no row matches the course id.
        return query.list();
    }

}
