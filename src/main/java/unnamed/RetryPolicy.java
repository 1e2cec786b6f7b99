/*
 * Counts retry requests for one target and invokes its retry until the limit is passed, then
 * rethrows the failure.
 */
package unnamed;

public class RetryPolicy implements RetryCallback {

  private final int maxRetries = 3;
  private final String tag = RetryPolicy.class.getName();

  private final RetryTarget target;

  private int retryCount;

  public RetryPolicy(RetryTarget target) {
    this.target = target;
  }

  public boolean isRetryExhausted() {
    // With a limit of 3, the fourth onRetry call rethrows, so at most three retries run.
    return retryCount > maxRetries;
  }

  @Override public void onRetry(Exception t) throws Exception {
    retryCount++;
    if (isRetryExhausted()) {
      throw t;
    } else {
      TrackerLog.info(tag, "retry for time " + retryCount);
      target.retry();
    }
  }
}
