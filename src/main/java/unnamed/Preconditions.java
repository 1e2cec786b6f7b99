package unnamed;

/**
 * Static argument, state and index checks that throw the usual runtime exceptions when a
 * condition does not hold; Guava's checks under the names the callers use.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Throws IllegalArgumentException when the expression is false.
     */
    public static void checkArgument(boolean expression) {
        com.google.common.base.Preconditions.checkArgument(expression);
    }

    /**
     * Throws IllegalArgumentException with the given message when the expression is false.
     */
    public static void checkArgument(boolean expression, String errorMessage) {
        com.google.common.base.Preconditions.checkArgument(expression, errorMessage);
    }

    /**
     * Throws NullPointerException when the reference is null, otherwise returns it.
     */
    public static <T> T checkNotNull(T reference) {
        return com.google.common.base.Preconditions.checkNotNull(reference);
    }

    /**
     * Throws IllegalStateException when the expression is false.
     */
    public static void checkState(boolean expression) {
        com.google.common.base.Preconditions.checkState(expression);
    }

    /**
     * A general invariant check; throws IllegalStateException when the expression is false.
     */
    public static void check(boolean expression) {
        checkState(expression);
    }

    /**
     * Throws IndexOutOfBoundsException unless 0 &lt;= index &lt; size; returns the index.
     */
    public static int checkElementIndex(int index, int size) {
        return com.google.common.base.Preconditions.checkElementIndex(index, size);
    }
}
