package unnamed;

/**
 * State check that throws IllegalStateException when the expression is false.
 */
public final class StateChecks {

    private StateChecks() {
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
