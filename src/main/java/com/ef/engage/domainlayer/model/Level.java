/*
 * Holds a level's id, title, pass flag, ordered unit ids and a map of Unit objects registered
 * through initUnit. getUnits returns units in unit-id order, with null for ids never registered,
 * and getUnitIndex gives a unit's position in that order.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.LevelData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Level {

    private int levelId;
    private String title;
    private List<Integer> unitIds = new ArrayList<>();
    private Map<Integer, Unit> unitMap = new HashMap<>();
    private boolean passed = false;

    public Level() {
    }

    public int getLevelId() {
        return levelId;
    }

    public String getTitle() {
        return title;
    }

    public void setUnitIds(List<Integer> unitIds) {
        this.unitIds = unitIds;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A second unit with the same id replaces the first in the map.
     */
    public void initUnit(Unit unit) {
        unitMap.put(unit.getUnitId(), unit);
    }

    public Unit getUnitById(int unitId) {
        return unitMap != null ? unitMap.get(unitId) : null;
    }

    public List<Integer> getUnitIds() {
        return unitIds;
    }

    public Integer getUnitNum() {
        return unitIds.size();
    }

    public List<Unit> getUnits() {
        List<Unit> unitList = new ArrayList<>();
        for (Integer uid : unitIds) {
            unitList.add(unitMap.get(uid));
        }
        return unitList;
    }

    public void setPassed(boolean value) {
        passed = value;
    }

    public boolean getPassed() {
        return passed;
    }

    /**
     * A null argument leaves every field unchanged. The unit map and passed flag are never touched
     * here.
     */
    public void cloneFrom(LevelData level) {
        if (level != null) {
            levelId = level.getLevelId();
            title = level.getTitle();
            unitIds = level.getUnits();
        }
    }

    /**
     * Returns the zero-based position or Courseware.INVALID_ID: with unitIds [12, 7, 30], unit 7
     * gives 1 and unit 5 gives -1.
     */
    public int getUnitIndex(int unitId) {
        if (unitIds.contains(unitId)){
            return unitIds.indexOf(unitId);
        }
        return Courseware.INVALID_ID;
    }
}
