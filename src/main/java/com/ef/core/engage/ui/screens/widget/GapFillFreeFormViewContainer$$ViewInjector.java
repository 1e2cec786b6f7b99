/*
 * Binds the free-form gap fill container's fields to views found by id in a source, and unbinds
 * them. Each view is looked up with findRequiredView, which fails with the quoted field
 * description when an id is absent, and is then cast to the field's type. The next and review
 * buttons also get click listeners that call onNextClick and onReviewAnswer on the target. reset
 * leaves those listeners on the buttons.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.ef.core.engage.corporate.R;

public class GapFillFreeFormViewContainer$$ViewInjector
{
  /**
   * Binds each annotated field to the view with its id in view_layout_gap_fill_freeform, and
   * wires the next and review buttons to their click methods.
   */
  public static void inject(final ButterKnife.Finder finder, final com.ef.core.engage.ui.screens.widget.GapFillFreeFormViewContainer target, Object source)
  {
    // A cast throws ClassCastException if the layout holds a different type of view at that id.
    target.textView = ((com.ef.core.engage.ui.screens.widget.GapFillTextView)finder.findRequiredView(source, R.id.text_content, "field 'textView'"));
    target.instructionText = ((android.widget.TextView)finder.findRequiredView(source, R.id.text_instruction, "field 'instructionText'"));
    // view is reused for the two buttons, since each needs both its field set and a listener
    // attached.
    View view;
    view = finder.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onNextClick'");
    target.buttonNext = ((android.widget.Button)view);
    // target is final so the anonymous listener can capture it; every click calls the method on
    // that same object.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view)
        {
          target.onNextClick();
        }
      });
    target.imageView = ((android.widget.ImageView)finder.findRequiredView(source, R.id.image_sent_result, "field 'imageView'"));
    target.textViewResultHeader = ((android.widget.TextView)finder.findRequiredView(source, R.id.sent_result_header, "field 'textViewResultHeader'"));
    target.textViewResultDetail = ((android.widget.TextView)finder.findRequiredView(source, R.id.sent_result_detail, "field 'textViewResultDetail'"));
    target.progressBar = ((android.widget.ProgressBar)finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"));
    target.writingScrollView = ((android.widget.ScrollView)finder.findRequiredView(source, R.id.scrollView_writing, "field 'writingScrollView'"));
    target.layoutWritingIntroduction = ((android.widget.LinearLayout)finder.findRequiredView(source, R.id.layout_writing_introduction, "field 'layoutWritingIntroduction'"));
    target.textViewStatusNote = ((android.widget.TextView)finder.findRequiredView(source, R.id.text_status_note, "field 'textViewStatusNote'"));
    // One lookup serves both the field and the click binding to onReviewAnswer, as with the next
    // button.
    view = finder.findRequiredView(source, R.id.button_review, "field 'buttonReview' and method 'onReviewAnswer'");
    target.buttonReview = ((android.widget.Button)view);
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view)
        {
          target.onReviewAnswer();
        }
      });
    target.textViewStatus = ((android.widget.TextView)finder.findRequiredView(source, R.id.textview_status, "field 'textViewStatus'"));
    target.textViewWriting = ((android.widget.TextView)finder.findRequiredView(source, R.id.textview_writing, "field 'textViewWriting'"));
    target.mediaViewParent = ((android.widget.FrameLayout)finder.findRequiredView(source, R.id.media_view_parent, "field 'mediaViewParent'"));
  }

  /**
   * Nulls every injected field.
   */
  public static void reset(com.ef.core.engage.ui.screens.widget.GapFillFreeFormViewContainer target)
  {
    target.textView = null;
    target.instructionText = null;
    target.buttonNext = null;
    target.imageView = null;
    target.textViewResultHeader = null;
    target.textViewResultDetail = null;
    target.progressBar = null;
    target.writingScrollView = null;
    target.layoutWritingIntroduction = null;
    target.textViewStatusNote = null;
    target.buttonReview = null;
    target.textViewStatus = null;
    target.textViewWriting = null;
    target.mediaViewParent = null;
  }
}
