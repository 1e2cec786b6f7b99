/*
 * Shows a vertical sequencing question without audio, built on BaseQuestionsFragment. onCreate
 * builds a VerticalSequencingComponent, registers this fragment for its finish callbacks, and sets
 * the component as the adapter's question interface before init. onUpdatePrompt hides the question
 * text, sets the background and inflates the drag layout into questionContainer. onUpdateQuestion
 * forwards the option list to the component.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.components.VerticalSequencingComponent;
import com.ef.core.engage.ui.viewmodels.OptionViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;

import java.util.List;

/** Handle GUI of activity template, delegate the GUI building of drag layout to VerticalSequencingComponent. */
public class VerticalSequencingNoContentFragment extends BaseQuestionsFragment {

    private VerticalSequencingComponent manager;
    private LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = new VerticalSequencingComponent(getActivity());
        manager.registerQuestionFinishListener(this);

        viewModelAdapter.setQuestionInterface(manager);
        viewModelAdapter.init();
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container) {
        // The superclass version is not called here, unlike in the audio variant. Only the
        // inflater is kept for onUpdatePrompt.
        this.inflater = inflater;
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel userInputViewModel) {
        List<OptionViewModel> options = userInputViewModel.getMultipleSelectViewModel().getOptions();
        manager.updateQuestion(options);
    }

    @Override
    protected void onUpdatePrompt(PromptViewModel promptViewModel) {
        questionText.setVisibility(View.GONE);
        questionContainer.setBackgroundColor(getResources().getColor(R.color.vertical_sequencing_background_color));
        // The returned view is ignored because no audio margin needs adjusting.
        manager.addDragLayout(inflater, questionContainer);
    }

    @Override
    protected void showCorrect() {
        // Uses the all-correct message rather than a partial one.
        showMessage(messageCorrectAll, colourCorrect);
    }

}
