/*
 * DownloadSettingBuilder substitutes an always-true policy when no policy is set.
 */
package unnamed;

/**
 * Decides whether the current network may be used for downloading.
 */
public interface DownloadNetworkPolicy {

    boolean isNetworkAvailableForDownloading();
}
