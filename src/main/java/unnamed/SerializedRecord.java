/*
 * On deserialization this becomes a CachedRecord built from json and flag; any JSONException
 * propagates out.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONException;

class SerializedRecord implements Serializable {
    private String json;
    private boolean flag;

    private Object readResolve() throws JSONException {
        return new CachedRecord(this.json, this.flag, null);
    }
}
