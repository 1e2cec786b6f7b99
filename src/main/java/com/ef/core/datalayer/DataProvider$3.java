/*
 * Gson TypeToken that keeps the full type List<CultureCodeDTO> at runtime, so Gson can build a
 * typed list of culture code DTOs from JSON.
 */
package com.ef.core.datalayer;

import com.ef.efekta.baas.retrofit.model.response.CultureCodeDTO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DataProvider$3 extends TypeToken<List<CultureCodeDTO>> {
    final DataProvider dataProvider;

    DataProvider$3(DataProvider dataProvider2) {
        this.dataProvider = dataProvider2;
    }
}
