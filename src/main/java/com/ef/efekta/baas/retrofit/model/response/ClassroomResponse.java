/*
 * Service reply carrying the classroom list, marked JsonRequired and returned directly by its
 * getter.
 */
package com.ef.efekta.baas.retrofit.model.response;

import com.ef.efekta.baas.retrofit.annotation.JsonRequired;

import java.util.List;

public class ClassroomResponse extends ServiceResponse {

    @JsonRequired
    private List<ClassroomDTO> classrooms;

    public List<ClassroomDTO> getClassrooms() {
        return classrooms;
    }

}
