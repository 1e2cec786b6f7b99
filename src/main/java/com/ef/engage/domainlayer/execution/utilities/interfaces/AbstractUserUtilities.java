/*
 * Declares user-session operations: authenticating with a login parameter and password, loading or
 * refreshing UserContextData and initialising the user from it, checking a version against a
 * forbidden rule, fetching sign-up data, sending feedback and setting cookies. Results come
 * wrapped in DataLoadedResult, and only loadUserContextData declares LanguageNotInitialized.
 */
package com.ef.engage.domainlayer.execution.utilities.interfaces;

import com.ef.core.datalayer.repository.data.AuthenticationInfo;
import com.ef.core.datalayer.repository.data.SignUpData;
import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.engage.domainlayer.execution.exceptions.LanguageNotInitialized;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.model.UserFeedback;

import java.util.List;

public interface AbstractUserUtilities {
    boolean initUser(UserContextData userContextData);
    boolean isUserForbidden(int version);
    DataLoadedResult<AuthenticationInfo> authenticateUser(String loginParameter, String password);
    DataLoadedResult sendUserFeedbackImpl(UserFeedback userFeedback);
    DataLoadedResult<UserContextData> loadLoginUser();
    DataLoadedResult<UserContextData> loadUserContextData() throws LanguageNotInitialized;
    DataLoadedResult<List<SignUpData>> getSignUpData();
    DataLoadedResult<UserContextData> updateUserContextData();
    void setCookies();
}
