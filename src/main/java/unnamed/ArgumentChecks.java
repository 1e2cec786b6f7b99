package unnamed;

import com.google.common.base.Preconditions;

/**
 * Argument check that throws NullPointerException for a null argument.
 */
public final class ArgumentChecks {

    private ArgumentChecks() {
    }

    public static <T> T ensureNotNull(T argument) {
        return Preconditions.checkNotNull(argument);
    }
}
