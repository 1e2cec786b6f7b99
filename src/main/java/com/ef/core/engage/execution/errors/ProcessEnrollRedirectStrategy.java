/*
 * Builds a new Certification from the error object's token and session, wraps it with the error
 * object's current host in an EnrollRequiredEvent, and posts that event through the presenter's
 * domain provider. EngageDomainErrors creates this strategy for the not-enrolled code. Either
 * argument being null stops the handling before anything is posted.
 */
package com.ef.core.engage.execution.errors;

import com.ef.core.engage.ui.event.EnrollRequiredEvent;
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.ef.engage.domainlayer.model.Certification;
import com.google.common.base.Preconditions;

import unnamed.ErrorObject;

/**
 * Sends an account with no enrolment to the enrolment page: posts an EnrollRequiredEvent with the
 * certification (token and session) and the host of the error object, for the login screen.
 */
public class ProcessEnrollRedirectStrategy implements AbstractErrorHandleStrategy {

    @Override
    public void executeErrorHandling(int errorcode, String errormsg, Object data, Object dependency) throws ErrorHandleDependencyException {
        // Requires the error object (the presenter attaches it only with a token and a session)
        // and a non-null dependency before the casts below.
        Preconditions.checkArgument(data != null && dependency != null);
        try {
            // A data value that is not an ErrorObject also throws ClassCastException here. It
            // lands in the same catch, so it too is rethrown as ErrorHandleDependencyException.
            ErrorObject errorObject = (ErrorObject) data;
            // A new Certification is made for each error, and only its token and session are set.
            Certification certification = new Certification();
            certification.setToken(errorObject.getToken());
            certification.setSession(errorObject.getSession());
            ((BasePresenter) dependency).getDomainProvider().postBusEvent(
                    new EnrollRequiredEvent(certification, errorObject.getCurrentHost()));
        } catch (ClassCastException e) {
            // Any dependency that is not a BasePresenter is reported as
            // ErrorHandleDependencyException instead of ClassCastException.
            e.printStackTrace();
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }
}
