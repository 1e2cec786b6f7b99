/*
 * Static bitmap utilities that keep no state.
 */
package com.ef.core.engage.ui.screens.widget.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Bitmap helpers.
 */
public class ImageHelper {

    /**
     * A grey copy of the bitmap, of the same size; the original is left as it is.
     */
    public static Bitmap toGrayscale(Bitmap original) {
        // The copy is always ARGB_8888, whatever the source's config, and costs width × height × 4
        // bytes: a 1000x800 bitmap gives 3.2 MB.
        Bitmap gray = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(gray);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns each pixel into a grey of its brightness and keeps its alpha.
        matrix.setSaturation(0);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(original, 0, 0, paint);
        return gray;
    }
}
