/*
 * Captures the generic type Map<Integer, String> as a Gson TypeToken so Gson can deserialize such
 * maps despite type erasure.
 */
package com.ef.core.datalayer;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

class DataProvider$1 extends TypeToken<Map<Integer, String>> {
    final DataProvider dataProvider;

    DataProvider$1(DataProvider dataProvider2) {
        this.dataProvider = dataProvider2;
    }
}
