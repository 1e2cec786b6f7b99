package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records kept from an earlier session, grouped by access token.
 */
class SessionData {

    private final Map<AccessTokenKey, List<CachedRecord>> records;

    SessionData(Map<AccessTokenKey, List<CachedRecord>> records) {
        this.records = new HashMap<>(records);
    }

    Iterable<AccessTokenKey> getKeys() {
        return records.keySet();
    }

    /**
     * The records of the key, or an empty list when it has none.
     */
    Iterable<CachedRecord> getRecords(AccessTokenKey key) {
        List<CachedRecord> list = records.get(key);
        return list == null ? Collections.<CachedRecord>emptyList() : list;
    }
}
