/*
 * A single key and value string pair, exposed through getters only.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class ReasonDTO {

    private String key;
    private String value;

    public ReasonDTO() {
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

}
