/*
 * Connects a StoryLinePopup to its views through ButterKnife's Finder. inject looks each view up
 * by id, casts it to its field's type and wires the start button's click. reset sets the same four
 * fields back to null so the popup no longer holds the views.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.ef.core.engage.corporate.R;

public class StoryLinePopup$$ViewInjector {
    /**
     * Binds the popup's views from story_line_layout and sends clicks on the start button to
     * startRolePlay.
     */
    public static void inject(Finder finder, final com.ef.core.engage.ui.screens.components.StoryLinePopup target, Object source) {
        View view;
        // findRequiredView throws when the id is missing, and the text names the field in that
        // failure message.
        view = finder.findRequiredView(source, R.id.storyLine, "field 'storyLineTextView'");
        target.storyLineTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.description, "field 'descriptionTextView'");
        target.descriptionTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.startRolePlayBtn, "field 'startRolePlayBtn' and method 'startRolePlay'");
        target.startRolePlayBtn = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.startRolePlay();
            }
        });
        view = finder.findRequiredView(source, R.id.storyLineContent, "field 'storyLineContent'");
        target.storyLineContent = (LinearLayout) view;
    }

    /**
     * Clears only the fields; the click listener set in inject stays on the button view.
     */
    public static void reset(com.ef.core.engage.ui.screens.components.StoryLinePopup target) {
        target.storyLineTextView = null;
        target.descriptionTextView = null;
        target.startRolePlayBtn = null;
        target.storyLineContent = null;
    }
}
