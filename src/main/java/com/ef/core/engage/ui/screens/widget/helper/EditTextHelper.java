/*
 * Drives a floating-label field built from three children: an EditText, a TextView title that
 * repeats the hint, and an underline view. Focus shows the title, blanks the in-field hint, and
 * recolors and thickens the underline. Losing focus restores the hint and the underline's original
 * color at scale 1. Error state only recolors the underline, and text and listener calls go
 * straight to the EditText.
 */
package com.ef.core.engage.ui.screens.widget.helper;

import android.graphics.drawable.ColorDrawable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ef.core.engage.ui.screens.widget.EditTextLayout;
import com.google.common.base.Preconditions;

public class EditTextHelper {

  public EditTextHelper(EditTextLayout container) {
    final int count = container.getChildCount();
    Preconditions.checkArgument(count == 3);
    View child_view;
    for (int i = 0; i < count; i++) {
      child_view = container.getChildAt(i);
      // EditText is tested first because it is itself a TextView; with the checks reversed, the
      // edit field would be stored as title.
      if (child_view instanceof EditText) {
        this.body = (EditText) child_view;
      } else if (child_view instanceof TextView) {
        this.title = (TextView) child_view;
      } else {
        strokeLine = child_view;
      }
    }
    Preconditions.checkArgument(
        title != null && body != null && strokeLine != null
    );
    // The cast requires the layout's hint to be a plain String; the title starts with this text
    // but stays hidden until focus.
    this.hint = (String) body.getHint();
    strokeLine.setSelected(false);
    strokeLineThickness = container.getFocusThickness();
    strokeFocusColor = container.getFocusColor();
    strokeErrorColor = container.getErrorColor();
    title.setText(this.hint);
    title.setVisibility(View.INVISIBLE);

    // Read once, before any recoloring, so setFocus(false) and setError(false) can return the
    // underline to its layout color; the background must be a ColorDrawable.
    strokeNormalColor = ((ColorDrawable) strokeLine.getBackground()).getColor();
  }

  public void requestFocus() {
    body.requestFocus();
  }

  public String getText() {
    return body.getText().toString();
  }

  public boolean isEmpty() {
    return body.getText().toString().isEmpty();
  }

  public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
    body.setOnFocusChangeListener(listener);
  }

  public void setOnKeyListener(View.OnKeyListener listener) {
    body.setOnKeyListener(listener);
  }

  public void addTextChangedListener(TextWatcher textWatcher) {
    body.addTextChangedListener(textWatcher);
  }

  public void setFocus(boolean focus) {
    int titleVisible = focus ? View.VISIBLE : View.INVISIBLE;
    title.setVisibility(titleVisible);
    String textHint = focus ? "" : this.hint;
    body.setHint(textHint);
    int strokeColor = focus ? strokeFocusColor : strokeNormalColor;
    strokeLine.setBackgroundColor(strokeColor);
    float thickness = focus ? strokeLineThickness : 1f;
    strokeLine.setScaleY(thickness);
  }

  /**
   * Clearing an error shows the normal color even while focused, and neither branch touches the
   * title or hint, so setFocus is needed to bring back the focus look.
   */
  public void setError(boolean error) {
    strokeLine.setScaleY(1f); // Reset the scale before changing the color
    int strokeColor = error ? strokeErrorColor : strokeNormalColor;
    strokeLine.setBackgroundColor(strokeColor);
  }

  public void setText(String text) {
    this.body.setText(text);
  }

  public void setHint(String hint) {
    this.hint = hint;
    this.title.setText(this.hint);
    this.body.setHint(this.hint);
  }

  private EditText body = null;
  private TextView title = null;
  private View strokeLine = null;
  private String hint;
  private float strokeLineThickness;
  private int strokeFocusColor;
  private int strokeErrorColor;
  private int strokeNormalColor;


}
