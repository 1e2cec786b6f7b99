/*
 * Keeps two in-memory maps keyed by item id, one of download state ids and one of progress values,
 * and stores each as a string set of "id_value" entries in a SharedPreferences file named by the
 * cache tag. init must run first: it sets the tag and reloads both maps from that file. The
 * setters change memory only and mark the map dirty, and updateCacheStates and updateCacheProgress
 * write a dirty, non-empty map back. clearCache empties the files for the given tags and both
 * maps, and all public methods lock this instance.
 */
package com.ef.core.engage.execution.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.ef.engage.domainlayer.execution.constants.DownloadStates;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadCacheHelper {
    /**
     * Prefix of the preferences file name; with cache tag 3 the file is "predownload_3".
     */
    private static final String SP_FILE_KEY = "predownload_";
    private static final String SP_STATE_KEY = "items_state";
    private static final String SP_PROGRESS_KEY = "items_progress";
    /**
     * Separator between id and value in stored entries: item 42 with state 2 is stored as "42_2".
     */
    public static final String SINGLE_UNDERLINE = "_";

    /**
     * Set by the setters and reset only after a write, so update calls with no changes leave the
     * disk untouched.
     */
    private volatile boolean isStateDirty;
    private volatile boolean isProgressDirty;
    /**
     * Picks the preferences file; a negative tag makes reads return null and writes do nothing.
     */
    private volatile int cacheTag;

    /**
     * Opened by readFromSP and reused by writeToSP, so writes go to the file of the tag last read.
     */
    private SharedPreferences spCache;

    private final Context context;
    private Map<Integer, Integer> itemDownloadStates = new HashMap<>();
    private HashMap<Integer, Integer> itemProgresses = new HashMap<>();

    DownloadCacheHelper(final Context context) {
        this.context = context;
    }

    /**
     * Both maps are reloaded from the new tag's file, which drops any in-memory changes not yet
     * written.
     */
    public synchronized void init(int cacheTag) {
        this.cacheTag = cacheTag;
        loadCacheStates();
        loadCacheProgress();
    }

    // ################ Cache Operation API ########################

    public synchronized Boolean hasItemProgress(final int moduleId) {
        return itemProgresses.containsKey(moduleId);
    }

    public synchronized Boolean hasItemMonitored(final int moduleId) {
        return itemDownloadStates.containsKey(moduleId);
    }

    public synchronized DownloadStates getItemDownloadState(final int activityId) {
        // An item with no recorded state reports NOT_DOWNLOADED instead of failing on a null
        // lookup.
        return hasItemMonitored(activityId) ? DownloadStates.getState(itemDownloadStates.get(activityId)) : DownloadStates.NOT_DOWNLOADED;
    }

    public synchronized void setItemState(int activityId, int stateId) {
        itemDownloadStates.put(activityId, stateId);
        if (!isStateDirty) isStateDirty = true;
    }

    public synchronized void setItemProgress(int activityId, int progress) {
        itemProgresses.put(activityId, progress);
        if (!isProgressDirty) isProgressDirty = true;
    }

    public synchronized Integer getItemProgress(int activityId) {
        // An item with no recorded progress reports 0.
        return hasItemProgress(activityId) ? itemProgresses.get(activityId) : 0;
    }

    // ########### User Operation API for Cache Operation ##################

    public synchronized Map<Integer, Integer> loadCacheStates() {
        // Clearing first makes the map match the stored set exactly, so entries that exist only in
        // memory are dropped.
        if (!itemDownloadStates.isEmpty()) itemDownloadStates.clear();

        Set<String> predownloadCacheSet = readFromSP(SP_STATE_KEY);

        if (predownloadCacheSet != null && !predownloadCacheSet.isEmpty()) {
            for (String info : predownloadCacheSet) {
                // Each entry needs an id and a value separated by an underscore; an entry without
                // one throws ArrayIndexOutOfBoundsException at splits[1], and a non-numeric part
                // throws NumberFormatException in Integer.valueOf.
                String[] splits = info.split(SINGLE_UNDERLINE);
                String itemId = splits[0];
                String state = splits[1];
                itemDownloadStates.put(Integer.valueOf(itemId), Integer.valueOf(state));
            }
        }
        // Returns the field itself, so callers see later changes to it.
        return itemDownloadStates;
    }

    public synchronized void updateCacheStates() {
        // A clean or empty map is skipped, which leaves the stored set as it was.
        if (isStateDirty && itemDownloadStates != null && !itemDownloadStates.isEmpty()) {
            Set<String> states = new LinkedHashSet<>();
            for (int itemId : itemDownloadStates.keySet()) {
                int state = itemDownloadStates.get(itemId);
                // Item 42 at state 2 becomes "42_2"; the LinkedHashSet keeps the map's iteration
                // order.
                String itemTag = String.valueOf(itemId) + SINGLE_UNDERLINE + String.valueOf(state);
                states.add(itemTag);
            }
            writeToSP(SP_STATE_KEY, states);
            isStateDirty = false;
        }
    }

    public synchronized Map<Integer, Integer> loadCacheProgress() {
        if (!itemProgresses.isEmpty()) itemProgresses.clear();

        Set<String> progresses = readFromSP(SP_PROGRESS_KEY);

        if (progresses != null && !progresses.isEmpty()) {
            for (String p : progresses) {
                String[] splits = p.split(SINGLE_UNDERLINE);
                String activityId = splits[0];
                String progress = splits[1];

                itemProgresses.put(Integer.valueOf(activityId), Integer.valueOf(progress));
            }
        }

        return itemProgresses;
    }

    /**
     * Files are cleared for each given tag whether or not it is the current cacheTag; the dirty
     * flags are not reset.
     */
    public synchronized void clearCache(final List<Integer> progressTags) {

        final Iterator iterator = progressTags.iterator();

        while (iterator.hasNext()) {
            // Each element is unboxed, so a null element throws NullPointerException.
            int nextTag = (int) iterator.next();
            String spFileName = SP_FILE_KEY.concat(String.valueOf(nextTag));
            // commit() writes at once, so the files are already empty when this method returns.
            context.getSharedPreferences(spFileName, Context.MODE_PRIVATE).edit().clear().commit();
        }
        // clear both states and progress
        itemDownloadStates.clear();
        itemProgresses.clear();
    }

    public synchronized void updateCacheProgress() {
        if (isProgressDirty && itemProgresses != null && !itemProgresses.isEmpty()) {
            Set<String> rates = new LinkedHashSet<>();
            for (int itemId : itemProgresses.keySet()) {
                int progress = itemProgresses.get(itemId);
                String itemTag = String.valueOf(itemId) + SINGLE_UNDERLINE + String.valueOf(progress);
                rates.add(itemTag);
            }
            writeToSP(SP_PROGRESS_KEY, rates);
            isProgressDirty = false;
        }
    }

    private Set<String> readFromSP(String keyTag) {
        Set<String> cache = null;

        // With a negative tag the method returns null, and the loaders treat that as no stored
        // entries.
        if (cacheTag >= 0) {
            String spFileName = SP_FILE_KEY.concat(String.valueOf(cacheTag));
            spCache = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
            assert spCache != null;
            cache = spCache.getStringSet(keyTag, null);
        }

        return cache;
    }

    private void writeToSP(String keyTag, Set<String> cache) {
        if (cacheTag >= 0 && cache != null && !cache.isEmpty()) {
            String spFileName = SP_FILE_KEY.concat(String.valueOf(cacheTag));

            if (spCache == null) {
                spCache = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
            }
            SharedPreferences.Editor e = spCache.edit();
            // The old set is removed and committed before the new set is put and committed again;
            // both commits write at once.
            e.remove(keyTag);
            e.commit();
            e.putStringSet(keyTag, cache);
            e.commit();
        }
    }
}
