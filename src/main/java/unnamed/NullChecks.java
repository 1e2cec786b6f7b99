package unnamed;

/**
 * Null check that throws NullPointerException for a null reference.
 */
public final class NullChecks {

    private NullChecks() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
