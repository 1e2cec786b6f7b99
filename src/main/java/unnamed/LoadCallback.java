package unnamed;

/**
 * Receives the outcome of an image load on the UI thread: the exception is null on success.
 */
public interface LoadCallback<T> {

    void onCompleted(Exception e, T result);
}
