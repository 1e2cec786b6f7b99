/*
 * Shows a drag-to-order sequencing question whose audio comes from the prompt rather than from the
 * question data. onCreate wires a HorizontalSequencingAudioComponent into viewModelAdapter, and
 * createContentView stores the inflater. onUpdateQuestion only adds the drag layout and fills in
 * the options. Audio loading lives in onUpdatePrompt, which also hides the question text and sets
 * the sequencing background.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.components.HorizontalSequencingAudioComponent;
import com.ef.core.engage.ui.viewmodels.AudioViewModel;
import com.ef.core.engage.ui.viewmodels.MultipleSelectViewModel;
import com.ef.core.engage.ui.viewmodels.OptionViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;

import java.util.List;

import unnamed.AppLogger;

public class HorizontalSequencingGeneralAudioFragment extends AudioQuestionFragment {

	private HorizontalSequencingAudioComponent manager;
	private LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set as the adapter's question interface before init, so the adapter is never initialised
		// without it.
		manager = new HorizontalSequencingAudioComponent(getActivity());
		manager.registerQuestionFinishListener(this);
		viewModelAdapter.setQuestionInterface(manager);
		viewModelAdapter.init();
	}

	@Override
	protected void createContentView(LayoutInflater inflater, ViewGroup container) {
		super.createContentView(inflater, container);
		this.inflater = inflater;
	}

	@Override
	protected void onUpdateQuestion(UserInputViewModel question) {
		manager.addDragLayout(inflater, questionContainer);

		MultipleSelectViewModel multipleSelectViewModel = question.getMultipleSelectViewModel();
		List<OptionViewModel> options = multipleSelectViewModel.getOptions();
		manager.updateQuestion(options);
	}

	@Override
	protected void onUpdatePrompt(PromptViewModel prompt) {
		questionText.setVisibility(View.GONE);
		questionContainer.setBackgroundColor(getResources().getColor(R.color.vertical_sequencing_background_color));

		AudioViewModel audioViewModel = prompt.getAudioViewModel();
		// A null audio view model or path means no audio is loaded. Otherwise getDownloadedFile
		// turns the stored path into a local file, and that file's absolute path goes to the
		// component along with audioController.
		if (audioViewModel != null && audioViewModel.getAudioPath() != null) {
			String audioPath = getDownloadedFile(audioViewModel.getAudioPath()).getAbsolutePath();
			// If the load fails, the path is logged and the presenter is told. On success, the
			// replay button and waveform are hidden but keep their layout space.
			if (!manager.loadAudio(audioPath, audioController)) {
				AppLogger.d("Audio failed to load, path=%s", audioPath);
				modulePresenter.onLoadAudioFailed();
			} else {
				replayButton.setVisibility(View.INVISIBLE);
				waveform.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected void showCorrect() {
		showMessage(messageCorrectAll, colourCorrect);
	}
}
