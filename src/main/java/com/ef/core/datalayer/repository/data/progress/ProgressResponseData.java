/*
 * Collects a progress result: unit ids, lesson progress and module progress lists, plus an
 * isUpdated flag. The setters store the lists by reference, and each list stays null until set, so
 * an object built only with the flag constructor carries no lists.
 */
package com.ef.core.datalayer.repository.data.progress;

import java.util.List;

public class ProgressResponseData {

    private List<Integer> units;

    private List<LessonProgress> lessonProgresses;

    private List<ModuleProgress> moduleProgresses;

    private boolean isUpdated = false;

    public ProgressResponseData() {
    }

    public ProgressResponseData(boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

    public List<Integer> getUnits() {
        return units;
    }

    public boolean isUpdated() {
        return isUpdated;
    }

    public void setUnits(List<Integer> units) {
        this.units = units;
    }

    /**
     * Returns the list stored by setLessonProgresses.
     */
    public List<LessonProgress> getLessons() {
        return lessonProgresses;
    }

    public void setLessonProgresses(List<LessonProgress> lessonProgresses) {
        this.lessonProgresses = lessonProgresses;
    }

    public List<ModuleProgress> getModuleProgresses() {
        return moduleProgresses;
    }

    public void setModuleProgresses(List<ModuleProgress> moduleProgresses) {
        this.moduleProgresses = moduleProgresses;
    }
}
