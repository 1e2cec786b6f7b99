/*
 * Holds the disk cache's byte limit and passes every change on to ImageLoader.Cache. Reads and
 * writes of the limit share the object's lock.
 */
package unnamed;

/**
 * Settings of the image loader's disk cache.
 */
public class ImageCacheConfig {

    /**
     * Used until setCacheSize is called: 20 MB.
     */
    static final long DEFAULT_CACHE_SIZE = 20L * 1024 * 1024;

    private final ImageLoader.Cache cache;

    /**
     * The default is 20 * 1024 * 1024 = 20971520 bytes.
     */
    private long cacheSize = DEFAULT_CACHE_SIZE;

    ImageCacheConfig(ImageLoader.Cache cache) {
        this.cache = cache;
    }

    /**
     * The most bytes the downloaded images may take on disk; the least recently used ones are
     * removed beyond it.
     */
    public void setCacheSize(long bytes) {
        synchronized (this) {
            cacheSize = bytes;
        }
        // The cache is notified outside the lock, so a slow cache update does not block other
        // threads calling getCacheSize.
        cache.onCacheSizeChanged(bytes);
    }

    synchronized long getCacheSize() {
        return cacheSize;
    }
}
