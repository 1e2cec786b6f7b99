/*
 * Result badge for a finished module. It inflates a layout with three star images and a result
 * text, and preloads a red-stroke background for a failed result and a mandala background for a
 * passed one. setProgressResult sets the text, colours as many stars as starResult counts and
 * swaps the background to match.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;

public class ModuleStarResultLayout extends FrameLayout {

    public static enum ProgressResult {
        NOT_PASSED,
        PASSED,
        GOOD,
        PERFECT
    }

    private ImageView mImageStarLow;

    private ImageView mImageStarMedium;

    private ImageView mImageStarHigh;

    private TextView mProgressTextResult;

    private String mResult;

    private Drawable drawablePassed;

    private Drawable drawableUnpassed;

    private ProgressResult progressResult = ProgressResult.NOT_PASSED;

    /**
     * The two shorter constructors chain here, so inflation and drawable loading run once for
     * every instance.
     */
    public ModuleStarResultLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViewComponents();
    }

    public ModuleStarResultLayout(Context context) {
        this(context, null);
    }

    public ModuleStarResultLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViewComponents() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_module_star_result, this);

        mImageStarLow = (ImageView) this.findViewById(R.id.image_star_1);
        mImageStarMedium = (ImageView) this.findViewById(R.id.image_star_2);
        mImageStarHigh = (ImageView) this.findViewById(R.id.image_star_3);

        mProgressTextResult = (TextView) this.findViewById(R.id.module_progress_result);
        // Both backgrounds are loaded once and reused by every later setProgressResult call.
        drawableUnpassed = (Drawable) getResources().getDrawable(R.drawable.circle_red_stroke);
        drawablePassed = (Drawable) getResources().getDrawable(R.drawable.ic_module_mandala);
    }


    /**
     * starResult 0 greys all stars and uses the failed background. Values 1 to 3 colour that many
     * stars from the left and use the passed background; for example, 2 colours the low and medium
     * stars and greys the high one. Any other value updates only the text and leaves stars and
     * background as the previous call set them.
     */
    public void setProgressResult(String progressResultTxt, int starResult) {
        mProgressTextResult.setText(progressResultTxt);

        switch (starResult) {
            case 0:
                mImageStarLow.setImageResource(R.drawable.ic_star_celebration_gray);
                mImageStarMedium.setImageResource(R.drawable.ic_star_celebration_gray);
                mImageStarHigh.setImageResource(R.drawable.ic_star_celebration_gray);
                setBackgroundDrawable(drawableUnpassed);
                break;
            case 1:
                mImageStarLow.setImageResource(R.drawable.ic_star_celebration);
                mImageStarMedium.setImageResource(R.drawable.ic_star_celebration_gray);
                mImageStarHigh.setImageResource(R.drawable.ic_star_celebration_gray);
                setBackgroundDrawable(drawablePassed);
                break;
            case 2:
                mImageStarLow.setImageResource(R.drawable.ic_star_celebration);
                mImageStarMedium.setImageResource(R.drawable.ic_star_celebration);
                mImageStarHigh.setImageResource(R.drawable.ic_star_celebration_gray);
                setBackgroundDrawable(drawablePassed);
                break;
            case 3:
                mImageStarLow.setImageResource(R.drawable.ic_star_celebration);
                mImageStarMedium.setImageResource(R.drawable.ic_star_celebration);
                mImageStarHigh.setImageResource(R.drawable.ic_star_celebration);
                setBackgroundDrawable(drawablePassed);
                break;
            default:
                break;
        }
        // Requests a redraw so the new background and images show on the next frame.
        this.invalidate();
    }
}
