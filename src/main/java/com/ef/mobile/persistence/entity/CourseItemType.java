/*
 * Course item kinds whose ordinals (COURSE 0 up to ACTIVITY 5) are stored as TYPE codes.
 */
package com.ef.mobile.persistence.entity;

/**
 * Kind of a course item. The ordinal is what the TYPE columns store and what raw SQL compares
 * against, so the order of the constants must not change.
 */
public enum CourseItemType {
    COURSE,
    LEVEL,
    UNIT,
    LESSON,
    MODULE,
    ACTIVITY;

    /**
     * Maps a stored TYPE value back to its constant; the code is the ordinal.
     */
    public static CourseItemType fromCode(int code) {
        // For example, a stored 3 gives LESSON; a negative code or a code of 6 or more throws
        // ArrayIndexOutOfBoundsException.
        return values()[code];
    }
}
