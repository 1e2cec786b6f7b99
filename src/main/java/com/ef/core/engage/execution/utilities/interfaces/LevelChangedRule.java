package com.ef.core.engage.execution.utilities.interfaces;

/**
 * Strategy contract for comparing active level is changed or not
 */
public interface LevelChangedRule {
    /**
     * True when the level counts as changed. Each implementation defines what counts as a change.
     */
    boolean hasLevelChanged();
}
