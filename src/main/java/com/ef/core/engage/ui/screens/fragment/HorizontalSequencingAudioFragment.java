/*
 * Shows a drag-to-order sequencing question whose audio comes from the question's multiple-select
 * data, not from the prompt. onCreate builds a HorizontalSequencingAudioComponent, makes this
 * fragment its finish listener and sets it as viewModelAdapter's question interface before init.
 * createContentView keeps the inflater so that onUpdateQuestion can add the drag layout to
 * questionContainer, fill in the options and then try to load the audio.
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

public class HorizontalSequencingAudioFragment extends AudioQuestionFragment {

	private HorizontalSequencingAudioComponent manager;
	private LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// manager is created only here, so every later callback that uses it depends on onCreate
		// having run first.
		manager = new HorizontalSequencingAudioComponent(getActivity());
		manager.registerQuestionFinishListener(this);
		viewModelAdapter.setQuestionInterface(manager);
		viewModelAdapter.init();
	}

	@Override
	protected void createContentView(LayoutInflater inflater, ViewGroup container) {
		super.createContentView(inflater, container);
		// Stored for onUpdateQuestion, which gets no inflater of its own.
		this.inflater = inflater;
	}

	@Override
	protected void onUpdateQuestion(UserInputViewModel question) {
		manager.addDragLayout(inflater, questionContainer);

		MultipleSelectViewModel multipleSelectViewModel = question.getMultipleSelectViewModel();
		List<OptionViewModel> options = multipleSelectViewModel.getOptions();
		manager.updateQuestion(options);

		AudioViewModel audioViewModel = multipleSelectViewModel.getAudioViewModel();
		// Audio is optional. With no audio view model or no path, only the options are shown and
		// no load is tried.
		if (audioViewModel != null && audioViewModel.getAudioPath() != null) {
			String audioPath = getDownloadedFile(audioViewModel.getAudioPath()).getAbsolutePath();
			// If loadAudio returns false, the path is logged and the presenter handles the
			// failure. On success, replay button and waveform are hidden with INVISIBLE, so they
			// keep their layout space.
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
	protected void onUpdatePrompt(PromptViewModel prompt) {
		questionText.setVisibility(View.GONE);
		questionContainer.setBackgroundColor(getResources().getColor(R.color.vertical_sequencing_background_color));
	}

	@Override
	protected void showCorrect() {
		showMessage(messageCorrectAll, colourCorrect);
	}

}
