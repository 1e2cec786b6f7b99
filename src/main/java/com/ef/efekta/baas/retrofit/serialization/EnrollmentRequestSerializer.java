/*
 * Serializes an enrollment sub-request with default Gson rules, then drops the unit property when
 * the unit is not positive and logs the dropped value.
 */
package com.ef.efekta.baas.retrofit.serialization;

import com.ef.efekta.baas.retrofit.LogUtil;
import com.ef.efekta.baas.retrofit.model.request.UpdateEnrollmentRequest.SubRequest;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class EnrollmentRequestSerializer implements JsonSerializer<SubRequest> {
    public static final String UNIT = "unit";

    @Override
    public JsonElement serialize(SubRequest src, Type typeOfSrc, JsonSerializationContext context) {

        // A fresh Gson without this serializer builds the tree, since asking the context to
        // serialize the same type could call back into this method; with unit 0 the key is then
        // removed, while unit 5 stays.
        final Gson defaultGson = new Gson();
        final JsonObject jsonObject = defaultGson.toJsonTree(src).getAsJsonObject();

        // A non-positive unit is left out of the request
        if (src.getUnit() <= 0 && jsonObject.has(UNIT)) {
            jsonObject.remove(UNIT);

            LogUtil.d(String.format("Unit %d dumped when encoding enrollment request", src.getUnit()));
        }

        return jsonObject;
    }
}
