package unnamed;

import com.google.common.base.Function;

/**
 * Turns one answer option into its entry in the speech recognizer's grammar (used with Guava's
 * Lists.transform). The entry is the option text itself, because a recognized hypothesis is
 * compared with the options as they are.
 */
public class ItemFormatter implements Function<String, String> {

    @Override
    public String apply(String option) {
        return option;
    }
}
