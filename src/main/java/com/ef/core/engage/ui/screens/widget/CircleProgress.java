/*
 * Draws a download indicator from two values that are set together, a stage and a percent.
 * setProgressInfo stores them and asks for a redraw. onDraw then works out the ring from the
 * view's padded size on every pass, so the indicator never depends on layout callbacks. The
 * paints, rectangles and path are made once and reused on each draw, so onDraw allocates nothing.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download indicator of a unit: a ring that fills clockwise with the percentage downloaded, with
 * a sign in the middle: an arrow while the download can be started, none while it runs, a tick
 * when it is done, a circular arrow when it stopped and can be tried again.
 */
public class CircleProgress extends View {

    /**
     * Stage of the download shown.
     */
    public enum LoadingStatue {
        NOT_STARTED,
        ONGOING,
        COMPLETE,
        TO_BE_REFRESHED
    }

    /**
     * ARGB colours: the track is black at alpha 0x40, so it shows as a translucent grey over any
     * background.
     */
    private static final int TRACK_COLOR = 0x40000000;
    private static final int PROGRESS_COLOR = 0xFF3DB39E;
    private static final int SIGN_COLOR = 0xFF555555;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint signPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These are reused by every onDraw: ring is the circle of the track, and arc is the smaller
     * circle of the refresh sign.
     */
    private final RectF ring = new RectF();
    private final RectF arc = new RectF();
    private final Path sign = new Path();

    private LoadingStatue statue = LoadingStatue.NOT_STARTED;
    private int percent;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The stroke is 3 dp in pixels: on a screen of density 2 the ring is 6 px wide and the
        // sign is 4 px, two thirds of that.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(TRACK_COLOR);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(PROGRESS_COLOR);
        signPaint.setStyle(Paint.Style.STROKE);
        signPaint.setStrokeWidth(stroke * 2 / 3);
        signPaint.setStrokeCap(Paint.Cap.ROUND);
        signPaint.setStrokeJoin(Paint.Join.ROUND);
        signPaint.setColor(SIGN_COLOR);
    }

    /**
     * Shows a download stage and how far it got, in percent (clamped to 0..100).
     */
    public void setProgressInfo(LoadingStatue statue, int percent) {
        this.statue = statue;
        // The percent is clamped so the sweep stays within 0..360 degrees: 150 becomes 100 and -5
        // becomes 0.
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is the largest square that fits inside the padding; a view laid out with no room
        // draws nothing.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The radius is cut by half a stroke so the stroke, centred on the path, stays inside the
        // square: size 48 with stroke 6 gives radius 21, and the outer edge reaches 24.
        float radius = (size - trackPaint.getStrokeWidth()) / 2f;
        ring.set(cx - radius, cy - radius, cx + radius, cy + radius);

        canvas.drawOval(ring, trackPaint);
        if (percent > 0) {
            // The sweep starts at -90 degrees, the top, and runs clockwise: 25 percent sweeps 90
            // degrees to the right-hand side.
            canvas.drawArc(ring, -90, 360f * percent / 100, false, progressPaint);
        }

        // The sign scales with the ring: radius 21 gives s = 9.45, so the not-started arrow runs
        // from about 9.45 px above the centre to 4.7 px below it.
        float s = radius * 0.45f;
        sign.reset();
        switch (statue) {
            case NOT_STARTED:
                // arrow down onto a line
                sign.moveTo(cx, cy - s);
                sign.lineTo(cx, cy + s * 0.5f);
                sign.moveTo(cx - s * 0.5f, cy);
                sign.lineTo(cx, cy + s * 0.5f);
                sign.lineTo(cx + s * 0.5f, cy);
                sign.moveTo(cx - s * 0.6f, cy + s);
                sign.lineTo(cx + s * 0.6f, cy + s);
                break;
            // There is no sign while the download runs; the path stays empty after reset, so
            // drawPath draws nothing.
            case ONGOING:
                break;
            case COMPLETE:
                sign.moveTo(cx - s * 0.6f, cy);
                sign.lineTo(cx - s * 0.1f, cy + s * 0.5f);
                sign.lineTo(cx + s * 0.7f, cy - s * 0.5f);
                break;
            case TO_BE_REFRESHED:
                // most of a circle, clockwise, with an arrow head where it ends
                float r = s * 0.7f;
                arc.set(cx - r, cy - r, cx + r, cy + r);
                // Android angles grow clockwise from the x axis, so the arc runs from -60 degrees
                // (upper right) clockwise for 300 degrees and ends at 240 degrees (upper left),
                // leaving a gap at the top.
                sign.addArc(arc, -60, 300);
                double end = Math.toRadians(240);
                float endX = cx + r * (float) Math.cos(end);
                float endY = cy + r * (float) Math.sin(end);
                // direction of travel (tangent) and the outward normal at the end of the arc
                float tx = (float) -Math.sin(end);
                float ty = (float) Math.cos(end);
                float nx = (float) Math.cos(end);
                float ny = (float) Math.sin(end);
                float head = s * 0.4f;
                // The two barbs of the head start one head length back along the tangent and 0.6
                // head lengths to either side of the arc, and meet at its end point.
                sign.moveTo(endX - tx * head + nx * head * 0.6f, endY - ty * head + ny * head * 0.6f);
                sign.lineTo(endX, endY);
                sign.lineTo(endX - tx * head - nx * head * 0.6f, endY - ty * head - ny * head * 0.6f);
                break;
        }
        canvas.drawPath(sign, signPaint);
    }
}
