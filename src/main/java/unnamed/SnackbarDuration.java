package unnamed;

/**
 * How long a snackbar stays on screen.
 */
public enum SnackbarDuration {
    LENGTH_LONG(3500);

    private final long millis;

    SnackbarDuration(long millis) {
        this.millis = millis;
    }

    public long getMillis() {
        return millis;
    }
}
