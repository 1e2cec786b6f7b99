/*
 * A plain pair of final strings set only by the constructor; neither is checked, so either may be
 * null.
 */
package com.ef.core.datalayer.repository.data;

/**
 * One reason, as a key and a value, why the user cannot move on to the next level.
 */
public class LevelMoveOnFailureItem {
    private final String key;
    private final String value;

    public LevelMoveOnFailureItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
