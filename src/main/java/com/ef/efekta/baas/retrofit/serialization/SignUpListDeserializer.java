/*
 * Turns a top-level JSON array of sign-up records into a SignUpListDTO that holds them as a list.
 * Each element is deserialized through the Gson context, so any adapters registered for SignUpDTO
 * apply.
 */
package com.ef.efekta.baas.retrofit.serialization;

import android.util.Log;

import com.ef.efekta.baas.retrofit.model.response.SignUpDTO;
import com.ef.efekta.baas.retrofit.model.response.SignUpListDTO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

public class SignUpListDeserializer implements JsonDeserializer<SignUpListDTO>{
    @Override
    public SignUpListDTO deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Log.d("Json", "Start to deserialize SignUpListDTO");

        SignUpListDTO target = new SignUpListDTO();

        List<SignUpDTO> signUpList = new ArrayList<>();

        // The payload must be an array, and an object here makes getAsJsonArray throw; an empty
        // array yields an empty list, and element order is kept.
        JsonArray array = json.getAsJsonArray();
        for (int i = 0; i < array.size(); i++) {
            SignUpDTO signUp = context.deserialize(array.get(i), SignUpDTO.class);
            signUpList.add(signUp);
        }

        target.setSignUpDTOs(signUpList);
        return target;
    }
}
