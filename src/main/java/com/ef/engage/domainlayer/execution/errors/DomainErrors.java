/*
 * Base error object whose setters store a field and return the same instance, so calls can be
 * chained. callErrorHandling asks the subclass for a strategy and hands it the four stored fields.
 * The constructor injects the new instance through the domain graph, so every subclass is injected
 * before any setter can run.
 */
package com.ef.engage.domainlayer.execution.errors;

import com.ef.engage.domainlayer.providers.DomainProvider;

public abstract class DomainErrors implements AbstractDomainErrors {

    protected int errorCode;
    protected String errorMessage;
    protected Object extra;
    /**
     * Passed to the strategy without change; the strategy decides what type it must be.
     */
    protected Object errorHandleDependency;

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void callErrorHandling() throws ErrorHandleDependencyException {
        AbstractErrorHandleStrategy errorHandleStrategy = createStrategy();
        // A fresh strategy is created on every call. Any field not yet set reaches it as 0 or
        // null.
        errorHandleStrategy.executeErrorHandling(errorCode, getErrorMessage(), extra, errorHandleDependency);
    }

    @Override
    public AbstractDomainErrors setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    @Override
    public AbstractDomainErrors setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    @Override
    public AbstractDomainErrors setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    @Override
    public Object getExtra() {
        return extra;
    }

    @Override
    public AbstractDomainErrors getDomainError() {
        return this;
    }

    @Override
    public AbstractDomainErrors setErrorHandleDependency(Object dependency) {
        this.errorHandleDependency = dependency;

        return this;
    }

    /**
     * Each subclass picks the strategy here, which decides what its errors do when handled.
     */
    protected abstract AbstractErrorHandleStrategy createStrategy();

    public DomainErrors() {
        // Runs whenever any subclass is constructed, injecting this object through the domain
        // graph.
        DomainProvider.getDomainGraph().inject(this);
    }
}
