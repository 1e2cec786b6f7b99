/*
 * Base fragment for one activity inside a module. It reads display data from the ActivityViewModel
 * and forwards score, progress, navigation and file lookups to the ModulePresenter. Both must be
 * supplied through setPresenter and setViewModel before onCreate, which reads the module and
 * activity ids when tracking is on. With tracking enabled (the default), onCreate reports the
 * activity's start to ActionDispatcher and onDestroy reports its end. Subclasses can override the
 * storyline and retry hooks.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;

import com.ef.core.engage.ui.presenters.ModulePresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.widget.MaterialDialog;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.PermissionHelper;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.ActivityViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.List;

import unnamed.ActionDispatcher;

public abstract class ActivityTemplateFragment extends Fragment {

    protected ModulePresenter modulePresenter;
    protected ActivityViewModel activityViewModel;
    /**
     * Read in both onCreate and onDestroy; setNeedTrack must be called before onCreate, or a start
     * and end report may not pair up.
     */
    private boolean isNeedTrack = true;

    public final void setPresenter(ModulePresenter modulePresenter) {
        this.modulePresenter = modulePresenter;
    }

    public final void setViewModel(ActivityViewModel viewModel) {
        this.activityViewModel = viewModel;
    }

    public BaseSimpleActivity getBaseSimpleActivity() {
        // Throws ClassCastException if the hosting activity is not a BaseSimpleActivity.
        return (BaseSimpleActivity) getActivity();
    }

    public final boolean hasNextActivity() {
        return modulePresenter.hasNextActivity();
    }

    public final boolean isBilingual() {
        return modulePresenter.isNotEnglish();
    }

    public final File getDownloadedFile(String path) {
        // A null or empty path fails with IllegalArgumentException before the presenter is asked.
        Preconditions.checkArgument(path != null);
        Preconditions.checkArgument(!path.isEmpty());
        return modulePresenter.getDownloadedFile(path);
    }

    public final String getStaticTranslate(ApplicationBlurbs blurb) {
        return Utils.getStaticTranslation(blurb);
    }

    public final void finishActivity(boolean isForward) {
        modulePresenter.finishActivity(isForward);
    }

    public final void updateScore(int score) {
        modulePresenter.updateActivityScore(score);
    }

    public final void updateQuestionProgress(int questionProgress) {
        modulePresenter.updateQuestionProgress(questionProgress);
    }

    public final String getTitle() {
        return activityViewModel.getTitle();
    }

    public final List<PromptViewModel> getPrompts() {
        return activityViewModel.getPromptViewModels();
    }

    public final CharSequence getInstruction() {
        // Converts the instruction's markup to HTML, then parses it into styled text.
        return Html.fromHtml(Utils.getHtmlTextWithMarkups(activityViewModel.getInstruction()));
    }

    public boolean isShuffled() {
        return activityViewModel.isShuffled();
    }

    public final int getActivityType() {
        return activityViewModel.getType();
    }

    public final int getActivityId() {
        return activityViewModel.getId();
    }

    public final int getSteps() {
        return activityViewModel.getSteps();
    }

    public final String getAltTitle() {
        return activityViewModel.getAltTitle();
    }

    public int getCurrentModuleType() {
        return modulePresenter.getCurrentModuleType();
    }

    public boolean isInFinalTask() {
        int type = getCurrentModuleType();
        // Only these three module type codes count as a final task.
        return type == 1 || type == 17 || type == 18;
    }

    public void onShowStoryLine() {
        // Hides the soft keyboard when the storyline appears; subclasses overriding this should
        // call super to keep that.
        Utils.hideKeyboard(getActivity());
    }

    public void onHideStoryLine() {

    }

    public void onRetry() {

    }

    public void setNeedTrack(boolean isNeedTrack) {
        this.isNeedTrack = isNeedTrack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracking start needs the presenter and view model already set, since both ids are read
        // here.
        if (isNeedTrack) {
            ActionDispatcher.startActivity(modulePresenter.getModuleId(), getActivityId(), getActivityType());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isNeedTrack) {
            ActionDispatcher.endActivity();
        }
    }

    /**
     * Shows a permission dialog through PermissionHelper when needed; the positive button opens
     * the app's detail settings, and the negative one leaves the activity backward with isForward
     * false.
     */
    protected void checkPermission(String[] permissions) {
        PermissionHelper.showPermissionsDialogIfNeed(getBaseSimpleActivity(), permissions, new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                PermissionHelper.launchDetailSetting(getBaseSimpleActivity());
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                finishActivity(false);
            }
        });
    }
}
