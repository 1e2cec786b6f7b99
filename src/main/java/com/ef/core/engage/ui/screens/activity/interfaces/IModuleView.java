/*
 * Extends IBaseView for a module screen: it receives activity data, the running score, question
 * position, a quit prompt and the final result, toggles starting the module, and reports whether a
 * popup or story line is showing.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.core.engage.ui.viewmodels.ActivityViewModel;

public interface IModuleView extends IBaseView{
    void updateActivityData(ActivityViewModel currentActivityViewModel);

    void updateScoreNum(int correctNum, int totalNum);

    void showQuittingPopWindow(String message, int currentIndex);

    boolean isShowingPopupWindow();

    boolean isShowingStoryLine();

    void endActivityData(int correctNum, int totalNum, boolean exerciseResult);

    void enableStartModule(boolean isEnabled);

    void updateQuestionProgress(int position);
}
