/*
 * Generic Gson deserializer that uses a deserializer registered for the exact target type when
 * there is one, and plain Gson conversion otherwise. It then rejects any result whose JsonRequired
 * fields are null. Register deserializers through addDeserializer before use. Error payloads skip
 * both the lookup and the required-field check.
 */
package com.ef.efekta.baas.retrofit.serialization;

import com.ef.efekta.baas.retrofit.annotation.JsonRequired;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

public class AnnotatedDeserializer<T> implements JsonDeserializer<T> {
    public static final String ERROR_CODE = "errorCode";
    private Gson commonGson;
    /**
     * Keyed by the exact Type passed to deserialize, so a registration for a subclass or a
     * differently parameterized type is not matched.
     */
    private ConcurrentHashMap<Type, JsonDeserializer<? extends T>> deserializerMap;

    public AnnotatedDeserializer() {
        commonGson = new Gson();
        deserializerMap = new ConcurrentHashMap<>();
    }

    public void addDeserializer(Type typeToken, JsonDeserializer<? extends T> deserializer) {
        if (typeToken == null || deserializer == null) {
            throw new IllegalArgumentException("Params can't be null");
        }
        // The first deserializer registered for a type wins, and later ones for the same type are
        // silently ignored.
        deserializerMap.putIfAbsent(typeToken, deserializer);
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsJsonObject requires the top-level element to be an object, so an array payload
        // fails here before any lookup.
        T returnValue;
        // Error responses are converted as-is, without required-field validation
        if (json.getAsJsonObject().has(ERROR_CODE) && json.getAsJsonObject().get(ERROR_CODE).getAsInt() != 0) {
            return commonGson.fromJson(json, typeOfT);
        }

        if (deserializerMap.containsKey(typeOfT)) {
            returnValue = deserializerMap.get(typeOfT).deserialize(json, typeOfT, context);
        } else {
            returnValue = commonGson.fromJson(json, typeOfT);
        }

        // Only fields declared on the result's own class are checked, not inherited ones, and a
        // primitive field is boxed on read, so it can never fail the null test.
        Field[] fields = returnValue.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field.getAnnotation(JsonRequired.class) != null) {
                try {
                    field.setAccessible(true);
                    if (field.get(returnValue) == null) {
                        throw new JsonParseException("Missing field in JSON data:" + field.getName());
                    }
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    e.printStackTrace();
                    throw new JsonParseException(e);
                }
            }
        }
        return returnValue;
    }
}
