/*
 * Loads the stored user context through the injected user utilities and, when it names a user,
 * initialises that user before reporting success. A failed load and a context without a username
 * both end in error 30013, so callers cannot tell the two apart.
 */
package com.ef.engage.domainlayer.execution.tasks;

import android.text.TextUtils;

import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

/**
 * Check if any user has been logged in last session.
 * Loads the client side logged in user into the environment.
 */
public class CheckLoggedinUserTask extends Task {

    @Inject
    protected AbstractUserUtilities userUtilities;

    public CheckLoggedinUserTask(){
        DomainProvider.getDomainGraph().inject(this);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a context whose username is null or empty
     * counts as no logged-in user.
     */
    protected boolean isUserLogin( final UserContextData ucd ){
        return !TextUtils.isEmpty(ucd.getUserName());
    }

    @Override
    public void execute(final TaskExecutionListener listener) {

        Preconditions.checkArgument(listener != null);

        // The load result is checked for success before its data is read.
        DataLoadedResult<UserContextData> ldRes = userUtilities.loadLoginUser();
        if( ldRes.isSuccessful() ){
            UserContextData userCtxData = ldRes.getData();
            if( isUserLogin( userCtxData )) {
                // The user is initialised before the listener hears of success, so the listener
                // sees a set-up user.
                userUtilities.initUser(userCtxData);
                //perform notification
                listener.onTaskExecutedSuccessfully(getTaskResult());
            }else{
                // A stored context without a username fails with the same code as a failed load.
                listener.onTaskExecutionFailed(getTaskResult().setError(30013));
            }
        }else{
            listener.onTaskExecutionFailed(getTaskResult().setError(30013));
        }
    }

}
