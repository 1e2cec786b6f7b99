/*
 * Picks one of three gap-fill screens for the current writing prompt: a challenging paragraph, a
 * multiple-selection gap fill or a free-form gap fill. onCreateView inflates the matching layout
 * and sets the two mode flags, then onActivityCreated calls locateViewModel, which reads those
 * flags to build the matching view model and bind it to the container, so view creation must come
 * first. writingMaterialIndex chooses the prompt from getPrompts() and is shared by every step.
 * onNext moves through components of the current material, then on to the next prompt by
 * recreating the view, and finishes the activity after the last one.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.widget.AbstractGapFillContainer;
import com.ef.core.engage.ui.screens.widget.GapFillFreeFormViewContainer;
import com.ef.core.engage.ui.screens.widget.GapFillViewContainer;
import com.ef.core.engage.ui.screens.widget.WritingParagraphViewContainer;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.KeyBoardVisibilityMonitor;
import com.ef.core.engage.ui.viewmodels.AbstractGapFillViewModel;
import com.ef.core.engage.ui.viewmodels.GapFillFreeFormViewModel;
import com.ef.core.engage.ui.viewmodels.GapFillViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.WritingMaterialViewModel;
import com.ef.core.engage.ui.viewmodels.WritingMaterialViewModel.GapFillStyle;
import com.ef.core.engage.ui.viewmodels.WritingParagraphViewModel;

import unnamed.BooleanListener;

/**
 * Controller for gap fill activities: multiple selection, free form and challenging paragraph
 */
public class WritingGapFillFragment extends ActivityTemplateFragment implements BooleanListener {

    /**
     * Holds the inflated root view, used through the container interface by locateViewModel,
     * onResume and onPause.
     */
    private AbstractGapFillContainer gapFillViewContainer;
    private WritingMaterialViewModel viewModel;
    /**
     * Position in getPrompts() of the prompt being shown; it only grows, and only in onNext.
     */
    private int writingMaterialIndex = 0;

    private boolean challengingParagraphEnabled;
    private boolean multiSelectionEnabled;
    private AbstractGapFillViewModel gapFillViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flags set here stay in the fields so locateViewModel builds the view model that
        // matches the layout chosen below.
        int resourceId;
        multiSelectionEnabled = true;

        PromptViewModel promptViewModel = (PromptViewModel) getPrompts().get(writingMaterialIndex);
        viewModel = promptViewModel.getWritingMaterialViewModel();
        challengingParagraphEnabled = viewModel.hasChallengingParagraph();

        // A challenging paragraph wins over the gap-fill style: a material with one and the
        // MULTIPLE_SELECTION style still gets the paragraph layout. Any style other than
        // MULTIPLE_SELECTION falls through to free form.
        if(challengingParagraphEnabled) {
            resourceId = R.layout.view_pargraph_layout;
            multiSelectionEnabled = false;
        } else if (viewModel.getGapFillStyle().equals(GapFillStyle.MULTIPLE_SELECTION)){
            resourceId = R.layout.view_gap_fill;
            multiSelectionEnabled = true;
        } else {
            resourceId = R.layout.view_gap_fill_freeform;
            multiSelectionEnabled = false;
        }

        // Each layout's root view must be the container class it is cast to below; a different
        // root throws ClassCastException.
        View view = inflater.inflate(resourceId, null, false);
        if(challengingParagraphEnabled) {
            gapFillViewContainer = (WritingParagraphViewContainer) view;
        } else if (multiSelectionEnabled) {
            gapFillViewContainer = (GapFillViewContainer) view;
        } else {
            gapFillViewContainer = (GapFillFreeFormViewContainer) view;
        }
        gapFillViewContainer.setNavigationActionListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        locateViewModel();
    }

    /**
     * Releases the previous writing material model, then fetches it again from the prompt at the
     * current index and builds a fresh gap-fill model for the container.
     */
    private void locateViewModel() {
        if(viewModel != null) {
            viewModel.unregisterListener();
            viewModel.dispose();
        }

        PromptViewModel promptViewModel = (PromptViewModel) getPrompts().get(writingMaterialIndex);
        viewModel = promptViewModel.getWritingMaterialViewModel();
        viewModel.setScoreResolver(modulePresenter);

        try {
            if(viewModel != null) {
                if(gapFillViewModel != null) {
                    gapFillViewModel.dispose();
                }

                if(challengingParagraphEnabled) {
                    gapFillViewModel = new WritingParagraphViewModel(
                            getActivityId(),
                            getInstruction(),
                            promptViewModel);
                } else if (multiSelectionEnabled) {
                    gapFillViewModel = new GapFillViewModel(getInstruction(), promptViewModel);
                } else {
                    gapFillViewModel = new GapFillFreeFormViewModel(getActivityId(), getInstruction(), viewModel.getText(), viewModel.getWordNumMaxLimitation(), promptViewModel);
                }

                gapFillViewContainer.bindModel(gapFillViewModel);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            handleInvalidData();
        }
    }

    /**
     * Tells the user the course is not available and finishes with false.
     */
    private void handleInvalidData() {
        Toast.makeText(getActivity(), viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_COURSE_NOT_AVAILABLE), Toast.LENGTH_LONG).show();
        finishActivity(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KeyBoardVisibilityMonitor.dispose();

        if (viewModel != null) {
            viewModel.dispose();
        }
    }

    @Override
    public void onNext(boolean action) {
        // In paragraph mode the current material's components are skipped and the next prompt is
        // taken. With 3 prompts at index 2, 2 + 1 < 3 is false, so the activity finishes with the
        // given action.
        if(viewModel.hasNext() && !challengingParagraphEnabled) {
            viewModel.updateNextComponent();
        } else if(writingMaterialIndex + 1 < getPrompts().size()) {
            writingMaterialIndex++;
            // The view is made again for the new prompt: onCreateView picks its container and
            // flags, and onActivityCreated binds its model through locateViewModel. Without
            // reordering, the detach is carried out before the attach instead of cancelling it.
            getFragmentManager().beginTransaction().setReorderingAllowed(false).detach(this).attach(this).commitAllowingStateLoss();
        } else {
            finishActivity(action);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // gapFillViewContainer is set in onCreateView, so these forwards rely on the view having
        // been created.
        gapFillViewContainer.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        gapFillViewContainer.onPause();
    }
}
