/*
 * Mutable pair of a module id and a score, built either with both values or empty and then filled
 * by setters; unset fields read as 0.
 */
package com.ef.core.datalayer.repository.data.progress;

public class ModuleProgress {

    private int moduleId;

    private int score;

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getScore() {
        return score;
    }

    public ModuleProgress() {
    }

    public ModuleProgress(int moduleId, int score) {
        this.moduleId = moduleId;
        this.score = score;
    }
}
