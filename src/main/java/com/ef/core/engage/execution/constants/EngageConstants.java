/*
 * Keeps the score thresholds private and offers one public mapping from a percentage to stars. The
 * thresholds are tested from the highest down, so a score lands in the highest band it reaches.
 */
package com.ef.core.engage.execution.constants;

/**
 * Constants of the app layer: the score thresholds, in percent, at which a module earns its
 * first, second and third star. A module passes with the first star.
 */
public final class EngageConstants {

    private static final int ONE_STAR_PERCENTAGE = 50;

    private static final int TWO_STARS_PERCENTAGE = 70;

    private static final int THREE_STARS_PERCENTAGE = 90;

    private EngageConstants() {
    }

    /**
     * Number of stars (0 to 3) earned by a percentage score: 49 gives 0, 50 gives 1, 70 gives 2
     * and 90 or more gives 3.
     */
    public static int scoreToStars(int percent) {
        // There is no range check: values above 100 still give 3 and negative values give 0.
        if (percent >= THREE_STARS_PERCENTAGE) {
            return 3;
        } else if (percent >= TWO_STARS_PERCENTAGE) {
            return 2;
        } else if (percent >= ONE_STAR_PERCENTAGE) {
            return 1;
        }
        return 0;
    }
}
