package unnamed;

import com.google.common.base.Preconditions;

/**
 * Short-named preconditions: a(boolean) checks an argument, b(boolean) checks a state and a(T)
 * checks for null.
 */
public final class ux {

    private ux() {
    }

    /**
     * Throws IllegalArgumentException when the expression is false.
     */
    public static void a(boolean expression) {
        Preconditions.checkArgument(expression);
    }

    /**
     * Throws IllegalStateException when the expression is false.
     */
    public static void b(boolean expression) {
        Preconditions.checkState(expression);
    }

    /**
     * Throws NullPointerException when the reference is null, otherwise returns it.
     */
    public static <T> T a(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
