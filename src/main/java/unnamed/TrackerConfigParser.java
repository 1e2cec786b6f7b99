/*
 * Parses the tracker config JSON into a global tracking flag and two name-to-boolean maps, one for
 * tools and one for tags. Parsing happens entirely in the constructor, and the results are left in
 * package-visible fields for TrackerConfig to read.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TrackerConfigParser {
    boolean trackingEnabled = true;
    HashMap<String, Boolean> toolStates = new HashMap<>();
    HashMap<String, Boolean> tagStates = new HashMap<>();

    public TrackerConfigParser(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // optJSONArray gives null when the key is absent; that is read below as an
            // empty list.
            JSONArray toolEnabled = jsonObject.optJSONArray("ToolEnabled");
            JSONArray tagEnabled = jsonObject.optJSONArray("TagEnabled");
            // A missing "EnableTracking" key leaves tracking on. If the JSONObject constructor
            // throws, this line is never reached and the field keeps its initial true.
            trackingEnabled = jsonObject.optBoolean("EnableTracking", true);

            // read toolEnabled
            int length = toolEnabled == null ? 0 : toolEnabled.length();
            for (int i=0;i<length;i++) {
                JSONObject obj = (JSONObject) toolEnabled.get(i);
                // optString gives "" when "tool" is absent and optBoolean gives false when
                // "enable" is absent. If a name appears twice, the later entry wins because put
                // replaces the earlier value.
                String key = obj.optString("tool");
                boolean value = obj.optBoolean("enable");
                toolStates.put(key, value);
            }

            // read tagEnabled
            length = tagEnabled == null ? 0 : tagEnabled.length();
            for (int i=0;i<length;i++) {
                JSONObject obj = (JSONObject) tagEnabled.get(i);
                String key = obj.optString("tag");
                boolean value = obj.optBoolean("enable");
                tagStates.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
