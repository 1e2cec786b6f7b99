/*
 * Default strategy that ignores all four arguments and returns without doing anything.
 */
package com.ef.engage.domainlayer.execution.errors;

public class ErrorHandleStrategy implements AbstractErrorHandleStrategy {

    @Override
    public void executeErrorHandling(int errorCode, String message, Object extra, Object dependency) {}
}
