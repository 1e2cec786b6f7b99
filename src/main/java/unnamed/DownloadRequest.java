package unnamed;

import java.io.File;
import java.net.URL;

/**
 * This class represents the result of a download, it could point to a file on the file system so then
 * it can be read from file
 */
public class DownloadRequest {

  private final URL url;
  private final File file;
  private final long timestamp;
  private final boolean cacheable;
  private final boolean fromNetwork;
  private final int errorCode;
  private final boolean forceReload;

  /**
   * Results built through this constructor default forceReload to true.
   */
  private DownloadRequest(URL url, File file, long timestamp, boolean cacheable,
      boolean fromNetwork, int errorCode) {
    this(url, file, timestamp, cacheable, fromNetwork, true, errorCode);
  }

  private DownloadRequest(URL url, File file, long timestamp, boolean cacheable,
      boolean fromNetwork, boolean forceReload, int errorCode) {
    this.url = url;
    this.file = file;
    this.timestamp = timestamp;
    this.cacheable = cacheable;
    this.fromNetwork = fromNetwork;
    this.errorCode = errorCode;
    this.forceReload = forceReload;
  }

  public static DownloadRequest fromFile(URL url, File file, long timestamp) {
    // A file-backed result keeps the fixed code -9900 rather than an error code from the caller.
    return new DownloadRequest(url, file, timestamp, true, false, -9900);
  }

  public static DownloadRequest errorResult(int errorCode) {
    return new DownloadRequest(null, null, 0, false, false, errorCode);
  }

  /**
   * @return a result object to indicate cancellation
   */
  public static DownloadRequest cancelledResult() {
    // Cancellation is marked as from the network, with the fixed code -9901.
    return new DownloadRequest(null, null, 0, false, true, -9901);
  }

  public static DownloadRequest errorResultNotForced(int errorCode) {
    // The same as errorResult, except that forceReload is false.
    return new DownloadRequest(null, null, 0, false, false, false, errorCode);
  }

  /**
   * @return flag of has a valid file and url
   */
  public boolean getCacheable() {
    return cacheable;
  }

  public boolean getFromNetwork() {
    return fromNetwork;
  }

  public boolean getForceReload() {
    return forceReload;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
