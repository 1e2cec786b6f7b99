/*
 * Implements PersistenceDao on a greenDAO session over the SQLite database "mobile-db", plus
 * several SharedPreferences files. The constructor opens the database, creates any missing tables
 * and takes every entity DAO from one DaoSession, so all methods share that session and its
 * transactions. Users, course items, relations, activity templates, blurbs, culture codes and
 * progress rows go through the DAOs. Content versions, cookies, synced id sets and classroom paths
 * live in preference files. Progress reads that span the relation and progress tables use raw SQL
 * joins whose rows are turned into ProgressRecord2 or ProgressEntity objects, and legacy
 * enrollable courses are moved into the new tables when templates are first listed for a culture
 * code.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.ef.mobile.persistence.entity.ActivityTemplateEntity;
import com.ef.mobile.persistence.entity.ActivityTemplateEntityDao;
import com.ef.mobile.persistence.entity.BlurbEntity;
import com.ef.mobile.persistence.entity.BlurbEntityDao;
import com.ef.mobile.persistence.entity.CourseItemEntity;
import com.ef.mobile.persistence.entity.CourseItemEntityDao;
import com.ef.mobile.persistence.entity.CourseItemType;
import com.ef.mobile.persistence.entity.CultureCodeEntity;
import com.ef.mobile.persistence.entity.CultureCodeEntityDao;
import com.ef.mobile.persistence.entity.DaoMaster;
import com.ef.mobile.persistence.entity.DaoSession;
import com.ef.mobile.persistence.entity.EnrollableCourseEntity;
import com.ef.mobile.persistence.entity.EnrollableCourseEntityDao;
import com.ef.mobile.persistence.entity.EnrollableCourseNewEntity;
import com.ef.mobile.persistence.entity.EnrollableCourseNewEntityDao;
import com.ef.mobile.persistence.entity.EnrollableLevelEntity;
import com.ef.mobile.persistence.entity.EnrollableLevelNewEntity;
import com.ef.mobile.persistence.entity.EnrollableLevelNewEntityDao;
import com.ef.mobile.persistence.entity.ProgressEntity;
import com.ef.mobile.persistence.entity.ProgressEntityDao;
import com.ef.mobile.persistence.entity.RelationEntity;
import com.ef.mobile.persistence.entity.RelationEntityDao;
import com.ef.mobile.persistence.entity.SchemaUpgradeHelper;
import com.ef.mobile.persistence.entity.UserEntity;
import com.ef.mobile.persistence.entity.UserEntityDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.Callable;

public class CourseDataStore implements PersistenceDao {
    /**
     * Built on a writable handle from the same open helper. The synced-id listing, clearing and
     * content upgrade calls below are passed straight to it.
     */
    private final ProgressMigrator cachedIds;
    private Context context;
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private UserEntityDao userDao;
    private EnrollableCourseEntityDao enrollableCourseDao;
    private EnrollableCourseNewEntityDao enrollableCourseNewDao;
    private final EnrollableLevelNewEntityDao enrollableLevelNewDao;
    private ActivityTemplateEntityDao activityTemplateDao;
    CourseItemEntityDao courseItemDao;
    private BlurbEntityDao blurbDao;
    ProgressEntityDao progressDao;
    final RelationEntityDao relationDao;
    CultureCodeEntityDao cultureCodeDao;

    /**
     * Preference file "classroom_info_shared_preferences": deleteRelationsFor writes its entries
     * and resolveContentPath reads them back.
     */
    private SharedPreferences classroomPrefs;

    public CourseDataStore(Context context) {
        // A writable database is requested twice from this helper, once for the migrator and once
        // for the DAOs below.
        SchemaUpgradeHelper helper = new SchemaUpgradeHelper(context, "mobile-db", null);
        this.cachedIds = new ProgressMigrator(context, helper.getWritableDatabase());
        this.context = context;
        this.database = helper.getWritableDatabase();
        // Passing true creates only the tables that do not exist yet, so an existing database
        // keeps its rows across launches.
        DaoMaster.createAllTables(database, true);
        this.daoMaster = new DaoMaster(database);
        // Every DAO below comes from this one session, so the callInTx and runInTx blocks in later
        // methods can read and write through any of them inside a single transaction.
        this.daoSession = this.daoMaster.createSession();
        this.userDao = this.daoSession.getUserEntityDao();
        this.enrollableCourseDao = this.daoSession.getEnrollableCourseEntityDao();
        this.enrollableCourseNewDao = this.daoSession.getEnrollableCourseNewEntityDao();
        this.enrollableLevelNewDao = this.daoSession.getEnrollableLevelNewEntityDao();
        this.activityTemplateDao = this.daoSession.getActivityTemplateEntityDao();
        this.courseItemDao = this.daoSession.getCourseItemEntityDao();
        this.blurbDao = this.daoSession.getBlurbEntityDao();
        this.progressDao = this.daoSession.getProgressEntityDao();
        this.relationDao = this.daoSession.getRelationEntityDao();
        this.cultureCodeDao = this.daoSession.getCultureCodeEntityDao();
        // Mode 0 is Context.MODE_PRIVATE, the mode used for every preference file in this class.
        this.classroomPrefs = context.getSharedPreferences("classroom_info_shared_preferences", 0);
    }

    @Override
    public Set<String> getSyncedProgressIds(int cultureCodeId) {
        // Each culture code has its own preference file, "ids_" followed by the id, for example
        // "ids_3". The result is null when no set has been saved yet.
        return this.context.getSharedPreferences("ids_" + String.valueOf(cultureCodeId), 0).getStringSet("blurbIds", null);
    }

    @Override
    public void saveSyncedProgressIds(int cultureCodeId, Set<String> ids) {
        Set<String> originalSet = null;
        SharedPreferences preferences = this.context.getSharedPreferences("ids_" + String.valueOf(cultureCodeId), 0);
        if (preferences.contains("blurbIds")) {
            originalSet = preferences.getStringSet("blurbIds", null);
            // The key is removed and committed before the merge, so the later put writes the
            // merged set as a new value instead of matching the set object already held for that
            // key.
            preferences.edit().remove("blurbIds").commit();
        }
        if (originalSet == null) {
            originalSet = new HashSet();
        }
        // Example: stored {"1","2"} plus ids {"2","3"} gives {"1","2","3"}, because a set drops
        // the duplicate "2".
        originalSet.addAll(ids);
        preferences.edit().putStringSet("blurbIds", originalSet).commit();
    }

    @Override
    public void updateContentVersion(String filePath, String newVersion) {
        // "kv_file" maps a file path to its content version. getCookies and setCookies reuse the
        // same file under the "Cookie" key.
        this.context.getSharedPreferences("kv_file", 0).edit().putString(filePath, newVersion).commit();
    }

    @Override
    public String getContentVersion(String filePath) {
        // Returns an empty string for a path that has never been stored.
        return this.context.getSharedPreferences("kv_file", 0).getString(filePath, "");
    }

    @Override
    public void clearCourse(String key) {
        // Removes one entry from "kv_file". clearCookies calls this with the "Cookie" key.
        this.context.getSharedPreferences("kv_file", 0).edit().remove(key).commit();
    }

    @Override
    public void saveProgress(UserEntity user) {
        // Plain insert, so the user must not already be stored under the same key.
        this.userDao.insert(user);
    }

    @Override
    public void deleteProgress(UserEntity user) {
        // Writes the given user's fields over its stored row. No row is removed.
        this.userDao.update(user);
    }

    @Override
    public void purgeStale() {
        // Deletes every user row flagged current. Entities already loaded in the session cache
        // stay attached.
        this.userDao.queryBuilder().where(UserEntityDao.Properties.current.eq(Boolean.valueOf(true))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public UserEntity getCurrentProgress() {
        QueryBuilder<UserEntity> builder = this.userDao.queryBuilder();
        builder.where(UserEntityDao.Properties.current.eq(Boolean.valueOf(true)));
        List<UserEntity> result = builder.list();
        // Takes the first current user when several are flagged, and returns null when none is.
        return result.size() > 0 ? result.get(0) : null;
    }

    @Override
    public void saveActivityTemplates(List<EnrollableCourseNewEntity> courses) {
        // Inserts or replaces all courses in one transaction, keyed by their ids.
        this.enrollableCourseNewDao.insertOrReplaceInTx(courses);
    }

    @Override
    public void deleteProgressMarks(List<EnrollableLevelNewEntity> levels) {
        // Inserts new levels or replaces stored ones with the same key, in one transaction.
        this.enrollableLevelNewDao.insertOrReplaceInTx(levels);
    }

    @Override
    public void saveMarks(List<EnrollableLevelNewEntity> levels) {
        // Updates only levels that are already stored; it adds no rows.
        this.enrollableLevelNewDao.updateInTx(levels);
    }

    // Moves the legacy enrollable courses of the culture code into the new course and level tables.
    private void migrateEnrollableCourse(long cultureCodeId) {
        QueryBuilder<EnrollableCourseEntity> olders = this.enrollableCourseDao.queryBuilder();
        olders.where(EnrollableCourseEntityDao.Properties.cultureCodeId.eq(Long.valueOf(cultureCodeId)));
        List<EnrollableCourseEntity> oldEnrollable = olders.list();
        // With no legacy rows nothing happens, so running this on every listing costs a single
        // query once the data has moved.
        if (oldEnrollable.size() > 0) {
            List<EnrollableCourseNewEntity> newCourses = new ArrayList();
            List<EnrollableLevelNewEntity> newLevels = new ArrayList();
            for (EnrollableCourseEntity older : oldEnrollable) {
                for (EnrollableLevelEntity entity : older.getLevels()) {
                    // Each legacy level becomes a new level built from its own values, the fixed
                    // strings "GE" and "NotStarted", and its course's sort order.
                    newLevels.add(new EnrollableLevelNewEntity(Long.valueOf((long) entity.getPoints().intValue()), entity.getAvailable(), entity.getIndex(), entity.getCode(), "GE", "NotStarted", entity.getCount(), Long.valueOf((long) older.getSortOrder().intValue()).longValue()));
                }
                // The same sort order value is passed first to the new course, so the course and
                // its levels carry the same number.
                newCourses.add(new EnrollableCourseNewEntity(Long.valueOf((long) older.getSortOrder().intValue()), Long.valueOf(older.getCode()), older.getTitle(), ""));
            }
            // Courses are inserted before levels. The legacy rows are deleted only after both
            // inserts, so a failed insert leaves them in place for the next call.
            this.enrollableCourseNewDao.insertInTx(newCourses);
            this.enrollableLevelNewDao.insertInTx(newLevels);
            this.enrollableCourseDao.queryBuilder().where(EnrollableCourseEntityDao.Properties.cultureCodeId.eq(Long.valueOf(cultureCodeId))).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    @Override
    public List<EnrollableCourseNewEntity> listActivityTemplates(long cultureCodeId) {
        // Migration runs first, so legacy courses of this culture code appear in the result of
        // this very call.
        migrateEnrollableCourse(cultureCodeId);
        QueryBuilder<EnrollableCourseNewEntity> builder = this.enrollableCourseNewDao.queryBuilder();
        builder.where(EnrollableCourseNewEntityDao.Properties.cultureCodeId.eq(Long.valueOf(cultureCodeId)));
        List<EnrollableCourseNewEntity> result = builder.list();
        if (result.size() > 0) {
            for (EnrollableCourseNewEntity enrollableCourseNewEntity : result) {
                // Resets each course's cached level list, so the levels are loaded from the tables
                // as they are now.
                enrollableCourseNewEntity.resetLevels();
            }
        } else {
            // Replaces the empty query result with a new ArrayList, so an empty result is always a
            // fresh list.
            result = new ArrayList();
        }
        return result;
    }

    @Override
    public void deleteActivity(long cultureCodeId) {
        // Deletes only the new course rows of this culture code. Level rows stay in their table.
        this.enrollableCourseNewDao.queryBuilder().where(EnrollableCourseNewEntityDao.Properties.cultureCodeId.eq(Long.valueOf(cultureCodeId))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void startBatch() {
        // Empties both new enrollable tables for all culture codes before a fresh set is saved.
        this.enrollableCourseNewDao.deleteAll();
        this.enrollableLevelNewDao.deleteAll();
    }

    @Override
    public CourseItemEntity findCourseItem(int courseId, String courseKey) {
        QueryBuilder<CourseItemEntity> builder = this.courseItemDao.queryBuilder();
        // Matches both the item id and the version string. When several rows match, the first one
        // listed is returned.
        builder.where(builder.and(CourseItemEntityDao.Properties.itemId.eq(Integer.valueOf(courseId)), CourseItemEntityDao.Properties.version.eq(courseKey)));
        List<CourseItemEntity> items = builder.list();
        if (items.size() > 0) {
            return items.get(0);
        }
        return null;
    }

    @Override
    public List<CourseItemEntity> listCourseItems(final int parentId, final String key) throws PersistenceException {
        try {
            // The relation lookup and all item queries run in one transaction, so they see a
            // single state of the tables.
            return this.daoSession.callInTx(new Callable<List<CourseItemEntity>>() {
                @Override
                public List<CourseItemEntity> call() throws Exception {
                    List<RelationEntity> relations = listRelations(parentId, key);
                    List<CourseItemEntity> result = new LinkedList();
                    if (relations.size() > 0) {
                        for (RelationEntity ship : relations) {
                            QueryBuilder<CourseItemEntity> queryBuilder = courseItemDao.queryBuilder();
                            // Each relation names an item id and a course version. The matching
                            // items are appended in relation id order, and a relation with no
                            // stored item adds nothing.
                            queryBuilder.where(queryBuilder.and(CourseItemEntityDao.Properties.itemId.eq(ship.getItemId()), CourseItemEntityDao.Properties.version.eq(ship.getCourseVersion())));
                            result.addAll(queryBuilder.list());
                        }
                    }
                    return result;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one from the transaction, is printed and rethrown as
            // PersistenceException with the original as its cause.
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    @Override
    public void commitBatch() {
        // Deletes every course item and every relation, for all users.
        this.courseItemDao.deleteAll();
        this.relationDao.deleteAll();
    }

    @Override
    public void saveCourseItems(final List<CourseItemEntity> courseItems) {
        this.daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                // Works on a copy, so removing entries does not change the caller's list.
                LinkedList<CourseItemEntity> payloads = new LinkedList(courseItems);
                ListIterator<CourseItemEntity> iterator = payloads.listIterator();
                while (iterator.hasNext()) {
                    CourseItemEntity item = iterator.next();
                    QueryBuilder<CourseItemEntity> builder = courseItemDao.queryBuilder();
                    builder.where(builder.and(CourseItemEntityDao.Properties.itemId.eq(item.getItemId()), CourseItemEntityDao.Properties.version.eq(item.getVersion())));
                    // Drops an item whose (item id, version) pair is already stored. The check
                    // only sees stored rows, so two equal entries in the input are both kept for
                    // insertion.
                    if (builder.list().size() > 0) {
                        iterator.remove();
                    }
                }
                // The whole check-then-insert runs inside the surrounding transaction.
                courseItemDao.insertInTx(payloads);
            }
        });
    }

    @Override
    public void saveRelationsFor(List<RelationEntity> relations, String userId) {
        // Fails fast before any query, because the existing-row lookup below filters by this user
        // id.
        if (userId == null) {
            throw new IllegalArgumentException("UserId inside the parameter can't be null");
        }
        List<Integer> itemIds = new LinkedList();
        for (RelationEntity entity : relations) {
            itemIds.add(Integer.valueOf(entity.getItemId()));
        }
        HashMap<Integer, Long> idsTable = new HashMap();
        if (itemIds.size() > 0) {
            QueryBuilder<RelationEntity> builder = this.relationDao.queryBuilder();
            // Finds stored relations of this user for the incoming item ids. Both conditions must
            // hold.
            builder.where(RelationEntityDao.Properties.itemId.in(itemIds), RelationEntityDao.Properties.userId.eq(userId));
            List<RelationEntity> savedRelations = builder.list();
            for (RelationEntity existed : savedRelations) {
                // If several stored rows share an item id, the row listed last sets that id's
                // entry in the table.
                idsTable.put(Integer.valueOf(existed.getItemId()), existed.getId());
            }
            for (RelationEntity item : relations) {
                if (idsTable.containsKey(Integer.valueOf(item.getItemId()))) {
                    // Copying the stored id makes insert-or-replace overwrite that row instead of
                    // adding a second one. Example: stored item 7 with id 42, so an incoming item
                    // 7 gets id 42 and replaces row 42.
                    item.setId((Long) idsTable.get(Integer.valueOf(item.getItemId())));
                }
            }
        }
        this.relationDao.insertOrReplaceInTx(relations);
    }

    @Override
    public RelationEntity findRelation(int itemKey, String userKey) {
        QueryBuilder<RelationEntity> builder = this.relationDao.queryBuilder();
        // Returns the first relation matching both the item id and the user id, or null if none
        // matches.
        builder.where(builder.and(RelationEntityDao.Properties.itemId.eq(Integer.valueOf(itemKey)), RelationEntityDao.Properties.userId.eq(userKey)));
        List<RelationEntity> relations = builder.list();
        if (relations.size() > 0) {
            return relations.get(0);
        }
        return null;
    }

    @Override
    public List<RelationEntity> listRelations(int containerId, String userId) {
        QueryBuilder<RelationEntity> builder = this.relationDao.queryBuilder();
        // Matches the parent id column and the user id, ordered by id ascending. listCourseItems
        // relies on this order for its result.
        builder.where(builder.and(RelationEntityDao.Properties.parentId.eq(Integer.valueOf(containerId)), RelationEntityDao.Properties.userId.eq(userId))).orderAsc(RelationEntityDao.Properties.id);
        return builder.list();
    }

    @Override
    public void saveRelations(Iterable<RelationEntity> iterable) {
        // Removes each given relation entity from the table in one transaction.
        this.relationDao.deleteInTx(iterable);
    }

    @Override
    public void saveActivityContent(Iterable<ActivityTemplateEntity> activities) {
        // Inserts or replaces the given templates in one transaction.
        this.activityTemplateDao.insertOrReplaceInTx(activities);
    }

    @Override
    public boolean hasActivity(int activityId) {
        // Counts matching rows rather than loading them.
        return this.activityTemplateDao.queryBuilder().where(ActivityTemplateEntityDao.Properties.activityId.eq(Integer.valueOf(activityId))).count() != 0;
    }

    @Override
    public ActivityTemplateEntity findActivityById(int itemId) {
        // greenDAO's unique returns null when no row matches and throws when more than one
        // matches.
        return (ActivityTemplateEntity) this.activityTemplateDao.queryBuilder().where(ActivityTemplateEntityDao.Properties.activityId.eq(Integer.valueOf(itemId))).unique();
    }

    @Override
    public List<ActivityTemplateEntity> listActivities(List<Integer> itemIds) {
        QueryBuilder<ActivityTemplateEntity> builder = this.activityTemplateDao.queryBuilder();
        // One IN query for all ids. Ids with no stored template are simply absent from the result.
        builder.where(ActivityTemplateEntityDao.Properties.activityId.in(itemIds));
        return builder.list();
    }

    @Override
    public void saveLevels(List<ProgressEntity> levels) {
        // Inserts or replaces the given progress rows in one transaction.
        this.progressDao.insertOrReplaceInTx(levels);
    }

    @Override
    public List<ProgressRecord2> listProgressRecords(String userId, int containerId) {
        List<ProgressRecord2> records;
        // Rows come sorted by relation type from the joined query below.
        Cursor cursor = queryProgressCursor(userId, containerId);
        if (cursor != null) {
            int count = cursor.getCount();
            records = new ArrayList(count);
            // Moves to the first row before reading. With zero rows the loop does not run and an
            // empty list is returned.
            cursor.moveToFirst();
            try {
                for (int i = 0; i < count; i++) {
                    records.add(new ProgressRecord2(cursor.getInt(cursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.progressId.columnName)), cursor.getInt(cursor.getColumnIndexOrThrow(RelationEntityDao.Properties.type.columnName)), cursor.getInt(cursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.score.columnName)), cursor.getInt(cursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.state.columnName))));
                    cursor.moveToNext();
                }
            } catch (IllegalArgumentException e) {
                // A missing column makes getColumnIndexOrThrow throw. The rows read so far are
                // returned, and the cursor is still closed.
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        } else {
            // A null cursor gives the shared immutable empty list, so callers must not add to the
            // result.
            records = Collections.EMPTY_LIST;
        }
        return records;
    }

    // Groups the progress records by item type, keyed by item id inside each group.
    @Override
    public HashMap<Integer, HashMap<Integer, ProgressRecord2>> mapProgressByUnit(String userId, int containerId) {
        HashMap<Integer, HashMap<Integer, ProgressRecord2>> result = new HashMap();
        Cursor cursor = queryProgressCursor(userId, containerId);
        if (cursor != null) {
            int count = cursor.getCount();
            // An empty result closes the cursor at once and returns the empty map.
            if (count <= 0) {
                cursor.close();
            } else {
                cursor.moveToFirst();
                HashMap<Integer, ProgressRecord2> smallBucket = new HashMap();
                // -1 marks that no group has started yet. The first record sets the group's type.
                int indexType = -1;
                int lastType = 0;
                try {
                    for (int i = 0; i < count; i++) {
                        ProgressRecord2 record = new ProgressRecord2(cursor.getInt(cursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.progressId.columnName)), cursor.getInt(cursor.getColumnIndexOrThrow(RelationEntityDao.Properties.type.columnName)), cursor.getInt(cursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.score.columnName)), cursor.getInt(cursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.state.columnName)));
                        cursor.moveToNext();
                        if (indexType < 0) {
                            indexType = record.getType();
                        }
                        // Rows are sorted by type, so a type change closes the current bucket
                        // under the old type and starts a new one. While the group's type is below
                        // COURSE's ordinal, no change closes it, so all later rows join that
                        // bucket.
                        if (!(indexType == record.getType() || indexType < CourseItemType.COURSE.ordinal())) {
                            result.put(Integer.valueOf(indexType), smallBucket);
                            indexType = record.getType();
                            smallBucket = new HashMap();
                        }
                        smallBucket.put(Integer.valueOf(record.getItemId()), record);
                        // Example, with types at or above COURSE's ordinal: rows of types 3, 3, 4
                        // put the first two under key 3 when the third row arrives. The third
                        // row's bucket is stored under 4 after the loop.
                        if (i == count - 1) {
                            lastType = record.getType();
                        }
                    }
                    // The last bucket is stored under the type of the final row, since the loop
                    // never closes it.
                    result.put(Integer.valueOf(lastType), smallBucket);
                } catch (IllegalArgumentException e) {
                    // When a column is missing, the map holds only the buckets closed before the
                    // failure.
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
        }
        return result;
    }

    private Cursor queryProgressCursor(String userId, int containerId) {
        // Joins each progress row to the relation of the same user whose item id equals its
        // progress id, keeps relations in the given container, and sorts by relation type
        // ascending. The container id is bound as a string.
        return this.daoSession.getDatabase().rawQuery("SELECT PROGRESS_ID, TYPE, SCORE, STATE FROM RELATION_ENTITY R, PROGRESS_ENTITY T WHERE T.USER_ID=? AND T.USER_ID=R.USER_ID AND T.PROGRESS_ID=R.ITEM_ID AND R.CONTAINER_ID=? ORDER BY R.TYPE ASC", new String[]{userId, "" + containerId});
    }

    @Override
    public ProgressEntity findEnrollableLevel(String name, int index) {
        // Loads by primary key, built from the name and index through LevelFactory.buildKey. The
        // result is null when no row has that key.
        return (ProgressEntity) this.progressDao.load(LevelFactory.buildKey(name, index));
    }

    @Override
    public List<ProgressEntity> listEnrollableLevels(List<Integer> itemIds, String userId) {
        QueryBuilder<ProgressEntity> builder = this.progressDao.queryBuilder();
        // Both conditions must hold: the progress id is in the list and the row belongs to this
        // user.
        builder.where(builder.and(ProgressEntityDao.Properties.progressId.in(itemIds), ProgressEntityDao.Properties.userId.eq(userId)));
        return builder.list();
    }

    private Cursor queryUnsyncedProgressCursor(String userId) {
        // Selects only unsynced rows (IS_SYNCED bound as "0") whose relation type equals MODULE's
        // ordinal. All arguments are bound as strings.
        return this.daoSession.getDatabase().rawQuery("SELECT T.USER_ID, PROGRESS_ID, USER_PROGRESS_KEY, SCORE, START_DATE_TIME, COMPLETION_DATE_TIME, STATE, IS_SYNCED, UPDATE_TIME_STAMP FROM RELATION_ENTITY R, PROGRESS_ENTITY T WHERE T.USER_ID=? AND T.USER_ID=R.USER_ID AND T.PROGRESS_ID=R.ITEM_ID AND IS_SYNCED = ? AND R.TYPE=?", new String[]{userId, "0", "" + CourseItemType.MODULE.ordinal()});
    }

    @Override
    public List<ProgressEntity> listLevelsByContainer(String userId) {
        List<ProgressEntity> levels = new ArrayList();
        Cursor cursor = queryUnsyncedProgressCursor(userId);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                int count = cursor.getCount();
                for (int i = 0; i < count; i++) {
                    // Rebuilds a full ProgressEntity from each row. isSynced is true only when the
                    // stored value is exactly 1.
                    levels.add(new ProgressEntity(cursor.getString(cursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.userId.columnName)), Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.progressId.columnName))), cursor.getString(cursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.userProgressKey.columnName)), Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.score.columnName))), Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.startDateTime.columnName))), Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.completionDateTime.columnName))), Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.state.columnName))), Boolean.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.isSynced.columnName)) == 1), Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.updateTimeStamp.columnName)))));
                    cursor.moveToNext();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                // On a missing column the rows built so far are returned, and the cursor is always
                // closed.
                cursor.close();
            }
        }
        return levels;
    }

    @Override
    public List<ProgressEntity> listLevelsByName(String userId) {
        // Unlike listLevelsByContainer, this returns every unsynced progress row of the user, with
        // no relation join and no type filter.
        return this.progressDao.queryBuilder().where(ProgressEntityDao.Properties.isSynced.eq(Boolean.valueOf(false)), ProgressEntityDao.Properties.userId.eq(userId)).list();
    }

    @Override
    public void deleteCourseByName(String userId) {
        // Deletes only unsynced rows of this user. Synced progress stays.
        this.progressDao.queryBuilder().where(ProgressEntityDao.Properties.userId.eq(userId), ProgressEntityDao.Properties.isSynced.eq(Boolean.valueOf(false))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void saveIds(final String userId, final List<Integer> ids) {
        this.daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                // Finds this user's relations whose container id is one of the given ids.
                List<RelationEntity> relations = relationDao.queryBuilder().where(RelationEntityDao.Properties.userId.eq(userId), RelationEntityDao.Properties.containerId.in(ids)).list();
                List<Integer> itemIds = new ArrayList();
                for (RelationEntity relationEntity : relations) {
                    itemIds.add(Integer.valueOf(relationEntity.getItemId()));
                }
                // Deletes this user's progress rows for those relations' item ids. The lookup and
                // the delete share one transaction.
                progressDao.queryBuilder().where(ProgressEntityDao.Properties.userId.eq(userId), ProgressEntityDao.Properties.progressId.in(itemIds)).buildDelete().executeDeleteWithoutDetachingEntities();
            }
        });
    }

    @Override
    public void saveItems(List<BlurbEntity> payloads) {
        // Inserts or replaces blurbs in one transaction, keyed by the packed id that getItemByIds
        // queries.
        this.blurbDao.insertOrReplaceInTx(payloads);
    }

    // Packs two ints into one long key, the first one in the upper 32 bits.
    private long combineKey(int higher, int lower) {
        // The lower value is sign-extended before adding. Example: (1, 5) gives 4294967296 + 5 =
        // 4294967301, while (1, -1) gives 4294967295.
        return ((long) higher << 32) + ((long) lower);
    }

    @Override
    public long countItemsByIds(int itemId, int resId) {
        // Returns the packed key with resId in the upper 32 bits and itemId in the lower ones, not
        // a row count.
        return combineKey(resId, itemId);
    }

    @Override
    public BlurbEntity getItemByIds(int itemId, int resId) {
        QueryBuilder<BlurbEntity> builder = this.blurbDao.queryBuilder();
        long key = countItemsByIds(itemId, resId);
        // A negative key, for example from a negative resId, returns null without querying.
        if (key < 0) {
            return null;
        }
        // The blurb's primary key is the packed value, so at most the first matching row is
        // returned.
        builder.where(BlurbEntityDao.Properties.id.eq(Long.valueOf(key)));
        List<BlurbEntity> entityList = builder.list();
        if (entityList.size() > 0) {
            return entityList.get(0);
        }
        return null;
    }

    @Override
    public List<BlurbEntity> loadItemsByIds(final List<Integer> itemIds, final int resId) throws PersistenceException {
        try {
            // Each lookup runs inside one transaction. A failure is rethrown as
            // PersistenceException.
            return this.daoSession.callInTx(new Callable<List<BlurbEntity>>() {
                @Override
                public List<BlurbEntity> call() throws Exception {
                    List<BlurbEntity> blurbEntities = new ArrayList();
                    for (Integer itemId : itemIds) {
                        // Ids with no stored blurb are skipped, so the result can be shorter than
                        // itemIds but keeps their order.
                        BlurbEntity entity = getItemByIds(itemId.intValue(), resId);
                        if (entity != null) {
                            blurbEntities.add(entity);
                        }
                    }
                    return blurbEntities;
                }
            });
        } catch (Exception e) {
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    @Override
    public String getCookies() {
        // The cookie string is kept in the same key-value file as content versions, under the "Cookie" key.
        return getContentVersion("Cookie");
    }

    @Override
    public void setCookies(String name) {
        // Stores the cookie string in "kv_file" under "Cookie", replacing any earlier value.
        updateContentVersion("Cookie", name);
    }

    @Override
    public void clearCookies() {
        // Removes the "Cookie" entry, after which getCookies returns an empty string.
        clearCourse("Cookie");
    }

    @Override
    public void saveCourses(final List<CultureCodeEntity> courses) throws PersistenceException {
        try {
            // Upserts by culture code in one transaction. An exception ends the transaction
            // without marking it successful.
            this.daoSession.callInTx(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (CultureCodeEntity course : courses) {
                        QueryBuilder<CultureCodeEntity> builder = cultureCodeDao.queryBuilder();
                        builder.where(CultureCodeEntityDao.Properties.code.eq(course.getCode()));
                        List<CultureCodeEntity> entities = builder.list();
                        if (!entities.isEmpty()) {
                            // Copying the stored id onto the incoming entity makes update
                            // overwrite the existing row with the same code.
                            course.setId(entities.get(0).getId());
                            cultureCodeDao.update(course);
                        } else {
                            // No row has this code yet, so a new row is added.
                            cultureCodeDao.insert(course);
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    @Override
    public List<CultureCodeEntity> listCourses() {
        return this.cultureCodeDao.queryBuilder().list();
    }

    @Override
    public CultureCodeEntity findCourse(int codeId) {
        // Looks up by primary id, returning the first match or null.
        Log.d("Download Info", "Try to get the culture code from database");
        QueryBuilder<CultureCodeEntity> builder = this.cultureCodeDao.queryBuilder();
        builder.where(CultureCodeEntityDao.Properties.id.eq(Long.valueOf((long) codeId)));
        List<CultureCodeEntity> entities = builder.list();
        if (entities.size() > 0) {
            return entities.get(0);
        }
        return null;
    }

    @Override
    public int countByName(String cultureCode) {
        QueryBuilder<CultureCodeEntity> builder = this.cultureCodeDao.queryBuilder();
        builder.where(CultureCodeEntityDao.Properties.code.eq(cultureCode));
        List<CultureCodeEntity> entity = builder.list();
        if (entity.size() > 0) {
            Long count = entity.get(0).getId();
            // Returns the stored id of the first row with this code when it fits in an int
            // (2147483647 is Integer.MAX_VALUE). Example: id 5 gives 5, and an id of 3000000000
            // gives -1.
            if (count.longValue() <= 2147483647L) {
                return Integer.valueOf(count.intValue()).intValue();
            }
        }
        // -1 also covers a code with no stored row.
        return -1;
    }

    @Override
    public List<Integer> listProgressIds(int cultureCode) {
        // Delegates to the migrator built in the constructor.
        return this.cachedIds.getSyncedIds(cultureCode);
    }

    @Override
    public void deleteCourseById(int courseId) {
        this.cachedIds.clearSyncedIds(courseId);
    }

    @Override
    public void releaseDatabase() {
        this.cachedIds.upgradeContent();
    }

    @Override
    public String getUnitName(int unitId, String cookie) {
        // Looks up the relation of this unit for the given cookie as user id, and returns its
        // course version, or null when there is none.
        RelationEntity relationship = findRelation(unitId, cookie);
        if (relationship == null) {
            return null;
        }
        return relationship.getCourseVersion();
    }

    @Override
    public void deleteRelationsFor(String matches, String key) {
        // Stores key under matches in the classroom preference file, committed at once.
        // resolveContentPath reads it back.
        this.classroomPrefs.edit().putString(matches, key).commit();
    }

    @Override
    public String resolveContentPath(String key) {
        // A null or empty key returns null without reading the preferences. An unknown key also
        // gives null.
        if (key == null || TextUtils.isEmpty(key)) {
            return null;
        }
        return this.classroomPrefs.getString(key, null);
    }
}
