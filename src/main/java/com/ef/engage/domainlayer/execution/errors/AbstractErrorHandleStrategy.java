/*
 * Strategy that receives an error's code, message, extra payload and dependency and carries out
 * its handling.
 */
package com.ef.engage.domainlayer.execution.errors;

public interface AbstractErrorHandleStrategy {
    void executeErrorHandling(int errorCode, String message, Object extra, Object dependency) throws ErrorHandleDependencyException;
}
