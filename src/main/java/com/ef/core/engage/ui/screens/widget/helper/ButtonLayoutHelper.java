/*
 * Wraps a container that holds one Button and one ProgressBar, and switches it between an idle
 * look and a processing look. The constructor finds both children by type, hides the spinner,
 * disables the button and reads the two text colors from the container. After that, calls only
 * change visibility, enabled state and text color.
 */
package com.ef.core.engage.ui.screens.widget.helper;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ef.core.engage.ui.screens.widget.ButtonLayout;
import com.google.common.base.Preconditions;

public class ButtonLayoutHelper {

  public ButtonLayoutHelper(ButtonLayout container) {
    final int count = container.getChildCount();
    // Guava's checkArgument throws IllegalArgumentException, so any other child count fails here,
    // as does a container missing either a Button or a ProgressBar in the check below.
    Preconditions.checkArgument(count == 2);
    View child_view;
    for (int i = 0; i < count; i++) {
      child_view = container.getChildAt(i);
      if (child_view instanceof Button) {
        this.button = (Button) child_view;
      } else if (child_view instanceof ProgressBar) {
        this.progressBar = (ProgressBar) child_view;
      }
    }

    Preconditions.checkArgument(
        button != null && progressBar != null
    );

    progressBar.setVisibility(View.INVISIBLE);
    button.setEnabled(false);
    normalTextColor = container.getNormalTextColor();
    processTextColor = container.getProcessTextColor();

  }

  public void setOnClickListener(View.OnClickListener listener) {
    this.button.setOnClickListener(listener);
  }

  public void setEnabled(boolean enable) {
    this.button.setEnabled(enable);
  }

  public void hide() {
    this.button.setVisibility(View.INVISIBLE);
    this.progressBar.setVisibility(View.INVISIBLE);
  }

  /**
   * Processing does not disable the button; it only swaps the text color and shows the spinner, so
   * clicks still reach the listener unless setEnabled(false) is also called.
   */
  public void setProcessing(boolean processing) {
    this.processing = processing;
    int color = this.processing ? processTextColor : normalTextColor;
    this.button.setTextColor(color);

    int progressShowValue = this.processing ? View.VISIBLE : View.INVISIBLE;
    progressBar.setVisibility(progressShowValue);
  }

  public boolean isProcessing() {
    return processing;
  }

  boolean processing = false;
  Button button;
  ProgressBar progressBar;
  private int normalTextColor;
  private int processTextColor;


}
