/*
 * Static helpers that convert boxed id collections and Long ids into primitive or narrower forms.
 * The private constructor prevents instances.
 */
package unnamed;

import java.util.Collection;

/**
 * Conversions between id types.
 */
public final class IdUtils {

    private IdUtils() {
    }

    /**
     * The ids in iteration order; a null element throws on unboxing.
     */
    public static int[] toIntArray(Collection<Integer> ids) {
        // The array is sized from size() beforehand, so the collection must not change during
        // iteration.
        int[] result = new int[ids.size()];
        int i = 0;
        for (Integer id : ids) {
            result[i++] = id;
        }
        return result;
    }

    /**
     * The long id as an Integer, or null for null.
     */
    public static Integer toInteger(Long id) {
        if (id == null) {
            return null;
        }
        // intValue keeps only the low 32 bits, so ids beyond int range wrap: 4294967297L becomes
        // 1.
        return id.intValue();
    }
}
