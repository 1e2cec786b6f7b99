/*
 * Pairs each URL's file in the worker's folder with a stamp in FileStampStore, and both must be
 * present. markDownloaded is meant to run once the file is in place: it saves the file's time as
 * the stamp and appends the URL to .index. clear() hands clearNow to the worker's executor.
 * markDownloaded and clearNow share this object's lock, so appending to the index and clearing
 * never interleave.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The downloaded files: each URL maps to a file named by its hash in the worker's folder. A URL
 * counts as downloaded when its file exists and its time stamp is stored. The URLs that got a
 * stamp are listed in an index file, so clear() can remove their stamps.
 */
public class DownloadCache {

    private static final String INDEX_FILE = ".index";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final FileDownloadWorker worker;
    private final FileStampStore stampStore;
    private final HashFunction hashFunction = new Md5Hasher();

    DownloadCache(FileDownloadWorker worker, FileStampStore stampStore) {
        this.worker = worker;
        this.stampStore = stampStore;
    }

    /**
     * The downloaded file of the URL, or null when it has not been downloaded.
     */
    public File getFile(String url) {
        // A null URL returns null before any hashing, so fileFor never receives null from here.
        if (url == null) {
            return null;
        }
        // Both checks count. A file that clearNow left behind after removing its stamp does not
        // count as downloaded.
        return isDownloaded(url) ? fileFor(url) : null;
    }

    /**
     * Deletes every downloaded file and its stamp, on the download thread, so it does not overlap
     * the writing of a file. Calls onStart at once, then onSuccess(true) or onError(message).
     */
    public void clear(final ResultCallback<Boolean> callback) {
        // onStart runs on the caller's thread before the work is queued. onSuccess and onError run
        // later, on the executor's thread.
        callback.onStart();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // clearNow is synchronized, so it waits until any markDownloaded already running
                // has finished.
                String failure = clearNow();
                if (failure == null) {
                    callback.onSuccess(true);
                } else {
                    callback.onError(failure);
                }
            }
        });
    }

    /**
     * The file a URL is stored in: the URL's hash plus the extension of its path, if it has one.
     */
    File fileFor(String url) {
        return new File(worker.getDirectory(), hashFunction.hash(url) + extensionOf(url));
    }

    boolean isDownloaded(String url) {
        return fileFor(url).isFile() && stampStore.getStamp(url) != null;
    }

    /**
     * Stores the stamp of a downloaded URL (the file's time) and lists the URL in the index.
     */
    synchronized void markDownloaded(String url) {
        // The file must already exist: lastModified() returns 0 for a missing file, and "0" would
        // still be saved as a non-null stamp.
        stampStore.saveStamp(url, String.valueOf(fileFor(url).lastModified()));
        Writer writer = null;
        try {
            // true opens the index for appending, so each call adds one line. A URL marked twice
            // appears twice, which only makes clearNow remove the same stamp again.
            writer = new OutputStreamWriter(new FileOutputStream(indexFile(), true), UTF8);
            writer.write(url);
            writer.write('\n');
        } catch (IOException e) {
            // A failed index write is only logged. The stamp is already saved, so clear() cannot
            // remove it, though deleting the file still makes isDownloaded false.
            AppLogger.warn("Cannot update download index: " + e);
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

    /**
     * Removes the stamps listed in the index, then every file of the folder. Returns null on
     * success, else a message naming what could not be deleted.
     */
    synchronized String clearNow() {
        // Stamps are removed first, so a file that later fails to delete still does not count as
        // downloaded.
        for (String url : readIndex()) {
            stampStore.removeStamp(url);
        }
        // listFiles returns null when the folder is missing, which counts as nothing to delete.
        File[] files = worker.getDirectory().listFiles();
        List<String> left = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                // isFile skips subfolders. The .index file is deleted along with the others, so
                // the index starts empty after a full clear.
                if (file.isFile() && !file.delete()) {
                    left.add(file.getName());
                }
            }
        }
        // For example, if a.mp3 and .index both fail, the result is "Cannot delete downloaded
        // files: [a.mp3, .index]", in whatever order listFiles gave them.
        return left.isEmpty() ? null : "Cannot delete downloaded files: " + left;
    }

    /**
     * Creates the folder first because FileOutputStream cannot create missing parent folders. If
     * mkdirs fails, the open fails with the IOException that markDownloaded catches.
     */
    private File indexFile() {
        File directory = worker.getDirectory();
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        return new File(directory, INDEX_FILE);
    }

    private List<String> readIndex() {
        List<String> urls = new ArrayList<>();
        // Unlike indexFile(), reading never creates the folder. A missing index gives an empty
        // list.
        File index = new File(worker.getDirectory(), INDEX_FILE);
        if (!index.isFile()) {
            return urls;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(index), UTF8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() > 0) {
                    urls.add(line);
                }
            }
        } catch (IOException e) {
            // A read error keeps the URLs read so far, and clearNow still goes on to delete the
            // files.
            AppLogger.warn("Cannot read download index: " + e);
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return urls;
    }

    /**
     * ".mp3" for "http://host/a/b.mp3?x=1"; empty when the URL has no path or its last segment has
     * no short alphanumeric extension.
     */
    private static String extensionOf(String url) {
        String path = url;
        // The query and then the fragment are cut off first, so "b.mp3?x=1#t" leaves "b.mp3".
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int scheme = path.indexOf("://");
        if (scheme >= 0 && path.indexOf('/', scheme + 3) < 0) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash || dot == path.length() - 1) {
            return "";
        }
        String extension = path.substring(dot + 1);
        // For example, "backup" has six characters, so it gives no extension.
        if (extension.length() > 5) {
            return "";
        }
        for (int i = 0; i < extension.length(); i++) {
            // isLetterOrDigit also accepts non-ASCII letters, so the > 'z' check narrows this to
            // ASCII letters and digits. "mp3" passes, while "tar-gz" and "mp_3" fail.
            if (!Character.isLetterOrDigit(extension.charAt(i)) || extension.charAt(i) > 'z') {
                return "";
            }
        }
        // Locale.US makes lowercasing independent of the device locale, so "JPG" always becomes
        // ".jpg".
        return "." + extension.toLowerCase(Locale.US);
    }
}
