/*
 * Pairs a cache key string with its decoded Bitmap. Both fields are final, are set once by the
 * constructor and are read directly.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A loaded bitmap with its cache key (the source and the size it was decoded for).
 */
public class CachedBitmap {

    public final String key;

    public final Bitmap bitmap;

    public CachedBitmap(String key, Bitmap bitmap) {
        this.key = key;
        this.bitmap = bitmap;
    }
}
