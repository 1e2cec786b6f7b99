package unnamed;

import android.widget.ImageView;

/**
 * An image request whose size is set and that only needs its target view.
 */
public interface ImageSizedRequest {

    /**
     * Loads the image into the view.
     */
    ImageRequest into(ImageView view);
}
