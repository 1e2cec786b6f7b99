/*
 * Builds the display model for a level: its translated title, first and last flags, and one
 * UnitViewModel per unit in the level's order. The refresh methods match existing unit models to
 * fresh Unit data by id and delegate to them. updatePrivateClasses adds at most one private-class
 * LessonViewModel per unit, replacing any earlier one and taking its lock flags from the unit's
 * unlock state. When the list is null or empty, it removes every private class instead.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.model.Classroom;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.Unit;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ViewModel of Level
 */
public class LevelViewModel extends BaseViewModel {

    private int id;
    private String levelTitle;

    /**
     * Both flags are false until setFirstLastLable is called.
     */
    private boolean isLastLevel;
    private boolean isFirstLevel;

    private List<UnitViewModel> unitViewModels = new ArrayList<>();

    public LevelViewModel(Level level) {
        Preconditions.checkArgument(level != null);
        this.id = level.getLevelId();
        this.levelTitle = getBlurbTranslation(level.getTitle());

        // level.getUnits() must be non-null. Units are wrapped in list order.
        List<Unit> units = level.getUnits();
        if(!units.isEmpty()){
        for (Unit unit : units) {
            UnitViewModel unitViewModel = new UnitViewModel(unit);
            unitViewModels.add(unitViewModel);
        }
        }
    }

    public boolean isLastLevel() {
        return isLastLevel;
    }

    public boolean isFirstLevel() {
        return isFirstLevel;
    }

    /**
     * For each unit, only the first matching Classroom counts, because of the break. A unit with
     * no matching Classroom keeps any private class it already has. The lesson list returned by
     * getLessonViewModels is changed directly.
     */
    public void updatePrivateClasses(List<Classroom> privatelessons) {
        if (unitViewModels == null) {
            return;
        }

        if (privatelessons == null || privatelessons.size() == 0) {
            removePrivateClasses();
            return;
        }

        for (UnitViewModel unitModel : unitViewModels) {
            int unitId = unitModel.getId();

            for (Classroom pl : privatelessons) {
                // Each Classroom must have a non-null unit, or this comparison fails.
                if (unitId == pl.getUnit().getUnitId()) {
                    List<LessonViewModel> lessonViewModels = unitModel
                            .getLessonViewModels();
                    LessonViewModel existingPPrivateClass = null;
                    for (LessonViewModel lesson : lessonViewModels) {
                        if (lesson.isPrivateClass()) {
                            existingPPrivateClass = lesson;
                            break;
                        }
                    }

                    if (existingPPrivateClass != null) {
                        lessonViewModels.remove(existingPPrivateClass);
                    }

                    LessonViewModel m = new LessonViewModel(pl);
                    // Unlock state 0 means locked, 1 means locked and out of date, and 2 means
                    // unlocked. Any other value leaves both flags false. The new entry is appended
                    // at the end of the unit's lessons.
                    if (unitModel.getUnlockState() == 0) {
                        m.setUnlocked(false);
                        m.setOutOfDate(false);
                    } else if (unitModel.getUnlockState() == 1) {
                        m.setUnlocked(false);
                        m.setOutOfDate(true);
                    } else if (unitModel.getUnlockState() == 2) {
                        m.setUnlocked(true);
                        m.setOutOfDate(false);
                    }
                    lessonViewModels.add(m);

                    break;
                }
            }
        }
    }

    /**
     * Removes only the first private-class lesson in each unit. When a unit has none, remove is
     * called with null, which removes nothing from a list that holds no null entries.
     */
    private void removePrivateClasses() {
        Object isPrivateClass;
        for (UnitViewModel unitModel : unitViewModels) {
            List<LessonViewModel> lessonViewModels = unitModel
                    .getLessonViewModels();
            isPrivateClass = null;
            for (LessonViewModel l : lessonViewModels) {
                if (l.isPrivateClass()) {
                    isPrivateClass = l;
                    break;
                }
            }
            lessonViewModels.remove(isPrivateClass);
        }
    }

    public void setFirstLastLable(boolean isLast, boolean isFirst) {
        isLastLevel = isLast;
        isFirstLevel = isFirst;
    }


    /**
     * update level progress
     *
     * @param level   refreshed level
     */
    public void updateProgress(Level level) {
        Preconditions.checkArgument(level != null);
        // Returns early if either side has no units. A unit model whose id is missing from the
        // refreshed level is skipped.
        if (this.unitViewModels.isEmpty() || level.getUnits().isEmpty()) return;

        for (UnitViewModel unitViewModel : this.unitViewModels) {
            Unit unit = level.getUnitById(unitViewModel.getId());
            if (unit != null){
                unitViewModel.updateProgress(unit);
            }
        }
    }

    public void updateBlurbTranslation(Level level) {
        Preconditions.checkArgument(level != null);

        this.levelTitle = getBlurbTranslation(level.getTitle());

        if (this.unitViewModels.isEmpty()) return;

        for (UnitViewModel unitViewModel : this.unitViewModels) {
            Unit unit = level.getUnitById(unitViewModel.getId());
            if (unit != null) {
                unitViewModel.updateBlurbTranslation(unit);
            }
        }
    }

    /**
     * Every unit id must have an entry in the map. A missing entry throws
     * IllegalArgumentException, and any units earlier in the list have already been updated by
     * then.
     */
    public void setPredownloadCondition(Map<Integer, DownloadStates> downloadConditions) {
        if (this.unitViewModels.isEmpty()) return;

        for (UnitViewModel unitViewModel : this.unitViewModels) {
            DownloadStates contentDownloaded = downloadConditions.get(unitViewModel.getId());
            Preconditions.checkArgument(contentDownloaded != null);
            unitViewModel.setContentDownloaded(contentDownloaded);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLevelTitle() {
        return levelTitle;
    }

    public List<UnitViewModel> getUnitViewModels() {
        return unitViewModels;
    }

    public void setUnitViewModels(List<UnitViewModel> unitViewModels) {
        this.unitViewModels = unitViewModels;
    }

    public UnitViewModel getUnitViewModel(int id) {
        for (UnitViewModel unitViewModel : unitViewModels) {
            if (unitViewModel.getId() == id) {
                return unitViewModel;
            }
        }
        return null;
    }

    /**
     * Replacement relies on UnitViewModel's equals. The replaced model moves to the end of the
     * list.
     */
    public void setUnitViewModel(UnitViewModel unitViewModel) {
        if (unitViewModels.contains(unitViewModel)) {
            unitViewModels.remove(unitViewModel);
        }
        unitViewModels.add(unitViewModel);
    }

    /**
     * Sets every unit's download progress back to 0.
     */
    public void clearDownloadProgresses() {
        for (UnitViewModel unitViewModel : unitViewModels) {
            unitViewModel.setDownloadProgress(0);
        }
    }

}
