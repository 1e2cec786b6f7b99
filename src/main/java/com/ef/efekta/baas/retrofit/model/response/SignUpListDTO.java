/*
 * Wrapper that turns a top-level JSON array into an object; the list is null until setSignUpDTOs
 * is called, and it is kept by reference.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

/**
 * The sign-up entries per market, built by SignUpListDeserializer from a top-level array.
 */
public class SignUpListDTO {

    private List<SignUpDTO> signUpDTOs;

    public SignUpListDTO() {
    }

    public List<SignUpDTO> getSignUpDTOs() {
        return signUpDTOs;
    }

    public void setSignUpDTOs(List<SignUpDTO> signUpDTOs) {
        this.signUpDTOs = signUpDTOs;
    }
}
