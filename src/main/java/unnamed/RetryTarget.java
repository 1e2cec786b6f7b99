package unnamed;

/**
 * An operation that can be run again.
 */
public interface RetryTarget {

    void retry();
}
