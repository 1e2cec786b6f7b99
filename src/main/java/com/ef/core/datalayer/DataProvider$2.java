package com.ef.core.datalayer;

import com.ef.efekta.baas.retrofit.model.response.ClassroomDTO;

import java.util.List;

import unnamed.TypeCapture;

/**
 * Subclassing keeps List<ClassroomDTO> readable at runtime, which a plain class literal cannot
 * express.
 */
class DataProvider$2 extends TypeCapture<List<ClassroomDTO>> {
    final DataProvider dataProvider;

    DataProvider$2(DataProvider dataProvider2) {
        this.dataProvider = dataProvider2;
    }
}
