/*
 * Turns a JSON object with a required "xml" string and an optional "text" string into an Asr.
 * deserialize delegates to parseAsr, which checks the shape, passes the xml to a DictionaryParser
 * and builds the Asr from the parser's translation fields plus the text.
 */
package unnamed;

import com.ef.core.engage.content.activities.Asr;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * JSON deserializer for processing ASR objects
 */

public class AsrDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException {
        return parseAsr(je, type, jdc);
    }

    public Asr parseAsr(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException {
        // Arrays and primitives are rejected here, before the object cast below.
        if (!je.isJsonObject()) {
            throw new JsonParseException("'asr' element must be an object");
        }

        JsonObject jo = je.getAsJsonObject();

        if (!jo.has("xml")) {
            throw new JsonParseException("'asr' element is missing required field: xml");
        }

        String xml = jo.get("xml").getAsString();

        DictionaryParser parser = new DictionaryParser(this).parse(xml);

        // A missing "text" gives an empty string in the Asr, not null.
        String asrText = "";
        if (jo.has("text")) {
            asrText = jo.get("text").getAsString();
        }

        return new Asr(asrText, parser.displayTranslations, parser.translations, parser.dictionaryName);
    }
}
