/*
 * Groups cached records into buckets keyed by token and application ID, all held in one HashMap
 * guarded by the instance lock. loadRecords and addRecord both go through getOrCreateBucket, which
 * builds a missing bucket from the context returned by r.f(). countRecords then sums the records
 * across every bucket.
 */
package unnamed;

import android.content.Context;

import com.facebook.r;
import com.facebook.internal.d;

import java.util.HashMap;
import java.util.Set;

class AccessTokenCache {
    private final HashMap<AccessTokenKey, RecordBucket> buckets = new HashMap<>();

    public AccessTokenCache() {
    }

    /**
     * A null sessionData is ignored; otherwise each key's records are appended to its bucket, and
     * buckets are created as needed.
     */
    public synchronized void loadRecords(SessionData sessionData) {
        if (sessionData != null) {
            for (AccessTokenKey accessTokenKey : sessionData.getKeys()) {
                RecordBucket bucket = this.getOrCreateBucket(accessTokenKey);
                for (CachedRecord record : sessionData.getRecords(accessTokenKey)) {
                    bucket.addRecord(record);
                }
            }
        }
    }

    public synchronized void addRecord(AccessTokenKey accessTokenKey, CachedRecord cachedRecord) {
        this.getOrCreateBucket(accessTokenKey).addRecord(cachedRecord);
    }

    /**
     * Returns the map's live key view, not a copy, so keys added later appear in it.
     */
    public synchronized Set<AccessTokenKey> getTokens() {
        return this.buckets.keySet();
    }

    public synchronized RecordBucket getBucket(AccessTokenKey accessTokenKey) {
        return this.buckets.get(accessTokenKey);
    }

    /**
     * Example: buckets holding 3 and 4 records give 7; an empty cache gives 0.
     */
    public synchronized int countRecords() {
        int n = 0;
        for (RecordBucket recordBucket : this.buckets.values()) {
            n += recordBucket.getRecordCount();
        }
        return n;
    }

    private synchronized RecordBucket getOrCreateBucket(AccessTokenKey accessTokenKey) {
        RecordBucket recordBucket = this.buckets.get(accessTokenKey);
        if (recordBucket == null) {
            Context context = r.f();
            recordBucket = new RecordBucket(d.a(context), AppInitializer.getDeviceId(context));
            this.buckets.put(accessTokenKey, recordBucket);
            return recordBucket;
        }
        this.buckets.put(accessTokenKey, recordBucket);
        return recordBucket;
    }
}
