/*
 * Binds the reading fragment's views from a source by resource id, and later clears them. inject
 * runs the base fragment's binding first, then looks up each required view, casts it into its
 * field and wires the float button's click to showOptions. reset clears the base fields first and
 * then nulls the same seven fields, so the fragment keeps no view references after teardown.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.ef.core.engage.corporate.R;

// Generated code from Butter Knife. Do not modify!
public class MultiChoiceReadingFragment$$ViewInjector {
  public static void inject(Finder finder, final MultiChoiceReadingFragment target, Object source) {
    BaseQuestionsFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // If any of these views is absent, findRequiredView fails, and the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.questionTextView, "field 'questionTextView'");
    target.questionTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = view;
    // The float button is stored in its field and also given a listener that passes the clicked
    // view to showOptions.
    view = finder.findRequiredView(source, R.id.readingFloatBtn, "field 'readingFloatBtn' and method 'showOptions'");
    target.readingFloatBtn = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clickedView
        ) {
          target.showOptions(clickedView);
        }
      });
    // Here the id and the field name differ: storyLineContent fills readingMaterialLayout, and
    // below, multiquestion_content_area fills questionLayout.
    view = finder.findRequiredView(source, R.id.storyLineContent, "field 'readingMaterialLayout'");
    target.readingMaterialLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.reading_material_area, "field 'reading_material_area'");
    target.reading_material_area = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.multiquestion_content_area, "field 'questionLayout'");
    target.questionLayout = (FrameLayout) view;
  }

  public static void reset(MultiChoiceReadingFragment target) {
    BaseQuestionsFragment$$ViewInjector.reset(target);

    target.scrollView = null;
    target.questionTextView = null;
    target.emptyView = null;
    target.readingFloatBtn = null;
    target.readingMaterialLayout = null;
    target.reading_material_area = null;
    target.questionLayout = null;
  }
}
