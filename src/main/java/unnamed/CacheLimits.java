/*
 * Exposes fixed cache limits of 1024 entries and 33,554,432 bytes (32 MiB).
 */
package unnamed;

public final class CacheLimits {

  private int maxEntries = 1024;

  private int maxBytes = 32 * 1024 * 1024;

  int getMaxBytes() {
    return maxBytes;
  }

  int getMaxEntries() {
    return maxEntries;
  }
}
