/*
 * Builds the level list's entry for one Unit: its translated names, its unlocked, up-to-date and
 * passed flags, and one LessonViewModel per loaded lesson. getUnlockState derives a state from the
 * flags and the debug overrides, and that state is then pushed into every regular lesson.
 * Refreshes come in two kinds. updateProgress rereads the flags and lesson progress and then
 * pushes the unlock state again, while updateBlurbTranslation only redoes the names. The
 * pre-download state and progress are set from outside and only stored here.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.fragment.SettingMenuFragment;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.model.Lesson;
import com.ef.engage.domainlayer.model.Unit;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewModel of Unit
 */
public class UnitViewModel extends BaseViewModel {

    /**
     * Unlock states, as the level list reads them.
     */
    private static final int STATE_LOCKED = 0;
    private static final int STATE_OUT_OF_DATE = 1;
    private static final int STATE_UNLOCKED = 2;

    private int id;
    private String unitName;
    private String unitIndexName;
    private String imagePath;

    private boolean unlocked;
    private boolean upToDate;
    private boolean passed;

    /**
     * Stays UNKNOWN_STATE until the pre-download condition of the unit is known.
     */
    private DownloadStates contentDownloaded = DownloadStates.UNKNOWN_STATE;
    /**
     * Stored as given, with no check that it stays within 0 to 100.
     */
    private int downloadProgress;

    private List<LessonViewModel> lessonViewModels = new ArrayList<>();

    /**
     * Lessons are wrapped in the unit's lesson order; ids without a loaded lesson are skipped.
     * The unit must belong to the active level, whose order gives the unit's index name.
     */
    public UnitViewModel(Unit unit) {
        // Throws IllegalArgumentException on a null unit before any field is read.
        Preconditions.checkArgument(unit != null);

        this.id = unit.getUnitId();
        this.imagePath = unit.getImagePath();
        translate(unit);
        // readState must run before applyUnlockStateToLessons, because getUnlockState reads the
        // flags it sets.
        readState(unit);

        for (Lesson lesson : unit.getLessons()) {
            if (lesson != null) {
                lessonViewModels.add(new LessonViewModel(lesson));
            }
        }
        // Runs after all lessons are added, so each regular lesson gets the unit's state. For
        // example, with unlocked true, upToDate false and no debug override, the state is 1, so
        // each lesson ends up locked and out of date.
        applyUnlockStateToLessons();
    }

    /**
     * Index name is one-based within the active level: the unit at position 2 becomes
     * "<Unit blurb> 3".
     */
    private void translate(Unit unit) {
        this.unitName = getBlurbTranslation(unit.getTitle());
        int index = domainProvider.getActiveLevel().getUnitIndex(unit.getUnitId());
        this.unitIndexName = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_UNIT) + " " + (index + 1);
    }

    private void readState(Unit unit) {
        this.unlocked = unit.isUnlocked();
        this.upToDate = unit.isUpToDate();
        this.passed = unit.getPassed();
    }

    /**
     * Regular lessons follow the unit: locked with a locked unit, locked and out of date with an
     * out-of-date unit, unlocked otherwise. Private classes are set by the level view model.
     */
    private void applyUnlockStateToLessons() {
        // Computed once, so every regular lesson in the loop gets the same state.
        int state = getUnlockState();
        for (LessonViewModel lessonViewModel : lessonViewModels) {
            if (lessonViewModel.isPrivateClass()) {
                continue;
            }
            // The two flags never both end true: state 2 gives unlocked and not out of date, state
            // 1 gives out of date and locked, and state 0 gives neither.
            lessonViewModel.setUnlocked(state == STATE_UNLOCKED);
            lessonViewModel.setOutOfDate(state == STATE_OUT_OF_DATE);
        }
    }

    /**
     * update unit progress
     *
     * @param unit refreshed unit
     */
    public void updateProgress(Unit unit) {
        Preconditions.checkArgument(unit != null);

        // Flags are reread first, so the final applyUnlockStateToLessons works from the refreshed
        // unit.
        readState(unit);

        for (LessonViewModel lessonViewModel : lessonViewModels) {
            if (lessonViewModel.isPrivateClass()) {
                continue;
            }
            // Lessons are matched by id, not by position; a lesson no longer found in the
            // refreshed unit keeps its old progress.
            Lesson lesson = unit.getLessonById(lessonViewModel.getId());
            if (lesson != null) {
                lessonViewModel.updateProgress(lesson);
            }
        }
        // Runs after the per-lesson updates, so the lessons end up with the unit's unlock state.
        applyUnlockStateToLessons();
    }

    public void updateBlurbTranslation(Unit unit) {
        Preconditions.checkArgument(unit != null);

        // Rereads the unit's position in the active level as well as the title translation.
        translate(unit);

        for (LessonViewModel lessonViewModel : lessonViewModels) {
            if (lessonViewModel.isPrivateClass()) {
                continue;
            }
            Lesson lesson = unit.getLessonById(lessonViewModel.getId());
            if (lesson != null) {
                lessonViewModel.updateBlurbTranslation(lesson);
            }
        }
    }

    public int getId() {
        return id;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getUnitIndexName() {
        return unitIndexName;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * 0 locked, 1 unlocked but out of date (its content must be checked first), 2 unlocked. Debug
     * builds can force units unlocked, or skip the out-of-date check, through the settings menu
     * flags, as lessons do.
     */
    public int getUnlockState() {
        // The debug flags are static fields read on every call, so toggling them changes the
        // result without rebuilding the view model. When isDebug is false, they have no effect.
        boolean isUnlocked = unlocked || (EFDroidApp.isDebug() && SettingMenuFragment.debugUnlock);
        if (!isUnlocked) {
            return STATE_LOCKED;
        }
        boolean isUpToDate = upToDate || (EFDroidApp.isDebug() && SettingMenuFragment.debugUnitCheckDisable);
        return isUpToDate ? STATE_UNLOCKED : STATE_OUT_OF_DATE;
    }

    public boolean getPassed() {
        return passed;
    }

    public DownloadStates getContentDownloaded() {
        return contentDownloaded;
    }

    public void setContentDownloaded(DownloadStates contentDownloaded) {
        this.contentDownloaded = contentDownloaded;
    }

    /**
     * Pre-download progress in percent.
     */
    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    /**
     * The list itself: the level view model adds and removes the unit's private class in it.
     */
    public List<LessonViewModel> getLessonViewModels() {
        return lessonViewModels;
    }

    public LessonViewModel getChild(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getChildSize()-1.
        return lessonViewModels.get(position);
    }

    public int getChildSize() {
        return lessonViewModels.size();
    }
}
