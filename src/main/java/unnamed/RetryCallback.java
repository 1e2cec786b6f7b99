package unnamed;

/**
 * Told about a failure; it either retries or rethrows.
 */
public interface RetryCallback {

    void onRetry(Exception exception) throws Exception;
}
