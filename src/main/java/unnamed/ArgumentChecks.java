package unnamed;

/**
 * Argument check that throws NullPointerException for a null argument.
 */
public final class ArgumentChecks {

    private ArgumentChecks() {
    }

    public static <T> T ensureNotNull(T argument) {
        if (argument == null) {
            throw new NullPointerException();
        }
        return argument;
    }
}
