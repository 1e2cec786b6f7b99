/*
 * Draws an image clipped to a diamond by an SVG-based shader. When the shader has no bitmap to
 * show, it substitutes a bitmap filled with one color, read from the solidColor XML attribute.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.ef.core.engage.corporate.R;
import com.github.siyamed.shapeimageview.DiamondImageView;
import com.github.siyamed.shapeimageview.shader.ShaderHelper;
import com.github.siyamed.shapeimageview.shader.SvgShader;

/**
 * A diamond-shaped ImageView that fills itself with a solid color when no bitmap is available.
 */
public class RhombusImageView extends DiamondImageView
{
  /**
   * ARGB color for the fallback fill; it stays 0 when the view is built without attributes.
   */
  int solidColor;

  public RhombusImageView (Context context)
  {
    this (context, null);
  }

  public RhombusImageView (Context context, AttributeSet attrs)
  {
    this (context, attrs, 0);
  }

  public RhombusImageView (Context context, AttributeSet attrs, int defStyle)
  {
    super (context, attrs, defStyle);

    if (attrs != null)
    {
      TypedArray styles = context.obtainStyledAttributes (attrs, R.styleable.RhombusImageView, defStyle, 0);
      // A missing value yields 0, which disables the fill.
      solidColor = styles.getColor (R.styleable.RhombusImageView_solidColor, 0);
      styles.recycle ();
    }
  }

  @Override
  public ShaderHelper createImageViewHelper ()
  {
    return new SvgShader (R.raw.imgview_diamond)
    {
      @Override
      protected Bitmap getBitmap ()
      {
        Bitmap bitmap = super.getBitmap ();

        // The fallback applies only when the shader returned no bitmap and a color was set. For
        // 40x40 layout params the array holds 1600 pixels, each set to solidColor.
        if (bitmap == null && solidColor != 0)
        {
          // The size is taken from the layout params, not from the measured size.
          int width = RhombusImageView.this.getLayoutParams ().width;
          int height = RhombusImageView.this.getLayoutParams ().height;
          int[] data = new int[width * height];
          for (int i = 0; i < data.length; i++)
          {
            data[i] = solidColor;
          }
          bitmap = Bitmap.createBitmap (data, width, height, Bitmap.Config.ARGB_8888);
        }

        return bitmap;
      }
    };
  }
}
