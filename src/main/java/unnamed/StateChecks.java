package unnamed;

import com.google.common.base.Preconditions;

/**
 * State check that throws IllegalStateException when the expression is false.
 */
public final class StateChecks {

    private StateChecks() {
    }

    public static void checkState(boolean expression) {
        Preconditions.checkState(expression);
    }
}
