/*
 * Binds each view field of a WritingParagraphViewContainer to the view found under its resource id
 * in a source, and clears those fields again. inject looks up every view through the finder, casts
 * it to the field's widget type and stores it in the target; for the next and review buttons it
 * also attaches click listeners that call the container's onNextClick and onReviewAnswer. reset
 * sets the same sixteen fields back to null. The container's fields are only usable after inject
 * has run.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.ef.core.engage.corporate.R;

public class WritingParagraphViewContainer$$ViewInjector
{
  /**
   * The third argument of each lookup names the field, and for the buttons the handler method,
   * that needs the view; ButterKnife uses this text in the error it raises when a required view is
   * absent.
   */
  public static void inject(final ButterKnife.Finder finder, final com.ef.core.engage.ui.screens.widget.WritingParagraphViewContainer target, Object source)
  {
    target.progressBarWords = ((android.widget.ProgressBar)finder.findRequiredView(source, R.id.progressbar_words, "field 'progressBarWords'"));
    target.contentLayoutWrapper = ((android.widget.ScrollView)finder.findRequiredView(source, R.id.content_layout_wrapper, "field 'contentLayoutWrapper'"));
    target.contentLayout = ((android.widget.LinearLayout)finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'"));
    target.textViewIntroduction = ((android.widget.TextView)finder.findRequiredView(source, R.id.textview_introduction, "field 'textViewIntroduction'"));
    target.imageView = ((android.widget.ImageView)finder.findRequiredView(source, R.id.image_sent_result, "field 'imageView'"));
    target.textViewResultHeader = ((android.widget.TextView)finder.findRequiredView(source, R.id.sent_result_header, "field 'textViewResultHeader'"));
    target.textViewResultDetail = ((android.widget.TextView)finder.findRequiredView(source, R.id.sent_result_detail, "field 'textViewResultDetail'"));
    target.progressBar = ((android.widget.ProgressBar)finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"));
    // One local view is reused for both buttons because each button is needed twice: once cast
    // into its field and once to receive a click listener.
    View view;
    view = finder.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onNextClick'");
    target.buttonNext = ((android.widget.Button)view);
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view)
        {
          target.onNextClick();
        }
      });
    target.layoutWritingIntroduction = ((android.widget.LinearLayout)finder.findRequiredView(source, R.id.layout_writing_introduction, "field 'layoutWritingIntroduction'"));
    target.textViewStatus = ((android.widget.TextView)finder.findRequiredView(source, R.id.textview_status, "field 'textViewStatus'"));
    target.textViewStatusNote = ((android.widget.TextView)finder.findRequiredView(source, R.id.text_status_note, "field 'textViewStatusNote'"));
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
    target.message = ((android.widget.TextView)finder.findRequiredView(source, R.id.top_down_message, "field 'message'"));
    target.textViewWriting = ((android.widget.TextView)finder.findRequiredView(source, R.id.textview_writing, "field 'textViewWriting'"));
    target.mediaViewParent = ((android.widget.FrameLayout)finder.findRequiredView(source, R.id.media_view_parent, "field 'mediaViewParent'"));
  }

  /**
   * Nulls every field that inject assigned, dropping the container's references to the views; the
   * click listeners already attached to the buttons are left in place.
   */
  public static void reset(com.ef.core.engage.ui.screens.widget.WritingParagraphViewContainer target)
  {
    target.progressBarWords = null;
    target.contentLayoutWrapper = null;
    target.contentLayout = null;
    target.textViewIntroduction = null;
    target.imageView = null;
    target.textViewResultHeader = null;
    target.textViewResultDetail = null;
    target.progressBar = null;
    target.buttonNext = null;
    target.layoutWritingIntroduction = null;
    target.textViewStatus = null;
    target.textViewStatusNote = null;
    target.buttonReview = null;
    target.message = null;
    target.textViewWriting = null;
    target.mediaViewParent = null;
  }
}
