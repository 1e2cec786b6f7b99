/*
 * Keeps one instance per process that reads and writes string entries in an Android
 * SharedPreferences file chosen at run time. getInstance creates the instance with the context
 * from DomainProvider, and setCacheName opens the named file. The get, set, contains and remove
 * methods then work on that file. Each data method checks that a file is open and the key is
 * non-empty, and throws IllegalStateException otherwise, so setCacheName must be called first, and
 * again after reset.
 */
package com.ef.engage.domainlayer.execution.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ef.engage.domainlayer.providers.DomainProvider;
import com.google.common.base.Preconditions;

public class CacheDataManager {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static CacheDataManager instance;

    /**
     * Null until setCacheName runs, and null again after reset; the data methods refuse to work
     * while it is null.
     */
    private SharedPreferences mPreferences;
    /**
     * Static, so the single instance shares it; only the constructor fills it.
     */
    private static Context context = null;


    public static void setContext(final Context context) {
    }

    /**
     * Stores the context in the static field that setCacheName later uses to open preference
     * files.
     */
    private CacheDataManager(final Context context) {
        CacheDataManager.context = context;
    }


    public static CacheDataManager getInstance() {
        // Only the first call builds the instance, so the context DomainProvider returns at that
        // moment is the one every later call uses.
        if (instance == null) {
            instance = new CacheDataManager(DomainProvider.getContext());
        }
        return instance;
    }

    public void setCacheName(String cacheName) {
        // Mode 0 is Context.MODE_PRIVATE. Calling again with another name switches all later reads
        // and writes to that file and leaves the old file's entries in place.
        mPreferences = context.getSharedPreferences(cacheName, 0);
    }


    public void setCacheValue(String key, String value) {
        Preconditions.checkState(mPreferences != null);
        Preconditions.checkState(!TextUtils.isEmpty(key));
        // Empty values are rejected, so no entry stored through this class is ever empty.
        Preconditions.checkState(!TextUtils.isEmpty(value));
        // commit writes synchronously before returning; its boolean result is not checked.
        mPreferences.edit().putString(String.valueOf(key), value).commit();
    }

    public boolean isContainsKey(String key) {
        Preconditions.checkState(mPreferences != null);
        Preconditions.checkState(!TextUtils.isEmpty(key));
        return mPreferences.contains(key);
    }

    public void reset() {
        // Only drops the reference; stored entries stay on disk and can be read again after
        // setCacheName.
        mPreferences = null;
    }

    public void removeKey(String key) {
        Preconditions.checkState(mPreferences != null);
        Preconditions.checkState(!TextUtils.isEmpty(key));
        mPreferences.edit().remove(key).commit();
    }

    public String getCacheValue(String key) {
        Preconditions.checkState(mPreferences != null);
        Preconditions.checkState(!TextUtils.isEmpty(key));
        // A missing key yields an empty string, and setCacheValue refuses empty values, so for
        // keys written only through this class an empty result means the key is absent.
        return mPreferences.getString(key, "");
    }
}
