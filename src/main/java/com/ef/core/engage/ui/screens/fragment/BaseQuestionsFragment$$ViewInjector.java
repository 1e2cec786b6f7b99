/*
 * Binds the four views that BaseQuestionsFragment uses from an inflated layout, and clears them
 * again. inject looks up each view by id through the ButterKnife finder and casts it to its widget
 * type. reset sets the same fields to null.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.ef.core.engage.corporate.R;

public class BaseQuestionsFragment$$ViewInjector {

    public static void inject(Finder finder, BaseQuestionsFragment target, Object source) {
        // findRequiredView fails if the id is absent from source, and the quoted string names the
        // field in that failure.
        target.instruction = (TextView) finder.findRequiredView(source, R.id.multiquestion_instruction, "field 'instruction'");
        target.message = (TextView) finder.findRequiredView(source, R.id.multiquestion_message, "field 'message'");
        target.questionText = (TextView) finder.findRequiredView(source, R.id.multiquestion_question_text, "field 'questionText'");
        target.questionContainer = (RelativeLayout) finder.findRequiredView(source, R.id.multiquestion_input_container, "field 'questionContainer'");
    }

    public static void reset(BaseQuestionsFragment target) {
        target.instruction = null;
        target.message = null;
        target.questionText = null;
        target.questionContainer = null;
    }
}
