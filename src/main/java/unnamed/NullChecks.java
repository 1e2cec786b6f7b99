package unnamed;

import com.google.common.base.Preconditions;

/**
 * Null check that throws NullPointerException for a null reference.
 */
public final class NullChecks {

    private NullChecks() {
    }

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
