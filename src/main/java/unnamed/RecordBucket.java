package unnamed;

import com.facebook.internal.d;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of one access token, with the attribution data and device id they are sent with.
 */
class RecordBucket {

    private final d attribution;
    private final String deviceId;
    private final List<CachedRecord> records = new ArrayList<>();

    RecordBucket(d attribution, String deviceId) {
        this.attribution = attribution;
        this.deviceId = deviceId;
    }

    synchronized void addRecord(CachedRecord record) {
        records.add(record);
    }

    synchronized int getRecordCount() {
        return records.size();
    }
}
