/*
 * Maps ProgressEntity objects to rows of PROGRESS_ENTITY for the greenDAO AbstractDao base class,
 * keyed by the String USER_PROGRESS_KEY rather than a numeric id. bindValues writes the nine
 * fields in column order for inserts and updates, and the two readEntity forms read them back in
 * that order. Properties, createTable, bindValues and the cursor indexes must therefore change
 * together. Because the key is text, the SQLite rowid plays no part: readKey reads column 2, and
 * updateKeyAfterInsert keeps the entity's own key.
 */
package com.ef.mobile.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table PROGRESS_ENTITY.
 */
public class ProgressEntityDao extends AbstractDao<ProgressEntity, String> {

    public static final String TABLENAME = "PROGRESS_ENTITY";

    /**
     * Properties of entity ProgressEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property userId = new Property(0, String.class, "userId", false, "USER_ID");
        /**
         * The property is named progressId while the entity field is id; it maps to column
         * PROGRESS_ID.
         */
        public final static Property progressId = new Property(1, int.class, "id", false, "PROGRESS_ID");
        /**
         * The only property flagged as primary key, so it is the key AbstractDao uses for lookups,
         * updates and deletes.
         */
        public final static Property userProgressKey = new Property(2, String.class, "userProgressKey", true, "USER_PROGRESS_KEY");
        public final static Property score = new Property(3, int.class, "score", false, "SCORE");
        public final static Property startDateTime = new Property(4, long.class, "startDateTime", false, "START_DATE_TIME");
        public final static Property completionDateTime = new Property(5, long.class, "completionDateTime", false, "COMPLETION_DATE_TIME");
        public final static Property state = new Property(6, int.class, "state", false, "STATE");
        public final static Property isSynced = new Property(7, boolean.class, "isSynced", false, "IS_SYNCED");
        public final static Property updateTimeStamp = new Property(8, long.class, "updateTimeStamp", false, "UPDATE_TIME_STAMP");
    };


    public ProgressEntityDao(DaoConfig config) {
        super(config);
    }

    public ProgressEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_PROGRESS_KEY is TEXT PRIMARY KEY NOT NULL, so a plain insert of a second row with
        // the same key fails, and so does a row without a key.
        db.execSQL("CREATE TABLE " + constraint + "'PROGRESS_ENTITY' (" + //
                "'USER_ID' TEXT," + // 0: userId
                "'PROGRESS_ID' INTEGER NOT NULL ," + // 1: id
                "'USER_PROGRESS_KEY' TEXT PRIMARY KEY NOT NULL ," + // 2: userProgressKey
                "'SCORE' INTEGER NOT NULL ," + // 3: score
                "'START_DATE_TIME' INTEGER NOT NULL ," + // 4: startDateTime
                "'COMPLETION_DATE_TIME' INTEGER NOT NULL ," + // 5: completionDateTime
                "'STATE' INTEGER NOT NULL ," + // 6: state
                "'IS_SYNCED' INTEGER NOT NULL ," + // 7: isSynced
                "'UPDATE_TIME_STAMP' INTEGER NOT NULL );"); // 8: updateTimeStamp
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ProgressEntity entity) {
        // Clears previous bindings, so a null userId is stored as NULL rather than the last
        // entity's value.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        stmt.bindLong(2, entity.getId());

        String userProgressKey = entity.getUserProgressKey();
        // A null key is left unbound, and the NOT NULL column then rejects the row.
        if (userProgressKey != null) {
            stmt.bindString(3, userProgressKey);
        }
        stmt.bindLong(4, entity.getScore());
        stmt.bindLong(5, entity.getStartDateTime());
        stmt.bindLong(6, entity.getCompletionDateTime());
        stmt.bindLong(7, entity.getState());
        // isSynced is written as 1 or 0.
        stmt.bindLong(8, entity.getIsSynced() ? 1l: 0l);
        stmt.bindLong(9, entity.getUpdateTimeStamp());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset + 2, after USER_ID and PROGRESS_ID, so for an entity starting at
        // offset 0 this reads column 2.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    /** @inheritdoc */
    @Override
    public ProgressEntity readEntity(Cursor cursor, int offset) {
        // Columns 0 to 8 map in declaration order. Only USER_ID and USER_PROGRESS_KEY are checked
        // for NULL, since the rest are NOT NULL, and any non-zero IS_SYNCED reads as true.
        ProgressEntity entity = new ProgressEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userProgressKey
            cursor.getInt(offset + 3), // score
            cursor.getLong(offset + 4), // startDateTime
            cursor.getLong(offset + 5), // completionDateTime
            cursor.getInt(offset + 6), // state
            cursor.getShort(offset + 7) != 0, // isSynced
            cursor.getLong(offset + 8) // updateTimeStamp
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProgressEntity entity, int offset) {
        // Refreshes an entity already held, mapping columns as the constructor form does and using
        // setSynced for column 7.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setUserProgressKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScore(cursor.getInt(offset + 3));
        entity.setStartDateTime(cursor.getLong(offset + 4));
        entity.setCompletionDateTime(cursor.getLong(offset + 5));
        entity.setState(cursor.getInt(offset + 6));
        entity.setSynced(cursor.getShort(offset + 7) != 0);
        entity.setUpdateTimeStamp(cursor.getLong(offset + 8));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ProgressEntity entity, long rowId) {
        // The insert's rowid is ignored because the key is the text column, so the entity's own
        // userProgressKey is returned unchanged.
        return entity.getUserProgressKey();
    }

    /** @inheritdoc */
    @Override
    public String getKey(ProgressEntity entity) {
        // Null for a null entity or for one whose key is not yet set.
        if(entity != null) {
            return entity.getUserProgressKey();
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
