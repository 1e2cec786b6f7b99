/*
 * Converts a JSON array of version entries into a map from course id to that course's maximum
 * version string. The Gson context first turns the array into MaxCourseVersionDTO objects.
 */
package unnamed;

import com.ef.efekta.baas.retrofit.model.response.MaxCourseVersionDTO;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * This is a response deserializer for the version info response
 */

public class MaxCourseVersionMapDeserializer implements JsonDeserializer{

    @Override
    public Object deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException {
        return parseCourseVersions(je, type, jdc);
    }

    public Map<Integer, String> parseCourseVersions(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException {

        Map<Integer, String>     maxCourseVersionMap = null;
        MaxCourseVersionDTO []   versionInfoArray    = null;

        // Any input that is not an array, including an object or JSON null, returns null rather
        // than an empty map.
        if (je.isJsonArray()) {
            versionInfoArray    = jdc.deserialize (je, MaxCourseVersionDTO[].class);
            maxCourseVersionMap = new HashMap<>();

            // If a course id appears twice, the later entry's version wins, because put
            // overwrites.
            for (int i=0; i<versionInfoArray.length; i++)
                maxCourseVersionMap.put(versionInfoArray[i].getCourseId(), versionInfoArray[i].getMaxVersion());
        }

        return maxCourseVersionMap;
    }
}
