/*
 * Collects settings through chained setters that each return this. build() then copies the current
 * values into a new DownloadSetting. The builder can be reused, and later setter calls do not
 * change the retry values of settings already built.
 */
package unnamed;

/**
 * Builds a DownloadSetting. Without a policy the network always counts as available; retry count
 * and interval default to 0.
 */
public class DownloadSettingBuilder {

    private DownloadNetworkPolicy networkPolicy;
    private int retryCount;
    private int retryInterval;

    public DownloadSettingBuilder setNetworkPolicy(DownloadNetworkPolicy networkPolicy) {
        this.networkPolicy = networkPolicy;
        return this;
    }

    /**
     * Negative values count as 0.
     */
    public DownloadSettingBuilder setRetryCount(int retryCount) {
        // For example, setRetryCount(-3) stores 0, so a file is tried only once.
        this.retryCount = Math.max(0, retryCount);
        return this;
    }

    /**
     * The wait before a retry, in seconds; negative values count as 0.
     */
    public DownloadSettingBuilder setRetryInterval(int retryInterval) {
        this.retryInterval = Math.max(0, retryInterval);
        return this;
    }

    public DownloadSetting build() {
        // The default goes into a local variable and networkPolicy stays null, so each build()
        // without a policy creates a fresh always-true instance.
        DownloadNetworkPolicy policy = networkPolicy;
        if (policy == null) {
            policy = new DownloadNetworkPolicy() {
                @Override
                public boolean isNetworkAvailableForDownloading() {
                    return true;
                }
            };
        }
        return new DownloadSetting(policy, retryCount, retryInterval);
    }
}
