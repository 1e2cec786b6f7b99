/*
 * Builds the request body that moves an enrollment: the caller fills a SubRequest with the session
 * credentials taken by BaseTokenRequest plus the target course, level and unit, and this wrapper
 * sends it as serviceRequest.
 */
package com.ef.efekta.baas.retrofit.model.request;

/**
 * Moves the enrollment to a course, level and unit. EnrollmentRequestSerializer writes the
 * sub-request and leaves "unit" out when it is not positive.
 */
public class UpdateEnrollmentRequest extends BaseRequest {

    public UpdateEnrollmentRequest(SubRequest subRequest) {
        // serviceRequest is inherited from BaseRequest; the sub-request is stored as given, not
        // copied.
        this.serviceRequest = subRequest;
    }

    public static class SubRequest extends BaseTokenRequest {
        private String countryCode;
        private String partnerCode;
        private int course;
        private int level;
        private int unit;

        public SubRequest(String token, String cultureCode, String sessionId, String countryCode, String partnerCode, int course, int level, int unit) {
            super(token, cultureCode, sessionId);
            this.countryCode = countryCode;
            this.partnerCode = partnerCode;
            this.course = course;
            this.level = level;
            this.unit = unit;
        }

        /**
         * Only unit has a getter, which the serializer reads to decide on the field: a unit of 0
         * or -1 is left out, while 3 is written.
         */
        public int getUnit() {
            return unit;
        }
    }
}
