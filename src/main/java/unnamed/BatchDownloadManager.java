/*
 * Callers change a queue of BatchTask objects and a map of monitored groups under this object's
 * lock, and listeners are called only after the lock is released. scheduleStep posts the step
 * runnable to the worker, at most one at a time. Each runStep picks the first missing file of the
 * head batch, fetches it with retries outside the lock, then takes the lock again to record the
 * result and schedule the next step. Downloaded state lives in the shared DownloadCache, so one
 * fetched file can advance several batches and monitors.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Downloads batches of files (granules, given as URLs) grouped under a name (the group), one file
 * at a time on the worker's thread, in queue order. Files already downloaded are skipped.
 * <p>
 * Listeners get, per group, the share of its files present as a percentage (100 = all present),
 * the groups whose download failed (error -9903 for a network failure) and the groups that were
 * cancelled. A monitor reports the same for a group whose files are fetched by other batches; a
 * monitor whose files are all present reports 100 at once.
 * <p>
 * Download reports come on the worker's thread; the reports of addMonitor, cancelTask and
 * cancelAllTasks come on the calling thread.
 */
public class BatchDownloadManager {

    /**
     * Supplies the network policy, the retry count and the retry interval in seconds that fetch
     * uses.
     */
    private final DownloadSetting setting;
    /**
     * Runs step and downloads a single URL into a file.
     */
    private final FileDownloadWorker worker;
    /**
     * Built here over the store. It decides which URLs count as downloaded and where each file
     * goes, and every percentage is computed from it.
     */
    private final DownloadCache downloadCache;

    /**
     * Copy-on-write, so the notify methods can iterate outside the lock while other threads
     * register or deregister listeners.
     */
    private final CopyOnWriteArrayList<ProgressCallback> listeners = new CopyOnWriteArrayList<>();

    // Guarded by this.
    private final LinkedList<BatchTask> queue = new LinkedList<>();
    /**
     * Maps a monitored group to its own copy of the URLs. Insertion order keeps the order of
     * reports stable, and a monitor never starts a download itself.
     */
    private final Map<String, LinkedHashSet<String>> monitors = new LinkedHashMap<>();
    /**
     * True from posting step until runStep starts, so at most one step is ever pending on the
     * worker.
     */
    private boolean stepScheduled;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            runStep();
        }
    };

    /**
     * The cache is created once, so getDownloadCache always returns the same instance.
     */
    public BatchDownloadManager(FileStampStore store, DownloadSetting setting, FileDownloadWorker worker) {
        this.setting = setting;
        this.worker = worker;
        this.downloadCache = new DownloadCache(worker, store);
    }

    /**
     * True when every URL has been downloaded.
     */
    public boolean areAllDownloaded(LinkedHashSet<String> granules) {
        // An empty set yields true.
        for (String url : granules) {
            if (!downloadCache.isDownloaded(url)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Queues the files of the group behind the other batches; if the group is queued already, the
     * new files are added to it. Reports the group's current percentage at once (100, and nothing
     * queued, when all its files are present).
     */
    public void addBatchedTask(String group, LinkedHashSet<String> granules) {
        enqueue(group, granules, false);
    }

    /**
     * Like addBatchedTask, but the group goes to the front of the queue: its files are fetched
     * next, once the file being fetched now is done.
     */
    public void prioritizeBatchedTask(String group, LinkedHashSet<String> granules) {
        enqueue(group, granules, true);
    }

    /**
     * Reports the progress of the group's files as other batches fetch them. Reports 100 at once
     * when all are present, and the current percentage when a batch is fetching some of them.
     */
    public void addMonitor(String group, LinkedHashSet<String> granules) {
        // Progress is collected under the lock and sent after it is released, so listener code
        // never runs while this manager's lock is held.
        Map<String, Integer> progress = new HashMap<>();
        synchronized (this) {
            // The set is copied, so later changes to the caller's set do not affect the monitor. A
            // second call for the same group replaces its files.
            LinkedHashSet<String> files = new LinkedHashSet<>(granules);
            monitors.put(group, files);
            int percent = percentOf(files);
            // A monitor with missing files that no batch fetches stays silent. For example, 2 of 4
            // files present with none queued gives 50, but nothing is reported.
            if (percent == 100 || isProgressing(files)) {
                progress.put(group, percent);
            }
        }
        notifyProgress(progress);
    }

    public synchronized void removeMonitor(String group) {
        // No report is sent; later file completions simply stop mentioning this group.
        monitors.remove(group);
    }

    /**
     * True while the group is queued, or while it is monitored and a queued batch fetches some of
     * its missing files.
     */
    public synchronized boolean hasOngoingTask(String group) {
        // Because taskOf is checked first, a queued group counts as ongoing even when it is also
        // monitored.
        if (taskOf(group) != null) {
            return true;
        }
        LinkedHashSet<String> files = monitors.get(group);
        return files != null && isProgressing(files);
    }

    /**
     * Stops the group's batch; the file being fetched is dropped. Listeners get the group, and the
     * monitored groups that nothing fetches any more, as cancelled.
     */
    public void cancelTask(String group) {
        Set<String> cancelled = new LinkedHashSet<>();
        synchronized (this) {
            BatchTask task = taskOf(group);
            if (task == null) {
                // An unknown group returns without any report.
                return;
            }
            // The file being fetched is not marked as downloaded once the flag is set.
            removeTask(task);
            cancelled.add(group);
            // Computed after the removal, so isProgressing counts only the batches still queued.
            cancelled.addAll(stalledMonitors(task));
        }
        notifyCancelled(cancelled);
    }

    /**
     * Stops every batch; listeners get all their groups, and the monitored groups they were
     * fetching for, as cancelled.
     */
    public void cancelAllTasks() {
        Set<String> cancelled = new LinkedHashSet<>();
        synchronized (this) {
            // Copied because removeTask changes the queue inside the loop.
            List<BatchTask> all = new ArrayList<>(queue);
            if (all.isEmpty()) {
                return;
            }
            for (BatchTask task : all) {
                removeTask(task);
                cancelled.add(task.group);
            }
            // Every batch is removed before any monitor is checked, so a monitor that several
            // removed batches served counts as stalled.
            for (BatchTask task : all) {
                cancelled.addAll(stalledMonitors(task));
            }
        }
        notifyCancelled(cancelled);
    }

    public void registerListener(ProgressCallback listener) {
        if (listener != null) {
            // A null listener and a listener already registered are both ignored.
            listeners.addIfAbsent(listener);
        }
    }

    public void deregisterListener(ProgressCallback listener) {
        listeners.remove(listener);
    }

    public DownloadCache getDownloadCache() {
        return downloadCache;
    }

    private void enqueue(String group, LinkedHashSet<String> granules, boolean first) {
        Map<String, Integer> progress = new HashMap<>();
        synchronized (this) {
            // An existing batch of the group is taken out and put back with the union of its old
            // and new files. prioritize therefore moves it to the front and add moves it to the
            // back.
            BatchTask task = taskOf(group);
            if (task == null) {
                task = new BatchTask(group);
            } else {
                queue.remove(task);
            }
            task.granules.addAll(granules);
            // For example, 3 of 4 files present gives 75 and the batch is queued, while 4 of 4
            // gives 100 and the batch is dropped without fetching anything.
            int percent = percentOf(task.granules);
            if (percent == 100) {
                // For a new task that was never queued, queue.remove finds nothing and only the
                // cancel flag is set.
                removeTask(task);
            } else if (first) {
                queue.addFirst(task);
            } else {
                queue.addLast(task);
            }
            // The group's percentage is always reported, 0 included for a fresh batch with no file
            // present.
            progress.put(group, percent);
            // Also called when the batch was dropped; scheduleStep posts nothing while the queue
            // is empty.
            scheduleStep();
        }
        notifyProgress(progress);
    }

    private void scheduleStep() {
        // Nothing is posted while a step is pending or when nothing is queued. The queue is
        // rechecked in runStep itself, because the queue can change before the step runs.
        if (!stepScheduled && !queue.isEmpty()) {
            stepScheduled = true;
            worker.execute(step);
        }
    }

    /**
     * One step fetches one file of the first batch, then schedules the next step, so other work
     * on the worker's thread (such as clearing the cache) can run in between.
     */
    private void runStep() {
        BatchTask task = null;
        String url = null;
        Map<String, Integer> progress = new HashMap<>();
        synchronized (this) {
            // Cleared before picking work, so a batch queued during the fetch below, or the call
            // at the end of this step, can post the next step.
            stepScheduled = false;
            // Drops head batches whose files are all present. The loop ends at the first batch
            // that still misses a file, or at an empty queue.
            while (!queue.isEmpty()) {
                BatchTask head = queue.getFirst();
                String next = nextMissing(head);
                if (next == null) {
                    // Fetched meanwhile by other batches.
                    removeTask(head);
                    progress.put(head.group, 100);
                    continue;
                }
                task = head;
                url = next;
                break;
            }
        }
        // Sent outside the lock; an empty map sends nothing.
        notifyProgress(progress);
        // With an empty queue no further step is scheduled, and the next enqueue starts one again.
        if (task == null) {
            return;
        }

        DownloadRequest result;
        try {
            // Runs without the lock, so other threads can queue, cancel or query while the
            // download blocks.
            result = fetch(task, url);
        } catch (RuntimeException e) {
            AppLogger.logError(e, "Download of " + url + " failed");
            // A runtime exception is turned into an error result, so the batch fails through the
            // normal path below and the worker's thread keeps running.
            result = DownloadRequest.errorResultNotForced(FileDownloadWorker.CODE_NETWORK_ERROR);
        }

        progress = new HashMap<>();
        Set<String> failed = new LinkedHashSet<>();
        synchronized (this) {
            // Every removeTask sets the flag, whether from a cancel or because other files
            // completed the batch. The result of a batch removed during the fetch is dropped, and
            // its file is not marked, even if it arrived.
            if (!task.cancelled.get()) {
                // A cacheable result means the file is in place: it is marked, and every batch and
                // monitor that holds it is updated. Any other result removes the whole batch.
                if (result.getCacheable()) {
                    downloadCache.markDownloaded(url);
                    reportFileDone(url, progress);
                } else {
                    removeTask(task);
                    failed.add(task.group);
                    // Monitors that waited on files of the failed batch, and that no other batch
                    // still fetches, fail with it.
                    failed.addAll(stalledMonitors(task));
                }
            }
            // Scheduled in every case, so the queue keeps moving after a success, a failure or a
            // dropped result.
            scheduleStep();
        }
        notifyProgress(progress);
        if (!failed.isEmpty()) {
            notifyError(result.getErrorCode(), failed);
        }
    }

    /**
     * Tries the file once plus the retries of the setting, waiting the retry interval between
     * tries. Errors that are not worth retrying end at once.
     */
    private DownloadRequest fetch(BatchTask task, String url) {
        // The target file is the one the cache maps the URL to.
        File target = downloadCache.fileFor(url);
        int retries = 0;
        while (true) {
            DownloadRequest result;
            // Without a usable network the server is not contacted, and the error result goes
            // through the same retry check as a failed download.
            if (setting.getNetworkPolicy().isNetworkAvailableForDownloading()) {
                result = worker.download(url, target, task.cancelled);
            } else {
                result = DownloadRequest.errorResult(FileDownloadWorker.CODE_NETWORK_ERROR);
            }
            // Stops on success, on cancel, when the result asks for no reload, or when the retries
            // are used up. For example, a retry count of 2 gives at most 3 tries, with two waits
            // between them.
            if (result.getCacheable() || task.cancelled.get() || !result.getForceReload()
                    || retries >= setting.getRetryCount()) {
                return result;
            }
            retries++;
            AppLogger.log("Retrying download of " + url + ", retry " + retries);
            // The interval is in seconds, hence the factor of 1000. A cancel during the wait wakes
            // it at once and ends the fetch with a cancelled result.
            if (task.awaitCancel(setting.getRetryInterval() * 1000L)) {
                return DownloadRequest.cancelledResult();
            }
        }
    }

    /**
     * Adds the progress of every batch and monitor that holds the file; batches now complete
     * leave the queue.
     */
    private void reportFileDone(String url, Map<String, Integer> progress) {
        // Iterates a copy because removeTask changes the queue. For example, a batch now at 2 of 3
        // files reports 66 and stays queued.
        for (BatchTask task : new ArrayList<>(queue)) {
            if (task.granules.contains(url)) {
                int percent = percentOf(task.granules);
                if (percent == 100) {
                    removeTask(task);
                }
                progress.put(task.group, percent);
            }
        }
        // Monitors are reported whenever they hold the file, even if no batch still fetches the
        // rest of their files.
        for (Map.Entry<String, LinkedHashSet<String>> monitor : monitors.entrySet()) {
            if (monitor.getValue().contains(url)) {
                progress.put(monitor.getKey(), percentOf(monitor.getValue()));
            }
        }
    }

    private void removeTask(BatchTask task) {
        // Sets the cancel flag before dequeuing, which wakes a retry wait in fetch and tells
        // runStep to drop the batch's result.
        task.cancel();
        queue.remove(task);
    }

    /**
     * The queued batch of the group, or null.
     */
    private BatchTask taskOf(String group) {
        // A linear scan. There is at most one batch per group, because enqueue merges new files
        // into the existing batch.
        for (BatchTask task : queue) {
            if (task.group.equals(group)) {
                return task;
            }
        }
        return null;
    }

    /**
     * The monitored groups that waited for files of the removed task and that no queued batch
     * fetches any more.
     */
    private Set<String> stalledMonitors(BatchTask removed) {
        Set<String> stalled = new LinkedHashSet<>();
        for (Map.Entry<String, LinkedHashSet<String>> monitor : monitors.entrySet()) {
            LinkedHashSet<String> files = monitor.getValue();
            boolean waited = false;
            for (String url : files) {
                // Only files that the removed batch held and that are still missing count, so a
                // monitor whose overlap is already downloaded is never stalled.
                if (removed.granules.contains(url) && !downloadCache.isDownloaded(url)) {
                    waited = true;
                    break;
                }
            }
            // For example, if the monitor still misses file A, the removed batch held A and no
            // queued batch holds any of its missing files, the monitor is reported with the batch.
            if (waited && !isProgressing(files)) {
                stalled.add(monitor.getKey());
            }
        }
        return stalled;
    }

    /**
     * True when a queued batch holds one of the missing files.
     */
    private boolean isProgressing(Set<String> files) {
        for (String url : files) {
            // Files already present are skipped, so a set whose files are all present is never
            // progressing.
            if (downloadCache.isDownloaded(url)) {
                continue;
            }
            for (BatchTask task : queue) {
                if (task.granules.contains(url)) {
                    return true;
                }
            }
        }
        return false;
    }

    private String nextMissing(BatchTask task) {
        // Returns the first missing file in insertion order, so files are fetched in the order the
        // callers added them.
        for (String url : task.granules) {
            if (!downloadCache.isDownloaded(url)) {
                return url;
            }
        }
        return null;
    }

    /**
     * Whole percent of the files present, rounded down, so 100 means all; an empty set is 100.
     */
    private int percentOf(Set<String> files) {
        if (files.isEmpty()) {
            return 100;
        }
        int present = 0;
        for (String url : files) {
            if (downloadCache.isDownloaded(url)) {
                present++;
            }
        }
        // The long product keeps present * 100 from overflowing. 1 of 3 gives 33, 2 of 3 gives 66
        // and 99 of 100 gives 99, so only a complete set reaches 100.
        return (int) (present * 100L / files.size());
    }

    private void notifyProgress(Map<String, Integer> progress) {
        if (progress.isEmpty()) {
            return;
        }
        for (ProgressCallback listener : listeners) {
            try {
                // Each listener gets its own copy of the map. An exception from one listener is
                // logged, and the other listeners are still called.
                listener.onProgress(new HashMap<>(progress));
            } catch (RuntimeException e) {
                AppLogger.logError(e, "Download listener failed");
            }
        }
    }

    private void notifyError(int code, Set<String> groups) {
        for (ProgressCallback listener : listeners) {
            try {
                listener.onError(code, new LinkedHashSet<>(groups));
            } catch (RuntimeException e) {
                AppLogger.logError(e, "Download listener failed");
            }
        }
    }

    private void notifyCancelled(Set<String> groups) {
        if (groups.isEmpty()) {
            return;
        }
        for (ProgressCallback listener : listeners) {
            try {
                listener.onCancelled(new LinkedHashSet<>(groups));
            } catch (RuntimeException e) {
                AppLogger.logError(e, "Download listener failed");
            }
        }
    }

    /**
     * A queued batch: its group, its files in order and its cancel flag.
     */
    private static final class BatchTask {
        final String group;
        /**
         * Ordered, so nextMissing follows the order in which files were added; the same URL added
         * again collapses into one entry.
         */
        final LinkedHashSet<String> granules = new LinkedHashSet<>();
        /**
         * Atomic so the downloading thread can read it without the manager's lock. It is set once
         * and never cleared.
         */
        final AtomicBoolean cancelled = new AtomicBoolean();

        BatchTask(String group) {
            this.group = group;
        }

        synchronized void cancel() {
            cancelled.set(true);
            // Wakes a thread waiting in awaitCancel on this task.
            notifyAll();
        }

        /**
         * Waits up to the given time; returns true at once when the task is or becomes cancelled.
         */
        synchronized boolean awaitCancel(long millis) {
            // The time left is recomputed after every wake-up, so a spurious wake-up does not end
            // the wait early.
            long end = System.currentTimeMillis() + millis;
            long left = millis;
            while (!cancelled.get() && left > 0) {
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and returns the cancel state. If it returns
                    // false, fetch tries the download again without waiting.
                    Thread.currentThread().interrupt();
                    return cancelled.get();
                }
                left = end - System.currentTimeMillis();
            }
            return cancelled.get();
        }
    }
}
