/*
 * Rebuilds a WritingRecord from JSON stored under either short keys ("a" to "d") or full names
 * (activityId, status, answers, feedback), so records in both layouts load. Missing fields fall
 * back to activity id 0, status code 0, an empty answer list and null feedback. Input that is not
 * a JSON object yields null.
 */
package unnamed;

import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.efekta.baas.retrofit.model.writing.Feedback;
import com.ef.efekta.baas.retrofit.model.writing.Status;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

/**
 * Write answer backup deserializer
 */
public class WritingRecordDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseWritingRecord(json, typeOfT, context);
    }

    public WritingRecord parseWritingRecord(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        WritingRecord writingRecord = null;
        if (json.isJsonObject()) {
            JsonObject jo = json.getAsJsonObject();
            int activityId = 0;
            if (jo.has("a")) {
                activityId = jo.get("a").getAsInt();
            } else if (jo.has("activityId")) {
                activityId = jo.get("activityId").getAsInt();
            }

            int status = 0;
            try {
                if (jo.has("b")) {
                    // The status is read as a string and then parsed, so both 2 and "2" work. A
                    // non-numeric value is printed and leaves status at 0 instead of failing the
                    // whole record.
                    status = Integer.parseInt(jo.get("b").getAsString());
                } else if (jo.has("status")) {
                    status = Integer.parseInt(jo.get("status").getAsString());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            List<String> answers = new LinkedList<>();
            JsonArray answersJsonArr = null;
            // Unlike the other fields, the full name takes priority here when both keys are
            // present.
            if (jo.has("answers")) {
                answersJsonArr = jo.get("answers").getAsJsonArray();
            } else if (jo.has("c")) {
                answersJsonArr = jo.get("c").getAsJsonArray();
            }

            if (answersJsonArr != null) {
                // A present array replaces the empty default. The list instance comes from the
                // Gson context, so it need not be a LinkedList.
                answers = context.deserialize(answersJsonArr, new TypeToken<List<String>>(){}.getType());
            }

            Feedback feedback = null;
            if (jo.has("d")) {
                feedback = context.deserialize(jo.get("d"), Feedback.class);
            } else if (jo.has("feedback")) {
                feedback = context.deserialize(jo.get("feedback"), Feedback.class);
            }

            writingRecord = new WritingRecord(activityId, answers);
            // The status code is mapped to a Status by Status.fromType, including the fallback 0
            // when no status key was found.
            writingRecord.setStatus(Status.fromType(status));
            writingRecord.setFeedback(feedback);
        }

        return writingRecord;
    }
}
