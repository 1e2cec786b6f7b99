package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;

/**
 * One image load, built by chaining its settings (every setter returns the request). A request
 * made for a view starts once its source is set, after the calls chained in the same statement
 * have been applied; a request without a view starts at into(...). Until the image is there the
 * view shows the placeholder, if one is set. With into(callback) the callback gets the bitmap and
 * the view is left to it.
 */
public class ImageRequest implements ImageTypeRequest, ImageSizedRequest, ImageBitmapRequest, ImageTarget {

    private final ImageLoader loader;

    private ImageView view;
    private String source;
    private int width;
    private boolean centerCrop;
    private Drawable placeholder;
    private LoadCallback<LoadResult> callback;
    private boolean scheduled;
    private boolean started;

    ImageRequest(ImageLoader loader, ImageView view) {
        this.loader = loader;
        this.view = view;
    }

    /**
     * Cancels what the view was loading and clears its image, so that the previous picture is not
     * shown while this one loads.
     */
    public ImageRequest prepare() {
        if (view != null) {
            loader.attach(view, this);
            view.setImageDrawable(placeholder);
        }
        return this;
    }

    /**
     * The result is a bitmap either way (a view shows it as a bitmap drawable), so this changes
     * nothing.
     */
    @Override
    public ImageRequest asBitmap() {
        return this;
    }

    /**
     * The same as asBitmap().
     */
    public ImageRequest asImage() {
        return this;
    }

    /**
     * Decodes the image to at most this width in pixels; 0 or less keeps the default size.
     */
    public ImageRequest override(int width) {
        this.width = width;
        return this;
    }

    /**
     * The same as override(width).
     */
    public ImageRequest resizeWidth(int width) {
        return override(width);
    }

    public ImageRequest placeholder(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /**
     * Shows the image scaled to fill the view, cropping what does not fit.
     */
    public ImageRequest centerCrop() {
        centerCrop = true;
        return this;
    }

    @Override
    public ImageRequest load(String source) {
        this.source = source;
        if (view != null) {
            schedule();
        }
        return this;
    }

    public ImageRequest load(File file) {
        return load(file.getAbsolutePath());
    }

    @Override
    public void setImagePath(String path) {
        load(path);
    }

    @Override
    public ImageRequest into(ImageView view) {
        this.view = view;
        start();
        return this;
    }

    /**
     * The callback receives the result on the UI thread and shows it itself.
     */
    public ImageRequest into(LoadCallback<LoadResult> callback) {
        this.callback = callback;
        start();
        return this;
    }

    public ImageRequest target() {
        return this;
    }

    public ImageRequest build() {
        return this;
    }

    public ImageRequest getRequest() {
        return this;
    }

    /**
     * Starts after the current UI-thread task, so that settings chained after load(...) apply.
     */
    private void schedule() {
        if (!scheduled) {
            scheduled = true;
            loader.getPipeline().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            });
        }
    }

    private void start() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            loader.getPipeline().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            });
            return;
        }
        if (started) {
            return;
        }
        started = true;

        if (view != null) {
            loader.attach(view, this);
            if (centerCrop) {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
        if (source == null || source.isEmpty()) {
            showPlaceholder();
            deliver(null, null, new IllegalArgumentException("No image source"));
            return;
        }

        ImageLoader.Pipeline pipeline = loader.getPipeline();
        int decodeWidth = width > 0 ? width : pipeline.getDefaultWidth();
        final String key = source + "#" + decodeWidth;
        Bitmap cached = pipeline.getCache().getBitmap(key);
        if (cached != null) {
            deliver(key, cached, null);
            return;
        }
        showPlaceholder();
        pipeline.fetch(source, decodeWidth, key, new ImageLoader.ResultListener() {
            @Override
            public void onLoaded(Bitmap bitmap, Exception failure) {
                deliver(key, bitmap, failure);
            }
        });
    }

    private void showPlaceholder() {
        if (view != null && placeholder != null) {
            view.setImageDrawable(placeholder);
        }
    }

    /**
     * Hands the outcome to the callback, or shows the bitmap in the view, unless a newer request
     * has taken over the view.
     */
    private void deliver(String key, Bitmap bitmap, Exception failure) {
        if (view != null && !loader.isCurrent(view, this)) {
            return;
        }
        if (callback != null) {
            callback.onCompleted(failure, new LoadResult(bitmap == null ? null : new CachedBitmap(key, bitmap), view));
        } else if (view != null && bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
