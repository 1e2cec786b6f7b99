package com.ef.core.datalayer.repository.data;

/**
 * Represent sign up data, for example url for market and blurb
 *
 */
public class SignUpData {


    private String market;
    private String url;
    private String blurb;

    /**
     * Parameter order is market, blurb, url, which differs from the field order. All three are
     * Strings, so swapping blurb and url still compiles.
     */
    public SignUpData(String market, String blurb, String url) {
        this.market = market;
        this.blurb = blurb;
        this.url = url;
    }

    public String getMarket() {
        return market;
    }

    public String getUrl() {
        return url;
    }

    public String getBlurb() {
        return blurb;
    }
}
