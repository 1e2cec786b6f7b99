/*
 * Shows a drag-to-order sequencing question with no prompt media. The router uses it when neither
 * the prompt nor the first question carries audio or an image. onCreate wires a
 * HorizontalSequencingComponent into viewModelAdapter. onUpdateQuestion adds its drag layout to
 * questionContainer and loads the options, and onUpdatePrompt only hides the question text and
 * sets the background.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.components.HorizontalSequencingComponent;
import com.ef.core.engage.ui.viewmodels.OptionViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;

import java.util.List;

public class HorizontalSequencingNoContentFragment extends BaseQuestionsFragment {

	private HorizontalSequencingComponent manager;
	private LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		manager = new HorizontalSequencingComponent(getActivity());
		manager.registerQuestionFinishListener(this);
		viewModelAdapter.setQuestionInterface(manager);
		viewModelAdapter.init();
	}

	@Override
	protected void createContentView(LayoutInflater inflater, ViewGroup container) {
		// Nothing is inflated and super is not called. The inflater is kept only so the component
		// can add its drag layout later.
		this.inflater = inflater;
	}

	@Override
	protected void onUpdateQuestion(UserInputViewModel question) {
		manager.addDragLayout(inflater, questionContainer);
		List<OptionViewModel> options = question.getMultipleSelectViewModel().getOptions();
		manager.updateQuestion(options);
	}

	@Override
	protected void onUpdatePrompt(PromptViewModel prompt) {
		questionText.setVisibility(View.GONE);
		questionContainer.setBackgroundColor(getResources().getColor(R.color.vertical_sequencing_background_color));
	}

	@Override
	protected void showCorrect() {
		showMessage(messageCorrectAll, colourCorrect);
	}
}
