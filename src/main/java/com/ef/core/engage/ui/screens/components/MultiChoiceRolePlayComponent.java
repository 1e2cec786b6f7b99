/*
 * A multiple-choice component for role-play, where each option carries speech-recognition text and
 * is chosen from code rather than by tapping. setQuestion shuffles the options and their joined
 * dictionary words into two lists that stay index-aligned. As a result, one index means the same
 * option in getAsrWords, setOptionSelected, isOptionCorrect and setASRView. setASRView and the
 * list-based enable and disable methods index optionViews from the base class, so those row views
 * must already exist.
 */
package com.ef.core.engage.ui.screens.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.core.engage.content.activities.Asr;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.viewmodels.OptionViewModel;
import com.ef.core.engage.ui.viewmodels.QuestionViewModel;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class MultiChoiceRolePlayComponent extends MultiChoiceComponent {

    /**
     * Holds one recognition sentence per option, index-aligned with options, and is rebuilt on
     * every setQuestion call.
     */
    private ArrayList<String> asrWords;

    public MultiChoiceRolePlayComponent(Context context, int colourOfOptions) {
        super(context, colourOfOptions);
    }

    @Override
    public void setQuestion(QuestionViewModel questionViewModel) {
        // Both lists are replaced rather than cleared, so a list returned earlier by getAsrWords
        // keeps the previous question's words.
        options = new ArrayList<>();
        asrWords = new ArrayList<>();
        //randomised order of options
        for (OptionViewModel option : questionViewModel.getOptions()) {
            // Inserting at a random index in 0..size shuffles the items. For example, with two
            // options already placed, nextInt(3) puts the third before, between or after them. The
            // same index goes into both lists, which keeps them aligned.
            int randomIndex = rand.nextInt(options.size() + 1);
            Asr asr = option.getAsr();
            // An option without recognition data is dropped, so the option count can be smaller
            // than the question's.
            if(asr!=null) {
                options.add(randomIndex, new Option(asr.getText(), option.isCorrect()));
                // Dictionary words are joined with single spaces, so "good" and "morning" give
                // "good morning".
                String asrSentence = Joiner.on(" ").join(asr.getDictWords());
                asrWords.add(randomIndex, asrSentence);
            }
        }
    }
    /**
     * Returns the internal list itself, so a caller that changes it changes the stored words.
     */
    public List<String> getAsrWords(){
        return asrWords;
    }

    public void setOptionSelected(int index){
        // An index at or beyond the option count fails with IllegalArgumentException, while a
        // negative index is left to the list's own bounds check.
        Preconditions.checkArgument(index < options.size());
        options.get(index).isSelected = true;
    }
    public boolean isOptionCorrect(int index){
        Preconditions.checkArgument(index < options.size());
        return options.get(index).isCorrect;
    }

    @Override
    protected View createOptionView(LayoutInflater inflater, LinearLayout optionContainer, String optionText) {
        View optionView = inflater.inflate(R.layout.roleplay_option, optionContainer, false);
        TextView optionTextView = (TextView) optionView.findViewById(R.id.textView);
        optionTextView.setText(optionText);
        return optionView;
    }
    @Override
    protected TextView getOptionTextView(View optionView) {
        return (TextView) optionView.findViewById(R.id.textView);
    }

    public void setASRView(View asrView, int viewIndex){
        // The row at viewIndex must contain an asr_container view. The view is appended to it, so
        // two calls for one row add two views.
        ViewGroup container = (ViewGroup) optionViews.get(viewIndex).findViewById(R.id.asr_container);
        container.addView(asrView);
    }

    @Override
    public void enableOptions(boolean enable) {
        for (View optionView : optionViews) {
            Option option = (Option) optionView.getTag();
            TextView view = getOptionTextView(optionView);
            // An option whose Option tag is marked selected stays disabled even when enable is
            // true.
            view.setEnabled(enable && !option.isSelected);
        }
    }

    public int getOptionSize(){
        return options.size();
    }

    /**
     * Only rows flagged false are re-enabled. For example, flags [true, false, false] enable rows
     * 1 and 2. The list needs at least one entry per option view.
     */
    public void enableOptions(List<Boolean> correctOptions){
        List<TextView> textViewList = new ArrayList<>();
        for(int i = 0; i< optionViews.size(); i++){
            if(!correctOptions.get(i)) {
                View view = optionViews.get(i);
                textViewList.add(getOptionTextView(view));
                getOptionTextView(view).setEnabled(true);
            }
        }
        // All collected views fade from the disabled to the enabled colour together. If every
        // option is correct, the array is empty.
        animateOptionTextColour(colourDisabledText, colourEnabledText,
                textViewList.toArray(new TextView[textViewList.size()]));
    }
    /**
     * Works like the list-based enable in reverse: rows flagged false are disabled and faded to
     * the disabled colour, and rows flagged true keep their state.
     */
    public void disableOptions(List<Boolean> correctOptions){
        List<TextView> textViewList = new ArrayList<>();
        for(int i = 0; i< optionViews.size(); i++) {
            if (!correctOptions.get(i)) {
                View view = optionViews.get(i);
                textViewList.add(getOptionTextView(view));
                getOptionTextView(view).setEnabled(false);
            }
        }
        animateOptionTextColour(colourEnabledText, colourDisabledText,
                textViewList.toArray(new TextView[textViewList.size()]));

    }

    @Override
    protected void onOptionClick(View optionView) {
        //RolePlay option should be click programmaticaly
    }
}
