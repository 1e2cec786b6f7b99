/*
 * Holds what the request bodies share: an outer object with one serviceRequest field, plus
 * reusable blocks of credentials and market data that sub-requests extend. The copy constructors
 * let a sub-request start from an already filled block and add its own fields, so one block can
 * serve many calls without being changed.
 */
package com.ef.efekta.baas.retrofit.model.request;

/**
 * Body of every JSON service call: {"serviceRequest": {...}}. Subclasses put their sub-request in
 * serviceRequest; it is written with its runtime type, so its own fields and those of its
 * superclasses end up side by side.
 */
public abstract class BaseRequest {

    /**
     * Typed as Object so each subclass can put a different sub-request class here; only subclass
     * constructors set it.
     */
    protected Object serviceRequest;

    public BaseRequest() {
    }

    /**
     * The session credentials and the culture the reply should be in.
     */
    public static class BaseTokenRequest {
        private String token;
        private String cultureCode;
        private String sessionId;

        public BaseTokenRequest(String token, String cultureCode, String sessionId) {
            this.token = token;
            this.cultureCode = cultureCode;
            this.sessionId = sessionId;
        }
    }

    /**
     * Credentials plus the member's market and site version, as the content services need them.
     */
    public static class BaseGetContentRequest extends BaseTokenRequest {
        private String countryCode;
        private String partnerCode;
        private String siteVersion;

        public BaseGetContentRequest(String token, String cultureCode, String sessionId, String countryCode, String partnerCode, String siteVersion) {
            super(token, cultureCode, sessionId);
            this.countryCode = countryCode;
            this.partnerCode = partnerCode;
            this.siteVersion = siteVersion;
        }

        /**
         * Copies every field of the given request, so sub-requests can add theirs beside them.
         */
        public BaseGetContentRequest(BaseGetContentRequest request) {
            // The casts are needed because token, cultureCode and sessionId are private to
            // BaseTokenRequest; within the enclosing class they can be read, but only through an
            // expression of that declaring type.
            this(((BaseTokenRequest) request).token, ((BaseTokenRequest) request).cultureCode, ((BaseTokenRequest) request).sessionId,
                    request.countryCode, request.partnerCode, request.siteVersion);
        }
    }

    /**
     * Like BaseGetContentRequest without the culture code, which the blurb request names itself.
     */
    public static class BaseBlurbGetContentRequest {
        private String token;
        private String sessionId;
        private String countryCode;
        private String partnerCode;
        private String siteVersion;

        public BaseBlurbGetContentRequest(String token, String sessionId, String countryCode, String partnerCode, String siteVersion) {
            this.token = token;
            this.sessionId = sessionId;
            this.countryCode = countryCode;
            this.partnerCode = partnerCode;
            this.siteVersion = siteVersion;
        }

        /**
         * Copies all five fields, so GetBlurbsRequest can add the culture code and ids to an
         * already filled block.
         */
        public BaseBlurbGetContentRequest(BaseBlurbGetContentRequest request) {
            this(request.token, request.sessionId, request.countryCode, request.partnerCode, request.siteVersion);
        }
    }
}
