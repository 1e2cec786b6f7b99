/*
 * Holds one process-wide flag saying whether a unit check is in progress. getInstance is
 * synchronized, so lazy creation yields a single instance.
 */
package com.ef.core.engage.ui.utils;

public class CheckUnitStateManager {
    private boolean checkingUnit;

    private static CheckUnitStateManager instance;

    public boolean isCheckingUnit() {
        return checkingUnit;
    }

    public void setCheckingUnit(boolean checkingUnit) {
        this.checkingUnit = checkingUnit;
    }

    private CheckUnitStateManager() {
    }

    public static synchronized CheckUnitStateManager getInstance() {
        if (instance == null) {
            instance = new CheckUnitStateManager();
        }
        return instance;
    }
}
