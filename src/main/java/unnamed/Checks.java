package unnamed;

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
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Throws IllegalArgumentException when the expression is false.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Throws IllegalStateException when the expression is false.
     */
    public static void check(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * Throws IllegalStateException with the given message when the expression is false.
     */
    public static void check(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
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
