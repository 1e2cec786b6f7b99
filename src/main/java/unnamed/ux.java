package unnamed;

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
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Throws IllegalStateException when the expression is false.
     */
    public static void b(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * Throws NullPointerException when the reference is null, otherwise returns it.
     */
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
