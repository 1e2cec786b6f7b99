/*
 * Authenticates a user from a username and password held in the task's init data. On success it
 * copies the token, session id and data store from the returned authentication info into the
 * injected certification, names the data cache after the member id and reports the certification
 * as the task's result data. On failure it translates the result's error code into a task error
 * code and reports it to the listener.
 */
package com.ef.engage.domainlayer.execution.tasks;

import android.util.Log;

import com.ef.core.datalayer.repository.data.AuthenticationInfo;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

public class AuthenticateUserTask extends Task {
    /**
     * Both injected fields are filled by the constructor's call to the domain graph, so they are
     * ready before execute runs.
     */
    @Inject
    protected AbstractUserUtilities userUtilities;

    @Inject
    protected Certification certification;

    public AuthenticateUserTask() {
        //inject the dependencies
        DomainProvider.getDomainGraph().inject( this );
    }

    @Override
    protected void execute(TaskExecutionListener listener) {

        // Throws IllegalArgumentException for a null listener, before any init data is read.
        Preconditions.checkArgument(listener != null);

        // The init data is cast unchecked to a string map; the lookups below read its "username"
        // and "password" entries, and a missing key passes null on.
        Map<String, String > data = (Map<String, String >) getInitData();
        // Without init data the task fails with 30011 and the user utilities are never called.
        if( data == null ){
            listener.onTaskExecutionFailed(getTaskResult().setError(30011));
        } else {
            DataLoadedResult<AuthenticationInfo> result = userUtilities.authenticateUser(data.get("username"), data.get("password"));
            if (result.isSuccessful()) {
                AuthenticationInfo authInfo = result.getData();
                // A successful result must carry authentication info; a null value throws
                // IllegalArgumentException here.
                Preconditions.checkArgument( authInfo != null );

                Log.e("Login","Login Success in the task");

                certification.setToken(authInfo.getToken());
                certification.setSession(authInfo.getSessionId());
                certification.setDataStore(authInfo.getDataStore());

                // The cache name is the member id as text, so member id 42 sets the cache name
                // "42".
                CacheDataManager.getInstance().setCacheName(String.valueOf(authInfo.getMemberId()));

                getTaskResult().setData(certification);
                listener.onTaskExecutedSuccessfully(getTaskResult());
            } else if( result.getErrorCode() == -110 ){
                listener.onTaskExecutionFailed(getTaskResult().setError(10001));
            } else if( result.getErrorCode() == -112 ){
                listener.onTaskExecutionFailed(getTaskResult().setError(10004));
            } else if( result.getErrorCode() == -111){
                listener.onTaskExecutionFailed(getTaskResult().setError(10005));
            } else {
                listener.onTaskExecutionFailed(getTaskResult().setError(20013));
            }
        }
    }
}
