/*
 * Gson TypeToken that keeps the full type List<ClassroomDTO> at runtime, so Gson can build a typed
 * list of classroom DTOs from JSON.
 */
package com.ef.core.datalayer;

import com.ef.efekta.baas.retrofit.model.response.ClassroomDTO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DataProvider$2 extends TypeToken<List<ClassroomDTO>> {
    final DataProvider dataProvider;

    DataProvider$2(DataProvider dataProvider2) {
        this.dataProvider = dataProvider2;
    }
}
