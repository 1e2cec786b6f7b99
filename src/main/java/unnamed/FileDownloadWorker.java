/*
 * download() runs synchronously on whatever thread calls it, while execute() only hands a Runnable
 * to the executor. Bytes flow from the connection through a 16 KB buffer into target plus ".part".
 * That file is renamed over target only after the stream has ended, close has succeeded and no
 * cancel has been seen. The finally block always closes both streams, disconnects HTTP connections
 * and deletes any leftover .part, so every early return cleans up after itself.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fetches one URL at a time into a file under its directory, on the executor it was given.
 * A file is written under a temporary name and renamed when complete, so a file under its final
 * name is always whole.
 */
public class FileDownloadWorker {

    /**
     * Every error result carries this same code, and only the forced flag tells retryable failures
     * apart.
     */
    static final int CODE_NETWORK_ERROR = -9903;

    /**
     * 15 seconds to connect and 30 seconds between reads. A timeout throws an IOException, which
     * ends as a forced error.
     */
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;
    private static final int BUFFER_SIZE = 16 * 1024;

    private final File directory;
    private final ExecutorService executor;

    /**
     * Files go to the "downloads" folder in dir.
     */
    public FileDownloadWorker(File dir, ExecutorService executor) {
        // For example, a dir of "files" gives "files/downloads". The folder is not created here.
        this.directory = new File(dir, "downloads");
        this.executor = executor;
    }

    File getDirectory() {
        return directory;
    }

    void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Downloads the URL into target and sets the file's time to the server's Last-Modified time
     * (or now). Returns a file result, a cancelled result when cancelled turns true, or an error
     * -9903: forced (worth retrying) for connection and read failures and server errors, not forced
     * for a bad URL, a client error (4xx) or a failure to write the file.
     */
    DownloadRequest download(String url, File target, AtomicBoolean cancelled) {
        URL location;
        try {
            location = new URL(url);
        } catch (MalformedURLException e) {
            AppLogger.warn("Bad download url: " + url);
            return DownloadRequest.errorResultNotForced(CODE_NETWORK_ERROR);
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            AppLogger.warn("Cannot create download folder " + parent);
            return DownloadRequest.errorResultNotForced(CODE_NETWORK_ERROR);
        }

        // For example, target abc.mp3 is written as abc.mp3.part until it is complete.
        File partial = new File(target.getPath() + ".part");
        URLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = location.openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            // Bypasses any installed response cache, so the bytes come from the server.
            connection.setUseCaches(false);
            if (connection instanceof HttpURLConnection) {
                // getResponseCode sends the request. If it fails, its IOException reaches the
                // outer catch as a forced error.
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code < 200 || code >= 300) {
                    AppLogger.warn("Download of " + url + " failed with HTTP " + code);
                    // For example, 503 gives a forced error and 404 a not-forced one. Codes below
                    // 200, and 3xx codes that reach here, are not forced either.
                    return code >= 500 ? DownloadRequest.errorResult(CODE_NETWORK_ERROR)
                            : DownloadRequest.errorResultNotForced(CODE_NETWORK_ERROR);
                }
            }
            // Read before streaming. It is 0 when the header is absent, and the time then falls
            // back to now.
            long lastModified = connection.getLastModified();
            in = connection.getInputStream();
            // Local write failures are caught separately so they return not-forced errors, instead
            // of reaching the outer catch that marks errors as forced.
            try {
                out = new FileOutputStream(partial);
            } catch (IOException e) {
                AppLogger.warn("Cannot write " + partial + ": " + e);
                return DownloadRequest.errorResultNotForced(CODE_NETWORK_ERROR);
            }
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Cancellation is checked only after each read returns, so a stalled read can
                // delay it by up to the read timeout.
                if (cancelled.get()) {
                    return DownloadRequest.cancelledResult();
                }
                try {
                    out.write(buffer, 0, n);
                } catch (IOException e) {
                    AppLogger.warn("Cannot write " + partial + ": " + e);
                    return DownloadRequest.errorResultNotForced(CODE_NETWORK_ERROR);
                }
            }
            try {
                // close() is called explicitly so that its failure returns a not-forced error. out
                // is then set to null so finally does not close it again.
                out.close();
            } catch (IOException e) {
                AppLogger.warn("Cannot write " + partial + ": " + e);
                return DownloadRequest.errorResultNotForced(CODE_NETWORK_ERROR);
            }
            out = null;
            // Catches a cancel that arrives after the last read, before target is replaced.
            if (cancelled.get()) {
                return DownloadRequest.cancelledResult();
            }
            // Read as (exists && !delete) || !renameTo. An old target that cannot be deleted, or a
            // failed rename, fails the download. The old target is deleted first because renameTo
            // may not overwrite an existing file.
            if (target.exists() && !target.delete() || !partial.renameTo(target)) {
                AppLogger.warn("Cannot move " + partial + " to " + target);
                return DownloadRequest.errorResultNotForced(CODE_NETWORK_ERROR);
            }
            // For example, a missing Last-Modified header gives 0, so the file gets the current
            // time, and that same time goes into the result.
            long timestamp = lastModified > 0 ? lastModified : System.currentTimeMillis();
            target.setLastModified(timestamp);
            return DownloadRequest.fromFile(location, target, timestamp);
        } catch (IOException e) {
            AppLogger.warn("Download of " + url + " failed: " + e);
            return DownloadRequest.errorResult(CODE_NETWORK_ERROR);
        } finally {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
            // Removes the .part left by any early return, whether an error or a cancel. After a
            // successful rename it no longer exists.
            if (partial.exists()) {
                partial.delete();
            }
        }
    }
}
