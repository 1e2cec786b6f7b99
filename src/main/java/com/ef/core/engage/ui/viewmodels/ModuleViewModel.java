/*
 * Built from a domain Module, it injects its utilities, translates the title and introduction, and
 * derives score, stars, the attempted flag and tips through readProgress. Activities come from the
 * content reader in one of two ways: eagerly and strictly in the constructor, or lazily and
 * leniently in getActivityViewModels. The weight and feedback queries all go through that lazy
 * getter. Progress can be refreshed from a stored module or from a live score record. The download
 * state and progress are set from outside.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.content.activities.GenericActivityTemplate;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.execution.constants.EngageConstants;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.ui.screens.activity.ActivityTemplateType;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.graduation.ScoreRecord;
import com.ef.engage.domainlayer.model.Module;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import unnamed.AppLogger;

/**
 * ViewModel of Module: its overview (name, introduction, stars, icons, download state) and, once
 * the activity templates are local, its activities with their score weights.
 */
public class ModuleViewModel extends BaseViewModel {

    @Inject
    protected AbstractEngageUtilities engageUtilities;

    /**
     * Kept so that lazy activity loading and getActivityNum use the latest module given to
     * updateProgress.
     */
    private Module module;

    private int id;
    private int type;
    private String moduleName;
    private String introduction;
    private String tips;

    /**
     * Stored score of the module, 0 to 100.
     */
    private int score;
    /**
     * Score of the current run once one has started, otherwise the stored score.
     */
    private int percentagePassed;
    private int starNum;
    /**
     * True once the module is passed, scored above 0, or a run has reported a score. It decides
     * whether tips is empty.
     */
    private boolean attempted;

    /**
     * Stays UNKNOWN_STATE until the download condition of the module is known.
     */
    private DownloadStates contentDownloaded = DownloadStates.UNKNOWN_STATE;
    private int downloadProgress;

    /**
     * Null until the activities are built.
     */
    private List<ActivityViewModel> activityViewModels;

    /**
     * With loadActivities the activity templates are read at once, and a template that is not
     * stored locally makes this throw NullPointerException (the caller reports a course data
     * error). Without it the activities are built on first use, and only when the module's
     * templates are all local.
     */
    public ModuleViewModel(Module module, boolean loadActivities) {
        // A null module fails with IllegalArgumentException before anything else, including
        // injection.
        Preconditions.checkArgument(module != null);
        // Inject dependencies
        DomainProvider.getDomainGraph().inject(this);

        this.module = module;
        this.id = module.getModuleId();
        this.type = module.getType();
        this.moduleName = getBlurbTranslation(module.getTitle());
        this.introduction = getBlurbTranslation(module.getIntroduction());
        readProgress(module);

        // Strict loading uses engageUtilities, so it depends on the injection above having run.
        if (loadActivities) {
            activityViewModels = readActivities(true);
        }
    }

    private void readProgress(Module module) {
        this.score = module.getScore();
        // This resets the live value, so updateProgress(Module) discards a score set by
        // updateProgress(ScoreRecord).
        this.percentagePassed = score;
        // Example: score 0 and not passed gives attempted false and empty tips. Score 40, not
        // passed, gives attempted true and the tip chosen by its stars.
        this.attempted = module.isPassed() || score > 0;
        this.starNum = EngageConstants.scoreToStars(score);
        // Built last, because buildTips reads attempted and starNum.
        this.tips = buildTips();
    }

    /**
     * Reads the activity templates in the module's order. When strict, a missing or unreadable
     * template throws; otherwise it is left out and logged.
     */
    private List<ActivityViewModel> readActivities(boolean strict) {
        List<ActivityViewModel> result = new ArrayList<>();
        List<Integer> activityIds = module.getActivityIds();
        // A module without an activity id list yields an empty list, never null.
        if (activityIds == null) {
            return result;
        }
        for (Integer activityId : activityIds) {
            try {
                GenericActivityTemplate template =
                        engageUtilities.getContentReaderImpl().readActivityTemplate(activityId);
                // The order of the ids is kept, so index i matches the i-th id, except where
                // lenient loading dropped one.
                result.add(new ActivityViewModel(template));
            } catch (RuntimeException e) {
                // Strict mode rethrows the same exception. Lenient mode logs it and continues, so
                // the list can be shorter than getActivityIds.
                if (strict) {
                    throw e;
                }
                AppLogger.logException(e, "Activity " + activityId + " of module " + id + " can't be read");
            }
        }
        return result;
    }

    /**
     * The result of the module in words once it has been tried: not passed, good, great or
     * outstanding by its stars. Empty before the first try.
     */
    private String buildTips() {
        if (!attempted) {
            return "";
        }
        // Any star count other than 1 to 3, including 0, gives the not-passed text.
        switch (starNum) {
            case 1:
                return getStaticBlurbTranslation(ApplicationBlurbs.BLURB_GOOD);
            case 2:
                return getStaticBlurbTranslation(ApplicationBlurbs.BLURB_GREAT);
            case 3:
                return getStaticBlurbTranslation(ApplicationBlurbs.BLURB_OUTSTANDING);
            default:
                return getStaticBlurbTranslation(ApplicationBlurbs.BLURB_NOT_PASSED);
        }
    }

    /**
     * update module progress from the stored module
     *
     * @param module refreshed module
     */
    public void updateProgress(Module module) {
        Preconditions.checkArgument(module != null);
        // The cached activity list is kept; only the progress fields are read again.
        this.module = module;
        readProgress(module);
    }

    /**
     * update the progress of the current run from the score engine
     *
     * @param record score record of this module
     */
    public void updateProgress(ScoreRecord record) {
        Preconditions.checkArgument(record != null);
        // score keeps the stored value; only percagePassed, stars, attempted and tips follow the
        // record.
        this.percentagePassed = record.getPercentageScore();
        this.starNum = EngageConstants.scoreToStars(percentagePassed);
        this.attempted = true;
        this.tips = buildTips();
    }

    public void updateBlurbTranslation(Module module) {
        Preconditions.checkArgument(module != null);
        this.moduleName = getBlurbTranslation(module.getTitle());
        this.introduction = getBlurbTranslation(module.getIntroduction());
        // Tips are rebuilt because their wording also comes from translations. The stored module
        // itself is not replaced here.
        this.tips = buildTips();
    }

    public int getId() {
        return id;
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * The module type; 1, 17 and 18 are final tasks, 13 is a timed quiz.
     */
    public int getType() {
        return type;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getTips() {
        return tips;
    }

    public int getScore() {
        return score;
    }

    public int getPercentagePassed() {
        return percentagePassed;
    }

    public int getStarNum() {
        return starNum;
    }

    /**
     * Tips are not rebuilt here, so they keep describing the previous star count until the next
     * progress update.
     */
    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    /**
     * Icon of the module overview screen, by module type.
     */
    public int getModuleOverviewIcon() {
        if (isFinalTask()) {
            return R.drawable.module_overview_icon_final_task;
        } else if (type == 13) {
            return R.drawable.module_overview_icon_quiz;
        }
        return R.drawable.module_overview_icon_practice;
    }

    /**
     * Icon of the module's cell on the lesson overview, by module type.
     */
    public int getLessonOverviewIcon() {
        if (isFinalTask()) {
            return R.drawable.lesson_module_icon_final_task;
        } else if (type == 13) {
            return R.drawable.lesson_module_icon_quiz;
        }
        return R.drawable.lesson_module_icon_practice;
    }

    private boolean isFinalTask() {
        return type == 1 || type == 17 || type == 18;
    }

    public DownloadStates getContentDownloaded() {
        return contentDownloaded;
    }

    public void setContentDownloaded(DownloadStates contentDownloaded) {
        this.contentDownloaded = contentDownloaded;
    }

    /**
     * Download progress in percent.
     */
    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    /**
     * The activities in module order. Empty while the module's templates are not all local.
     */
    public List<ActivityViewModel> getActivityViewModels() {
        if (activityViewModels == null) {
            // The empty result is not cached, so a later call builds the list once the templates
            // are local. A built list is cached even when some activities were dropped.
            if (!module.getIsLoaded()) {
                return Collections.emptyList();
            }
            activityViewModels = readActivities(false);
        }
        return activityViewModels;
    }

    /**
     * Number of activities of the module, whether or not they are built yet.
     */
    public int getActivityNum() {
        // Counts the module's ids. This can be more than getActivityViewModels().size() while the
        // templates aren't local or when some failed to read.
        return module.getActivityIds() != null ? module.getActivityIds().size() : 0;
    }

    /**
     * Score weight of every activity in module order (the number of questions it counts), as the
     * score engine takes them.
     */
    public int[] getActivityWeights() {
        List<ActivityViewModel> activities = getActivityViewModels();
        // An empty array while the activities are unavailable.
        int[] weights = new int[activities.size()];
        for (int i = 0; i < weights.length; i++) {
            weights[i] = activities.get(i).getWeight();
        }
        return weights;
    }

    public int getActivityWeightAt(int index) {
        // Throws IndexOutOfBoundsException while the list is empty, or when the index lies past a
        // shortened list.
        return getActivityViewModels().get(index).getWeight();
    }

    /**
     * Ids of the writing activities that get feedback from a teacher.
     */
    public List<Integer> filterWritingActivityByFeedback() {
        List<Integer> result = new ArrayList<>();
        for (ActivityViewModel activity : getActivityViewModels()) {
            // Both the type and the feedback flag must match; other writing types are left out.
            if (ActivityTemplateType.fromInt(activity.getType()) == ActivityTemplateType.EFLTEMPLATE_TYPE_WRITING_GAP_FILL
                    && activity.hasWritingFeedback()) {
                result.add(activity.getId());
            }
        }
        return result;
    }
}
