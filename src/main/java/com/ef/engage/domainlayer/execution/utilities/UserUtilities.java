/*
 * Passes account operations through to the data provider: login, sign-up data, user context,
 * feedback and session cookies. Most of these turn a ServiceException into an unsuccessful
 * DataLoadedResult that carries the error info, instead of throwing it. Loading or refreshing the
 * user context compares the server's site version with the user's content version. When they
 * differ, it posts a ContentUpdateEvent and cancels all workflows before returning the data.
 * initUser then stores the context and language on the injected User.
 */
package com.ef.engage.domainlayer.execution.utilities;

import android.text.TextUtils;
import android.util.Log;

import com.ef.core.datalayer.repository.data.AuthenticationInfo;
import com.ef.core.datalayer.repository.data.SignUpData;
import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.engage.domainlayer.execution.events.ContentUpdateEvent;
import com.ef.engage.domainlayer.execution.exceptions.LanguageNotInitialized;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.model.UserFeedback;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.google.common.base.Preconditions;

import java.util.List;

import javax.inject.Inject;

import unnamed.ServiceException;

public class UserUtilities extends BaseProvider implements AbstractUserUtilities {

    public static final int ERROR_SERVER_INTERNAL   = 500;
    public static final int ERROR_EXPIRED_TOKEN     = 403;
    public static final int ERROR_ACCOUNT_FORBIDDEN = 108;
    /**
     * isUserForbidden checks only these two codes, so ERROR_SERVER_INTERNAL does not count as
     * forbidden.
     */
    private static final int[] USER_FORBIDDEN_ERROR_CODES = new int[]{ERROR_EXPIRED_TOKEN, ERROR_ACCOUNT_FORBIDDEN};

    @Inject
    protected User user;
    @Inject
    protected Courseware courseware;
    @Inject
    protected Certification certification;

    @Override
    public synchronized DataLoadedResult<AuthenticationInfo> authenticateUser(String userName, String password) {
        // The result starts successful. If authentication throws, the data stays unset and the
        // exception's error info is copied in.
        DataLoadedResult<AuthenticationInfo> result = new DataLoadedResult<>(true);
        try {
            result.setData(dataProvider.authenticateUser(userName, password));
            Log.e("Login", "Login Success in the service");
        } catch (ServiceException mre) {
            mre.printStackTrace();
            Log.e("Login", "Login Failed in the service");
            result.setSuccessful(false);
            result.setErrorInfo(mre.getError());
        }

        return result;
    }

    @Override
    public DataLoadedResult<List<SignUpData>> getSignUpData(){
        DataLoadedResult<List<SignUpData>> result = new DataLoadedResult<>(true);
        try {
            result.setData(dataProvider.getSignUpInfo());
            Log.e("Login", "Login Success in the service");
        } catch (ServiceException mre) {
            mre.printStackTrace();
            Log.e("Login", "Login Failed in the service");
            result.setSuccessful(false);
            result.setErrorInfo(mre.getError());
        }
        return result;
    }


    @Override
    public synchronized DataLoadedResult<UserContextData> loadLoginUser() {
        DataLoadedResult<UserContextData> result = new DataLoadedResult<UserContextData>(true);

        // No exception handling here. A null context gives an unsuccessful result that carries no
        // error info.
        UserContextData data = dataProvider.loadLoginUser();

        if(data != null){
            result.setData(data);
        } else {
            result.setSuccessful(false);
        }

        return  result;
    }

    /**
     * True only when user is non-null, both versions are non-empty, and they differ. For example,
     * a stored "12" with site "13" gives true, while an empty stored version always gives false.
     */
    private boolean contentUpdateRequired(UserContextData userContextData) {
        String siteVersion = userContextData.getSiteVersion();

        boolean contentUpdateRequired = false;

        if (this.user != null
                && (!TextUtils.isEmpty(this.user.getContentVersion()) && !TextUtils.isEmpty(siteVersion))) {

            contentUpdateRequired = !siteVersion.equals(this.user.getContentVersion());

            if (contentUpdateRequired) {
                System.out.println(String.format(">>> Content version changed from %s to %s",
                        this.user.getContentVersion(), siteVersion));
            }
        }

        return contentUpdateRequired;
    }

    @Override
    public synchronized DataLoadedResult<UserContextData> loadUserContextData() throws LanguageNotInitialized {
        DataLoadedResult<UserContextData> result = new DataLoadedResult<>(true);

        // This check runs before any data-provider call, so no context request is made without a
        // current language.
        if (this.user.getCurrentLanguage() == null)
            throw new LanguageNotInitialized();

        try {
            UserContextData userContextData = dataProvider.loadUserContext();
            if (contentUpdateRequired(userContextData)) {
                // The event is posted before the flows are cancelled, and both happen before the
                // data is set on the result.
                domainListener.postBusEvent(new ContentUpdateEvent());
                workflowProvider.cancelAllFlows();
            }

            result.setData(userContextData);
        } catch (ServiceException e) {
            e.printStackTrace();
            result.setSuccessful(false);
            result.setErrorInfo(e.getError());
        }

        return result;
    }

    @Override
    public synchronized DataLoadedResult<UserContextData> updateUserContextData() {
        DataLoadedResult<UserContextData> result = new DataLoadedResult<>(true);

        try {
            // Same version check as loadUserContextData, but it refreshes from the server and
            // needs no language to be set.
            UserContextData userContextData = this.dataProvider.updateUserContextFromServer();
            if (contentUpdateRequired(userContextData)) {
                domainListener.postBusEvent(new ContentUpdateEvent());
                workflowProvider.cancelAllFlows();
            }

            result.setData(userContextData);
        } catch (ServiceException e) {
            e.printStackTrace();
            result.setSuccessful(false);
            result.setErrorInfo(e.getError());
        }

        return result;

    }


    @Override
    public synchronized boolean initUser(UserContextData userContextData) {

        // Sets the context first, then the culture-code language, and only then the initialized
        // flag. The flag is read back from User for the return value.
        this.user.setUserContextData(userContextData);
        this.user.setLanguage(dataProvider.loadCultureCodeData());
        this.user.setUserInitialized(true);

        return this.user.isUserInitialized();
    }


    @Override
    public DataLoadedResult sendUserFeedbackImpl(UserFeedback feedbackData) {
        DataLoadedResult result = new DataLoadedResult(true);
        try {
            // Only the failure path changes the result. Unlike the other handlers, it prints no
            // stack trace.
            dataProvider.submitContactUsCase(feedbackData.getCategoryId(), feedbackData.getSubCategoryId(), feedbackData.isHasAsr(), feedbackData.getDescription(), feedbackData.getSnapshotPath(), feedbackData.getDebugStr());
        }catch (ServiceException e){
            result.setSuccessful(false);
            result.setErrorInfo(e.getError());
        }

        return result;
    }



    @Override
    public boolean isUserForbidden(int errorCode) {

        boolean isUserForbidden = false;

        // Linear scan of the forbidden codes. For example, 403 returns true and 500 returns false.
        for (int code : USER_FORBIDDEN_ERROR_CODES) {
            if (errorCode == code) {
                isUserForbidden = true;
                break;
            }
        }

        return isUserForbidden;
    }



    public UserUtilities() {
        // Injecting here lets a plain new UserUtilities() get its fields and the inherited
        // providers.
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    public void setCookies() {
        // checkState throws IllegalStateException when there is no session. Each line below calls
        // loadSession again, so token, session and data store come from separate loads.
        Preconditions.checkState(this.dataProvider.loadSession() != null);

        certification.setToken(this.dataProvider.loadSession().getToken());
        certification.setSession(this.dataProvider.loadSession().getSession());
        certification.setDataStore(this.dataProvider.loadSession().getDataStore());
    }

}
