package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ef.core.engage.corporate.R;

/**
 * An attribute specified layout which determines the actual position of the star icons based on the view
 * relative to a percentage.
 */
public class StarMeterLayout extends RelativeLayout
{
  // The following constants define the position index of the star and empty star.
  private static final int EMPTY_STAR_ONE_POSITION = 1;
  /**
   * Indices are zero-based, so child 0 is left unpositioned and six stars take indices 1 through
   * 6.
   */
  private static final int STAR_ONE_POSITION = 2;

  private static final int EMPTY_STAR_TWO_POSITION = 3;
  private static final int STAR_TWO_POSITION = 4;

  private static final int EMPTY_STAR_THREE_POSITION = 5;
  private static final int STAR_THREE_POSITION = 6;

  // Define some default values.
  private static final int DEFAULT_ONE_STAR_THRESHOLD = 50;
  /**
   * Thresholds are percentages of the layout width, so 70 puts the second star at 70% across.
   */
  private static final int DEFAULT_TWO_STARS_THRESHOLD = 70;
  private static final int DEFAULT_THREE_STARS_THRESHOLD = 90;

  /**
   * the actual position of each star at the (0, 100) scale.
   */
  private int oneStarThreshold = DEFAULT_ONE_STAR_THRESHOLD;
  private int twoStarsThreshold = DEFAULT_TWO_STARS_THRESHOLD;
  private int threeStarsThreshold = DEFAULT_THREE_STARS_THRESHOLD;

  View emptyStarOne;
  View emptyStarTwo;
  View emptyStarThree;
  View starOne;
  View starTwo;
  View starThree;

  /**
   * A flag that indicates if the star views have already been looked up.
   */
  private boolean init = false;
  private boolean relayout = false;

  private Context context;

  public StarMeterLayout (Context context, AttributeSet attrs)
  {
    super (context, attrs);
    this.context = context;

    // The thresholds are read with getColor, so each one arrives as the raw integer from the
    // attribute.
    TypedArray a = context.obtainStyledAttributes (attrs, R.styleable.StarMeterLayout);
    if (a != null)
    {
      oneStarThreshold = a.getColor (R.styleable.StarMeterLayout_threshold1Star, DEFAULT_ONE_STAR_THRESHOLD);
      twoStarsThreshold = a.getColor (R.styleable.StarMeterLayout_threshold2Stars, DEFAULT_TWO_STARS_THRESHOLD);
      threeStarsThreshold = a.getColor (R.styleable.StarMeterLayout_threshold3Stars, DEFAULT_THREE_STARS_THRESHOLD);
    }

    a.recycle ();
  }

  @Override
  protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure (widthMeasureSpec, heightMeasureSpec);

    // Children are looked up only once, so children added or reordered later are not picked up.
    if (!this.init)
    {
      // Seven children are needed because the highest index used is 6.
      if (getChildCount () < 7)
      {
        throw new IllegalArgumentException ("This layout requires at least " + String.valueOf (7) + " sub views.");
      }

      emptyStarOne = getChildAt (EMPTY_STAR_ONE_POSITION);
      starOne = getChildAt (STAR_ONE_POSITION);
      emptyStarTwo = getChildAt (EMPTY_STAR_TWO_POSITION);
      starTwo = getChildAt (STAR_TWO_POSITION);
      emptyStarThree = getChildAt (EMPTY_STAR_THREE_POSITION);
      starThree = getChildAt (STAR_THREE_POSITION);

      this.init = true;
    }
  }

  @Override
  protected void onLayout (boolean changed, int l, int t, int r, int b)
  {
    super.onLayout (changed, l, t, r, b);

    // Wait for the actual measure width
    if (!this.relayout)
    {
      int actualWidth = getMeasuredWidth ();
      float oneStarRatio = (float) oneStarThreshold / 100.0f, twoStarsRatio = (float) twoStarsThreshold / 100.0f, threeStarsRatio = (float) threeStarsThreshold / 100.0f;

      // Offset so that each star is centered on its threshold
      int actualXOne = (int) (oneStarRatio * (float) actualWidth) - starOne.getMeasuredWidth () / 2;
      int actualXTwo = (int) (twoStarsRatio * (float) actualWidth) - starTwo.getMeasuredWidth () / 2;
      int actualXThree = (int) (threeStarsRatio * (float) actualWidth) - starThree.getMeasuredWidth () / 2;

      // Layout Star One.
      emptyStarOne.setTranslationX (actualXOne);
      starOne.setTranslationX (actualXOne);

      // Layout Star Two
      emptyStarTwo.setTranslationX (actualXTwo);
      starTwo.setTranslationX (actualXTwo);

      // Layout Star Three
      emptyStarThree.setTranslationX (actualXThree);
      starThree.setTranslationX (actualXThree);

      // Set a flag to indicate this control is already laid out.
      this.relayout = true;
    }
  }
}
