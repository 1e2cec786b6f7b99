package unnamed;

/**
 * Static argument, state and index checks that throw the usual runtime exceptions when a
 * condition does not hold.
 */
public final class Preconditions {

    private Preconditions() {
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
     * Throws IllegalArgumentException with the given message when the expression is false.
     */
    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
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
     * Throws IllegalStateException when the expression is false.
     */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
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
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + ")");
        }
        return index;
    }
}
