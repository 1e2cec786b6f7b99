/*
 * Binds the text fragment's question view after the base fragment's views, storing the
 * multichoice_text_question view as questionText, and on reset clears it after the base fields.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.ef.core.engage.corporate.R;

// Generated code from Butter Knife. Do not modify!
public class MultiChoiceTextFragment$$ViewInjector {
  public static void inject(Finder finder, MultiChoiceTextFragment target, Object source) {
    BaseQuestionsFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.multichoice_text_question, "field 'questionText'");
    target.questionText = (TextView) view;
  }

  public static void reset(MultiChoiceTextFragment target) {
    BaseQuestionsFragment$$ViewInjector.reset(target);

    target.questionText = null;
  }
}
