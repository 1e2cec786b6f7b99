/*
 * Parses event JSON text into a JSONObject when the record is built. It keeps that object with the
 * implicit flag and a checksum string, and all three are final.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recorded event: its JSON object and whether it was logged implicitly.
 */
class CachedRecord {

    private final JSONObject json;
    private final boolean implicit;
    private final String checksum;

    /**
     * Throws JSONException when the text is not a JSON object.
     */
    CachedRecord(String jsonString, boolean implicit, String checksum) throws JSONException {
        // Because parsing runs first, malformed text throws before any field is set, and no record
        // is created.
        this.json = new JSONObject(jsonString);
        this.implicit = implicit;
        this.checksum = checksum;
    }
}
