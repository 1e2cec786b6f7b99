/*
 * Presents the paragraph writing step of an activity, reusing the WritingMaterialViewModel held by
 * the prompt for its paragraph items and scoring. Attaching a view loads any stored writing
 * records for the activity id and hands them to the view. Submitting paragraph answers persists
 * them through the progress service before counting one correct answer on the shared model.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.widget.WritingParagraphViewContainer;
import com.ef.core.engage.ui.viewmodels.WritingMaterialViewModel.ParagraphItem;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * View model for paragraph writing.
 */
public class WritingParagraphViewModel extends AbstractGapFillViewModel<WritingParagraphViewContainer> {
    private final WritingMaterialViewModel viewModel;
    private final int activityId;
    private List<ParagraphItem> paragraphItems;
    private final CharSequence instruction;


    public WritingParagraphViewModel(int activityId, CharSequence instruction, PromptViewModel promptViewModel) {
        super(new MediaViewModel(
                        promptViewModel.getImagePath(),
                        promptViewModel.getAudioViewModel(),
                        promptViewModel.getVideoViewModel()
                )
        );
        // Fails fast when the prompt carries no writing material model, because the paragraph
        // items come from it.
        Preconditions.checkNotNull(promptViewModel.getWritingMaterialViewModel());
        this.activityId = activityId;
        this.instruction = instruction;
        viewModel = promptViewModel.getWritingMaterialViewModel();
        // Built once at construction, and getParagraphItems returns this same list afterwards.
        paragraphItems = viewModel.getParagraphItems();
    }

    /**
     * Gets instruction.
     *
     * @return the target instruction
     */
    public CharSequence getInstruction() {
        return instruction;
    }

    /**
     * Gets paragraph items.
     */
    public List<ParagraphItem> getParagraphItems() {
        return paragraphItems;
    }

    @Override public void setView(WritingParagraphViewContainer view) {
        this.view = view;
        // Records are loaded as soon as a view is attached, so the view receives stored data right
        // away.
        loadCachedStatus();
    }

    /**
     * Loads the stored writing records of this activity and passes each one to the view,
     * or null when there are none.
     */
    public void loadCachedStatus() {
        List<Integer> activityIds = new ArrayList<>(1);
        activityIds.add(activityId);
        final List<WritingRecord> writingRecords = EFDroidApp.get().getDomainProvider()
                .getProgressService()
                .getWritingRecords(activityIds);


        if (writingRecords != null && writingRecords.size() != 0) {
            for (WritingRecord record : writingRecords) {
                notifyRecordLoaded(getView(), record);
            }
        } else {
            // With no records, null is passed once, so the view is still called when nothing is
            // stored.
            notifyRecordLoaded(getView(), null);
        }
    }

    public void processUserInputs(List<String> paragraphAnswers) {
        EFDroidApp.get().getDomainProvider()
                .getProgressService().persistWritingRecord(activityId, paragraphAnswers);

        // Each submission counts as one correct answer whatever its content, and the cumulative
        // count reaches the score resolver.
        viewModel.countNewCorrectAnswer();
    }

    @Override public void dispose() {
        // Only the view reference is released, and the shared writing material model is left as
        // is.
        view = null;
    }



}
