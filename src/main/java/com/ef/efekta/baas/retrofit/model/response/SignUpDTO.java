/*
 * Holds market, blurb and url strings. The fields are protected, so subclasses and same-package
 * classes can reach them directly as well as through the getters.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class SignUpDTO {

    protected String market;
    protected String blurb;
    protected String url;

    public SignUpDTO() {
    }

    public String getMarket() {
        return market;
    }

    public String getBlurb() {
        return blurb;
    }

    public String getUrl() {
        return url;
    }

}
