/*
 * Lists three level-change behaviors: selectable, confirm and silent.
 */
package com.ef.core.engage.ui.viewmodels;

public enum LevelChangeBehaviorEnum {
    SELECTABLE, CONFIRM, SILENT
}
