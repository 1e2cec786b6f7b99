/*
 * Maps UserEntity onto the USER_ENTITY table for greenDAO's AbstractDao, keyed by the Long id.
 * createTable defines eighteen columns. bindValues fills an insert or update statement, binding
 * the boolean as 1 or 0 and leaving null strings as NULL. readKey and the two readEntity methods
 * rebuild or refresh an entity from a cursor row that starts at offset. Column k is property
 * ordinal k, statement parameter k + 1 and cursor column offset + k, and all five places must
 * change together.
 */
package com.ef.mobile.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table USER_ENTITY.
 */
public class UserEntityDao extends AbstractDao<UserEntity, Long> {

    public static final String TABLENAME = "USER_ENTITY";

    /**
     * Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Named current and stored in CURRENT, but backed by the entity's loggedIn field, so
         * filters for the signed-in row go through this property.
         */
        public final static Property current = new Property(1, boolean.class, "loggedIn", false, "CURRENT");
        /**
         * long, unlike the int ids of RelationEntity, so it is bound and read as a 64-bit value.
         */
        public final static Property memberId = new Property(2, long.class, "memberId", false, "MEMBER_ID");
        public final static Property token = new Property(3, String.class, "token", false, "TOKEN");
        public final static Property sessionId = new Property(4, String.class, "sessionId", false, "SESSION_ID");
        public final static Property userName = new Property(5, String.class, "userName", false, "USER_NAME");
        public final static Property siteVersion = new Property(6, String.class, "siteVersion", false, "SITE_VERSION");
        public final static Property divisionCode = new Property(7, String.class, "divisionCode", false, "DIVISION_CODE");
        public final static Property email = new Property(8, String.class, "email", false, "EMAIL");
        public final static Property firstName = new Property(9, String.class, "firstName", false, "FIRST_NAME");
        public final static Property lastName = new Property(10, String.class, "lastName", false, "LAST_NAME");
        public final static Property gender = new Property(11, String.class, "gender", false, "GENDER");
        public final static Property memberTypeCode = new Property(12, String.class, "memberTypeCode", false, "MEMBER_TYPE_CODE");
        public final static Property partnerCode = new Property(13, String.class, "partnerCode", false, "PARTNER_CODE");
        public final static Property countryCode = new Property(14, String.class, "countryCode", false, "COUNTRY_CODE");
        public final static Property features = new Property(15, String.class, "features", false, "FEATURES");
        /**
         * Column SETTINGS. On the entity its getter is getSettingsJson and its setter is
         * setSettings.
         */
        public final static Property settings = new Property(16, String.class, "settings", false, "SETTINGS");
        public final static Property cultureCode = new Property(17, String.class, "cultureCode", false, "CULTURE_CODE");
    };


    public UserEntityDao(DaoConfig config) {
        super(config);
    }

    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on a database that already has the
        // table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID, CURRENT and MEMBER_ID are typed as integers; every other column is nullable
        // TEXT. CURRENT holds the boolean as an integer because SQLite has no boolean type.
        db.execSQL("CREATE TABLE " + constraint + "'USER_ENTITY' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CURRENT' INTEGER NOT NULL ," + // 1: loggedIn
                "'MEMBER_ID' INTEGER NOT NULL ," + // 2: memberId
                "'TOKEN' TEXT," + // 3: token
                "'SESSION_ID' TEXT," + // 4: sessionId
                "'USER_NAME' TEXT," + // 5: userName
                "'SITE_VERSION' TEXT," + // 6: siteVersion
                "'DIVISION_CODE' TEXT," + // 7: divisionCode
                "'EMAIL' TEXT," + // 8: email
                "'FIRST_NAME' TEXT," + // 9: firstName
                "'LAST_NAME' TEXT," + // 10: lastName
                "'GENDER' TEXT," + // 11: gender
                "'MEMBER_TYPE_CODE' TEXT," + // 12: memberTypeCode
                "'PARTNER_CODE' TEXT," + // 13: partnerCode
                "'COUNTRY_CODE' TEXT," + // 14: countryCode
                "'FEATURES' TEXT," + // 15: features
                "'SETTINGS' TEXT," + // 16: settings
                "'CULTURE_CODE' TEXT);"); // 17: cultureCode
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserEntity entity) {
        // Sets all eighteen parameters to NULL first, because null strings below are skipped. A
        // statement bound earlier would otherwise carry the previous user's token or email into
        // this row.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the key on insert;
        // updateKeyAfterInsert then copies it into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // true binds 1 and false binds 0. readEntity turns any non-zero value back into true.
        stmt.bindLong(2, entity.getLoggedIn() ? 1l: 0l);
        // Always bound, even when it is 0.
        stmt.bindLong(3, entity.getMemberId());

        // From here on every field is a nullable String. A null is not bound and stays NULL, so
        // updating an entity whose field is null erases that column in the stored row.
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(5, sessionId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(6, userName);
        }

        String siteVersion = entity.getSiteVersion();
        if (siteVersion != null) {
            stmt.bindString(7, siteVersion);
        }

        String divisionCode = entity.getDivisionCode();
        if (divisionCode != null) {
            stmt.bindString(8, divisionCode);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(9, email);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(10, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(11, lastName);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(12, gender);
        }

        String memberTypeCode = entity.getMemberTypeCode();
        if (memberTypeCode != null) {
            stmt.bindString(13, memberTypeCode);
        }

        String partnerCode = entity.getPartnerCode();
        if (partnerCode != null) {
            stmt.bindString(14, partnerCode);
        }

        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(15, countryCode);
        }

        String features = entity.getFeatures();
        if (features != null) {
            stmt.bindString(16, features);
        }

        // Read through getSettingsJson, since the entity has no getSettings.
        String settings = entity.getSettingsJson();
        if (settings != null) {
            stmt.bindString(17, settings);
        }

        String cultureCode = entity.getCultureCode();
        if (cultureCode != null) {
            stmt.bindString(18, cultureCode);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 is ID. The offset allows the entity's columns to start later in the cursor, as
        // in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        // getShort(...) != 0 maps CURRENT back to a boolean: 1 becomes true and 0 becomes false.
        // The id is null-checked because getLong would turn NULL into 0. MEMBER_ID is read
        // directly because it is NOT NULL.
        UserEntity entity = new UserEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // loggedIn
            cursor.getLong(offset + 2), // memberId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // token
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sessionId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // siteVersion
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // divisionCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // email
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // firstName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lastName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // gender
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // memberTypeCode
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // partnerCode
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // countryCode
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // features
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // settings
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // cultureCode
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        // Refreshes an existing instance field by field, in the same column order as the
        // constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoggedIn(cursor.getShort(offset + 1) != 0);
        entity.setMemberId(cursor.getLong(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSessionId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSiteVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDivisionCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFirstName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLastName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGender(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMemberTypeCode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPartnerCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCountryCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFeatures(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Written through setSettings, the counterpart of the getSettingsJson used in bindValues.
        entity.setSettings(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCultureCode(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        // rowId is the value SQLite stored in ID, because ID is an INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(UserEntity entity) {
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
