/*
 * Drives a gap-fill view from a prompt's WritingMaterialViewModel. The writing material's gap-fill
 * style sets the input style, and binding a view registers this model as the material's data
 * listener. Updates from the writing material are forwarded to the view through getView, so
 * setView must come before any update, and dispose unregisters the listener. Word limits, option
 * counts and answer counting pass straight through to the writing material.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.ui.screens.widget.GapFillTextView;
import com.ef.core.engage.ui.screens.widget.GapFillViewContainer;
import com.ef.core.engage.ui.viewmodels.listener.AnswerCorrectionChecker;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * View model to populate the ui components for fill-in-blanks.
 */
public class GapFillViewModel extends AbstractGapFillViewModel<GapFillViewContainer>
        implements WritingMaterialViewModel.WritingDataListener {

    private GapFillTextView.InputStyle inputStyle;
    private WritingMaterialViewModel viewModel;
    private CharSequence introduction;

    public GapFillViewModel(CharSequence input, PromptViewModel promptViewModel) {
        super(new MediaViewModel(promptViewModel.getImagePath(),
                              promptViewModel.getAudioViewModel(), promptViewModel.getVideoViewModel()));
        this.introduction = input;
        viewModel = promptViewModel.getWritingMaterialViewModel();
        WritingMaterialViewModel.GapFillStyle gapFillStyle = viewModel.getGapFillStyle();
        // FREE_FORM maps to an editor text field; every other style uses a popup window.
        switch (gapFillStyle) {
            case FREE_FORM:
                inputStyle = GapFillTextView.InputStyle.EDITOR_TEXT;
                break;
            default:
                inputStyle = GapFillTextView.InputStyle.POPUP_WINDOW;
        }
    }

    @Override
    public void setView(GapFillViewContainer view) throws IllegalStateException {
        Preconditions.checkNotNull(view);
        this.view = view;
        // The view is assigned before registering, so it stays set even if registration fails. An
        // IllegalArgumentException from registration is rethrown as IllegalStateException carrying
        // only its message.
        try {
            viewModel.registerListener(this);
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    public AnswerCorrectionChecker getAnswerCorrectionChecker() {
        return viewModel;
    }

    public GapFillTextView.InputStyle getInputStyle() {
        return inputStyle;
    }

    public CharSequence getIntroduction() {
        return introduction;
    }

    public int getOptionSize() {
        return viewModel.getOptionItems().size();
    }

    @Override
    public void onUpdate(String cleanSentence, List<String[]> resources) {
        // Called by the writing material on updates; getView throws IllegalStateException if no
        // view has been bound.
        getView().onUpdate(cleanSentence, resources);
    }

    @Override
    public void dispose() {
        // Only unregisters from the writing material; the view reference is kept.
        viewModel.unregisterListener();
    }

    public int getWordNumMaxLimitation() {
        return viewModel.getWordNumMaxLimitation();
    }

    public void countNewCorrectAnswer() {
        viewModel.countNewCorrectAnswer();
    }

    public void updateFinishedAnswers(int wrappedAnswerStringSize) {
        viewModel.updateFinishedAnswers(wrappedAnswerStringSize);
    }
}
