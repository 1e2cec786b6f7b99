/*
 * Generic envelope whose package-private serviceResponse field holds the typed payload returned by
 * the getter.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class BaseResponse<T> {

    T serviceResponse;

    public T getServiceResponse() {
        return serviceResponse;
    }
}
