/*
 * Result of recording a passed module score, which GraduationEngine switches on to decide whether
 * to report and cascade.
 */
package com.ef.engage.domainlayer.graduation;

public enum ModuleScoreUpdateStatus {
    NOT_UPDATE,
    UPDATE,
    CREATE,
    FIRST_CREATE
}
