/*
 * Holds progress data used to seed the domain model: level ids, unit ids, and two integer-keyed
 * maps for lessons and module scores. The constructors fill the fields in order and leave the
 * later ones null. Code reading a bundle built with fewer arguments must expect null units,
 * lessons or scores. References are stored exactly as passed, so later changes to those
 * collections show through.
 */
package com.ef.engage.domainlayer.graduation;

import java.util.List;
import java.util.Map;

public class ProgressBundle {
    private List<Integer> levelIds = null;
    private List<Integer> unitIds = null;
    /**
     * Maps Integer to Integer; this class gives no meaning to key or value beyond what its
     * builders put in.
     */
    private Map<Integer,Integer> lessonIds = null;
    /**
     * Left null unless the four-argument constructor or setModuleIdScores sets it.
     */
    private Map<Integer, Integer> moduleIdScores;

    public ProgressBundle(List<Integer> levelIds){
        this.levelIds = levelIds;
    }

    public ProgressBundle(List<Integer> levelIds, List<Integer> unitIds){
        this.levelIds = levelIds;
        this.unitIds = unitIds;
    }

    public ProgressBundle(List<Integer> levelIds, List<Integer> unitIds, Map<Integer,Integer> lessonIds){
        this.levelIds = levelIds;
        this.unitIds = unitIds;
        this.lessonIds = lessonIds;
    }

    public ProgressBundle(List<Integer> levelIds, List<Integer> unitIds, Map<Integer,Integer> lessonIds, Map<Integer,Integer> moduleIdScores){
        this.levelIds = levelIds;
        this.unitIds = unitIds;
        this.lessonIds = lessonIds;
        this.moduleIdScores = moduleIdScores;
    }

    public List<Integer> getLevelIds() {
        return levelIds;
    }

    public void setLevelIds(List<Integer> levelIds) {
        this.levelIds = levelIds;
    }

    public List<Integer> getUnitIds() {
        return unitIds;
    }

    public void setUnitIds(List<Integer> unitIds) {
        this.unitIds = unitIds;
    }

    public Map<Integer, Integer> getLessonIds() {
        return lessonIds;
    }

    public void setLessonIds(Map<Integer, Integer> lessonIds) {
        this.lessonIds = lessonIds;
    }

    public Map<Integer, Integer> getModuleIdScores() {
        return moduleIdScores;
    }

    public void setModuleIdScores(Map<Integer, Integer> moduleIdScores) {
        this.moduleIdScores = moduleIdScores;
    }
}
