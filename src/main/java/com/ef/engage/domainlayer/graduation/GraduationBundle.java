/*
 * Carries one round of graduation output: a status naming the highest item passed, the ids and
 * score of the module just handled, and an ordered list of ProgressRecord items to report. The
 * bundle owns its list. The setter copies entries in and the getter hands out a copy, so outside
 * code can change the items only through add, set and clear.
 */
package com.ef.engage.domainlayer.graduation;

import java.util.ArrayList;
import java.util.List;

public class GraduationBundle {
    /**
     * Package-private and starting at UPDATE_NONE, so a fresh bundle reports nothing until a
     * status is set.
     */
    ProgressUpdateStatus graduationStatus = ProgressUpdateStatus.UPDATE_NONE;
    private List<ProgressRecord> progressItems = null;
    private Integer activeUnitId;
    private Integer activeModuleId;
    private Integer activeModuleScore;
    private Integer activeLessonId;

    public GraduationBundle(){
        progressItems = new ArrayList<>();
    }

    public Integer getActiveUnitId() {
        return activeUnitId;
    }

    public void setActiveUnitId(Integer activeUnitId) {
        this.activeUnitId = activeUnitId;
    }

    public Integer getActiveModuleId() {
        return activeModuleId;
    }

    public void setActiveModuleId(Integer activeModuleId) {
        this.activeModuleId = activeModuleId;
    }

    public Integer getActiveModuleScore() {
        return activeModuleScore;
    }

    public void setActiveModuleScore(Integer activeModuleScore) {
        this.activeModuleScore = activeModuleScore;
    }

    public Integer getActiveLessonId() {
        return activeLessonId;
    }

    public void setActiveLessonId(Integer activeLessonId) {
        this.activeLessonId = activeLessonId;
    }

    public void addProgressItem(ProgressRecord progressItem){
        this.progressItems.add(progressItem);
    }

    /**
     * Replaces the contents rather than the list reference, keeping the internal list private;
     * passing null makes addAll throw after the list has already been cleared.
     */
    public void setProgressItems(List<ProgressRecord> progressItems){
        this.progressItems.clear();
        this.progressItems.addAll(progressItems);
    }

    public void clearProgressItems(){
        this.progressItems.clear();
    }

    public ProgressUpdateStatus getGraduationStatus() {
        return graduationStatus;
    }

    public void setGraduationStatus(ProgressUpdateStatus graduationStatus) {
        this.graduationStatus = graduationStatus;
    }

    /**
     * Returns a snapshot, so a caller holding it keeps its items even after clearProgressItems
     * empties the bundle.
     */
    public List<ProgressRecord> getProgressItems(){
        return new ArrayList<>(this.progressItems);
    }
}
