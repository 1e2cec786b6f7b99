package unnamed;

/**
 * The view side of an image request: it shows the image at a path.
 */
public interface ImageTarget {

    void setImagePath(String path);
}
