/*
 * Holds progress as lists of level and unit ids together with lesson and module nodes, all read
 * through getters.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.ArrayList;

public class ProgressDTO {

    private ArrayList<Integer> levels;
    private ArrayList<Integer> units;
    private ArrayList<ProgressNodeLesson> lessons;
    private ArrayList<ProgressNodeModule> modules;

    public ProgressDTO() {
    }

    public ArrayList<Integer> getLevels() {
        return levels;
    }

    public ArrayList<Integer> getUnits() {
        return units;
    }

    public ArrayList<ProgressNodeLesson> getLessons() {
        return lessons;
    }

    public ArrayList<ProgressNodeModule> getModules() {
        return modules;
    }

    /**
     * Returns true only when all four lists are null. An empty but non-null list still counts as
     * present, so an instance whose levels is an empty list and whose other lists are null is not
     * empty.
     */
    public boolean isEmpty() {
        if (levels == null && units == null && lessons == null && modules == null) {
            return true;
        } else {
            return false;
        }
    }

}
