/*
 * Draws a speech bubble behind the text: a body with curved sides and a triangular arrow pointing
 * down at the bottom center, filled with the background color the view had when it was built. On
 * the first draw, the measured size is stored, PartialLength sizes the arrow, ControlPoints
 * derives every vertex, setTextPosition moves the text into the body through top padding, and
 * generatePath builds the outline, which is then cached. Later draws reuse the cached path, fill
 * it, and let TextView draw the text on top.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class SpeechBubbleTextView extends TextView
{
  /**
   * Fractions of the canvas size: how far the straight top edge is inset from each side, the arrow
   * height, and the arrow width.
   */
  static float EDGE_LENGTH_RATIO = 0.150f;
  static float ARROW_HEIGHT_RATIO = 0.200f;
  static float ARROW_WIDTH_RATIO = 0.150f;

  /**
   *  Paint for the background path.
   */
  private Paint backgroundPaint;
  private Path backgroundPath;

  /**
   * Measured size captured on the first draw. ControlPoints reads these fields directly, so they
   * must be set before it is constructed.
   */
  float canvasHeight;
  float canvasWidth;

  /**
   * Defines the size of the arrow based on the size of the canvas.
   */
  class PartialLength {
    float arrowWidth;
    float arrowHeight;

    /**
     * For a 200x100 canvas the arrow is 30 wide and 20 high.
     */
    public PartialLength (float canvasWidth, float canvasHeight) {
      arrowHeight = ARROW_HEIGHT_RATIO * canvasHeight;
      arrowWidth = ARROW_WIDTH_RATIO * canvasWidth;
    }
  };

  /**
   * Contains the pivot points for drawing the path.
   */
  class ControlPoints {
    PointF upperLeftCorner, upperRightCorner, lowerLeftCorner, lowerRightCorner;
    PointF textBoxUpperLeftCorner, textBoxUpperRightCorner, textBoxLowerLeftCorner, textBoxLowerRightCorner;
    PointF leftMiddle, rightMiddle;
    PointF triangleArrowLeft, triangleArrowRight, triangleArrowBottom;
    PointF textCenter;

    public ControlPoints (PartialLength partialLength) {
      upperLeftCorner = new PointF ();
      upperRightCorner = new PointF ();
      lowerLeftCorner = new PointF ();
      lowerRightCorner = new PointF ();

      textBoxUpperLeftCorner = new PointF ();
      textBoxUpperRightCorner = new PointF ();
      textBoxLowerLeftCorner = new PointF ();
      textBoxLowerRightCorner = new PointF ();

      leftMiddle = new PointF ();
      rightMiddle = new PointF ();

      triangleArrowLeft = new PointF ();
      triangleArrowRight = new PointF ();
      triangleArrowBottom = new PointF ();

      textCenter = new PointF ();

      // With a 200x100 canvas the top edge runs from x 30 to x 170 and the body ends at y 80. The
      // arrow spans x 85 to 115, with its tip at (100, 100).
      upperLeftCorner.x = canvasWidth * EDGE_LENGTH_RATIO;
      upperLeftCorner.y = 0;

      upperRightCorner.x = canvasWidth * (1 - EDGE_LENGTH_RATIO);
      upperRightCorner.y = 0;

      lowerLeftCorner.x = canvasWidth * EDGE_LENGTH_RATIO;
      lowerLeftCorner.y = canvasHeight - partialLength.arrowHeight;

      lowerRightCorner.x = canvasWidth * (1 - EDGE_LENGTH_RATIO);
      lowerRightCorner.y = canvasHeight - partialLength.arrowHeight;

      // The textBox points are the outer corners of the body rectangle; they serve only as control
      // points for the rounded sides.
      textBoxUpperLeftCorner.x = 0;
      textBoxUpperLeftCorner.y = 0;

      textBoxUpperRightCorner.x = canvasWidth;
      textBoxUpperRightCorner.y = 0;

      textBoxLowerLeftCorner.x = 0;
      textBoxLowerLeftCorner.y = canvasHeight - partialLength.arrowHeight;

      textBoxLowerRightCorner.x = canvasWidth;
      textBoxLowerRightCorner.y = canvasHeight - partialLength.arrowHeight;

      leftMiddle.x = 0;
      leftMiddle.y = (canvasHeight - partialLength.arrowHeight) / 2;

      rightMiddle.x = canvasWidth;
      rightMiddle.y = (canvasHeight - partialLength.arrowHeight) / 2;

      triangleArrowLeft.x = (canvasWidth - partialLength.arrowWidth) / 2;
      triangleArrowLeft.y = canvasHeight - partialLength.arrowHeight;

      triangleArrowRight.x = (canvasWidth + partialLength.arrowWidth) / 2;
      triangleArrowRight.y = canvasHeight - partialLength.arrowHeight;

      triangleArrowBottom.x = canvasWidth / 2;
      triangleArrowBottom.y = canvasHeight;

      textCenter.x = canvasWidth / 2;
      textCenter.y = (canvasHeight - partialLength.arrowHeight) / 2;
    }

  }

  public SpeechBubbleTextView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    initializePaints();
  }

  public SpeechBubbleTextView(Context context, AttributeSet attributeSet, int i) {
    super(context, attributeSet, i);

    initializePaints();
  }

  /**
   * Reads the background color before replacing the background with a transparent one, so the
   * bubble path is the only fill drawn. The cast requires the background to be a plain color.
   */
  private void initializePaints() {
    // Get the bg color for background paint.
    ColorDrawable colorDrawable = (ColorDrawable) getBackground();
    // Remove the background.
    setBackground(new ColorDrawable(Color.TRANSPARENT));

    backgroundPaint = new Paint();
    backgroundPaint.setColor(colorDrawable.getColor());
    backgroundPaint.setStyle(Paint.Style.FILL);
  }

  private Path generatePath(ControlPoints controlPoints) {
    Path path = new Path();

    float currentPointX = controlPoints.lowerLeftCorner.x;
    float currentPointY = controlPoints.lowerLeftCorner.y;
    path.moveTo (currentPointX, currentPointY); // Start at lower left corner

    // left side, from bottom to Top
    path.quadTo (
        controlPoints.textBoxLowerLeftCorner.x, controlPoints.textBoxLowerLeftCorner.y,
        controlPoints.leftMiddle.x, controlPoints.leftMiddle.y);
    // Each side is two quadratic curves that meet at the middle of the side. The box corners pull
    // the curves outward, rounding the body from the top-edge endpoints out to the sides.
    path.quadTo (
        controlPoints.textBoxUpperLeftCorner.x, controlPoints.textBoxUpperLeftCorner.y,
        controlPoints.upperLeftCorner.x, controlPoints.upperLeftCorner.y);

    // top horizontal line
    path.lineTo (controlPoints.upperRightCorner.x, controlPoints.upperRightCorner.y); // top horizontal line

    // Right side, from Top to bottom
    path.quadTo (
        controlPoints.textBoxUpperRightCorner.x, controlPoints.textBoxUpperRightCorner.y,
        controlPoints.rightMiddle.x, controlPoints.rightMiddle.y);
    path.quadTo (
        controlPoints.textBoxLowerRightCorner.x, controlPoints.textBoxLowerRightCorner.y,
        controlPoints.lowerRightCorner.x, controlPoints.lowerRightCorner.y);

    // Draw the Arrow Head
    path.lineTo(controlPoints.triangleArrowRight.x, controlPoints.triangleArrowRight.y);
    // The arrow runs right, down to the tip, then left, and back to the start point on the body's
    // bottom edge.
    path.lineTo(controlPoints.triangleArrowBottom.x, controlPoints.triangleArrowBottom.y);
    path.lineTo(controlPoints.triangleArrowLeft.x, controlPoints.triangleArrowLeft.y);
    path.lineTo(currentPointX, currentPointY);

    return path;
  }

  /**
   * Vertically centers the text within the bubble body using the top padding.
   */
  private void setTextPosition(ControlPoints controlPoints) {
    TextPaint paint = getPaint();
    float textHeight = paint.descent() - paint.ascent();

    // Correct the TextView position.
    PointF position = new PointF();
    position.x = canvasWidth / 2;
    // This is the center of the body without the arrow. With the body bottom at 80 and a text
    // height of 20, the top padding becomes 40 - 10 = 30.
    position.y = controlPoints.textBoxLowerLeftCorner.y / 2;

    // Top gravity lets the top padding alone decide the vertical text position; the bottom padding
    // is cleared.
    setGravity(Gravity.TOP | Gravity.LEFT);
    int newPaddingTop = (int) (position.y - textHeight / 2);
    setPadding(getPaddingLeft(), newPaddingTop, getPaddingRight(), 0);
  }

	@Override
  public void onDraw(Canvas canvas) {
    // The path and text padding are computed only on the first draw after measurement; every later
    // draw reuses the stored path.
    if (backgroundPath == null) {
      canvasWidth = this.getMeasuredWidth ();
      canvasHeight = this.getMeasuredHeight ();

      // calculate the size of the arrow
      PartialLength partialLength = new PartialLength (canvasWidth, canvasHeight);
      ControlPoints points = new ControlPoints (partialLength);

      // Re position the text.
      setTextPosition (points);

      // Reconstruct the drawing path.
      backgroundPath = generatePath (points);
    }

    // Draw the path.
		canvas.drawPath(backgroundPath, backgroundPaint);
    // The text is drawn after the fill so it appears on top of the bubble.
    super.onDraw (canvas);
	}
}
