/*
 * Draws a level meter as two circles centred in the view: a ring at the largest radius that fits
 * and a filled disc whose radius runs from half of that radius to all of it. setProportion clamps
 * the level and redraws only when the value changes, so repeated equal levels cause no redraw.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Microphone level around the record button: a disc whose radius grows with the level (0 to 1)
 * inside a faint full-size ring.
 */
public class MicrophoneVolumeView extends View {

    /**
     * Both colours have the same RGB value and differ only in alpha, so the disc shows stronger
     * than the ring.
     */
    private static final int LEVEL_COLOR = 0x663DB39E;
    private static final int RING_COLOR = 0x333DB39E;
    /**
     * Part of the radius drawn even at level 0, so the disc grows out from behind the button.
     */
    private static final float MIN_RADIUS_PART = 0.5f;

    private final Paint levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float proportion;

    public MicrophoneVolumeView(Context context) {
        this(context, null);
    }

    public MicrophoneVolumeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicrophoneVolumeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        levelPaint.setColor(LEVEL_COLOR);
        ringPaint.setColor(RING_COLOR);
        ringPaint.setStyle(Paint.Style.STROKE);
        // 2 dp, converted to pixels with the screen density.
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Sets the level to show, from 0 (silence) to 1 (loudest); values outside are clamped.
     */
    public void setProportion(float proportion) {
        float clamped = Math.max(0f, Math.min(1f, proportion));
        if (clamped != this.proportion) {
            this.proportion = clamped;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is taken off so the ring stays inside the view. In a 100 by 80 px view
        // at density 2, this gives 40 - 4 = 36.
        float maxRadius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        if (maxRadius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, maxRadius, ringPaint);
        // At level 0 the disc is half the ring, and at 1 it reaches the ring. With maxRadius 36
        // and level 0.5, the radius is 36 * (0.5 + 0.5 * 0.5) = 27.
        float radius = maxRadius * (MIN_RADIUS_PART + (1 - MIN_RADIUS_PART) * proportion);
        canvas.drawCircle(cx, cy, radius, levelPaint);
    }
}
