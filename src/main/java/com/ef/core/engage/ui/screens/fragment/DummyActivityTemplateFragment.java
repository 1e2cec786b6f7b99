/*
 * Shows a placeholder activity screen with the activity's id, template type, title and
 * instruction, plus buttons that step through answers to finish it. With zero steps, the pass
 * button alone finishes the activity and the fail button is hidden. Otherwise each press counts as
 * an answer; passes also raise and report the score. The activity finishes when the answer count
 * reaches the step count.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.activity.ActivityTemplateType;

/**
 * Fragment that displays the activity description for tests.
 */
public class DummyActivityTemplateFragment extends ActivityTemplateFragment {

    @InjectView(R.id.activity_type)
    TextView type;

    @InjectView(R.id.activity_title)
    TextView title;

    @InjectView(R.id.activity_description)
    TextView descr;

    @InjectView(R.id.pass_activity)
    Button passButton;

    @InjectView(R.id.fail_activity)
    Button failButton;

    /**
     * Counters persist on the fragment across clicks; answers counts every press, correctAnswers
     * only passes.
     */
    int answers;
    int correctAnswers;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dummy_activity, container, false);
        ButterKnife.inject(this, view);

        // Strips the enum prefix for display; a type named EFLTEMPLATE_TYPE_X shows as "< id:X >"
        // in the type label.
        String typeName = ActivityTemplateType.fromInt(getActivityType()).name().replace("EFLTEMPLATE_TYPE_", "");

        type.setText("< " + getActivityId() + ":" + typeName + " >");

        title.setText(getTitle());

        descr.setText(getInstruction());

        if (getSteps() == 0) {
            passButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishActivity(false);
                }
            });
            failButton.setVisibility(View.GONE);

        } else {
            passButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // updateScore receives the running pass count, e.g. 2 after two passes.
                    correctAnswers++;
                    updateScore(correctAnswers);
                    answers++;
                    // Equality means finishing fires once, when the count reaches getSteps(); with
                    // 3 steps, the third press of either button finishes and later presses do not.
                    if (answers == getSteps()) {
                        finishActivity(false);
                    }
                }
            });

            failButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    answers++;
                    if (answers == getSteps()) {
                        finishActivity(false);
                    }
                }
            });
        }

        return view;
    }
}
