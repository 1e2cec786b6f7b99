package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * Receives progress, error and cancellation updates of a task.
 */
public interface ProgressCallback {

    /**
     * Updates the clients with the progress of the currently
     * running task.
     */
    void onProgress(Map<String, Integer> progressList);

    /**
     * The callback that is called when the task fails.
     */
    void onError(int id, Set<String> tags);

    /**
     * The callback that is called when the task is cancelled.
     */
    void onCancelled(Set<String> tags);
}
