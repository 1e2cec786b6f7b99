/*
 * Service reply carrying a single response string, read through its getter.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class MigrationResponse extends ServiceResponse {

    private String response;

    public String getResponse(){
        return this.response;
    }
}
