/*
 * Drives a free-form gap-fill view. It holds the instruction, raw text and word limit passed in,
 * builds its media from the prompt, and delegates correction checks and blurb lookups to the
 * prompt's WritingMaterialViewModel. Binding a view loads any writing record stored for this
 * activity and reports it to the view. Submitted answers are persisted under the activity id
 * before the writing material's correct-answer count is advanced, and dispose clears the view,
 * after which getView throws.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.widget.GapFillFreeFormViewContainer;
import com.ef.core.engage.ui.screens.widget.GapFillTextView;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.viewmodels.listener.AnswerCorrectionChecker;

import java.util.ArrayList;
import java.util.List;

public class GapFillFreeFormViewModel extends AbstractGapFillViewModel<GapFillFreeFormViewContainer> {

    private final  WritingMaterialViewModel viewModel;
    /**
     * Never reassigned, so this model always reports the editor-text input style.
     */
    private       GapFillTextView.InputStyle inputStyle = GapFillTextView.InputStyle.EDITOR_TEXT;
    private final CharSequence               instruction;
    private final String                     rawText;
    private final int                        wordLimit;

    private final int activityId;

    public GapFillFreeFormViewModel(int activityId,
                                    CharSequence instruction,
                                    String rawText,
                                    int wordLimit,
                                    PromptViewModel promptViewModel) {
        super(new MediaViewModel(promptViewModel.getImagePath(),
                promptViewModel.getAudioViewModel(), promptViewModel.getVideoViewModel()));
        this.activityId = activityId;
        this.instruction = instruction;
        this.rawText = rawText;
        this.wordLimit = wordLimit;
        viewModel =
                promptViewModel.getWritingMaterialViewModel();
    }

    @Override
    public void setView(GapFillFreeFormViewContainer view) {
        this.view = view;
        // Loading must follow the assignment, because notifyRecordLoaded reaches the view through
        // getView, which throws while it is null.
        loadCachedStatus();
    }

    private void loadCachedStatus() {
        // The progress service takes a list of activity ids, so the single id is wrapped in a
        // one-element list.
        List<Integer> actIds = new ArrayList<>(1);
        actIds.add(activityId);
        List<WritingRecord> records = EFDroidApp.get().getDomainProvider().getProgressService()
                .getWritingRecords(actIds);
        // Only the first record is used. With no records the view is not notified at all, rather
        // than receiving the base helper's empty-cache SUBMISSION_FAILURE callback.
        if(records != null && records.size() > 0) {
            // Passes the bound view as the status listener.
            notifyRecordLoaded(getView(), records.get(0));
        }
    }

    public AnswerCorrectionChecker getCorrectionChecker() {
        return viewModel;
    }

    public GapFillTextView.InputStyle getInputStyle() {
        return inputStyle;
    }

    public String getRawText() {
        return rawText;
    }


    public CharSequence getInstruction() {
        return instruction;
    }

    public int getWordLimit() {
        return wordLimit;
    }

    public void processUserInputs(List<String> answers) {
        EFDroidApp.get().getDomainProvider().getProgressService().persistWritingRecord(activityId, answers);
        viewModel.countNewCorrectAnswer();
    }

    @Override
    public void dispose() {
        // Only drops the view reference; this class registers no listener that would need undoing.
        this.view = null;
    }

    public String getInputHint() {
        return viewModel
                .getStaticBlurbTranslation(ApplicationBlurbs.BLURB_TYPE_HERE);
    }

    public String getInputWarningMessage() {
        return viewModel
                .getStaticBlurbTranslation(ApplicationBlurbs.BLURB_USE_LESS_WORDS);
    }

}
