/*
 * Reacts to an expired-token error by calling tokenInvalid on the presenter passed as the
 * dependency. Unlike the message strategies, it does not read the message, so an empty or null
 * message is accepted.
 */
package com.ef.core.engage.execution.errors;

import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

public class ProcessTokenExpiredStrategy implements AbstractErrorHandleStrategy {
    @Override
    public void executeErrorHandling(int errorcode, String errormsg, Object data, Object dependency) throws ErrorHandleDependencyException {
        // Only the dependency is required, because no text is displayed.
        Preconditions.checkArgument(dependency != null);
        try {
            ((BasePresenter) dependency).tokenInvalid();
        } catch (ClassCastException e) {
            e.printStackTrace();
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }
}
