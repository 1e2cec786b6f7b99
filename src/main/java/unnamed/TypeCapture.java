package unnamed;

/**
 * Base of the checked-in anonymous type captures {@code DataProvider$1..$3}: a subclass names a
 * generic type as its type argument. Nothing reads the captured type, so it keeps no state.
 */
public abstract class TypeCapture<T> {
}
