package unnamed;

/**
 * An image request that waits for its source.
 */
public interface ImageBitmapRequest {

    /**
     * Loads the image at an http(s) URL or a file path.
     */
    ImageRequest load(String source);
}
