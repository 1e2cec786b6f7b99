package com.ef.engage.domainlayer.graduation.interfaces;

import com.ef.engage.domainlayer.graduation.ModuleScoreUpdateStatus;

import java.util.List;
import java.util.Map;

public interface AbstractProgress {
    /**
     * Takes the level list and the per-level, per-unit and per-lesson maps in a single call.
     */
    void resetProgress(List<Integer> levels, Map<Integer, Integer> levelModuleCountMap,
            Map<Integer, List<Integer>> moduleIdsPerUnit,
            Map<Integer, Integer> moduleIdsPerLesson);

    /**
     * Ids are boxed, unlike the int ids used by AbstractScore.
     */
    ModuleScoreUpdateStatus onPassModule(Integer moduleId, Integer lessonId,
            Integer unitId, boolean shouldReplaceScoreDueToScoreUpdate);

    /**
     * @param levelId level id to check
     */
    boolean shouldPassLevel(Integer levelId);

    /**
     * @param unitId unit id to check
     */
    boolean shouldPassUnit(Integer unitId);

    /**
     * @param lessonId lesson id to check
     */
    boolean shouldPassLesson(Integer lessonId);
}
