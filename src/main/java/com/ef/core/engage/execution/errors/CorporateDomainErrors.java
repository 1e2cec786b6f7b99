package com.ef.core.engage.execution.errors;

/**
 * Domain errors of the corporate product, bound by CorporateProviderModule. The corporate product
 * handles and words its errors as the engage app does.
 */
public class CorporateDomainErrors extends EngageDomainErrors {

    public CorporateDomainErrors() {
        super();
    }
}
