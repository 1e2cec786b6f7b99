/*
 * Contract deciding whether the bounds min and max form a valid range.
 */
package unnamed;

public interface RangeChecker {

    boolean isValid (int min, int max);
}
