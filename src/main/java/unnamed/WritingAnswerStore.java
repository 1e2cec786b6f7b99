package unnamed;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.efekta.baas.retrofit.model.request.WritingActivityAnswer;
import com.ef.efekta.baas.retrofit.model.writing.Feedback;
import com.ef.efekta.baas.retrofit.model.writing.Status;
import com.ef.mobile.persistence.entity.RelationEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manage writing answer. Store local writing ans to sharePreferences.
 *
 *
 * Writing ans structure & terminology:
 * * In Memory;
 *  1) instance structure: writing-record;
 * * In SP (persistence file);
 *  1) unsyncedIdSet: <key_unsynced_id, {$_unsynced_ids}>        where: {$_unsynced_ids} = "Set<activityId>"
 *  2) answerMap:     <activityId, writing-record>
 *
 *
 */
public class WritingAnswerStore {

    /**
     * Lazy singleton without synchronization. setContext() must be called before any preference
     * access, and setUserId() must be called before any keyed access.
     */
    private static WritingAnswerStore instance;
    private Context context;

    private Gson gson = new GsonBuilder()
            .registerTypeAdapter(WritingRecord.class, new WritingRecordDeserializer())
            .create();

    /**
     * Legacy preference file that is not scoped by user; syncUnsynced() migrates it into
     * backupPrefs and then clears it.
     */
    private String answersPrefs = "writing_answers";

    private String backupPrefs = "writing_answers_backup";

    private String userId;
    private IDataProvider dataProvider;

    public void saveString(String prefsName, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // commit() writes synchronously, so the data is on disk when the call returns.
        sp.edit().putString(key, value).commit();
    }

    public String getString(String prefsName, String key) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public void removeString(String prefsName, String key){
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sp.edit().remove(key).commit();
    }

    public void clearPrefs(String prefsName){
        if(!TextUtils.isEmpty(prefsName)){
            SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            sp.edit().clear().commit();
        }

    }

    public void saveStringSet(String prefsName, String key, Set<String> values) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sp.edit().putStringSet(key, values).commit();
    }

    public Set<String> getStringSet(String prefsName, String key) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // The returned set must not be modified in place; callers copy it before changing it.
        return sp.getStringSet(key, Collections.<String>emptySet());
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private WritingAnswerStore(IDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * The dataProvider from the first call is kept, and later arguments are ignored.
     */
    public static WritingAnswerStore getInstance(IDataProvider dataProvider) {
        if(instance == null) {
            instance = new WritingAnswerStore(dataProvider);
        }

        return instance;
    }

    /**
     * Change the status of a {@link Status#NotSubmitted} writing-record (sp) to {@link Status#Waiting}
     * and remove it from the unsynced ids.
     * @param activityId The activityId of the writing-record
     */
    public void submitRecord(int activityId) {
        WritingRecord record = loadRecord(String.valueOf(activityId));
        // Only NotSubmitted records move to Waiting; any other status, or a missing record, leaves
        // storage untouched.
        if(record != null && record.getStatus().equals(Status.NotSubmitted)) {
            record.setStatus(Status.Waiting);
            removeUnsynced(String.valueOf(activityId));
            saveString(backupPrefs, userKey(String.valueOf(record.getActivityId())), gson.toJson(record));
        }
    }

    public void setUserId(long userId) {
        this.userId = String.valueOf(userId);
    }

    private WritingRecord loadRecord(String activityId) {
        String json = getString(backupPrefs, userKey(String.valueOf(activityId)));
        return !TextUtils.isEmpty(json) ? gson.fromJson(json, WritingRecord.class) : null;
    }

    private String userKey(String key) {
        // All backup keys are prefixed with the user id, for example userId 12 and activity 5 give
        // "12$5". If setUserId() has not been called, the prefix is "null$".
        return this.userId + "$" + key;
    }

    private void removeUnsynced(String activityId) {
        Set<String> unsyncedIds = getStringSet(backupPrefs, userKey("key_unsynced_id"));
        if (unsyncedIds.contains(activityId)) {
            // The set returned by SharedPreferences must not be changed; the copy is edited and saved.
            Set<String> newUnsyncedIds = new HashSet<>(unsyncedIds);
            newUnsyncedIds.remove(activityId);
            saveStringSet(backupPrefs, userKey("key_unsynced_id"), newUnsyncedIds);
        }
    }

    /**
     * Write a WritingRecord to backup-storage(sharedPreference)
     * @param activityId The activity's id
     * @param answerList The answers of the activity
     */
    public void saveRecord(int activityId, List<String> answerList) {
        persistRecord(new WritingRecord(activityId, answerList));
    }

    /**
     * Get unsynced/need-upload writing answers
     * @param dao The dao to lookup classInstanceId
     * @return A map whose key is classInstanceId, value is the list of writing-answers by that classInstanceId.
     *         Return Map<class-id, List<writing-answer>>
     */
    public Map<Integer, List<WritingActivityAnswer>> getUnsyncedAnswers(PersistenceDao dao) {
        Map<Integer, List<WritingActivityAnswer>> unsyncedMap = new HashMap<>();
        for (String id : getStringSet(backupPrefs, userKey("key_unsynced_id"))) {
            // Ids with no relation, or with no stored record, are skipped silently and stay in the
            // unsynced set.
            RelationEntity relationEntity = dao.findRelation(Integer.valueOf(id), String.valueOf(userId));
            if (relationEntity != null) {
                int classId = relationEntity.getClassId();
                List<WritingActivityAnswer> answerList =
                        unsyncedMap.get(classId) != null ? unsyncedMap.get(classId)
                                                         : new ArrayList<WritingActivityAnswer>();
                WritingRecord record = loadRecord(id);
                if (record != null) {
                    answerList.add(WritingActivityAnswer.from(record.getActivityId(), record.getAnswers()));
                    unsyncedMap.put(classId, answerList);
                }
            }
        }
        return unsyncedMap;
    }

    /**
     * Add the activityId to the unsynced ids of the writing answer backup - in sp
     * @param activityId the activityId of the unsynced answer.
     */
    private void addUnsynced(String activityId) {
        Set<String> unsyncedIds = getStringSet(backupPrefs, userKey("key_unsynced_id"));
        if(!unsyncedIds.contains(activityId)) {
            String unsyncedMapKey = userKey("key_unsynced_id");
            Set<String> newUnsyncedIds = new HashSet<>(unsyncedIds);
            newUnsyncedIds.add(activityId);
            saveStringSet(backupPrefs, unsyncedMapKey, newUnsyncedIds);
        }
    }

    /**
     * Load the writing answers of the given activities from sharedPreferences
     * @return The list of the found WritingRecords
     */
    public List<WritingRecord> loadRecords(List<Integer> activityIds) {
        List<WritingRecord> recordList = new ArrayList<>();
        if(activityIds != null && activityIds.size() > 0) {
            for (Integer activityId : activityIds) {
                WritingRecord record = loadRecord(String.valueOf(activityId));
                if(record != null) {
                    recordList.add(record);
                }
            }
        }

        return recordList;
    }

    /**
     * Apply feedback into sharedPreference(sp)
     * @param feedbacks The list of feedbacks.
     */
    public List<WritingRecord> applyFeedback(List<Feedback> feedbacks) {
        List<WritingRecord> recordList = new ArrayList<>();
        if(feedbacks.size() > 0) {
            for(Feedback fb : feedbacks) {
                Status status = fb.getStatus();
                int activityId = fb.getItemId();
                if(status.equals(Status.NotPassed)) {
                    // A NotPassed feedback deletes the local record entirely, so the answers are
                    // not kept.
                    removeString(backupPrefs,userKey(String.valueOf(activityId)));
                    continue;
                }

                // The record holds feedback only, with no answers. If nothing is stored yet,
                // persistRecord does not write it because it has no answer.
                WritingRecord record = new WritingRecord(activityId);
                record.setStatus(status);
                record.setFeedback(fb);
                recordList.add(record);
                persistRecord(record);
            }
        }
        return recordList;
    }

    /**
     * Save all this writing info to sharedPerferences
     * @param record the record to save
     */
    private void persistRecord(WritingRecord record) {
        checkNotNull(record);
        // Lookup uses record.getId(), while other keys use getActivityId(); the two must produce
        // the same string.
        WritingRecord current = loadRecord(record.getId());
        if(current == null) {
            if(record.hasAnswer()) {
                writeRecord(record);
            }
        } else {
            // Only records that have left NotSubmitted are taken out of the unsynced set.
            if(!record.getStatus().equals(Status.NotSubmitted)) {// Only successful submitted key can be removed
                removeUnsynced(record.getId());
            }
            if(shouldUpdate(record, current)) {
                saveString(backupPrefs, userKey(String.valueOf(record.getActivityId())), gson.toJson(record));
            }
        }
    }

    private void writeRecord(WritingRecord record) {
        checkNotNull(record);
        String json = gson.toJson(record);
        saveString(backupPrefs, userKey(record.getId()), json);
        List<String> answers = record.getAnswers();
        // Only NotSubmitted records with at least one answer are queued for upload.
        if(answers != null && answers.size() > 0 && record.getStatus().equals(Status.NotSubmitted)) {
            addUnsynced(record.getId());
        }
    }

    /**
     * Whether the stored record should be replaced: always for passed or not-passed records,
     * otherwise when the status has advanced, or when new answers come for a record that is still
     * not submitted.
     *
     * @param cur the new record
     * @param pre the stored record
     * @return true if the stored record should be replaced
     */
    private boolean shouldUpdate(WritingRecord cur, WritingRecord pre) {
        boolean result = false;
        if(Status.Passed.equals(cur.getStatus()) || Status.NotPassed.equals(cur.getStatus())) {
            result = true;
        } else {
            if (cur.getStatus().ordinal() > pre.getStatus().ordinal()
                    || Status.NotSubmitted.equals(pre.getStatus()) && cur.hasAnswer()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Write all unsynced writing ans into persistence.
     */
    public void syncUnsynced() {
        // Reads the legacy file, whose keys carry no user prefix, and copies its entries under the
        // current user.
        Set<String> unsyncedIds = getStringSet(answersPrefs, "key_unsynced_id");
        Set<String> newUnsyncedIds = new HashSet<>(unsyncedIds);
        if(newUnsyncedIds.size() > 0) {
            // 1) backup answers;
            for (String activityId:newUnsyncedIds) {
                String answerJson = getString(answersPrefs, activityId);
                String unsyncedMapKey = userKey(activityId);
                if(!TextUtils.isEmpty(answerJson)) {
                    saveString(backupPrefs, unsyncedMapKey, answerJson);
                }
            }
            // 2) backup unsynced map;
            String unsyncedKeys = userKey("key_unsynced_id");
            Set<String> oldKeys = getStringSet(backupPrefs, userKey("key_unsynced_id"));
            // Merges with the user's existing unsynced ids so that none are lost.
            newUnsyncedIds.addAll(oldKeys);
            removeString(backupPrefs,unsyncedKeys);
            saveStringSet(backupPrefs, unsyncedKeys, newUnsyncedIds);
        }
        // Runs even when nothing was unsynced, so the legacy file is always emptied.
        clearPrefs(answersPrefs);
    }

}
