package unnamed;

import android.widget.ImageView;

/**
 * Outcome of an image load handed to a LoadCallback: the bitmap (null when loading failed) and
 * the view the request was made for (null when it was made without one).
 */
public class LoadResult {

    private final CachedBitmap result;

    private final ImageView imageView;

    LoadResult(CachedBitmap result, ImageView imageView) {
        this.result = result;
        this.imageView = imageView;
    }

    public CachedBitmap getResult() {
        return result;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
