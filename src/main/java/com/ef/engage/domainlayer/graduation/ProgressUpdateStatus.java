package com.ef.engage.domainlayer.graduation;

/**
 * Ordered by scope from none to level; the engine keeps whichever status it set last in the chain.
 */
public enum ProgressUpdateStatus {
    UPDATE_NONE, // No progress update.
    UPDATE_MODULE, // The minimum update happens at the level of a module.
    UPDATE_LESSON, // An update in an existing lesson.
    UPDATE_UNIT, // An update in an existing unit.
    UPDATE_LEVEL // An update in an existing level.
}
