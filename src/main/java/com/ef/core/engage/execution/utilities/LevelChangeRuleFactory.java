/*
 * Supplies two LevelChangedRule strategies through static factory methods. The default rule always
 * reports a change. The comparing rule reports a change only when the enrolled level id differs
 * from the active one. Neither rule holds state, and each call reads the domain provider afresh.
 */
package com.ef.core.engage.execution.utilities;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.utilities.interfaces.LevelChangedRule;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;

public class LevelChangeRuleFactory {

    public static LevelChangedRule createRuleByDefault() {
        return new DefaultRule();
    }

    public static LevelChangedRule createRuleByComparingLevel() {
        return new CompareActiveAndEnrolledLevel();
    }

    private static class DefaultRule implements LevelChangedRule {

        @Override
        public boolean hasLevelChanged() {
            return true;
        }
    }

    private static class CompareActiveAndEnrolledLevel implements LevelChangedRule {

        @Override
        public boolean hasLevelChanged() {
            AbstractDomainProvider domainProvider = EFDroidApp.get().getDomainProvider();
            Level activeLevel = domainProvider.getActiveLevel();

            // For example, enrolled level 3 and active level 5 give true, while 3 and 3 give
            // false.
            return domainProvider.getEnrolledLevel().getLevelId() != activeLevel.getLevelId();
        }
    }
}
