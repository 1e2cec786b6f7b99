/*
 * Carries a success flag that stays false until something sets it.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class SubmitCRCaseResponse {

    boolean isSuccess = false;

    public boolean isSuccess() {
        return isSuccess;
    }
}
