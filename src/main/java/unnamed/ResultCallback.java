package unnamed;

/**
 * Represents a handler for the result of an asynchronous operation.
 *
 * @param <TResult> The type of the result, if the operation is successful.
 */
public interface ResultCallback<TResult> {

    /**
     * Called when the operation starts.
     */
    void onStart();

    /**
     * Called when the operation succeeds.
     *
     * @param result the result of the operation.
     */
    void onSuccess(TResult result);

    /**
     * Called when the operation fails.
     *
     * @param message the error message describing why the operation has failed.
     */
    void onError(String message);
}
