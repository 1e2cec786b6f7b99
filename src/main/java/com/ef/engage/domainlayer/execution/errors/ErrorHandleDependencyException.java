/*
 * Unchecked exception carrying only a message, so callers of callErrorHandling need not catch it.
 */
package com.ef.engage.domainlayer.execution.errors;

public class ErrorHandleDependencyException extends RuntimeException {

	public ErrorHandleDependencyException(String message) {
		super(message);
	}
}
