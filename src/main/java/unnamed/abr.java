package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * One activity object of a content response, kept as a JSON object; toString() gives its JSON
 * text.
 */
@JsonAdapter(abr.Adapter.class)
public class abr {

    private final JsonObject object;

    public abr(JsonObject object) {
        this.object = object;
    }

    /**
     * The member with the given name, or null when there is none.
     */
    public JsonElement get(String name) {
        return object.get(name);
    }

    /**
     * Adds or replaces a number member.
     */
    public void setProperty(String name, Number value) {
        object.addProperty(name, value);
    }

    @Override
    public String toString() {
        return object.toString();
    }

    /**
     * Reads a JSON object into an abr and writes it back unchanged.
     */
    static final class Adapter extends TypeAdapter<abr> {
        @Override
        public void write(JsonWriter out, abr value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.jsonValue(value.object.toString());
            }
        }

        @Override
        public abr read(JsonReader in) throws IOException {
            JsonElement element = JsonParser.parseReader(in);
            if (element.isJsonNull()) {
                return null;
            }
            return new abr(element.getAsJsonObject());
        }
    }
}
