/*
 * Rotates the animated view about the vertical axis through an android.graphics.Camera, pivoting
 * on the given center point and moving linearly from fromDegree to toDegree over the set duration.
 * The Animation framework calls initialize, which creates the Camera, before any
 * applyTransformation frame. Each frame first hands its interpolated time to the optional
 * listener, so a caller can react partway through the turn, for example to swap card content at
 * the midpoint.
 */
package com.ef.core.engage.ui.screens.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlashCardRotateAnimation extends Animation {
    private final float centerX;
    private final float centerY;

    /**
     * Created in initialize, so it is null until the animation has been initialized.
     */
    private Camera camera;
    private float fromDegree;
    private float toDegree;

    private InterpolatedTimeListener listener;

    public FlashCardRotateAnimation(float centerX, float centerY, float fromDegree, float toDegree, long duration) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.fromDegree = fromDegree;
        this.toDegree = toDegree;
        this.setDuration(duration);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (listener != null) {
            listener.interpolatedTime(interpolatedTime);
        }
        // Linear angle for this frame: from 0 to 180 at time 0.25 gives 45 degrees.
        float degrees = fromDegree + (toDegree - fromDegree) * interpolatedTime;
        // On sweeps wider than 90 degrees, the second half is shifted back by 180 so the view
        // faces the viewer instead of showing its mirrored back: from 0 to 180 at time 0.75, 135
        // becomes -45.
        if (Math.abs(toDegree - fromDegree) > 90) {
            if (interpolatedTime > 0.5f) {
                degrees -= 180;
            }
        }
        Matrix matrix = t.getMatrix();
        // save and restore keep each frame's rotation from building up on the shared Camera.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the center to the origin before the rotation and back after it makes the turn
        // pivot on the center instead of the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    public void setInterpolatedTimeListener(InterpolatedTimeListener listener) {
        this.listener = listener;
    }

    public interface InterpolatedTimeListener {
        void interpolatedTime(float interpolatedTime);
    }
}
