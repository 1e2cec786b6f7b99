/*
 * Places the image through one Matrix in MATRIX scale mode. fitImage sets the fitted, centred
 * start, and every gesture then changes the same matrix with post-operations and applies it with
 * setImageMatrix. The zoom field tracks how far the matrix is scaled beyond the fit, so zoomBy can
 * clamp it between 1 and MAX_ZOOM and a double tap can tell whether to zoom in or out. After each
 * scale or move, keepInView centres the image or pulls it back to the view's edges. Setting a
 * bitmap or resizing the view resets both the matrix and the zoom.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image that fits the view and can be zoomed: pinch to zoom, drag to move a zoomed image, double
 * tap to zoom in on a point or back out. A single tap is reported to the click listener.
 */
public class TouchImageView extends ImageView {

    /**
     * Receives single taps on the image.
     */
    public interface OnClickImageViewListener {
        void onClick();
    }

    /**
     * Both values are relative to the fitted size; a DOUBLE_TAP_ZOOM outside 1 to MAX_ZOOM would
     * be clamped by zoomBy.
     */
    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private final Matrix matrix = new Matrix();
    /**
     * Reused by keepInView, so no rectangle is allocated on each touch event.
     */
    private final RectF bounds = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    /**
     * Zoom relative to the fitted image: 1 shows the whole image.
     */
    private float zoom = 1f;
    private OnClickImageViewListener clickListener;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is the change since the last scale event, so successive calls
                // multiply, and zoomBy turns them into a clamped total.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The confirmed single tap is used, so the first tap of a double tap does not
                // reach the listener.
                if (clickListener != null) {
                    clickListener.onClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above the fit goes back to the fit; otherwise the image zooms to 2.5.
                // From zoom 1 the factor is 2.5 / 1 = 2.5, and from zoom 3 it is 1 / 3, which
                // returns to the fit.
                float target = zoom > 1f ? 1f : DOUBLE_TAP_ZOOM;
                zoomBy(target / zoom, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging moves only a zoomed image, and it is ignored while a pinch is in
                // progress so the two do not fight. The distances are the previous position minus
                // the current one, so they are negated to follow the finger.
                if (zoom > 1f && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    keepInView();
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    public void setOnClickImageViewListener(OnClickImageViewListener listener) {
        this.clickListener = listener;
    }

    /**
     * Shows the bitmap fitted to the view, not zoomed.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // Only this setter refits. An image set through another ImageView setter keeps the current
        // matrix until the next size change.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sizes are 0 before the first layout, so a bitmap set early is fitted here once the view
        // has a size.
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. Returning true keeps the rest of the gesture coming to
        // this view, so taps reach the listener through the gesture detector and not through a
        // normal click.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Scales the image to fit the view, centred, and resets the zoom.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        zoom = 1f;
        matrix.reset();
        // With no image, no view size or no intrinsic size, there is nothing to fit, so the
        // identity matrix is applied and zoom stays 1.
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            setImageMatrix(matrix);
            return;
        }
        RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF target = new RectF(0, 0, viewWidth, viewHeight);
        // CENTER scales evenly until the whole image fits, then centres it. A 1000x500 image in a
        // 500x500 view is scaled by 0.5 to 500x250 and moved down by 125.
        matrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    /**
     * Zooms by a factor around a point, staying between the fitted size and MAX_ZOOM times it.
     */
    private void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        // The requested total is clamped and the factor actually applied is worked out again. At
        // zoom 3.5, a pinch factor of 1.5 asks for 5.25, which is clamped to 4, so the matrix
        // scales by 4 / 3.5, about 1.14.
        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        float applied = newZoom / zoom;
        zoom = newZoom;
        // Scaling around the focus keeps the point under the fingers, or under the tap, at the
        // same place on screen.
        matrix.postScale(applied, applied, focusX, focusY);
        keepInView();
        setImageMatrix(matrix);
    }

    /**
     * Moves the image so that it leaves no gap at an edge it covers, and stays centred along a
     * side it does not fill.
     */
    private void keepInView() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Mapping the drawable's rectangle through the matrix gives where the image lies on screen
        // now.
        matrix.mapRect(bounds);
        float dx = shift(bounds.left, bounds.right, getWidth());
        float dy = shift(bounds.top, bounds.bottom, getHeight());
        matrix.postTranslate(dx, dy);
    }

    private static float shift(float start, float end, int viewSize) {
        float size = end - start;
        // An image no larger than the view along this axis is centred. A width of 300 in a 500
        // view, starting at 40, gives (500 - 300) / 2 - 40 = 60.
        if (size <= viewSize) {
            return (viewSize - size) / 2f - start;
        }
        // A larger image that leaves a gap at the start moves back so it starts at 0. One that
        // leaves a gap at the end moves so its end meets the view's edge. Otherwise it stays where
        // it is.
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
