package unnamed;

import com.google.common.base.Preconditions;

/**
 * Static checks used inside the domain and UI code; each throws a runtime exception when its
 * condition does not hold.
 */
public final class Checks {

    private Checks() {
    }

    /**
     * Throws NullPointerException when the reference is null, otherwise returns it.
     */
    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    /**
     * Throws IllegalArgumentException when the expression is false.
     */
    public static void checkArgument(boolean expression) {
        Preconditions.checkArgument(expression);
    }

    /**
     * Throws IllegalStateException when the expression is false.
     */
    public static void check(boolean expression) {
        Preconditions.checkState(expression);
    }

    /**
     * Throws IllegalStateException with the given message when the expression is false.
     */
    public static void check(boolean expression, String errorMessage) {
        Preconditions.checkState(expression, errorMessage);
    }

    /**
     * Throws IllegalStateException when the condition is false.
     */
    public static void checkCondition(boolean condition) {
        check(condition);
    }

    /**
     * Throws IllegalArgumentException when the requirement is false.
     */
    public static void require(boolean requirement) {
        checkArgument(requirement);
    }
}
