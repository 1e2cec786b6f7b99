/*
 * Contract for an error object with chainable setters for code, message, extra payload and
 * handling dependency, plus a call that runs its handling.
 */
package com.ef.engage.domainlayer.execution.errors;

public interface AbstractDomainErrors {
    int getErrorCode();
    Object getExtra();
    String getErrorMessage();
    void callErrorHandling() throws ErrorHandleDependencyException;
    AbstractDomainErrors setErrorCode(int errorCode);
    AbstractDomainErrors setErrorMessage(String errorMessage);
    AbstractDomainErrors setExtra(Object extra);
    AbstractDomainErrors getDomainError();
    AbstractDomainErrors setErrorHandleDependency(Object dependency);
}
