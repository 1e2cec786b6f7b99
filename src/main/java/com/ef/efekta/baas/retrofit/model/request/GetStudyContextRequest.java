/*
 * Unlike most requests here, the constructor builds the sub-request itself from the credentials
 * and the demo flag, so no content request with market data is needed.
 */
package com.ef.efekta.baas.retrofit.model.request;

/**
 * Asks for the student's context; demo asks the server to include demo courses.
 */
public class GetStudyContextRequest extends BaseRequest {

    public GetStudyContextRequest(String token, String cultureCode, String sessionId, boolean demo) {
        this.serviceRequest = new SubRequest(token, cultureCode, sessionId, demo);
    }

    public static class SubRequest extends BaseTokenRequest {
        private boolean demo;

        public SubRequest(String token, String cultureCode, String sessionId, boolean demo) {
            super(token, cultureCode, sessionId);
            this.demo = demo;
        }
    }
}
