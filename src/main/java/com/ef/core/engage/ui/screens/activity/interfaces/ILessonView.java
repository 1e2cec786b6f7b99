/*
 * Extends IBaseView with two lesson updates: fresh progress data as a LessonViewModel, and a map
 * of Integer ids to ItemPendingStatus.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

import com.ef.core.engage.execution.constants.ItemPendingStatus;
import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.core.engage.ui.viewmodels.LessonViewModel;

import java.util.Map;

public interface ILessonView extends IBaseView{
    void updateProgressData(LessonViewModel lessonViewModel);
    void updateModuleItemStatus(Map<Integer, ItemPendingStatus> statusMap);
}
