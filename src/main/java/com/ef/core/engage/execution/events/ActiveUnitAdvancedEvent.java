/*
 * Event that carries a level id and a unit id fixed at construction and returned by the
 * original-id getters. Its toString prints both ids.
 */
package com.ef.core.engage.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class ActiveUnitAdvancedEvent extends BaseEvent {

    private int levelId;
    private int unitId;

    public ActiveUnitAdvancedEvent(int originalLevelId, int originalUnitId) {
        this.levelId = originalLevelId;
        this.unitId = originalUnitId;
    }

    public int getOriginalLevelId() {
        return levelId;
    }

    public int getOriginalUnitId() {
        return unitId;
    }

    @Override
    public String toString() {
        return "ActiveUnitAdvanced{" +
                "levelId=" + levelId +
                ", unitId=" + unitId +
                '}';
    }
}
