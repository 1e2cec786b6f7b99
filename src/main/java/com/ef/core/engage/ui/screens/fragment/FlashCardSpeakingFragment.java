/*
 * Flash-card speaking question: it inflates its own audio-and-image layout into the parent's
 * content area, shows each prompt's image after the superclass has handled the prompt, and sets
 * the recorder up with a flash-card layout and the question's words.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.InjectView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;

import unnamed.ImageLoader;

public class FlashCardSpeakingFragment extends LanguageComparisonFragment {

    @InjectView(R.id.multichoice_image_imageview)
    ImageView imageView;

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is true, so the layout is added straight into parent.
        inflater.inflate(R.layout.multiquestion_audio_image_layout, parent, true);
    }

    @Override
    protected void onUpdatePrompt(PromptViewModel promptViewModel) {
        super.onUpdatePrompt(promptViewModel);
        // Runs after the superclass update; a prompt whose getImageFile returns null would throw
        // here.
        ImageLoader.with(imageView)
                .prepare()
                .load(promptViewModel.getImageFile().getAbsolutePath());
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel userInputViewModel) {
        // The superclass version is not called; this puts the flash-card recorder layout into
        // questionContainer and then hands over the words.
        asrManager.updateQuestion(LayoutInflater.from(getActivity()), R.layout.asr_recorder_play_layout_flashcard, questionContainer);
        asrManager.setAsrWords(userInputViewModel.getAsrWords());
    }

}
