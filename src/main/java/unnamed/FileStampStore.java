package unnamed;

/**
 * A class to handle loading, saving, and removing:
 * URL to timestamp mapping
 */
public class FileStampStore {

    /**
     * Each URL is stored under the fixed prefix "sss_#filestamp#", so different URLs never share
     * an entry.
     */
    private KeyValueStore store;

    public FileStampStore(KeyValueStore store) {
        this.store = store;
    }

    public synchronized void saveStamp(String url, String timestamp) {
        store.save("sss_#filestamp#" + url, timestamp);
    }

    /**
     * Not synchronized, unlike save and remove, so a read can run during either.
     */
    public String getStamp(String url) {
        String timestamp = store.get("sss_#filestamp#" + url);
        return timestamp;
    }

    public synchronized void removeStamp(String url) {
        store.remove("sss_#filestamp#" + url);
    }
}
