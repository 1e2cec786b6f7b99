package unnamed;

/**
 * An image request whose result kind can be chosen.
 */
public interface ImageTypeRequest {

    /**
     * Delivers the result as a bitmap.
     */
    ImageRequest asBitmap();
}
