/*
 * Declares only a constructor that calls super, so every override comes unchanged from
 * EngageDomainErrors.
 */
package com.ef.core.engage.execution.errors;

/**
 * Domain errors bound by CorporateProviderModule; handled and worded as EngageDomainErrors does.
 */
public class CorporateDomainErrors extends EngageDomainErrors {

    public CorporateDomainErrors() {
        super();
    }
}
