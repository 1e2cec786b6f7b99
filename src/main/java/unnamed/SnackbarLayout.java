package unnamed;

/**
 * Height of a snackbar, as the most lines of text it shows.
 */
public enum SnackbarLayout {
    FIVE_LINE(5);

    private final int maxLines;

    SnackbarLayout(int maxLines) {
        this.maxLines = maxLines;
    }

    public int getMaxLines() {
        return maxLines;
    }
}
