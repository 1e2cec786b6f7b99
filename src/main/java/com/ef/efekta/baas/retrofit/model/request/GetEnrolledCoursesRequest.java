/*
 * Built only through from, out of plain values rather than a content request: the sub-request
 * extends the credential block and adds the country and partner codes itself, with no site
 * version, plus the demo flag.
 */
package com.ef.efekta.baas.retrofit.model.request;

/**
 * Asks for the member's enrolled courses; demo asks the server to include demo courses.
 */
public class GetEnrolledCoursesRequest extends BaseRequest {

    private GetEnrolledCoursesRequest(SubRequest subRequest) {
        this.serviceRequest = subRequest;
    }

    public static GetEnrolledCoursesRequest from(String token, String cultureCode, String sessionId, String countryCode, String partnerCode, boolean demo) {
        return new GetEnrolledCoursesRequest(new SubRequest(token, cultureCode, sessionId, countryCode, partnerCode, demo));
    }

    /**
     * Extends BaseTokenRequest rather than BaseGetContentRequest, which is why it declares the two
     * market fields again.
     */
    public static class SubRequest extends BaseTokenRequest {
        private String countryCode;
        private String partnerCode;
        private boolean demo;

        public SubRequest(String token, String cultureCode, String sessionId, String countryCode, String partnerCode, boolean demo) {
            super(token, cultureCode, sessionId);
            this.countryCode = countryCode;
            this.partnerCode = partnerCode;
            this.demo = demo;
        }
    }
}
