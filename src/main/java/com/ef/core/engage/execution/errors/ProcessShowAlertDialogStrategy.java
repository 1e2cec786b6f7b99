/*
 * Shows a domain error message as an alert dialog through the presenter passed in as the
 * dependency. An empty message or null dependency is rejected before any cast, and a dependency
 * that is not a BasePresenter is reported as ErrorHandleDependencyException.
 */
package com.ef.core.engage.execution.errors;

import android.text.TextUtils;

import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter.ErrorMessageStyle;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

public class ProcessShowAlertDialogStrategy implements AbstractErrorHandleStrategy {
    @Override
    public void executeErrorHandling(int errorcode, String errormsg, Object data, Object dependency) {
        // Guava throws IllegalArgumentException on failure, so an empty message never reaches the
        // presenter.
        Preconditions.checkArgument(!TextUtils.isEmpty(errormsg) && dependency != null);
        try {
            ((BasePresenter) dependency).
                    showErrorMessage(errormsg, ErrorMessageStyle.SHOW_ALERT_DIALOGBOX);

        } catch (ClassCastException e) {
            e.printStackTrace();
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }
}
