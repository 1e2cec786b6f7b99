/*
 * Shows a vertical sequencing question with an audio prompt, built on AudioQuestionFragment.
 * onCreate creates a VerticalSequencingAudioComponent, registers this fragment for its finish
 * callbacks and sets it as the adapter's question interface before calling init. onUpdatePrompt
 * inflates the drag layout with the inflater that createContentView stored, so it depends on that
 * call having happened first. onUpdateQuestion passes the option list to the component.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.components.VerticalSequencingAudioComponent;
import com.ef.core.engage.ui.viewmodels.AudioViewModel;
import com.ef.core.engage.ui.viewmodels.OptionViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;

import java.util.List;

import unnamed.AppLogger;

/** Load at here the audio information, delegate the GUI job to VerticalSequencingAudioComponent. */
public class VerticalSequencingAudioFragment extends AudioQuestionFragment {

    private VerticalSequencingAudioComponent manager;
    private LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = new VerticalSequencingAudioComponent(getActivity());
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
    protected void onUpdateQuestion(UserInputViewModel userInputViewModel) {
        List<OptionViewModel> options = userInputViewModel.getMultipleSelectViewModel().getOptions();
        manager.updateQuestion(options);
    }

    @Override
    protected void onUpdatePrompt(PromptViewModel promptViewModel) {
        questionText.setVisibility(View.GONE);
        questionContainer.setBackgroundColor(getResources().getColor(R.color.vertical_sequencing_background_color));
        View view = manager.addDragLayout(inflater, questionContainer);

        // The cast assumes sequencingView sits in a FrameLayout; any other parent type throws
        // ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.findViewById(R.id.sequencingView).getLayoutParams();
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.vertical_sequencing_drag_view_audio_margin);


        // Audio is read only from the first user input. get(0) throws if that list is empty.
        AudioViewModel audioViewModel = promptViewModel.getUserInputViewModelList().get(0).getMultipleSelectViewModel().getAudioViewModel();
        // With no audio, the drag layout stays on screen and no load failure is reported.
        if (audioViewModel == null || audioViewModel.getAudioPath() == null) {
            return;
        }

        String audioFile = getDownloadedFile(audioViewModel.getAudioPath()).getAbsolutePath();

        // A failed load is handed to modulePresenter. On success, the replay button and waveform
        // are hidden with INVISIBLE, which keeps their layout space, unlike GONE.
        if (!manager.loadAudio(audioFile, audioController)) {
            AppLogger.debug("Audio failed to load, path=%s", audioFile);
            modulePresenter.onLoadAudioFailed();
        } else {
            replayButton.setVisibility(View.INVISIBLE);
            waveform.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void showCorrect() {
        // Uses the all-correct message rather than a partial one.
        showMessage(messageCorrectAll, colourCorrect);
    }

}
