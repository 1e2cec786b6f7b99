/*
 * Read-only member profile parsed from the study context; it has only getters, so each field is
 * null when the reply omits it, and the class checks none of the values.
 */
package com.ef.efekta.baas.retrofit.model.response;

/**
 * The member's profile as sent in the study context.
 */
public class ProfileDTO {

    private String userName;
    private String email;
    private String firstName;
    private String lastName;
    private String gender;
    private String memberTypeCode;
    private String divisionCode;
    /**
     * Codes are kept exactly as sent; no case or format is enforced.
     */
    private String partnerCode;
    private String countryCode;

    public ProfileDTO() {
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    public String getMemberTypeCode() {
        return memberTypeCode;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
