/*
 * Declares a single operation that synchronises enrollment, taking no arguments.
 */
package com.ef.engage.domainlayer.execution.services.interfaces;

public interface AbstractEnrolmentService {

    void syncEnrollment();

}
