/*
 * Maps EnrollableLevelNewEntity objects to rows of ENROLLABLE_LEVEL_NEW_ENTITY through the
 * greenDAO AbstractDao hooks, and supplies the query behind EnrollableCourseNewEntity.getLevels.
 * Writes go through bindValues and loads through readEntity; both use column positions 0 id to 7
 * courseId, which must match Properties and createTable. Primitive fields map to NOT NULL columns
 * and are always bound. id and the three text fields are bound only when set. The levels query is
 * built once under the DAO lock, and each call runs a per-thread copy with the course id filled
 * in.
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
 * DAO for table ENROLLABLE_LEVEL_NEW_ENTITY.
 */
public class EnrollableLevelNewEntityDao extends AbstractDao<EnrollableLevelNewEntity, Long> {

    public static final String TABLENAME = "ENROLLABLE_LEVEL_NEW_ENTITY";

    /**
     * Properties of entity EnrollableLevelNewEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property available = new Property(1, boolean.class, "available", false, "AVAILABLE");
        public final static Property index = new Property(2, int.class, "index", false, "SORT_INDEX");
        public final static Property title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property code = new Property(4, String.class, "code", false, "CODE");
        public final static Property description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property points = new Property(6, int.class, "points", false, "POINTS");
        public final static Property courseId = new Property(7, long.class, "courseId", false, "COURSE_ID");
    };

    /**
     * Shared query for the levels of one course, built on first use; only its parameter changes
     * between calls.
     */
    private Query<EnrollableLevelNewEntity> enrollableCourseNewEntity_LevelsQuery;

    public EnrollableLevelNewEntityDao(DaoConfig config) {
        super(config);
    }

    public EnrollableLevelNewEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID has no AUTOINCREMENT, so it aliases the rowid and a caller-supplied level id is
        // stored unchanged. The NOT NULL primitive columns match bindValues, which always binds
        // them.
        db.execSQL("CREATE TABLE " + constraint + "'ENROLLABLE_LEVEL_NEW_ENTITY' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'AVAILABLE' INTEGER NOT NULL ," + // 1: available
                "'SORT_INDEX' INTEGER NOT NULL ," + // 2: index
                "'TITLE' TEXT," + // 3: title
                "'CODE' TEXT," + // 4: code
                "'DESCRIPTION' TEXT," + // 5: description
                "'POINTS' INTEGER NOT NULL ," + // 6: points
                "'COURSE_ID' INTEGER NOT NULL );"); // 7: courseId
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EnrollableLevelNewEntity entity) {
        // Drops the bindings left by the last entity; otherwise a null title, code or description
        // would be written with that entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(2, entity.getAvailable() ? 1l: 0l);
        stmt.bindLong(3, entity.getIndex());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        // points and courseId are primitives, so a level never given a course is saved with
        // COURSE_ID 0.
        stmt.bindLong(7, entity.getPoints());
        stmt.bindLong(8, entity.getCourseId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public EnrollableLevelNewEntity readEntity(Cursor cursor, int offset) {
        // Columns are read by Properties ordinal from offset, and any non-zero AVAILABLE reads as
        // true. The NOT NULL primitive columns cannot hold NULL, so they skip the isNull check.
        EnrollableLevelNewEntity entity = new EnrollableLevelNewEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // available
            cursor.getInt(offset + 2), // index
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // code
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.getInt(offset + 6), // points
            cursor.getLong(offset + 7) // courseId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EnrollableLevelNewEntity entity, int offset) {
        // Refreshes an entity the caller already holds, with the same column mapping as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAvailable(cursor.getShort(offset + 1) != 0);
        entity.setIndex(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPoints(cursor.getInt(offset + 6));
        entity.setCourseId(cursor.getLong(offset + 7));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EnrollableLevelNewEntity entity, long rowId) {
        // The insert's rowid is the ID value, so an entity inserted with a null id learns its id
        // here, while one inserted with id 42 keeps 42.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(EnrollableLevelNewEntity entity) {
        // Null for a null entity or for one never inserted and given no id.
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

    /** Internal query to resolve the "levels" to-many relationship of EnrollableCourseNewEntity. */
    public List<EnrollableLevelNewEntity> _queryEnrollableCourseNewEntity_Levels(long courseId) {
        // Only the first build is locked, so concurrent first calls build the query once.
        synchronized (this) {
            if (enrollableCourseNewEntity_LevelsQuery == null) {
                QueryBuilder<EnrollableLevelNewEntity> queryBuilder = queryBuilder();
                // null is a placeholder; the real course id is set on each call.
                queryBuilder.where(Properties.courseId.eq(null));
                // Levels come back in ascending SORT_INDEX order; for example, stored indexes 2,
                // 0, 1 come back as 0, 1, 2.
                queryBuilder.orderRaw("SORT_INDEX ASC");
                enrollableCourseNewEntity_LevelsQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy, so setting the parameter here does not race with other
        // threads running the same query.
        Query<EnrollableLevelNewEntity> query = enrollableCourseNewEntity_LevelsQuery.forCurrentThread();
        // courseId is a primitive, so the query always filters by a real value: course id 5
        // returns only levels whose COURSE_ID is 5.
        query.setParameter(0, courseId);
        return query.list();
    }

}
