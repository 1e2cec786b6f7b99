/*
 * Immutable: every field is final and there are no setters. DownloadSetting is built through the
 * package-private constructor, which DownloadSettingBuilder calls after it has normalized the
 * values.
 */
package unnamed;

/**
 * Download settings made by DownloadSettingBuilder: the network policy, how many times a failed
 * file is retried and how many seconds to wait before each retry.
 */
public final class DownloadSetting {

    private final DownloadNetworkPolicy networkPolicy;
    private final int retryCount;
    /**
     * For example, retryCount 2 with retryInterval 5 means up to three tries, with a 5-second wait
     * before each retry.
     */
    private final int retryInterval;

    /**
     * Stores the values as given. Negatives are clamped to 0, and a null policy is replaced, in
     * DownloadSettingBuilder, not here.
     */
    DownloadSetting(DownloadNetworkPolicy networkPolicy, int retryCount, int retryInterval) {
        this.networkPolicy = networkPolicy;
        this.retryCount = retryCount;
        this.retryInterval = retryInterval;
    }

    DownloadNetworkPolicy getNetworkPolicy() {
        return networkPolicy;
    }

    /**
     * Retries after the first try, so a file is tried at most retryCount + 1 times.
     */
    int getRetryCount() {
        return retryCount;
    }

    /**
     * Seconds to wait before a retry.
     */
    int getRetryInterval() {
        return retryInterval;
    }
}
