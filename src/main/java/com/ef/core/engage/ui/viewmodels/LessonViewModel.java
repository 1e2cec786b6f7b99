/*
 * Builds the display model for one lesson, either from a course Lesson or from a private-class
 * Classroom record. The two constructors fill separate sets of fields, and isPrivateClass tells
 * which set holds data. For a course lesson, the constructor translates the title and details,
 * builds a "Lesson N" label from the lesson's position in its unit within the active level, maps
 * the numeric lesson state to a LessonStatus, and wraps each module in a ModuleViewModel.
 * updateProgress, updateBlurbTranslation and setPredownloadCondition later push refreshed data
 * down to those module models, matched by id. getIndicationModel and getOverlayStatueModel turn
 * the current status into the text, drawable and flags for a small badge and for a larger overlay.
 */
package com.ef.core.engage.ui.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.fragment.SettingMenuFragment;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.model.Classroom;
import com.ef.engage.domainlayer.model.Lesson;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.Module;
import com.ef.engage.domainlayer.model.Unit;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ViewModel of Lesson
 */
public class LessonViewModel extends BaseViewModel {

    /**
     * Values produced by getLessonStatus from the lesson's numeric state. NOT_PASSED is the
     * default for unlisted state codes, and it stays the status of private classes because their
     * constructor never sets one.
     */
    public enum LessonStatus {
        STARTED_ON_WEB, NOT_PASSED, PASSED, PASSED_ON_WEB, MASTERED
    }

    /**
     * Course lesson id, used to work out the status and the index label. It stays 0 for private
     * classes.
     */
    private int id;

    /**
     * Passed to the courseware service by isVersionSupported. Only the Lesson constructor sets it.
     */
    private String version;

    /**
     * Translated "lesson" blurb plus a 1-based position. For example, the third id in its unit's
     * lesson list gives the blurb text followed by " 3".
     */
    private String lessonIndexName;
    private String lessonName;
    private String lessonDescription;
    /**
     * Only the Classroom constructor fills this field.
     */
    private String bookLink;

    private String imageUrl;

    /**
     * Stays empty for private classes and for lessons without modules, so the update methods below
     * return at once.
     */
    private List<ModuleViewModel> moduleViewModels = new ArrayList<ModuleViewModel>();

    /**
     * Set from outside, for example by LevelViewModel from a unit's unlock state. isUnlocked can
     * override it in debug builds.
     */
    private boolean unlocked;

    private boolean outOfDate;

    private LessonStatus lessonStatus = LessonStatus.NOT_PASSED;

    /* fields for private classroom */
    private boolean isPrivateClass = false;
    private int itemId;
    private String type;
    private int index;
    private Classroom.Topic topic;
    private String privateClassStatus;
    private Classroom.BookedClass bookedClass;
    private Classroom.Countdown countdown;
    private Classroom.Feedback feedback;
    private String teacher;
    private Classroom.Unit parentUnit;


    public LessonViewModel(Lesson lesson) {
        // A null lesson throws IllegalArgumentException here, before any field is set.
        Preconditions.checkArgument(lesson != null);

        this.id = lesson.getLessonId();
        this.version = lesson.getVersion();
        // locateLessonById returns a 0-based index, hence the +1. It throws if the lesson id is
        // not in any unit of the active level, so this constructor only works for lessons of the
        // active level.
        this.lessonIndexName = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_LESSON) + " " +
                (locateLessonById(lesson.getLessonId()) + 1);
        this.lessonName = getBlurbTranslation(lesson.getTitle());
        this.lessonDescription = getBlurbTranslation(lesson.getDetails());

        this.imageUrl = lesson.getImagePath();
        // For states 5 and 6, the mastered check reads module scores from the active level's copy
        // of the lesson, not from the lesson passed in.
        this.lessonStatus = getLessonStatus(id, lesson.getState());


        // A null or empty module list leaves moduleViewModels empty. Otherwise one ModuleViewModel
        // is added per module, in the lesson's order.
        if (lesson.getModules() != null && !lesson.getModules().isEmpty()) {
            for (Module module : lesson.getModules()) {
                ModuleViewModel moduleViewModel = new ModuleViewModel(module, false);
                moduleViewModels.add(moduleViewModel);
            }
        }
    }

    /**
     * privateLesson is dereferenced at once, so it must be non-null. id, version, names, modules
     * and status keep their defaults, so the course-lesson getters return null, 0 or NOT_PASSED
     * for these objects.
     */
    public LessonViewModel(Classroom privateLesson) {
        this.isPrivateClass = true;

        this.itemId = privateLesson.getItemId();

        this.parentUnit = privateLesson.getUnit();

        this.type = privateLesson.getType();

        this.index = privateLesson.getIndex();

        this.topic = privateLesson.getTopic();

        this.privateClassStatus = privateLesson.getStatus();

        this.bookLink = privateLesson.getBookLink();

        this.bookedClass = privateLesson.getBookedClass();

        this.countdown = privateLesson.getCountdown();

        this.feedback = privateLesson.getFeedback();

        this.teacher = privateLesson.getTeacher();
    }

    public void setOutOfDate(boolean outOfDate) {
        this.outOfDate = outOfDate;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    /**
     * Walks the active level's units in order and returns the position of the id in the first unit
     * whose lesson-id list contains it. If no unit contains it, it throws
     * IllegalArgumentException.
     */
    private int locateLessonById(int lessonId) {
        Level activeLevel = domainProvider.getActiveLevel();
        for (Unit unit : activeLevel.getUnits()) {
            if (unit.getLessonIds().contains(lessonId)) {
                return unit.getLessonIds().indexOf(lessonId);
            }
        }
        throw new IllegalArgumentException(String.format("Lesson id %d not found in Module", lessonId));
    }

    /**
     * Looks the lesson up in the active level rather than using a caller's Lesson, and throws if
     * it is absent. A lesson with no modules counts as mastered, because the loop never runs. With
     * module scores 95 and 89, the second module returns false.
     */
    private boolean isMastered(int lessonId) {
        Level activeLevel = domainProvider.getActiveLevel();
        for (Unit unit : activeLevel.getUnits()) {
            if (unit.getLessonIds().contains(lessonId)) {
                Lesson lesson = unit.getLessonById(lessonId);
                // mastered only when every module scored at least 90
                for (Module module : lesson.getModules()) {
                    if (module.getScore() < 90) {
                        return false;
                    }
                }
                return true;
            }
        }
        throw new IllegalArgumentException(String.format("Lesson id %d not found in Module", lessonId));
    }

    /**
     * Maps states 1 and 3 to STARTED_ON_WEB and state 4 to PASSED_ON_WEB. States 5 and 6 become
     * MASTERED or PASSED depending on module scores. Every other code, including 0 and 2, becomes
     * NOT_PASSED.
     */
    private LessonStatus getLessonStatus(int lessonId, int state){
        switch (state) {
            case 1:
            case 3:
                return LessonStatus.STARTED_ON_WEB;
            case 4:
                return LessonStatus.PASSED_ON_WEB;
            case 5:
            case 6:
                return isMastered(lessonId) ? LessonStatus.MASTERED : LessonStatus.PASSED;
            default:
                return LessonStatus.NOT_PASSED;
        }
    }
    /**
     * update lesson progress
     *
     * @param lesson  refreshed lesson
     */
    public void updateProgress(Lesson lesson) {
        Preconditions.checkArgument(lesson != null);

        // The status is recomputed from the new state. For states 5 and 6 the result depends on
        // the scores currently held in the active level, not on the modules of the lesson passed
        // in.
        this.lessonStatus = getLessonStatus(id, lesson.getState());

        if (this.moduleViewModels.isEmpty()) return;

        for (ModuleViewModel moduleViewModel : this.moduleViewModels) {
            // Only modules that already have a view model are refreshed. A module that appears
            // only in the refreshed lesson gets no view model.
            Module module = lesson.getModuleById(moduleViewModel.getId());
            moduleViewModel.updateProgress(module);
        }
    }

    public void updateBlurbTranslation(Lesson lesson) {
        Preconditions.checkArgument(lesson != null);

        // Rebuilds the label and texts in the same way as the constructor, so this call also
        // throws if the lesson is no longer in the active level.
        this.lessonIndexName = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_LESSON) + " " +
                (locateLessonById(lesson.getLessonId()) + 1);
        this.lessonName = getBlurbTranslation(lesson.getTitle());
        this.lessonDescription = getBlurbTranslation(lesson.getDetails());

        if (this.moduleViewModels.isEmpty()) return;

        for (ModuleViewModel moduleViewModel : this.moduleViewModels) {
            Module module = lesson.getModuleById(moduleViewModel.getId());
            moduleViewModel.updateBlurbTranslation(module);
        }
    }

    /**
     * The map is keyed by module id. A module missing from the map keeps its previous download
     * state, whereas LevelViewModel requires an entry for every unit.
     */
    public void setPredownloadCondition(Map<Integer, DownloadStates> downloadConditions) {
        if (this.moduleViewModels.isEmpty()) return;

        for (ModuleViewModel moduleViewModel : this.moduleViewModels) {
            DownloadStates contentDownloaded = downloadConditions.get(moduleViewModel.getId());
            if (contentDownloaded != null) {
                moduleViewModel.setContentDownloaded(contentDownloaded);
            }
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLessonIndexName() {
        return lessonIndexName;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getLessonDescription() {
        return lessonDescription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<ModuleViewModel> getModuleViewModels() {
        return moduleViewModels;
    }

    public void setModuleViewModels(List<ModuleViewModel> moduleViewModels) {
        this.moduleViewModels = moduleViewModels;
    }

    /**
     * Linear search by module id. It returns null when no module matches.
     */
    public ModuleViewModel getModuleViewModel(int id) {
        for (ModuleViewModel moduleViewModel: moduleViewModels) {
            if (moduleViewModel.getId() == id) {
                return moduleViewModel;
            }
        }
        return null;
    }

    public boolean isUnlocked() {
        // When the app runs in debug mode and the settings flag is on, every lesson reports itself
        // unlocked, whatever the field says.
        if(EFDroidApp.isDebug() && SettingMenuFragment.debugUnlock){
            return true;
        }
        return this.unlocked;
    }

    public boolean isOutOfDate() {
        // The matching debug override makes every lesson report that it is not out of date.
        if(EFDroidApp.isDebug() && SettingMenuFragment.debugUnitCheckDisable){
            return false;
        }
        return outOfDate;
    }

    public LessonStatus getLessonStatus() {
        return lessonStatus;
    }

    public void setLessonStatus(LessonStatus lessonStatus) {
        this.lessonStatus = lessonStatus;
    }

    /**
     * Builds the small badge. NOT_PASSED gives empty text, a null drawable and hasStatue false.
     * Each other status gets its translated blurb and a drawable loaded through the application's
     * base context.
     */
    public StatusIndicationModel getIndicationModel() {
        String resultText = "";
        Drawable drawable = null;
        boolean hasStatue = true;
        Context context = EFDroidApp.get().getBaseContext();
        switch (this.lessonStatus) {
            case NOT_PASSED:
                hasStatue = false;
                break;
            case STARTED_ON_WEB:
                resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_STARTED_ON_WEB);
                drawable = context.getResources().getDrawable(
                        R.drawable.ic_started_on_web_cov);
                break;
            case PASSED:
                resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_LESSON_PASSED);
                drawable = context.getResources().getDrawable(
                        R.drawable.ic_checker_good_cov);
                break;
            case PASSED_ON_WEB:
                resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_PASSED_ON_WEB);
                drawable = context.getResources().getDrawable(
                        R.drawable.ic_passed_on_web_cov);
                break;
            case MASTERED:
                resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_PERFECT);
                drawable = context.getResources().getDrawable(
                        R.drawable.ic_star_thumbnail);
                break;
        }
        return new StatusIndicationModel(resultText, drawable, hasStatue);
    }

    /**
     * Builds the large overlay. NOT_PASSED shows the lesson's own name and description on a
     * transparent background, with no status. STARTED_ON_WEB uses the same blurb for title and
     * detail and is also transparent. The passed and mastered states use an opaque background.
     */
    public OverlayStatueModel getOverlayStatueModel() {
        String resultText = "";
        String detailMsg = "";
        Drawable drawable = null;
        boolean hasTransparentBkg = false;
        boolean hasStatue = true;
        Context context = EFDroidApp.get().getBaseContext();
        switch (this.lessonStatus) {
            case NOT_PASSED:
                resultText = this.getLessonName();
                detailMsg = this.getLessonDescription();
                hasTransparentBkg = true;
                hasStatue = false;
                break;
            case STARTED_ON_WEB:
                resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_STARTED_ON_WEB);
                detailMsg = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_STARTED_ON_WEB);
                hasTransparentBkg = true;
                drawable = context.getResources().getDrawable(
                        R.drawable.ic_started_on_web_cov_big);
                break;
            case PASSED:
                resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_LESSON_PASSED);
                detailMsg = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_LESSON_OVERVIEW_GOOD_JOB);
                drawable = context.getResources().getDrawable(
                        R.drawable.ic_checker_good_cov_big);
                break;
            case PASSED_ON_WEB:
                resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_PASSED_ON_WEB);
                detailMsg = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_PASSED_ON_WEB_DESCRIPTION);
                drawable = context.getResources().getDrawable(
                        R.drawable.ic_passed_on_web_cov_big);
                break;
            case MASTERED:
                resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_PERFECT);
                detailMsg = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_LESSON_OVERVIEW_MASTER);
                drawable = context.getResources().getDrawable(
                        R.drawable.ic_star_perfect_cov_big);
                break;
        }
        return new OverlayStatueModel(resultText, drawable, detailMsg, hasTransparentBkg,
                hasStatue);
    }


    /**
     * An inner, non-static class, so each instance keeps a reference to the LessonViewModel that
     * created it. It adds a detail message and a transparent-background flag to the badge data.
     */
    public class OverlayStatueModel extends StatusIndicationModel{
        String detailMsg = "";
        boolean hasTransparentBkg = false;
        public OverlayStatueModel(String resultText, Drawable drawable, String detailMsg,
                                  boolean hasTransparentBkg, boolean hasStatue) {
            super(resultText, drawable, hasStatue);
            this.detailMsg = detailMsg;
            this.hasTransparentBkg = hasTransparentBkg;
        }

        public String getDetailMsg() {
            return detailMsg;
        }

        public boolean hasTransparentBkg() {
            return hasTransparentBkg;
        }

    }

    /**
     * Holds the badge data, with no setters. A false hasStatue tells the view that there is no
     * status to show.
     */
    public static class StatusIndicationModel {
        String resultText = "";
        Drawable drawable = null;
        boolean hasStatue = true;

        public StatusIndicationModel(String resultText, Drawable drawable, boolean hasStatue) {
            this.resultText = resultText;
            this.drawable = drawable;
            this.hasStatue = hasStatue;
        }

        public String getResultText() {
            return resultText;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public boolean hasStatue() {
            return hasStatue;
        }

    }

    /**
     * Asks the courseware service whether this lesson's version string is supported.
     */
    public boolean isVersionSupported(){
        return domainProvider.getCoursewareService().isVersionSupported(version);
    }

    // ========================private class getters==================================

    public boolean isPrivateClass() {
        return isPrivateClass;
    }

    public int getItemId() {
        return itemId;
    }

    public String getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public Classroom.Topic getTopic() {
        return topic;
    }

    public String getPrivateClassStatus() {
        return privateClassStatus;
    }

    public void setPrivateClassStatus(String privateClassStatus) {
        this.privateClassStatus = privateClassStatus;
    }

    public Classroom.BookedClass getBookedClass() {
        return bookedClass;
    }

    public Classroom.Countdown getCountdown() {
        return countdown;
    }

    public Classroom.Feedback getFeedback() {
        return feedback;
    }

    public String getTeacher() {
        return teacher;
    }

    public Classroom.Unit getParentUnit() {
        return parentUnit;
    }

    public String getBookLink() {
        return bookLink;
    }
}
