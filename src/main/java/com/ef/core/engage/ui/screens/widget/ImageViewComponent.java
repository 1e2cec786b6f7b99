/*
 * Shows a still image from a file path as a MediaView. Only setContent and onDispose do any work,
 * and both start with the same ImageLoader prepare() call on this view, so a new load and a
 * disposal go through that step first. The playback callbacks are empty.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ImageLoader;

/**
 * The picture of a writing or question prompt: shows the image file given as content. A still
 * picture has nothing to play, pause or resume.
 */
public class ImageViewComponent extends ImageView implements MediaView<String> {

    public ImageViewComponent(Context context) {
        this(context, null);
    }

    public ImageViewComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // FIT_CENTER keeps the whole picture visible at its aspect ratio, and adjusting the view
        // bounds lets the view's size follow that ratio when the layout wraps content.
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }

    /**
     * Loads the image at the given path.
     */
    @Override
    public void setContent(String path) {
        ImageLoader.with(this).prepare().load(path);
    }

    @Override
    public void onStartPlaying() {
    }

    /**
     * Stops a load still running and clears the picture.
     */
    @Override
    public void onDispose() {
        ImageLoader.with(this).prepare();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onCompletePlaying() {
    }
}
