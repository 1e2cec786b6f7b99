/*
 * Holds a graded result: the teacher's notes, a grade string and an integer score, read through
 * getters.
 */
package com.ef.efekta.baas.retrofit.model.writing;

public class Overview {
    private String teacherNotes;
    private String grade;
    private int score;

    public String getGrade() {
        return grade;
    }

    public int getScore() {
        return score;
    }

    public String getTeacherNotes() {
        return teacherNotes;
    }
}
