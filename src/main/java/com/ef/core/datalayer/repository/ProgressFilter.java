/*
 * Holds optional lesson, module and unit id lists plus a level id that select which progress to
 * load. isEmpty treats null and empty lists alike and ignores the level id. The static toIntArray
 * converts a list for callers that need a primitive array.
 */
package com.ef.core.datalayer.repository;

import java.util.List;

public class ProgressFilter {
    private List<Integer> moduleIds;
    private List<Integer> unitIds;
    private List<Integer> lessonIds;
    private int levelId;

    public int getLevelId() {
        return this.levelId;
    }

    /**
     * A null list gives null rather than an empty array, and a null element throws
     * NullPointerException when it is unboxed; for example, [3, 7] gives {3, 7}.
     */
    public static int[] toIntArray(List<Integer> list){
        if(list == null) return null;
        int[] ret = new int[list.size()];
        int i = 0;
        for(Integer e : list)
            ret[i++] = e.intValue();
        return ret;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setLessonIds(List<Integer> lessonIds) {
        this.lessonIds = lessonIds;
    }

    public void setModuleIds(List<Integer> moduleIds) {
        this.moduleIds = moduleIds;
    }

    public void setUnitIds(List<Integer> unitIds) {
        this.unitIds = unitIds;
    }

    public List<Integer> getLessonIds() {
        return lessonIds;
    }

    public List<Integer> getModuleIds() {
        return moduleIds;
    }

    public List<Integer> getUnitIds() {
        return unitIds;
    }

    /**
     * True when all three lists are null or empty, even if levelId is set; for example, levelId 5
     * with no lists counts as empty.
     */
    public boolean isEmpty() {
        return ((this.lessonIds == null || this.lessonIds.size() == 0) &&
                (this.moduleIds == null || this.moduleIds.size() == 0) &&
                (this.unitIds == null || this.unitIds.size() == 0));
    }
}
