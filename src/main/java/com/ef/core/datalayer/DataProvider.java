/*
 * Implements the data-provider interface on top of a Retrofit web service and a local persistence
 * DAO. It covers login and host selection, course structure (level, unit, lesson, module,
 * activity), blurb translations, progress, enrollment, writing submissions, coupons, classrooms
 * and migration. Several read methods look in local storage first and call the server only when
 * rows are missing, then persist the response before building the returned data objects.
 * Authentication info, user context and the current culture are held in instance fields that the
 * constructor, login and loadLoginUser fill in, and nearly every request reads them. Server
 * failures arrive as WebServiceException or as a non-OK response and are rethrown as
 * ServiceException, carrying either the server's code or an ErrorObject built by getErrorMessage.
 */
package com.ef.core.datalayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ef.core.datalayer.mapper.ActivityTemplateMapper;
import com.ef.core.datalayer.mapper.EntityObjectMapper;
import com.ef.core.datalayer.repository.ContentCallback;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.core.datalayer.repository.ProgressFilter;
import com.ef.core.datalayer.repository.data.ActivityTemplateData;
import com.ef.core.datalayer.repository.data.AuthenticationInfo;
import com.ef.core.datalayer.repository.data.CouponData;
import com.ef.core.datalayer.repository.data.CultureCodeData;
import com.ef.core.datalayer.repository.data.EnrollmentData;
import com.ef.core.datalayer.repository.data.EnrollmentLevelItem;
import com.ef.core.datalayer.repository.data.EnrollmentUpdatedData;
import com.ef.core.datalayer.repository.data.LessonData;
import com.ef.core.datalayer.repository.data.LevelData;
import com.ef.core.datalayer.repository.data.LevelMoveOnActionResult;
import com.ef.core.datalayer.repository.data.LevelMoveOnFailureItem;
import com.ef.core.datalayer.repository.data.LevelMoveOnStatus;
import com.ef.core.datalayer.repository.data.MigrationStatus;
import com.ef.core.datalayer.repository.data.ModuleData;
import com.ef.core.datalayer.repository.data.SessionInfo;
import com.ef.core.datalayer.repository.data.SettingData;
import com.ef.core.datalayer.repository.data.SignUpData;
import com.ef.core.datalayer.repository.data.UnitData;
import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.datalayer.repository.data.classroom.ClassroomData;
import com.ef.core.datalayer.repository.data.progress.LessonProgress;
import com.ef.core.datalayer.repository.data.progress.ModuleProgress;
import com.ef.core.datalayer.repository.data.progress.ProgressRequestData;
import com.ef.core.datalayer.repository.data.progress.ProgressResponseData;
import com.ef.efekta.baas.retrofit.LogUtil;
import com.ef.efekta.baas.retrofit.RetrofitManager;
import com.ef.efekta.baas.retrofit.WebService;
import com.ef.efekta.baas.retrofit.exception.WebServiceException;
import com.ef.efekta.baas.retrofit.model.request.ActivityPreviewRequest;
import com.ef.efekta.baas.retrofit.model.request.BaseRequest;
import com.ef.efekta.baas.retrofit.model.request.ClassroomRequest;
import com.ef.efekta.baas.retrofit.model.request.ContextBasedRequest;
import com.ef.efekta.baas.retrofit.model.request.CouponsRequest;
import com.ef.efekta.baas.retrofit.model.request.CourseUpdateStructureRequest;
import com.ef.efekta.baas.retrofit.model.request.EnrollmentSyncRequest;
import com.ef.efekta.baas.retrofit.model.request.GetActivitysRequest;
import com.ef.efekta.baas.retrofit.model.request.GetBlurbsRequest;
import com.ef.efekta.baas.retrofit.model.request.GetEnrolledCoursesRequest;
import com.ef.efekta.baas.retrofit.model.request.GetLevelRequest;
import com.ef.efekta.baas.retrofit.model.request.GetProgressRequest;
import com.ef.efekta.baas.retrofit.model.request.GetStudyContextRequest;
import com.ef.efekta.baas.retrofit.model.request.GetWritingFeedbackRequest;
import com.ef.efekta.baas.retrofit.model.request.LoginRequest;
import com.ef.efekta.baas.retrofit.model.request.MigrationRequest;
import com.ef.efekta.baas.retrofit.model.request.SaveProgressRequest;
import com.ef.efekta.baas.retrofit.model.request.UpdateEnrollmentRequest;
import com.ef.efekta.baas.retrofit.model.request.WritingActivityAnswer;
import com.ef.efekta.baas.retrofit.model.request.WritingStatusRequest;
import com.ef.efekta.baas.retrofit.model.response.ActionLevelMoveOnResponse;
import com.ef.efekta.baas.retrofit.model.response.ActivityContentDTO;
import com.ef.efekta.baas.retrofit.model.response.BaseResponse;
import com.ef.efekta.baas.retrofit.model.response.BlurbData;
import com.ef.efekta.baas.retrofit.model.response.BlurbTranslationDTO;
import com.ef.efekta.baas.retrofit.model.response.BlurbTranslationsResponse;
import com.ef.efekta.baas.retrofit.model.response.ClassroomDTO;
import com.ef.efekta.baas.retrofit.model.response.ClassroomResponse;
import com.ef.efekta.baas.retrofit.model.response.CouponsDTO;
import com.ef.efekta.baas.retrofit.model.response.CourseUpdateResponse;
import com.ef.efekta.baas.retrofit.model.response.CultureCodeDTO;
import com.ef.efekta.baas.retrofit.model.response.EnrolledCourses;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentDTO;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentLevelDTO;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentResponse;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentUpdatedDTO;
import com.ef.efekta.baas.retrofit.model.response.ErrorMetaDataDTO;
import com.ef.efekta.baas.retrofit.model.response.GetCouponResponse;
import com.ef.efekta.baas.retrofit.model.response.GetStudyContextResponse;
import com.ef.efekta.baas.retrofit.model.response.LessonDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelBlurbPairDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelDTO;
import com.ef.efekta.baas.retrofit.model.response.MigrationResponse;
import com.ef.efekta.baas.retrofit.model.response.MigrationStatusResponse;
import com.ef.efekta.baas.retrofit.model.response.ModuleDTO;
import com.ef.efekta.baas.retrofit.model.response.ProfileDTO;
import com.ef.efekta.baas.retrofit.model.response.ProgressDTO;
import com.ef.efekta.baas.retrofit.model.response.ProgressNodeLesson;
import com.ef.efekta.baas.retrofit.model.response.ProgressNodeModule;
import com.ef.efekta.baas.retrofit.model.response.ProgressResponse;
import com.ef.efekta.baas.retrofit.model.response.ProgressToPush;
import com.ef.efekta.baas.retrofit.model.response.QueryLevelMoveOnResponse;
import com.ef.efekta.baas.retrofit.model.response.ReasonDTO;
import com.ef.efekta.baas.retrofit.model.response.ServiceResponse;
import com.ef.efekta.baas.retrofit.model.response.SessionInfoDTO;
import com.ef.efekta.baas.retrofit.model.response.SignUpDTO;
import com.ef.efekta.baas.retrofit.model.response.SignUpListDTO;
import com.ef.efekta.baas.retrofit.model.response.StudyContextDTO;
import com.ef.efekta.baas.retrofit.model.response.SubmitCRCaseResponse;
import com.ef.efekta.baas.retrofit.model.response.UnitDTO;
import com.ef.efekta.baas.retrofit.model.response.WritingStatusResponse;
import com.ef.efekta.baas.retrofit.model.response.WritingSubmissionResponse;
import com.ef.mobile.persistence.entity.ActivityTemplateEntity;
import com.ef.mobile.persistence.entity.BlurbEntity;
import com.ef.mobile.persistence.entity.CourseItemEntity;
import com.ef.mobile.persistence.entity.CourseItemType;
import com.ef.mobile.persistence.entity.CultureCodeEntity;
import com.ef.mobile.persistence.entity.EnrollableCourseNewEntity;
import com.ef.mobile.persistence.entity.EnrollableLevelNewEntity;
import com.ef.mobile.persistence.entity.ProgressEntity;
import com.ef.mobile.persistence.entity.RelationEntity;
import com.ef.mobile.persistence.entity.UserEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import unnamed.NetworkStatusProvider;
import unnamed.NetworkMonitor;
import unnamed.MaxCourseVersionMapDeserializer;
import unnamed.ServiceException;
import unnamed.ErrorObject;
import unnamed.ErrorObjectBuilder;
import unnamed.ServiceFactory;
import unnamed.BlurbUtil;
import unnamed.WritingAnswerStore;
import unnamed.PersistenceDao;
import unnamed.PersistenceException;
import unnamed.LevelFactory;
import unnamed.ProgressRecord2;
import unnamed.SetUtils;
import unnamed.IdUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class DataProvider implements IDataProvider {
    
    private static final String TAG = DataProvider.class.getSimpleName();
    public static final String COOKIE_KV_SEPARATOR = "=";
    /**
     * Name of the HTTP header that submitContactUsCase fills with the stored cookie string for the
     * length of one call.
     */
    public static final String COOKIE = "Cookie";
    public static final String COOKIE_KEY_CMUS = "CMus";
    public static final String COOKIE_KEY_ET_SID = "et_sid";
    public static final String COOKIE_KEY_ET_DS = "et_ds";
    public static final String COOKIE_DELIMETER = ";";
    /**
     * Keys in the persistence key-value store for the endpoint of the last successful login and
     * the http and https redirect hosts; resetLoginedUser clears all three so the next start falls
     * back to the configured hosts.
     */
    public static final String LAST_CONNECTED_HOST = "lastConnectedHost";
    public static final String LAST_CONNECTED_HOST_HTTP = "lastConnectedHostHttp";
    public static final String LAST_CONNECTED_HOST_HTTPS = "lastConnectedHostHttps";
    /**
     * Key that holds a JSON-serialized EnrollmentUpdatedData. A non-empty value means an
     * enrollment change is still waiting to be sent by submitEnrollment.
     */
    public static final String ENROLLMENT_TO_UPDATE = "enrollment_to_update";
    /**
     * Client configuration: hosts, backup hosts, sign-up host, client credentials and the debug
     * flag, which decides between http and https hosts throughout.
     */
    private DomainClientInfo baasConfig;
    /**
     * Volatile so a culture switch on one thread is seen by request builders on others. It stays
     * null until updateCurrentLanguage or updateSupportedLangs runs, and getCultureCode and
     * getCultureId dereference it without a check.
     */
    private volatile CultureCodeData cultureCodeData;
    /**
     * Cached profile of the logged-in user; loadLoginUser fills it lazily from the stored user,
     * getUserContextFromServer replaces it and removeLoginUser resets it to null.
     */
    private UserContextData userContextData;
    /**
     * Credentials of the current session, set by loginTo or loadLoginUser; while it is null the
     * token and session getters return null and getMemberId returns -1.
     */
    private AuthenticationInfo authenticationInfo;
    private WritingAnswerStore writingHelper;
    /**
     * Sent as a flag with the study-context and enrolled-courses requests.
     */
    private boolean enableDemoCourse;
    /**
     * When true, getActivityTemplatesFromServer uses the preview endpoint and asks for only the
     * first requested activity.
     */
    private boolean enableContentPreview;
    
    /**
     * Redirect hosts picked during login: the configured hosts, the backup hosts, or those the
     * login response names. authenticateUser persists them after a successful login.
     */
    private String baseRedirectHost;
    private String baseRedirectSecureHost;
    private final WebService webService;
    private final PersistenceDao persistenceManager;
    private final boolean isDebug;
    
    /**
     * Returns null when nobody is logged in, so request builders carry a null session id instead
     * of failing.
     */
    private String getSessionId() {
        return null == authenticationInfo ? null : authenticationInfo.getSessionId();
    }
    
    private String getToken() {
        return null == authenticationInfo ? null : authenticationInfo.getToken();
    }
    
    /**
     * Resolves the current culture code to the numeric id that blurb rows are stored under;
     * callers treat -1 as "culture not initialized" and stop with IllegalStateException.
     */
    private int getCultureId() {
        return persistenceManager.countByName(cultureCodeData.getCultureCode());
    }
    
    private String getCultureCode() {
        return cultureCodeData.getCultureCode();
    }
    
    /**
     * Inverse lookup of getCultureId: loadBlurbs uses it to turn a culture id back into the code
     * the blurb service expects.
     */
    private String getCultureCodeById(int id) {
        return persistenceManager.findCourse(id).getCode();
    }
    
    private String getCountryCode() {
        return null == userContextData ? null : userContextData.getCountryCode();
    }
    
    private String getPartnerCode() {
        return null == userContextData ? null : userContextData.getPartnerCode();
    }
    
    private String getSiteVersion() {
        return null == userContextData ? null : userContextData.getSiteVersion();
    }
    
    /**
     * Returns the site version, the same value getSiteVersion reads; loadLevelsById stores it on
     * every relation row it creates.
     */
    public String getVersionId() {
        return null == userContextData ? null : userContextData.getSiteVersion();
    }
    
    /**
     * -1 when not logged in; many methods turn this into the user key string, which then reads
     * "-1".
     */
    public long getMemberId() {
        return null == authenticationInfo ? -1 : authenticationInfo.getMemberId();
    }
    
    public final WebService getWebService() {
        return webService;
    }
    
    /**
     * Keeps only the low 32 bits, so ids above Integer.MAX_VALUE wrap: 4294967297L becomes 1.
     */
    public static int longToInteger(long l) {
        return Long.valueOf(l).intValue();
    }
    
    /**
     * This class is used to initialize base infromation for RetrofitManager.
     */
    public DataProvider(Context context, DomainClientInfo config) {
        // The debug flag is read first because LogUtil.init needs it before anything logs.
        this.isDebug = config.isDebug();
        this.baasConfig = config;
        LogUtil.init(isDebug);
        ServiceFactory serviceFactory = new ServiceFactory(context);
        // The DAO must exist before createWebservice, which reads the last connected host from it.
        persistenceManager = serviceFactory.createDataStore();
        // The network monitor is handed to RetrofitManager so the shared web service can check
        // connectivity.
        webService = createWebservice(config, NetworkMonitor.getInstance(context));
        // The writing store must exist before loadLoginUser, because restoring a stored user calls
        // writingHelper.setUserId.
        this.writingHelper = WritingAnswerStore.getInstance(this);
        writingHelper.setContext(context);
        userContextData = loadLoginUser(); // we should always prefetch the persistent user context
        // Runs after the user is restored so pending writing records are tied to the right member
        // id.
        writingHelper.syncUnsynced();
    }
    
    /**
     * Prefers the host stored after the last successful login; otherwise it uses the configured
     * http host in debug builds and the https host in release builds.
     */
    private WebService createWebservice(DomainClientInfo baasConfig, NetworkStatusProvider networkStatusProvider) {
        String persistedHost = persistenceManager.getContentVersion(LAST_CONNECTED_HOST);
        String lastAvailableHost;
        if (!TextUtils.isEmpty(persistedHost)) {
            LogUtil.i(">>> RetrofitManager#Config", "last available host found: " + persistedHost);
            lastAvailableHost = persistedHost;
        } else {
            lastAvailableHost = getHostFromConfig(baasConfig);
        }
        // Client id, secret and package name from the configuration go with every request that
        // RetrofitManager builds.
        RetrofitManager.Config config = new RetrofitManager.Config(lastAvailableHost, baasConfig.getClientId(), baasConfig.getClientSecret(), baasConfig.getPackageName(), baasConfig.isDebug());
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        // RetrofitManager is a process-wide singleton, so later updateEndpoint calls redirect this
        // same web service instance.
        return retrofitManager.init(config, networkStatusProvider).getWebService();
    }
    
    // this call performs network operation and expects abnormal condition.
    private synchronized AuthenticationInfo loginTo(WebService webService, String userName, String password) throws ServiceException {
        AuthenticationInfo authenticationInfo = null;
        try {
            BaseResponse<SessionInfoDTO> baseResponse = webService.login(new LoginRequest(new LoginRequest.SubRequest(userName, password, baasConfig.getClientId())));
            SessionInfoDTO sessionInfoDTO = baseResponse.getServiceResponse();
            // A non-OK body is turned into an ErrorObject-based exception further down, so callers
            // get the server's message and any download or client-action metadata.
            if (sessionInfoDTO.isOK()) {
                authenticationInfo = sessionInfoToAuthenticationInfo(sessionInfoDTO);
                UserEntity userEntity = new UserEntity();
                userEntity.setLoggedIn(true);
                userEntity.setMemberId(authenticationInfo.getMemberId());
                userEntity.setToken(authenticationInfo.getToken());
                userEntity.setSessionId(authenticationInfo.getSessionId());
                userEntity.setUserName(userName);
                // When a stored user row already exists it is updated with the new token and
                // session rather than replaced by the fresh entity built above.
                UserEntity progress = persistenceManager.getCurrentProgress();
                if (progress != null) {
                    progress.setLoggedIn(true);
                    progress.setToken(authenticationInfo.getToken());
                    progress.setSessionId(authenticationInfo.getSessionId());
                    persistenceManager.deleteProgress(progress);
                } else {
                    persistenceManager.saveProgress(userEntity);
                }
                // Assigned only after persistence succeeds, so a failing login leaves the previous
                // credentials in place.
                this.authenticationInfo = authenticationInfo;
                this.writingHelper.setUserId(authenticationInfo.getMemberId());
            } else {
                ErrorObject errorObj = getErrorMessage(sessionInfoDTO);
                throw new ServiceException(errorObj);
            }
        } catch (WebServiceException e) { // wrap up the exception for client
            // Transport-level failures keep the server's error code, which authenticateUser
            // inspects for -112.
            throw new ServiceException(e.getErrorCode(), e.getErrorDescription());
        }
        return authenticationInfo;
    }
    
    /**
     * Builds one cookie string from whichever values are present, in the order CMus, et_sid,
     * et_ds, each ending with ";". Example: token "t1", session "s9" and no data store give
     * "CMus=t1;et_sid=s9;".
     */
    private void updateCookie(AuthenticationInfo authenticationInfo) {
        String cookies = "";
        if (authenticationInfo.getToken() != null) {
            cookies += "CMus=" + authenticationInfo.getToken() + ";";
        }
        if (authenticationInfo.getSessionId() != null) {
            cookies += "et_sid=" + authenticationInfo.getSessionId() + ";";
        }
        if (authenticationInfo.getDataStore() != null) {
            cookies += "et_ds=" + authenticationInfo.getDataStore() + ";";
        }
        // The cookie string is only persisted; it is not pushed into RetrofitManager headers here.
        if (persistenceManager != null) {
            persistenceManager.setCookies(cookies);
        }
    }
    
    @Override
    public SessionInfo loadSession() {
        // Restores the user and credentials from storage if needed; without a stored user there is
        // no session to report.
        UserContextData userContextData = loadLoginUser();
        if (userContextData != null) {
            String cookies = persistenceManager.getCookies();
            // A session is reported only when a cookie string was saved by a login; the et_ds
            // value is taken back out of that string.
            if (!TextUtils.isEmpty(cookies)) {
                String et_ds = BlurbUtil.extractEtDs(cookies);
                // Hosts come from the cached redirect keys, or else from the last connected
                // endpoint, reduced by BlurbUtil.extractHost.
                return new SessionInfo(BlurbUtil.extractHost(getBaseHttpHost()), BlurbUtil.extractHost(getBaseSecureHost()), authenticationInfo.getToken(), authenticationInfo.getSessionId(), et_ds);
            }
        }
        return null;
    }
    
    @Override
    public AuthenticationInfo authenticateUser(String userName, String userPwd) throws ServiceException {
        // Stored cookies and the shared request headers are cleared first so the login request
        // carries nothing from an earlier session.
        clearCookie();
        AuthenticationInfo authenticationInfo;
        try {
            // With no persisted endpoint the configured hosts become the redirect hosts; with one,
            // the previous values stay unless a redirect or backup replaces them.
            String lastUsedManualDomain = persistenceManager.getContentVersion(LAST_CONNECTED_HOST);
            if (TextUtils.isEmpty(lastUsedManualDomain)) {
                baseRedirectHost = baasConfig.getHttpHost();
                baseRedirectSecureHost = baasConfig.getHttpsHost();
            }
            authenticationInfo = processLoginWithRedirection(userName, userPwd);
        } catch (ServiceException se) {
            // Only error code -112 triggers the fallback: the shared endpoint switches to the
            // backup host and the login is tried once more. Any failure on that second attempt
            // propagates to the caller.
            if (se.getCode() == -112) {
                updateEndpoint(getBackupHost());
                baseRedirectHost = baasConfig.getBackupHttpHost();
                baseRedirectSecureHost = baasConfig.getBackupHttpsHost();
                authenticationInfo = processLoginWithRedirection(userName, userPwd);
            } else {
                throw se;
            }
        }
        // Stores whichever endpoint finally worked (configured, backup or redirected) so the next
        // app start's createWebservice connects straight to it.
        String uri = RetrofitManager.getInstance().getEndpoint();
        persistenceManager.updateContentVersion(LAST_CONNECTED_HOST, uri);
        // The http and https keys are written only when a redirect host is known, which is not the
        // case after a first attempt that relied on an already persisted endpoint and got no
        // redirect.
        if (!TextUtils.isEmpty(baseRedirectHost)) {
            persistenceManager.updateContentVersion(LAST_CONNECTED_HOST_HTTP, baseRedirectHost);
            persistenceManager.updateContentVersion(LAST_CONNECTED_HOST_HTTPS, baseRedirectSecureHost);
        }
        return authenticationInfo;
    }
    
    /**
     * Logs in and stores the cookies. If the response names both an http and an https server, the
     * shared endpoint is switched to the matching one and the login is repeated there. Only one
     * redirect hop is followed; the second response's server fields are not examined.
     */
    private AuthenticationInfo processLoginWithRedirection(String userName, String userPwd) throws ServiceException {
        AuthenticationInfo authenticationInfo = loginTo(webService, userName, userPwd);
        updateCookie(authenticationInfo);
        if (hasRedirectionServerAddresses(authenticationInfo)) {
            String endpoint = getHostFromRedirection(authenticationInfo);
            updateEndpoint(endpoint);
            baseRedirectHost = authenticationInfo.getHttp();
            baseRedirectSecureHost = authenticationInfo.getHttps();
            // The same webService object now reaches the new host because updateEndpoint changed
            // the shared RetrofitManager endpoint.
            authenticationInfo = loginTo(webService, userName, userPwd);
            updateCookie(authenticationInfo);
        }
        return authenticationInfo;
    }
    
    /**
     * Debug builds use the plain http host and release builds the https host, the same rule as
     * getHostFromRedirection and getBackupHost.
     */
    private String getHostFromConfig(DomainClientInfo baasConfig) {
        String endpoint;
        if (baasConfig.isDebug()) {
            endpoint = baasConfig.getHttpHost();
        } else {
            endpoint = baasConfig.getHttpsHost();
        }
        return endpoint;
    }
    
    /**
     * Same debug/release choice, applied to the hosts returned in the login response.
     */
    private String getHostFromRedirection(AuthenticationInfo authenticationInfo) {
        String endpoint;
        if (baasConfig.isDebug()) {
            endpoint = authenticationInfo.getHttp();
        } else {
            endpoint = authenticationInfo.getHttps();
        }
        return endpoint;
    }
    
    /**
     * Same debug/release choice, applied to the configured backup hosts used after error -112.
     */
    private String getBackupHost() {
        String backupHostUri;
        if (baasConfig.isDebug()) {
            backupHostUri = baasConfig.getBackupHttpHost();
        } else {
            backupHostUri = baasConfig.getBackupHttpsHost();
        }
        return backupHostUri;
    }
    
    /**
     * A redirect counts only when both the http and the https address are non-empty.
     */
    private boolean hasRedirectionServerAddresses(AuthenticationInfo authenticationInfo) {
        return !(TextUtils.isEmpty(authenticationInfo.getHttp()) || TextUtils.isEmpty(authenticationInfo.getHttps()));
    }
    
    @Override
    public AuthenticationInfo authenticateUser(String userName, String userPwd, String clusterAddress) throws ServiceException {
        clearCookie();
        // A separate web service is built for the given cluster, so the shared endpoint, cookies
        // and stored hosts stay unchanged. loginTo still updates the stored user and the current
        // credentials.
        WebService webService = RetrofitManager.getInstance().createWebService(clusterAddress);
        AuthenticationInfo authenticationInfo = loginTo(webService, userName, userPwd);
        return authenticationInfo;
    }
    
    /**
     * Empties both the persisted cookie string and the shared RetrofitManager headers.
     */
    private void clearCookie() {
        persistenceManager.clearCookies();
        Map<String, String> headers = new HashMap<>();
        RetrofitManager.getInstance().updateHeaders(headers);
    }
    
    private String getBaseHttpHost() {
        String baseHttpHost = getCacheHost(LAST_CONNECTED_HOST_HTTP);
        if (baseHttpHost != null && baseHttpHost.contains("https")) {
            baseHttpHost = baseHttpHost.replace("https", "http");
        }
        return baseHttpHost;
    }
    
    /**
     * Falls back to the last connected endpoint when the specific key is empty, so callers get a
     * usable host after a login without redirect hosts.
     */
    private String getCacheHost(String cacheKey) {
        String cacheTargetHost = persistenceManager.getContentVersion(cacheKey);
        if (TextUtils.isEmpty(cacheTargetHost)) {
            cacheTargetHost = persistenceManager.getContentVersion(LAST_CONNECTED_HOST);
        }
        return cacheTargetHost;
    }
    
    private String getBaseSecureHost() {
        return getCacheHost(LAST_CONNECTED_HOST_HTTPS);
    }
    
    /**
     * Copies the error code and description from the response and, when present, the metadata:
     * startup message, download URLs, APK checksum and package name, and client action. Without
     * metadata the message detail and client action are empty strings and the rest are null.
     */
    private ErrorObject getErrorMessage(ServiceResponse serviceResponse) {
        String startupMessage = "";
        ErrorMetaDataDTO errorMetaDataDTO = serviceResponse.getErrorMetaData();
        String url = null;
        String marketUrl = null;
        String md5 = null;
        String clientAction = "";
        String pkgName = null;
        if (errorMetaDataDTO != null) {
            startupMessage = errorMetaDataDTO.getStartupMessage();
            url = errorMetaDataDTO.getCorrectDownloadURL();
            marketUrl = errorMetaDataDTO.getCorrectDownloadApkUrl();
            md5 = errorMetaDataDTO.getCorrectDownloadApkMd5();
            pkgName = errorMetaDataDTO.getCorrectDownloadApkPackageName();
            clientAction = errorMetaDataDTO.getClientAction();
        }
        ErrorObjectBuilder builder = new ErrorObjectBuilder();
        // Also records the current token, session and hosts so whoever handles the exception sees
        // the session state at the time of failure.
        builder.setCode(serviceResponse.getErrorCode()).setMsgHeader(serviceResponse.getErrorDescription()).setMsgDetail(startupMessage).setMarketUrl(url).setApkUrl(marketUrl).setApkMd5(md5).setPkgName(pkgName).setClientAction(clientAction).setToken(getToken()).setSession(getSessionId()).setCurrentHost(getBaseHttpHost()).setCurrentSecureHost(getBaseSecureHost());
        return builder.build();
    }
    
    /**
     * Carries over the redirect addresses and data store along with the token, session and member
     * id; processLoginWithRedirection and updateCookie read them.
     */
    private AuthenticationInfo sessionInfoToAuthenticationInfo(SessionInfoDTO infoDTO) {
        AuthenticationInfo info = new AuthenticationInfo(infoDTO.getToken(), infoDTO.getSessionId(), infoDTO.getMemberId());
        info.setHttp(infoDTO.getHttp());
        info.setHttps(infoDTO.getHttps());
        info.setDataStore(infoDTO.getDataStore());
        return info;
    }
    
    /**
     * Returns the blurb ids stored for the given level.
     */
    @Override
    public Set<String> getBlurbIdsForCurrentLevel(int levelId) {
        // Returns the id strings that persistBlurbInfo stored for this level when the level was
        // downloaded.
        return persistenceManager.getSyncedProgressIds(levelId);
    }
    
    /**
     * Wraps every stored culture entity in a CultureCodeData, in the order the DAO returns them.
     */
    @Override
    public List<CultureCodeData> getCultureCodes() {
        List<CultureCodeEntity> entities = persistenceManager.listCourses();
        List<CultureCodeData> cultureCodes = new ArrayList<>();
        for (CultureCodeEntity entity : entities) {
            CultureCodeData codeData = CultureCodeData.fromCultureCodeEntity(entity);
            cultureCodes.add(codeData);
        }
        return cultureCodes;
    }
    
    /**
     * For each stored course of the member, the course's blurb ids are resolved in the current
     * culture into a map from sortOrder (as a string) to title. A PersistenceException leaves that
     * course with an empty map; an uninitialized culture throws IllegalStateException, which is
     * not caught here.
     */
    private List<EnrollmentData> loadCurrentEnrollableCourses() {
        List<EnrollmentData> enrollments = new ArrayList<>();
        List<EnrollableCourseNewEntity> entities = persistenceManager.listActivityTemplates(getMemberId());
        for (EnrollableCourseNewEntity entity : entities) {
            EnrollmentData enrollmentData = EnrollmentData.fromEnrollableCourseEntity(entity);
            List<Integer> blurbIds = enrollmentData.getBlurbIds();
            List<BlurbEntity> blurbEntities;
            try {
                // Evaluated once per course inside the loop, so a culture missing from storage
                // fails on the first course.
                int cultureId = getCultureId();
                if (cultureId == -1) {
                    throw new IllegalStateException("culture code not initialized.");
                }
                blurbEntities = this.persistenceManager.loadItemsByIds(blurbIds, cultureId);
            } catch (PersistenceException e) {
                blurbEntities = Collections.emptyList();
                Log.e(e.getName(), e.getMessage());
                e.printStackTrace();
            }
            Map<String, String> blurbs = new HashMap<>();
            if (blurbEntities.size() > 0) {
                for (BlurbEntity blurbEntity : blurbEntities) {
                    // Later entities with the same sortOrder overwrite earlier ones in the map.
                    blurbs.put(String.valueOf(blurbEntity.getSortOrder()), blurbEntity.getTitle());
                }
            }
            enrollmentData.setBlurbInfoMap(blurbs);
            enrollments.add(enrollmentData);
        }
        return enrollments;
    }
    
    @Override
    public void updateCurrentLanguage(CultureCodeData cultureCodeData) {
        // The code is mapped to its stored id and the entity is reloaded, so the field holds the
        // stored record and not the caller's object.
        int cultureId = persistenceManager.countByName(cultureCodeData.getCultureCode());
        this.cultureCodeData = CultureCodeData.fromCultureCodeEntity(persistenceManager.findCourse(cultureId));
    }
    
    @Override
    public UserContextData loadUserContext() throws ServiceException {
        // Uses the local copy only when both a stored user and at least one stored course exist;
        // otherwise the full context is fetched from the server.
        UserEntity entity = persistenceManager.getCurrentProgress();
        List<EnrollableCourseNewEntity> enrollmentList = persistenceManager.listActivityTemplates(getMemberId());
        if (entity != null && enrollmentList != null && !enrollmentList.isEmpty()) {
            userContextData = userEntityToUserContextData(entity);
            List<Integer> courseIds = new ArrayList<>();
            for (EnrollableCourseNewEntity enrollment : enrollmentList) {
                // Course ids are narrowed with longToInteger to fit the int list the context
                // holds.
                courseIds.add(longToInteger(enrollment.getId()));
            }
            userContextData.setEnrollableCourseIds(courseIds);
            return userContextData;
        } else {
            return getUserContextFromServer();
        }
    }
    
    @Override
    public UserContextData updateUserContextFromServer() throws ServiceException {
        // Always goes to the network, ignoring the local copy that loadUserContext would use.
        return getUserContextFromServer();
    }
    
    @Override
    public CultureCodeData loadCultureCodeData() {
        return this.cultureCodeData;
    }
    
    /**
     * Requests the study context with the current token, culture, session and demo flag. On
     * success it copies the profile into the stored user, rebuilds userContextData, replaces the
     * member's stored courses and levels, and stores the blurb translations. Requires a culture to
     * be set and throws ServiceException -111 if no stored user exists.
     */
    private UserContextData getUserContextFromServer() throws ServiceException {
        // step1: request student context remote service
        GetStudyContextResponse response;
        try {
            BaseResponse<GetStudyContextResponse> baseResponse = webService.getStudyContext(new GetStudyContextRequest(getToken(), getCultureCode(), getSessionId(), this.enableDemoCourse));
            response = baseResponse.getServiceResponse();
        } catch (WebServiceException e) {
            throw new ServiceException(e.getErrorCode(), e.getErrorDescription());
        }
        final String errorMsgOnNullSrvResp = "";
        // Any non-OK response becomes a ServiceException built from the response's error fields.
        if (response.isOK()) {
            StudyContextDTO studyContextDTO = response.getContext();
            UserEntity entity = persistenceManager.getCurrentProgress();
            // Checked after a successful response, so the call can still fail locally when no
            // stored user exists.
            if (entity == null) {
                // 'user not logged in'
                throw new ServiceException(-111, errorMsgOnNullSrvResp);
            }
            //update user info
            entity.setSiteVersion(studyContextDTO.getSiteVersion());
            ProfileDTO memberDto = studyContextDTO.getProfile();
            entity.setDivisionCode(memberDto.getDivisionCode());
            entity.setEmail(memberDto.getEmail());
            entity.setFirstName(memberDto.getFirstName());
            entity.setLastName(memberDto.getLastName());
            entity.setGender(memberDto.getGender());
            entity.setMemberTypeCode(memberDto.getMemberTypeCode());
            entity.setUserName(memberDto.getUserName());
            entity.setFeatures(studyContextDTO.getFeatures());
            // The mapper copies the remaining study-context fields onto the entity before it is
            // handed back to the DAO.
            EntityObjectMapper.updateUserEntity(entity, studyContextDTO);
            persistenceManager.deleteProgress(entity);
            userContextData = userEntityToUserContextData(entity);
            // Course ids come straight from the response's enrollment list, in server order.
            List<Integer> courseIdList = getEnrollableCourseIdList(studyContextDTO);
            userContextData.setEnrollableCourseIds(courseIdList);
            // Enrollments are persisted before the blurbs; a failure in the blurb step (for
            // example an uninitialized culture) leaves the new enrollments stored.
            persistEnrollmentFromResponse(studyContextDTO.getEnrollments());
            persistBlurbInfo(studyContextDTO.getBlurbTranslations());
        } else {
            ErrorObject errorObj = getErrorMessage(response);
            throw new ServiceException(errorObj);
        }
        return userContextData;
    }
    
    /**
     * Replaces the member's stored course rows with those from the response and then gathers every
     * level of every course for a single DAO call. Old rows are deleted only when some exist.
     */
    private void persistEnrollmentFromResponse(List<EnrollmentDTO> enrollmentDTOS) throws ServiceException {
        // The member id is narrowed with a plain cast; -1 is kept when not logged in.
        int userId = (int) getMemberId();
        List<EnrollableCourseNewEntity> oldResult = this.persistenceManager.listActivityTemplates(userId);
        if (oldResult != null && !oldResult.isEmpty()) {
            this.persistenceManager.deleteActivity(userId);
        }
        // The mapper attaches the user id, so each course row belongs to this member.
        List<EnrollableCourseNewEntity> enrolledEntities = EntityObjectMapper.enrollmentEntityFrom(enrollmentDTOS, userId);
        this.persistenceManager.saveActivityTemplates(enrolledEntities);
        List<EnrollableLevelNewEntity> levels = new ArrayList<>();
        for (EnrollmentDTO dto : enrollmentDTOS) {
            List<EnrollableLevelNewEntity> newEntitiesFromOneCourse = EntityObjectMapper.enrollableLevelEntityFrom(dto);
            levels.addAll(newEntitiesFromOneCourse);
        }
        this.persistenceManager.deleteProgressMarks(levels);
    }
    
    /**
     * Keeps the server order and any duplicate course ids.
     */
    private List<Integer> getEnrollableCourseIdList(StudyContextDTO studyContextDTO) {
        List<Integer> courseIdList = new ArrayList<>();
        List<EnrollmentDTO> enrollmentDTOList = studyContextDTO.getEnrollments();
        for (EnrollmentDTO enrollmentDTO : enrollmentDTOList) {
            courseIdList.add(enrollmentDTO.getCourseId());
        }
        return courseIdList;
    }
    
    /**
     * Builds the client-side context from the stored user; the enrollable course list starts empty
     * and callers fill it in afterwards.
     */
    private UserContextData userEntityToUserContextData(UserEntity userEntity) {
        // Settings JSON is parsed with a custom deserializer for Map<Integer, String> fields. A
        // null settings string yields whatever the mapper returns for null input.
        SettingData settingData = new GsonBuilder().registerTypeAdapter(new TypeToken<Map<Integer, String>>() {}.getType(), new MaxCourseVersionMapDeserializer()).create().fromJson(userEntity.getSettingsJson(), SettingData.class);
        UserContextData data = new UserContextData(userEntity.getMemberId(), userEntity.getMemberTypeCode(), userEntity.getPartnerCode(), userEntity.getDivisionCode(), userEntity.getEmail(), userEntity.getFirstName(), userEntity.getLastName(), userEntity.getCountryCode(), userEntity.getGender(), userEntity.getSiteVersion(), new ArrayList<>(), userEntity.getFeatures(), settingData, userEntity.getCultureCode());
        data.setUserName(userEntity.getUserName());
        return data;
    }
    
    /**
     * Drops the cached context so the next loadLoginUser reads storage again.
     */
    private void removeLoginUser() {
        persistenceManager.purgeStale();
        userContextData = null;
    }
    
    @Override
    public UserContextData loadLoginUser() {
        // Only the first call after startup or reset touches storage; later calls return the
        // cached object even when the stored user has changed since.
        if (null == userContextData) {
            //try to load current progress
            UserEntity progress = persistenceManager.getCurrentProgress();
            if (progress == null) {
                //no login user
                return null;
            } else {
                userContextData = userEntityToUserContextData(progress);
                // Restoring the user also restores the credentials, so requests after an app
                // restart carry the stored token and session without a new login.
                AuthenticationInfo authenticationInfo = new AuthenticationInfo(progress.getToken(), progress.getSessionId(), progress.getMemberId());
                this.authenticationInfo = authenticationInfo;
                this.writingHelper.setUserId(authenticationInfo.getMemberId());
            }
        }
        return userContextData;
    }
    
    @Override
    public void resetLoginedUser() {
        removeLoginUser();
        persistenceManager.startBatch();
        persistenceManager.commitBatch();
        // The shared endpoint returns to the configured host for this build type, undoing any
        // redirect or backup switch made during login.
        final String endpoint = getHostFromConfig(baasConfig);
        RetrofitManager.getInstance().updateEndpoint(endpoint);// reset the endpoint to default.
        clearCookie();
        // we should not let it keep the last connected host
        persistenceManager.clearCourse(LAST_CONNECTED_HOST);
        persistenceManager.clearCourse(LAST_CONNECTED_HOST_HTTP);
        persistenceManager.clearCourse(LAST_CONNECTED_HOST_HTTPS);
    }
    
    /**
     * Flattens every unit of the level through generateCourseEntitiesBy, keeping unit order.
     */
    private ArrayList<CourseItemEntity> generateCourseItemEntitiesBy(LevelDTO dto) {
        ArrayList<CourseItemEntity> courseItemEntities = new ArrayList<>();
        List<UnitDTO> units = dto.getUnits();
        for (UnitDTO unit : units) {
            List<CourseItemEntity> courseItemEntitiesOneUnit = generateCourseEntitiesBy(unit);
            courseItemEntities.addAll(courseItemEntitiesOneUnit);
        }
        return courseItemEntities;
    }
    
    /**
     * Produces rows in depth-first order: the unit, then each lesson followed by its modules.
     * Example: one unit with 2 lessons of 3 modules each gives 1 + 2 + 6 = 9 rows.
     */
    private List<CourseItemEntity> generateCourseEntitiesBy(UnitDTO dto) {
        List<CourseItemEntity> courseItemEntities2 = new LinkedList<>();
        UnitDTO unitDTO = dto;
        // Units and lessons store their image path; modules store an empty string there and carry
        // the module type and introduction blurb id instead.
        CourseItemEntity unitEntity = new CourseItemEntity(null, unitDTO.getUnitId(), getBlurbId(unitDTO.getTitle()), 0, CourseItemType.UNIT.ordinal(), 0, unitDTO.getImagePath(), 0, unitDTO.getCourseVersion());
        courseItemEntities2.add(unitEntity);
        List<LessonDTO> lessons = unitDTO.getLessons();
        for (LessonDTO lesson : lessons) {
            CourseItemEntity lessonEntity = new CourseItemEntity(null, lesson.getLessonId(), getBlurbId(lesson.getTitle()), getBlurbId(lesson.getDetails()), CourseItemType.LESSON.ordinal(), 0, lesson.getImagePath(), 0, lesson.getCourseVersion());
            courseItemEntities2.add(lessonEntity);
            List<ModuleDTO> modules = lesson.getModules();
            for (ModuleDTO module : modules) {
                CourseItemEntity moduleEntity = new CourseItemEntity(null, module.getModuleId(), getBlurbId(module.getTitle()), 0, CourseItemType.MODULE.ordinal(), getBlurbId(module.getIntroduction()), "", module.getType(), module.getCourseVersion());
                courseItemEntities2.add(moduleEntity);
            }
        }
        return courseItemEntities2;
    }
    
    /**
     * Extracts the numeric blurb id that the DTO title fields hold; all title and detail fields in
     * this class go through it.
     */
    private int getBlurbId(String title) {
        return BlurbUtil.getBlurbId(title);
    }
    
    /**
     * Title is the level title's blurb id as a string, units are the unit ids in server order, and
     * blurbs are the translations just stored.
     */
    private LevelData courseDtoToLevelData(LevelDTO dto, List<BlurbEntity> blurbEntities) {
        LevelData result = new LevelData(dto.getLevelId(), "" + getBlurbId(dto.getTitle()), idsFromUnitDTOList(dto.getUnits()), dto.getCourseVersion());
        result.setBlurbs(blurbEntityToBlurbDataList(blurbEntities));
        return result;
    }
    
    /**
     * The entity's sortOrder is used as the blurb id in the client object.
     */
    private List<BlurbData> blurbEntityToBlurbDataList(List<BlurbEntity> blurbEntities) {
        List<BlurbData> blurbs = new ArrayList<>();
        for (BlurbEntity blurbEntity : blurbEntities) {
            BlurbData blurbData = new BlurbData(blurbEntity.getSortOrder(), blurbEntity.getTitle());
            blurbs.add(blurbData);
        }
        return blurbs;
    }
    
    /**
     * Create content request using user info
     */
    public BaseRequest.BaseGetContentRequest createGetContentRequest() {
        // Snapshot of the current session and user context; fields are null when nobody is logged
        // in, and a culture must already be set or getCultureCode fails.
        return new BaseRequest.BaseGetContentRequest(getToken(), getCultureCode(), getSessionId(), getCountryCode(), getPartnerCode(), getSiteVersion());
    }
    
    /**
     * Create request for student blurb remote service using user info
     */
    public BaseRequest.BaseBlurbGetContentRequest createGetBlurbContentRequest() {
        // Same as createGetContentRequest but without a culture code; loadBlurbs passes the
        // culture separately.
        return new BaseRequest.BaseBlurbGetContentRequest(getToken(), getSessionId(), getCountryCode(), getPartnerCode(), getSiteVersion());
    }
    
    /**
     * Turns stored id strings back into integers; entries that are not numbers are logged and
     * skipped rather than failing the whole list.
     */
    private static List<Integer> getBlurbIdsFromSet(Set<String> data) {
        List<Integer> blurbIds = new ArrayList<>();
        for (String potentialId : data) {
            try {
                blurbIds.add(Integer.valueOf(potentialId));
            } catch (NumberFormatException e) {
                Log.e("Blurb", e.getMessage());
            }
        }
        return blurbIds;
    }
    
    /**
     * Replaces the activity relations of the given module.
     */
    @Override
    public boolean updateActivitiesInModule(int moduleItemId, List<Integer> activityIds) {
        boolean updated = false;
        // Rejects a non-positive module id and a null or empty activity list with
        // IllegalArgumentException before storage is touched.
        Preconditions.checkArgument(moduleItemId > 0);
        Preconditions.checkArgument(activityIds != null && activityIds.size() > 0);
        String userId = String.valueOf(getMemberId());
        // Returns false without changes when the module has no relation row for this member.
        RelationEntity moduleItemWrapper = this.persistenceManager.findRelation(moduleItemId, userId);
        if (moduleItemWrapper != null) {
            List<RelationEntity> itemRelations = this.persistenceManager.listRelations(moduleItemId, userId);
            // remove all existing module-activity relationships
            this.persistenceManager.saveRelations(itemRelations);
            List<RelationEntity> updatedItemRelations = new LinkedList<>();
            for (Integer activityId : activityIds) {
                // Each new activity row inherits the site version, level id and course version of
                // the module's relation and has the module's item id as its parent.
                RelationEntity relationEntity =
                        new RelationEntity(null, activityId, moduleItemWrapper.getItemId(), CourseItemType.ACTIVITY.ordinal(), moduleItemWrapper.getSiteVersion(), userId, moduleItemWrapper.getLevelId(), moduleItemWrapper.getCourseVersion());
                updatedItemRelations.add(relationEntity);
            }
            // invoke batch insertion
            this.persistenceManager.saveRelationsFor(updatedItemRelations, userId);
            updated = true;
        }
        return updated;
    }
    
    /**
     * Serves a level from local storage when it has both a relation row for this member and a
     * course item at that relation's course version. Otherwise it downloads the level and persists
     * translations, the level item, all relations and all unit, lesson and module items before
     * returning.
     */
    @Override
    public LevelData loadLevelsById(int levelId) throws ServiceException {
        CourseItemEntity levelEntity = null;
        // directly read the relation
        final String userId = String.valueOf(getMemberId());
        RelationEntity wrapperEntity = persistenceManager.findRelation(levelId, userId);
        if (wrapperEntity != null) {
            levelEntity = persistenceManager.findCourseItem(levelId, wrapperEntity.getCourseVersion());
        }
        LevelData levelData;
        if (levelEntity == null) {
            // invoke remote service
            BaseResponse<LevelBlurbPairDTO> response;
            try {
                GetLevelRequest getLevelRequest = new GetLevelRequest(new GetLevelRequest.SubRequest(createGetContentRequest(), levelId));
                response = webService.getLevel(getLevelRequest);
            } catch (WebServiceException e) {
                throw new ServiceException(e.getErrorCode(), e.getErrorDescription());
            }
            LevelBlurbPairDTO levelPair = response.getServiceResponse();
            if (levelPair.isOK()) {
                List<BlurbTranslationDTO> translationDTOList = levelPair.getBlurbTranslations();
                // Passing true also records the translation ids under this level id, which the
                // cached path reads back through getSyncedProgressIds.
                List<BlurbEntity> blurbEntities = persistBlurbInfo(levelId, translationDTOList, true);
                LevelDTO levelDTO = levelPair.getLevel();
                // The level row itself is saved separately from the unit, lesson and module rows
                // generated below.
                List<CourseItemEntity> courseItemEntities = levelDtoToCourseItemEntity(levelDTO);
                persistenceManager.saveCourseItems(courseItemEntities);
                String versionId = getVersionId();
                // Relations cover level, units, lessons, modules and activities, each stamped with
                // the current site version.
                List<RelationEntity> levelRelations = levelDtoToRelationEntityList(levelDTO, versionId);
                persistenceManager.saveRelationsFor(levelRelations, userId);
                List<CourseItemEntity> generatedUnitItemEntities = generateCourseItemEntitiesBy(levelDTO);
                persistenceManager.saveCourseItems(generatedUnitItemEntities);
                levelData = courseDtoToLevelData(levelDTO, blurbEntities);
            } else {
                ErrorObject errorObj = getErrorMessage(levelPair);
                throw new ServiceException(errorObj);
            }
        } else {
            long start = System.currentTimeMillis();
            // Cached path: the title is read from the stored row's parentId and the version from
            // the relation row.
            levelData = new LevelData();
            levelData.setLevelId(levelId);
            levelData.setTitle(String.valueOf(levelEntity.getParentId()));
            levelData.setVersion(wrapperEntity.getCourseVersion());
            // load the unit ids
            List<Integer> unitIds = new ArrayList<>();
            List<CourseItemEntity> itemEntities;
            try {
                // Unit ids are the children stored under the level for this member; storage errors
                // become ServiceException -111.
                itemEntities = this.persistenceManager.listCourseItems(levelId, userId);
            } catch (PersistenceException pe) {
                pe.printStackTrace();
                throw new ServiceException(-111, pe.getMessage());
            }
            // Both timing logs measure from the same start, so the second shows total time and not
            // only the blurb step.
            LogUtil.i(TAG, "load loadLevelsById->getCourseEntityByParentId use time " + (System.currentTimeMillis() - start));
            // construct data for client
            for (CourseItemEntity unitItemEntity : itemEntities) {
                unitIds.add(unitItemEntity.getItemId());
            }
            levelData.setUnits(unitIds);
            // take care of the blurb ids
            Set<String> blurbIds = persistenceManager.getSyncedProgressIds(levelId);
            if (blurbIds != null && blurbIds.size() > 0) {
                List<BlurbEntity> blurbEntities;
                try {
                    int cultureId = getCultureId();
                    if (cultureId == -1) {
                        throw new IllegalStateException("culture code not initialized.");
                    }
                    // Blurb rows are read in the current culture; a PersistenceException leaves an
                    // empty blurb list instead of failing.
                    blurbEntities = persistenceManager.loadItemsByIds(getBlurbIdsFromSet(blurbIds), cultureId);
                } catch (PersistenceException e) {
                    blurbEntities = Collections.emptyList();
                    Log.e(e.getName(), e.getMessage());
                    e.printStackTrace();
                }
                levelData.setBlurbs(blurbEntityToBlurbDataList(Arrays.asList(blurbEntities.toArray(new BlurbEntity[blurbEntities.size()]))));
            }
            LogUtil.i(TAG, "load loadLevelsById->getBlurbIds use time " + (System.currentTimeMillis() - start));
        }
        return levelData;
    }
    
    /**
     * Records the translation ids under the level only when shouldSave is true and the level id is
     * positive, then always stores the translations themselves. Example: translations with ids 7
     * and 8 for level 3 record {"7", "8"} under 3.
     */
    private List<BlurbEntity> persistBlurbInfo(int levelId, List<BlurbTranslationDTO> translationDTOList, boolean shouldSave) {
        if (shouldSave && levelId > 0) {
            Set<String> blurbIds = new HashSet<>(translationDTOList.size());
            for (BlurbTranslationDTO translationDto : translationDTOList) {
                blurbIds.add(String.valueOf(translationDto.getId()));
            }
            persistenceManager.saveSyncedProgressIds(levelId, blurbIds);
        }
        return persistBlurbInfo(translationDTOList);
    }
    
    /**
     * Stores each translation under the current culture and returns the entities in input order.
     * Throws IllegalStateException before saving anything when the culture is not known in
     * storage.
     */
    private ArrayList<BlurbEntity> persistBlurbInfo(List<BlurbTranslationDTO> translationDTOList) {
        ArrayList<BlurbEntity> blurbEntities = new ArrayList<>(translationDTOList.size());
        int cultureId = getCultureId();
        if (cultureId == -1) {
            throw new IllegalStateException("culture code not initialized.");
        }
        for (BlurbTranslationDTO translationDTO : translationDTOList) {
            // The DAO looks up a Long for this blurb id and culture, which becomes the first
            // constructor argument of the new entity.
            Long extId = persistenceManager.countItemsByIds(translationDTO.getId(), cultureId);
            BlurbEntity blurbEntity = new BlurbEntity(extId, translationDTO.getId(), translationDTO.getTranslation(), cultureId);
            blurbEntities.add(blurbEntity);
        }
        // All entities are written in one call after the loop.
        persistenceManager.saveItems(blurbEntities);
        return blurbEntities;
    }
    
    /**
     * Unit ids in the level's server order.
     */
    private List<Integer> idsFromLevelDTO(LevelDTO levelDTO) {
        List<Integer> units = new ArrayList<>();
        for (UnitDTO unit : levelDTO.getUnits()) {
            units.add(unit.getUnitId());
        }
        return units;
    }
    
    @Override
    public List<UnitData> loadUnitsById(List<Integer> unitIds) throws ServiceException {
        // Units without a relation row for this member are skipped, so the result can be shorter
        // than the input; the remaining units keep input order.
        final String userId = String.valueOf(getMemberId());
        // retrieve the unit items
        List<CourseItemEntity> unitEntities = new ArrayList<>();
        for (int unitId : unitIds) {
            RelationEntity wrapperEntity = persistenceManager.findRelation(unitId, userId);
            //can be null here
            if (wrapperEntity == null) {
                continue;
            }
            // The course item is read at the version stored on the member's relation, so differing
            // content versions of a unit do not mix.
            CourseItemEntity unitEntity = persistenceManager.findCourseItem(unitId, wrapperEntity.getCourseVersion());
            unitEntities.add(unitEntity);
        }
        List<UnitData> result = new ArrayList<>();
        if (unitEntities.size() > 0) {
            for (CourseItemEntity unitItemEntity : unitEntities) {
                UnitData unitData = getUnitDataFrom(unitItemEntity);
                result.add(unitData);
            }
        }
        return result;
    }
    
    /**
     * Title comes from the stored parentId, the image path from name, and lesson ids from the
     * children stored under the unit for this member.
     */
    private UnitData getUnitDataFrom(CourseItemEntity unitItemEntity) throws ServiceException {
        UnitData unitData = new UnitData();
        unitData.setTitle("" + unitItemEntity.getParentId());
        unitData.setImagePath(unitItemEntity.getName());
        unitData.setUnitId(unitItemEntity.getItemId());
        unitData.setVersion(unitItemEntity.getVersion());
        int unitItemId = unitItemEntity.getItemId();
        List<Integer> lessonIds = new ArrayList<>();
        List<CourseItemEntity> lessons;
        try {
            // Storage errors are reported as ServiceException -111 with the persistence message.
            lessons = persistenceManager.listCourseItems(unitItemId, String.valueOf(getMemberId()));
        } catch (PersistenceException pe) {
            pe.printStackTrace();
            throw new ServiceException(-111, pe.getMessage());
        }
        for (CourseItemEntity lesson : lessons) {
            lessonIds.add(lesson.getItemId());
        }
        unitData.setLessonIds(lessonIds);
        return unitData;
    }
    
    /**
     * Module ids in the given order.
     */
    private List<Integer> idsFromModuleDTOList(List<ModuleDTO> moduleDTOList) {
        List<Integer> idList = new ArrayList<>();
        for (ModuleDTO moduleDTO : moduleDTOList) {
            idList.add(moduleDTO.getModuleId());
        }
        return idList;
    }
    
    /**
     * Builds unit data for each stored unit, with its lesson ids read from storage; unlike
     * getUnitDataFrom, no title is set. Any storage error aborts the whole list with -111.
     */
    private List<UnitData> courseItemListToUnitDataList(List<CourseItemEntity> courseItemEntityList) throws ServiceException {
        List<UnitData> unitDataList = new ArrayList<>();
        try {
            for (CourseItemEntity courseItemEntity : courseItemEntityList) {
                UnitData unitData = new UnitData();
                unitData.setUnitId(courseItemEntity.getItemId());
                unitData.setImagePath(courseItemEntity.getName());
                List<CourseItemEntity> lessonItems = this.persistenceManager.listCourseItems(courseItemEntity.getItemId(), String.valueOf(getMemberId()));
                List<Integer> lessonIds = idsFromCourseItem(lessonItems);
                unitData.setLessonIds(lessonIds);
                unitData.setVersion(courseItemEntity.getVersion());
                unitDataList.add(unitData);
            }
        } catch (PersistenceException pe) {
            pe.printStackTrace();
            throw new ServiceException(-111, pe.getMessage());
        }
        return unitDataList;
    }
    
    /**
     * Load units of a level from local storage
     */
    @Override
    public List<UnitData> loadUnitsByLevelId(int levelId) throws ServiceException {
        List<CourseItemEntity> courseItemEntities;
        try {
            courseItemEntities = persistenceManager.listCourseItems(levelId, String.valueOf(getMemberId()));
        } catch (PersistenceException pe) {
            pe.printStackTrace();
            throw new ServiceException(-111, pe.getMessage());
        }
        // An empty level yields an immutable empty list and skips the per-unit lesson queries.
        List<UnitData> categoryData = courseItemEntities.size() > 0 ? courseItemListToUnitDataList(courseItemEntities) : Collections.<UnitData>emptyList();
        return categoryData;
    }
    
    @Override
    public List<LessonData> loadLessonsByUnitId(int unitId) throws ServiceException {
        List<CourseItemEntity> courseItems;
        try {
            courseItems = persistenceManager.listCourseItems(unitId, String.valueOf(getMemberId()));
        } catch (PersistenceException pe) {
            pe.printStackTrace();
            throw new ServiceException(-111, pe.getMessage());
        }
        List<LessonData> lessonDataList = new ArrayList<>();
        // One storage query per lesson, so a unit with n lessons costs n + 1 queries.
        for (CourseItemEntity courseItem : courseItems) {
            lessonDataList.add(getLessonDataFrom(courseItem));
        }
        return lessonDataList;
    }
    
    /**
     * Activity ids come from the relation rows stored under the module for this member; the
     * module's title is its parentId and its level id is turned into a string.
     */
    private ModuleData getModuleDataFrom(CourseItemEntity moduleItemEntity) {
        List<Integer> activityIds = new ArrayList<>();
        int moduleId = moduleItemEntity.getItemId();
        List<RelationEntity> relationEntities = persistenceManager.listRelations(moduleId, String.valueOf(getMemberId()));
        for (RelationEntity entity : relationEntities) {
            activityIds.add(entity.getItemId());
        }
        ModuleData moduleData = new ModuleData(moduleId, "" + moduleItemEntity.getParentId(), moduleItemEntity.getSortOrder(), "" + moduleItemEntity.getLevelId(), activityIds, moduleItemEntity.getVersion());
        return moduleData;
    }
    
    /**
     * Title is the stored parentId and details the stored details value, both as strings; the
     * image path comes from name.
     */
    private LessonData getLessonDataFrom(CourseItemEntity lessonItemEntity) throws ServiceException {
        List<Integer> moduleIds = new ArrayList<>();
        List<CourseItemEntity> modules;
        try {
            modules = persistenceManager.listCourseItems(lessonItemEntity.getItemId(), String.valueOf(getMemberId()));
        } catch (PersistenceException pe) {
            pe.printStackTrace();
            throw new ServiceException(-111, pe.getMessage());
        }
        for (CourseItemEntity module : modules) {
            moduleIds.add(module.getItemId());
        }
        LessonData lessonData = new LessonData(lessonItemEntity.getItemId(), "" + lessonItemEntity.getParentId(), "" + lessonItemEntity.getDetails(), lessonItemEntity.getName(), moduleIds, lessonItemEntity.getVersion());
        return lessonData;
    }
    
    @Override
    public Map<Integer, Map<Integer, List<ModuleData>>> loadModulesByMap(Map<Integer, List<Integer>> courseIdToLessonMap) throws ServiceException {
        // Builds course id to (lesson id to modules). A storage error for any lesson aborts the
        // whole result with -111, so callers get either the full map or nothing.
        final String userId = String.valueOf(getMemberId());
        Map<Integer, Map<Integer, List<ModuleData>>> courseToLessonModuleMap = new HashMap<>();
        try {
            for (Map.Entry<Integer, List<Integer>> entry : courseIdToLessonMap.entrySet()) {
                int courseId = entry.getKey();
                List<Integer> lessonIds = entry.getValue();
                Map<Integer, List<ModuleData>> lessonToModulesMap = new HashMap<>();
                for (int lessonId : lessonIds) {
                    List<CourseItemEntity> modules = this.persistenceManager.listCourseItems(lessonId, userId);
                    List<ModuleData> moduleDataList = new ArrayList<>();
                    for (CourseItemEntity moduleItem : modules) {
                        ModuleData moduleData = getModuleDataFrom(moduleItem);
                        moduleDataList.add(moduleData);
                    }
                    // A lesson listed twice under one course is queried twice and the later list
                    // replaces the earlier one.
                    lessonToModulesMap.put(lessonId, moduleDataList);
                }
                courseToLessonModuleMap.put(courseId, lessonToModulesMap);
            }
        } catch (PersistenceException pe) {
            pe.printStackTrace();
            throw new ServiceException(-111, pe.getMessage());
        }
        return courseToLessonModuleMap;
    }
    
    /**
     * Stores the translations, recording their ids under the level only when saveBlurb is true,
     * then the activity content through ActivityTemplateMapper.
     */
    private void processActivityContent(ActivityContentDTO activityContent, boolean saveBlurb, int levelId) {
        persistBlurbInfo(levelId, activityContent.getBlurbTranslations(), saveBlurb);
        persistenceManager.saveActivityContent(new ActivityTemplateMapper(activityContent));
    }
    
    /**
     * Fetches activity content for the given ids and returns it only when the response is OK;
     * otherwise it throws a ServiceException with the server's error details. An empty or null id
     * collection is rejected up front.
     */
    private ActivityContentDTO getActivityTemplatesFromServer(Collection<Integer> ids) throws ServiceException {
        Preconditions.checkArgument(ids != null && ids.size() > 0);
        int[] arrayOfIds = IdUtils.toIntArray(ids);
        ActivityContentDTO response = null;
        try {
            if (enableContentPreview) {
                // Preview requests take a single activity, so only the first id of the collection
                // is fetched and the rest are ignored.
                int firstActivityId = arrayOfIds[0];
                ActivityPreviewRequest previewRequest = ActivityPreviewRequest.from(createGetContentRequest(), firstActivityId);
                response = webService.loadPreviewContent(previewRequest).getServiceResponse();
                // manually set Activity Preview ID to this activityItem
                if (null != response && response.isOK() && null != response.getActivities()) {
                    List<JsonObject> activitiyList = response.getActivities();
                    if (null != activitiyList && activitiyList.size() > 0) {
                        // The first returned activity is tagged with the requested id under the
                        // "activityId" property.
                        activitiyList.get(0).addProperty("activityId", firstActivityId);
                    }
                }
            } else {
                GetActivitysRequest getActivitysRequest = new GetActivitysRequest(new GetActivitysRequest.SubRequest(createGetContentRequest(), arrayOfIds));
                BaseResponse<ActivityContentDTO> baseResponse = webService.getActivity(getActivitysRequest);
                response = baseResponse.getServiceResponse();
            }
        } catch (WebServiceException e) {
            e.printStackTrace();
            throw new ServiceException(e.getErrorCode(), e.getErrorDescription());
        }
        // Both branches meet here, so preview and normal responses are checked the same way.
        if (response.isOK()) {
            return response;
        } else {
            ErrorObject errorObj = getErrorMessage(response);
            throw new ServiceException(errorObj);
        }
    }
    
    /**
     * Load the activities that are not cached yet from remote services.
     */
    @Override
    public void loadActivityTemplatesById(List<Integer> ids, int levelId) throws ServiceException {
        // Both arguments are validated before any lookup; the level id is needed later to record
        // the blurbs.
        Preconditions.checkArgument(ids != null && ids.size() > 0);
        Preconditions.checkArgument(levelId > 0);
        // identify the cached activities at first
        Set<Integer> cachedIds = new HashSet<>();
        List<ActivityTemplateEntity> entities = persistenceManager.listActivities(ids);
        for (ActivityTemplateEntity entity : entities) {
            cachedIds.add(IdUtils.toInteger(entity.getId()));
        }
        // Only missing templates go to the server; duplicates collapse in the sets. Example: ids
        // [1, 2, 3, 2] with 2 cached request {1, 3}.
        Set<Integer> uncachedIds = SetUtils.difference(new HashSet<>(ids), cachedIds);
        if (!uncachedIds.isEmpty()) {
            // One batched request covers all missing ids, and its translations are recorded under
            // levelId.
            ActivityContentDTO content = getActivityTemplatesFromServer(uncachedIds);
            processActivityContent(content, true, levelId);
        }
    }
    
    /**
     * Load from local cache.
     */
    @Override
    public ActivityTemplateData getActivityTemplate(int activityId) {
        // Reads only the local cache; nothing is fetched when the template is missing.
        ActivityTemplateEntity entity = persistenceManager.findActivityById(activityId);
        ActivityTemplateData activityTemplateData = new ActivityTemplateData(entity);
        return activityTemplateData;
    }
    
    /**
     * Provide a hint — whether the template corresponding to the ids has been cached or not. If all activities specified have been cached, returns true,
     * otherwise false
     */
    @Override
    public boolean areActivityTemplatesLoaded(List<Integer> activityIds) {
        // Stops at the first missing template; an empty list counts as fully loaded.
        for (int activityId : activityIds) {
            if (!persistenceManager.hasActivity(activityId)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public void persistProgresses(List<ProgressRequestData> progresses) {
        // Converts each progress record into a storage entity for the current member and saves
        // them all in one call.
        List<ProgressEntity> persistentLevels = new ArrayList<>();
        for (ProgressRequestData data : progresses) {
            long completionDateTime = data.getCompletionDateTime();
            long startDateTime = data.getStartDateTime();
            // The time-order check runs only in debug builds, and only when both times are
            // positive. Example: start 2000 and completion 1000 throws; in a release build the
            // same record is stored unchanged.
            if (this.isDebug && (completionDateTime > 0) && (startDateTime > 0) && (completionDateTime < startDateTime)) {
                throw new IllegalArgumentException(String.format("Start time %d can't be greater" + " than completion time %d", startDateTime, completionDateTime));
            }
            ProgressEntity entity = LevelFactory.createLevel(String.valueOf(getMemberId()), data.getId(), data.getScore(), startDateTime, completionDateTime, data.getState(), false, 0L);
            persistentLevels.add(entity);
        }
        persistenceManager.saveLevels(persistentLevels);
    }
    
    /**
     * Posts the given module progresses in one request. On an OK response it marks every stored
     * level not in the server's failed list as synced and marks its writing answers as submitted,
     * saves those levels, and then throws ServiceException -20 if anything failed. Successful
     * modules are therefore saved even when the call throws.
     */
    private void submitProgress(ArrayList<ProgressToPush> progresses) throws ServiceException {
        Preconditions.checkArgument(progresses != null);
        BaseResponse<ProgressResponse> responseObject;
        try {
            // Unlike most calls here, the exception text comes from getMessage and not
            // getErrorDescription.
            responseObject = webService.postProgress(new SaveProgressRequest(new SaveProgressRequest.SubRequest(createGetContentRequest(), progresses.toArray(new ProgressToPush[progresses.size()]))));
        } catch (WebServiceException e) {
            e.printStackTrace();
            throw new ServiceException(e.getErrorCode(), e.getMessage());
        }
        ProgressResponse progressResponse = responseObject.getServiceResponse();
        if (progressResponse.isOK()) {
            List<Integer> levelIds = new LinkedList<>();
            Map<Integer, List<WritingActivityAnswer>> writingResults = new HashMap<>();
            for (ProgressToPush progressToPush : progresses) {
                levelIds.add(progressToPush.getModuleId());
                // Keyed by module id; if a module appears twice the later entry's writing answers
                // win.
                writingResults.put(progressToPush.getModuleId(), progressToPush.getWritingActivities());
            }
            // A missing failed list from the server is treated as "nothing failed".
            List<Integer> failureIds = progressResponse.getFailedModuleIds() == null ? new ArrayList<Integer>() : progressResponse.getFailedModuleIds();
            List<ProgressEntity> updatedLevels = persistenceManager.listEnrollableLevels(levelIds, String.valueOf(getMemberId()));
            for (ProgressEntity level : updatedLevels) {
                // Example: pushing modules 10 and 11 with failed ids [11] marks 10 as synced,
                // leaves 11 unsynced, and ends with error -20.
                if (level != null && !failureIds.contains(level.getId())) {
                    level.setSynced(true);
                    List<WritingActivityAnswer> writingActivitiesInThisLevel = writingResults.get(level.getId());
                    if (writingActivitiesInThisLevel != null && writingActivitiesInThisLevel.size() > 0) {
                        for (WritingActivityAnswer answer : writingActivitiesInThisLevel) {
                            // Writing answers are recorded as submitted only for modules the
                            // server accepted.
                            writingHelper.submitRecord(answer.getActivityId());
                        }
                    }
                }
            }
            persistenceManager.saveLevels(updatedLevels);
            if (failureIds.size() != 0) {
                throw new ServiceException(-20, "Some progresses of modules are uploaded failure");
            }
        } else {
            ErrorObject errorObj = getErrorMessage(progressResponse);
            throw new ServiceException(errorObj);
        }
    }
    
    /**
     * Applies progress downloaded from the server. Known modules get the server score and the
     * synced flag, known lessons get the server state and the synced flag, and missing ones are
     * created already marked synced. Every listed unit is written as a new entity with state 4.
     * Null or empty input changes nothing.
     */
    private void updateSyncedProgresses(ProgressDTO progressDTO) {
        if (null == progressDTO || progressDTO.isEmpty()) {
            return;
        }
        ArrayList<ProgressNodeModule> modules = progressDTO.getModules();
        ArrayList<ProgressNodeLesson> lessons = progressDTO.getLessons();
        List<ProgressEntity> syncedProgresses = new ArrayList<>();
        if (null != modules) {
            for (int i = 0; i < modules.size(); i++) {
                int score = modules.get(i).getScore();
                int moduleId = modules.get(i).getModuleId();
                ProgressEntity progressEntity = persistenceManager.findEnrollableLevel(String.valueOf(getMemberId()), moduleId);
                if (null != progressEntity) {
                    progressEntity.setSynced(true);
                    progressEntity.setScore(score);
                } else {
                    // A module not yet stored is created with state 4, zero start and completion
                    // times, and the server score.
                    progressEntity = LevelFactory.createLevel(String.valueOf(getMemberId()), moduleId, score, 0L, 0L, 4, true, 0L);
                }
                syncedProgresses.add(progressEntity);
            }
        }
        String userId = String.valueOf(getMemberId());
        if (null != lessons) {
            List<ProgressEntity> allEntities = new ArrayList<>(lessons.size());
            for (int i = 0; i < lessons.size(); i++) {
                int state = lessons.get(i).getLessonState();
                int levelId = lessons.get(i).getLessonId();
                ProgressEntity levelEntity = persistenceManager.findEnrollableLevel(userId, levelId);
                if (null != levelEntity) {
                    levelEntity.setSynced(true);
                    levelEntity.setState(state);
                } else {
                    // A new lesson entity has score 0 and the server's lesson state.
                    levelEntity = LevelFactory.createLevel(userId, levelId, 0, 0L, 0L, state, true, 0L);
                }
                syncedProgresses.add(levelEntity);
            }
        }
        ArrayList<Integer> units = progressDTO.getUnits();
        if (null != units) {
            for (Integer unitId : units) {
                ProgressEntity levelEntity = LevelFactory.createLevel(userId, unitId.intValue(), 0, 0L, 0L, 4, true, 0L);
                syncedProgresses.add(levelEntity);
            }
        }
        // Modules, lessons and units are saved together in one call.
        persistenceManager.saveLevels(syncedProgresses);
    }
    
    /**
     * Builds the upload list from the DAO's listLevelsByContainer for this member, attaching each
     * module's pending writing answers.
     */
    private ArrayList<ProgressToPush> retrieveUnsyncedModuleProgresses() {
        // we are going to retrieve all the unsynced progresses then sync to remote server
        List<ProgressEntity> modulesToSubmit = persistenceManager.listLevelsByContainer(String.valueOf(getMemberId()));
        ArrayList<ProgressToPush> progressToSubmit = new ArrayList<>();
        Map<Integer, List<WritingActivityAnswer>> writingAnswers = writingHelper.getUnsyncedAnswers(persistenceManager);
        for (ProgressEntity progressEntity : modulesToSubmit) {
            ProgressToPush progress = new ProgressToPush(progressEntity.getId(), progressEntity.getScore(), progressEntity.getStartDateTime(), progressEntity.getCompletionDateTime());
            // Modules without pending writing answers get null here, since the map has no entry
            // for them.
            progress.setWritingActivities(writingAnswers.get(progressEntity.getId()));
            progressToSubmit.add(progress);
        }
        return progressToSubmit;
    }
    
    /**
     * Same as retrieveUnsyncedModuleProgresses but reads through listLevelsByName and attaches no
     * writing answers.
     */
    private ArrayList<ProgressToPush> retrieveUnsyncedProgresses() {
        // we are going to retrieve all the unsynced progresses then sync to remote server
        List<ProgressEntity> invalidLevelProgresses = persistenceManager.listLevelsByName(String.valueOf(getMemberId()));
        ArrayList<ProgressToPush> progressToSubmit = new ArrayList<>();
        for (ProgressEntity progressEntity : invalidLevelProgresses) {
            ProgressToPush progress = new ProgressToPush(progressEntity.getId(), progressEntity.getScore(), progressEntity.getStartDateTime(), progressEntity.getCompletionDateTime());
            progressToSubmit.add(progress);
        }
        return progressToSubmit;
    }
    
    /**
     * Load progresses just from local storage.
     */
    @Override
    public ProgressResponseData loadProgress(ProgressFilter filter) throws IllegalArgumentException {
        // A null filter or level id 0 is rejected; other ids are passed on without further checks.
        if (filter == null || filter.getLevelId() == 0) {
            String msg = "Level id is requires for retrieving the progresses";
            throw new IllegalArgumentException(msg);
        }
        return doRetrieveProgresses(filter);
    }
    
    /**
     * Load progresses from local then server.
     */
    @Override
    public ProgressResponseData syncProgress(ProgressFilter filter, long mid) throws ServiceException {
        // we are going to retrieve all the unsynced progresses then sync to remote server
        ArrayList<ProgressToPush> progressToSubmit = retrieveUnsyncedModuleProgresses();
        // Pushes local progress, then pulls the server's progress for the filter, and finally
        // answers from local storage.
        return doSyncProgress(filter, mid, progressToSubmit);
    }
    
    @Override
    public void submitProgress() throws ServiceException {
        // we are going to retrieve all the unsynced progresses then sync to remote server
        ArrayList<ProgressToPush> progressToSubmit = retrieveUnsyncedModuleProgresses();
        // Nothing is sent when no unsynced progress exists; otherwise failures, including -20 for
        // partial failure, reach the caller.
        if (progressToSubmit.size() > 0) {
            submitProgress(progressToSubmit);
        }
    }
    
    /**
     * Any upload failure stops the method before the download, so the local view is not refreshed
     * from the server after a rejected upload.
     */
    private ProgressResponseData doSyncProgress(ProgressFilter filter, long mid, ArrayList<ProgressToPush> progressToSubmit) throws ServiceException {
        if (progressToSubmit.size() > 0) {
            submitProgress(progressToSubmit);
        }
        BaseResponse<ProgressResponse> responseObject;
        try {
            // The request carries the member id passed in by the caller, plus the filter's level,
            // unit, lesson and module ids as int arrays.
            responseObject = webService.getProgress(new GetProgressRequest(new GetProgressRequest.SubRequest(createGetContentRequest(), mid, ProgressFilter.toIntArray(Arrays.asList(filter.getLevelId())), ProgressFilter.toIntArray(filter.getUnitIds()), ProgressFilter.toIntArray(filter.getLessonIds()), ProgressFilter.toIntArray(filter.getModuleIds()))));
        } catch (WebServiceException e) {
            e.printStackTrace();
            throw new ServiceException(e.getErrorCode(), e.getErrorDescription());
        }
        ProgressResponse progressResponse = responseObject.getServiceResponse();
        if (progressResponse.isOK()) {
            ProgressDTO progress = progressResponse.getProgress();
            // The level id is handed to the DAO's saveIds for this member before the downloaded
            // progress is applied.
            persistenceManager.saveIds(String.valueOf(getMemberId()), Arrays.asList(filter.getLevelId()));
            updateSyncedProgresses(progress);
        } else {
            ErrorObject errorObject = getErrorMessage(progressResponse);
            throw new ServiceException(errorObject);
        }
        // The returned data always comes from local storage, after the downloaded progress has
        // been written.
        return doRetrieveProgresses(filter);
    }
    
    /**
     * With an empty filter, every stored record of the level is grouped by type: unit ids, lesson
     * progress and module progress, with activities skipped. Otherwise only the ids the filter
     * names that also have a stored record are returned.
     */
    private ProgressResponseData doRetrieveProgresses(ProgressFilter filter) {
        int levelId = filter.getLevelId();
        List<Integer> unitIds = new ArrayList<>();
        List<LessonProgress> lessonProgresses = new ArrayList<>();
        List<ModuleProgress> modulesProgresses = new ArrayList<>();
        if (filter.isEmpty()) {
            List<ProgressRecord2> allProgresses = this.persistenceManager.listProgressRecords(String.valueOf(getMemberId()), levelId);
            // let's generate the collections
            for (ProgressRecord2 progress : allProgresses) {
                // Record types are stored as codes and mapped back with CourseItemType.fromCode
                // before grouping.
                CourseItemType courseItemType = CourseItemType.fromCode(progress.getType());
                switch (courseItemType) {
                    case UNIT:
                        unitIds.add(progress.getId());
                        break;
                    case LESSON:
                        lessonProgresses.add(new LessonProgress(progress.getId(), progress.getLessonProgress()));
                        break;
                    case MODULE:
                        modulesProgresses.add(new ModuleProgress(progress.getId(), progress.getModuleProgress()));
                        break;
                    default:
                        // bypass the ACTIVITY
                        break;
                }
            }
        } else {
            // The map is keyed by CourseItemType ordinal and then by item id, which the lookups
            // below rely on.
            HashMap<Integer, HashMap<Integer, ProgressRecord2>> allProgress = persistenceManager.mapProgressByUnit(String.valueOf(getMemberId()), levelId);
            List<Integer> filteredUnitIds = filter.getUnitIds();
            if (filteredUnitIds != null && filteredUnitIds.size() > 0) {
                for (Integer unitId : filteredUnitIds) {
                    // Example: filter units [5, 6] with only unit 5 stored returns [5]; ids
                    // without a record are left out silently.
                    if (allProgress.get(CourseItemType.UNIT.ordinal()).containsKey(unitId)) {
                        unitIds.add(unitId);
                    }
                }
            }
            List<Integer> filteredLessonIds = filter.getLessonIds();
            if (filteredLessonIds != null && filteredLessonIds.size() > 0) {
                HashMap<Integer, ProgressRecord2> progressRecordsForLessons = allProgress.get(CourseItemType.LESSON.ordinal());
                for (Integer lessonId : filteredLessonIds) {
                    if (progressRecordsForLessons.containsKey(lessonId)) {
                        ProgressRecord2 progressRecord = progressRecordsForLessons.get(lessonId);
                        lessonProgresses.add(new LessonProgress(lessonId, progressRecord.getLessonProgress()));
                    }
                }
            }
            List<Integer> filteredModuleIds = filter.getModuleIds();
            if (filteredModuleIds != null && filteredModuleIds.size() > 0) {
                HashMap<Integer, ProgressRecord2> progressRecordsForModules = allProgress.get(CourseItemType.MODULE.ordinal());
                for (Integer moduleId : filteredModuleIds) {
                    if (progressRecordsForModules.containsKey(moduleId)) {
                        final ProgressRecord2 progressRecord = progressRecordsForModules.get(moduleId);
                        modulesProgresses.add(new ModuleProgress(moduleId, progressRecord.getModuleProgress()));
                    }
                }
            }
        }
        // Lists left empty by the filter are still set, so callers receive empty lists rather than
        // null.
        ProgressResponseData progressRawData = new ProgressResponseData();
        progressRawData.setUnits(unitIds);
        progressRawData.setLessonProgresses(lessonProgresses);
        progressRawData.setModuleProgresses(modulesProgresses);
        return progressRawData;
    }
    
    @Override
    public void removeProgressForLevels(List<Integer> levelIds) {
        // A null or empty list does nothing; otherwise the ids are handed to the DAO's saveIds for
        // this member.
        if (null == levelIds || levelIds.size() == 0) {
            return;
        }
        persistenceManager.saveIds(String.valueOf(getMemberId()), levelIds);
    }
    
    @Override
    public List<EnrollmentData> loadEnrollments() {
        // Reads only local storage; use syncEnrollments for a server round trip.
        return loadCurrentEnrollableCourses();
    }
    
    @Override
    public List<EnrollmentData> syncEnrollments() throws ServiceException {
        // A queued enrollment change takes priority: it is sent and the local courses are returned
        // without a fresh download. Only when nothing is queued are the enrollments reloaded from
        // the server.
        String serializedUpdatedEnrollments = persistenceManager.getContentVersion(ENROLLMENT_TO_UPDATE);
        if (TextUtils.isEmpty(serializedUpdatedEnrollments)) {
            return doLoadEnrollment();
        } else {
            submitEnrollment();
            return loadCurrentEnrollableCourses();
        }
    }
    
    // called by syncEnrollments
    private List<EnrollmentData> doLoadEnrollment() throws ServiceException {
        BaseResponse<EnrolledCourses> response;
        try {
            // The request carries the demo-course flag together with the token, culture, session,
            // country and partner of the current user.
            GetEnrolledCoursesRequest request = GetEnrolledCoursesRequest.from(getToken(), getCultureCode(), getSessionId(), getCountryCode(), getPartnerCode(), this.enableDemoCourse);
            response = webService.getEnrollment(request);
        } catch (WebServiceException e) {
            e.printStackTrace();
            throw new ServiceException(e.getErrorCode(), e.getErrorDescription());
        }
        EnrolledCourses enrolledCourses = response.getServiceResponse();
        if (enrolledCourses.isOK()) {
            // Stored courses are replaced before the blurbs are saved, and the result is then read
            // back from storage.
            persistEnrollmentFromResponse(enrolledCourses.getEnrollments());
            List<BlurbTranslationDTO> translationDTOList = enrolledCourses.getBlurbTranslations();
            // Translations are optional in this response; a null list skips the blurb write.
            if (translationDTOList != null) {
                persistBlurbInfo(translationDTOList);
            }
        } else {
            ErrorObject errorObjectentity = getErrorMessage(enrolledCourses);
            throw new ServiceException(errorObjectentity);
        }
        return loadCurrentEnrollableCourses();
    }
    
    /**
     * Sends the queued enrollment change when one is stored. On success the queue key is cleared
     * and the local levels are updated from the server's answer; on failure the key stays, so the
     * next syncEnrollments tries again.
     */
    private void submitEnrollment() throws ServiceException {
        String serializedUpdatedEnrollment = persistenceManager.getContentVersion(ENROLLMENT_TO_UPDATE);
        if (!TextUtils.isEmpty(serializedUpdatedEnrollment)) {
            Gson jsonMapper = new Gson();
            // The queued JSON is the EnrollmentUpdatedData written by persistEnrollment; its
            // course, level and unit become the request fields.
            EnrollmentUpdatedData updatedData = jsonMapper.fromJson(serializedUpdatedEnrollment, EnrollmentUpdatedData.class);
            BaseResponse<EnrollmentResponse> response;
            int courseId = updatedData.getCourse();
            int levelId = updatedData.getLevel();
            int unitId = updatedData.getUnit();
            try {
                UpdateEnrollmentRequest.SubRequest subRequest = new UpdateEnrollmentRequest.SubRequest(getToken(), getCultureCode(), getSessionId(), getCountryCode(), getPartnerCode(), courseId, levelId, unitId);
                UpdateEnrollmentRequest request = new UpdateEnrollmentRequest(subRequest);
                response = webService.updateEnrollment(request);
            } catch (WebServiceException e) {
                e.printStackTrace();
                throw new ServiceException(e.getErrorCode(), e.getErrorDescription());
            }
            EnrollmentResponse enrollmentResponse = response.getServiceResponse();
            if (enrollmentResponse.isOK()) {
                // clean up the cache
                persistenceManager.clearCourse(ENROLLMENT_TO_UPDATE);
                // The server's course, level and unit are applied locally, not the values that
                // were sent, so any change made by the server wins.
                EnrollmentUpdatedDTO responseData = enrollmentResponse.getEnrollment();
                updateEnrollmentLevelStorage(responseData.getCourse(), responseData.getLevel(), responseData.getUnit());
            } else {
                ErrorObject errorObjectentity = getErrorMessage(enrollmentResponse);
                throw new ServiceException(errorObjectentity);
            }
        }
    }
    
    /**
     * Stores the enrollment to update locally and updates the local enrollment levels.
     */
    @Override
    public void persistEnrollment(int courseId, int levelId, int moduleId) {
        // Queues the change as JSON and updates the local levels immediately, so the UI reflects
        // it before syncEnrollments sends it. The third argument is stored in the slot that
        // submitEnrollment and hasPendingEnrollmentIn read back with getUnit.
        String enrollmentUid = "";
        EnrollmentUpdatedData enrollmentToUpdate = new EnrollmentUpdatedData(enrollmentUid, courseId, levelId, moduleId);
        String serializedUpdatedEnrollment = new Gson().toJson(enrollmentToUpdate);
        // A newer call overwrites any change still queued, so only the latest enrollment is ever
        // sent.
        persistenceManager.updateContentVersion(ENROLLMENT_TO_UPDATE, serializedUpdatedEnrollment);
        updateEnrollmentLevelStorage(courseId, levelId, moduleId);
    }
    
    // called by persistEnrollment or submitEnrollment
    private void updateEnrollmentLevelStorage(int courseId, int levelId, int unitId) {
        // Finds the member's stored course by id and updates its levels. An empty course list does
        // nothing, and a missing course is only logged.
        EnrollableCourseNewEntity targetEnrollmentCourse = null;
        List<EnrollableCourseNewEntity> enrollmentCourses = persistenceManager.listActivityTemplates(getMemberId());
        if (enrollmentCourses.size() > 0) {
            for (EnrollableCourseNewEntity course : enrollmentCourses) {
                if (course.getId() == courseId) {
                    targetEnrollmentCourse = course;
                    break;
                }
            }
            if (null != targetEnrollmentCourse) {
                updateCurrentEnrollableLevel(levelId, unitId, targetEnrollmentCourse.getLevels());
            } else {
                LogUtil.i(TAG, "updateEnrollmentLevelStorage() failure due to target course not found");
            }
        }
    }
    
    /**
     * Makes exactly the matching level available and every other level of the course unavailable.
     * The matching level's points are set to unitId only when it is positive. Example: levels 1,
     * 2, 3 with current 2 and unit 40 leave only level 2 available, with points 40.
     */
    private void updateCurrentEnrollableLevel(int curLevelId, int unitId, List<EnrollableLevelNewEntity> levelEntities) {
        // An empty level list or a non-positive level id throws IllegalArgumentException before
        // anything is changed.
        Preconditions.checkArgument(levelEntities != null && levelEntities.size() > 0);
        Preconditions.checkArgument(curLevelId > 0);
        for (EnrollableLevelNewEntity levelEntity : levelEntities) {
            if (levelEntity.getId() == curLevelId) {
                levelEntity.setAvailable(true);
                if (unitId > 0) {
                    levelEntity.setPoints(unitId);
                }
            } else {
                levelEntity.setAvailable(false);
            }
        }
        // All levels of the course are saved, including those just switched off.
        persistenceManager.saveMarks(levelEntities);
    }
    
    @Override
    public void loadContentForActivity(int activityId, ContentCallback callback) {
        List<Integer> activityIds = new ArrayList<>();
        activityIds.add(activityId);
        List<ActivityTemplateEntity> entities = this.persistenceManager.listActivities(activityIds);
        if (entities.size() > 0) {
            ActivityTemplateEntity entity = entities.get(0);
        }
    }
    
    /**
     * Returns a modifiable copy, so loadBlurbs can remove found ids without touching the caller's
     * list.
     */
    private static List<Integer> cloneBlurbIds(List<Integer> source) {
        List<Integer> desc = new ArrayList<>();
        for (Integer blurbId : source) {
            desc.add(blurbId.intValue());
        }
        return desc;
    }
    
    @Override
    public String getBlurbTranslation(int blurbId, String cultureCode) {
        // Returns an empty string when no translation is stored for the id in that culture.
        int cultureId = persistenceManager.countByName(cultureCode);
        BlurbEntity entity = persistenceManager.getItemByIds(blurbId, cultureId);
        return entity == null ? "" : entity.getTitle();
    }
    
    @Override
    public boolean submitWritingContent(int writingActivityId, List<String> writingResult) throws ServiceException {
        // A null answer list fails fast with NullPointerException before any request is built.
        Preconditions.checkNotNull(writingResult);
        WritingActivityAnswer writingAnswer = WritingActivityAnswer.from(writingActivityId, writingResult);
        BaseResponse<WritingSubmissionResponse> responseOnServer;
        try {
            GetWritingFeedbackRequest request = GetWritingFeedbackRequest.from(createGetContentRequest(), writingAnswer);
            responseOnServer = webService.submitWritingAnswer(request);
        } catch (WebServiceException e) {
            e.printStackTrace();
            throw new ServiceException(e.getErrorCode(), e.getErrorDescription());
        }
        WritingSubmissionResponse submissionResponse = responseOnServer.getServiceResponse();
        if (submissionResponse.isOK()) {
            List<Integer> failureIds = submissionResponse.getFailedItemIds();
            // Exactly one answer is sent, so exactly one failed id means it was rejected and false
            // is returned; a null or empty failed list returns true. Transport and non-OK errors
            // throw instead.
            if (failureIds == null || failureIds.size() != 1) {
                return true;
            } else {
                return false;
            }
        } else {
            ErrorObject errorObject = getErrorMessage(submissionResponse);
            throw new ServiceException(errorObject);
        }
    }
    
    @Override
    public List<Integer> submitBatchedWritingContent(Map<Integer, List<String>> writingAnswers) throws ServiceException {
        // All answers go in one request; map keys guarantee each activity appears once.
        Preconditions.checkNotNull(writingAnswers);
        List<WritingActivityAnswer> batchedAnswers = new LinkedList<>();
        Set<Integer> activityIds = writingAnswers.keySet();
        for (int activityId : activityIds) {
            WritingActivityAnswer answer = WritingActivityAnswer.from(activityId, writingAnswers.get(activityId));
            batchedAnswers.add(answer);
        }
        final GetWritingFeedbackRequest request = GetWritingFeedbackRequest.from(createGetContentRequest(), batchedAnswers);
        BaseResponse<WritingSubmissionResponse> responseOnServer;
        try {
            responseOnServer = webService.submitWritingAnswer(request);
        } catch (WebServiceException e) {
            e.printStackTrace();
            throw new ServiceException(e.getErrorCode(), e.getErrorDescription());
        }
        WritingSubmissionResponse submissionResponse = responseOnServer.getServiceResponse();
        // Only a non-OK response throws; individual rejections come back in the returned list.
        if (!submissionResponse.isOK()) {
            ErrorObject errorObject = getErrorMessage(submissionResponse);
            throw new ServiceException(errorObject);
        }
        // Returns the server's failed ids. A null list means none were
        // reported.
        return submissionResponse.getFailedItemIds();
    }
    
    @Override
    public List<WritingRecord> loadWritingStatus(List<Integer> itemIds) throws ServiceException {
        Preconditions.checkNotNull(itemIds);
        // Module id 0 is sent with the item ids.
        final long moduleId = 0;
        final WritingStatusRequest request = WritingStatusRequest.from(createGetContentRequest(), moduleId, itemIds);
        BaseResponse<WritingStatusResponse> writingsUnderModule;
        try {
            writingsUnderModule = webService.retrieveWritingStatus(request);
        } catch (WebServiceException e) {
            e.printStackTrace();
            throw new ServiceException(e.getErrorCode(), e.getErrorDescription());
        }
        WritingStatusResponse writingStatusResponse = writingsUnderModule.getServiceResponse();
        // A missing feedback list is treated as an error just like a non-OK response.
        if (!writingStatusResponse.isOK() || writingStatusResponse.getFeedbacks() == null) {
            ErrorObject errorObj = getErrorMessage(writingStatusResponse);
            throw new ServiceException(errorObj);
        }
        // The writing store merges the feedback into its records and returns the resulting
        // records.
        return this.writingHelper.applyFeedback(writingStatusResponse.getFeedbacks());
    }
    
    @Override
    public List<BlurbData> loadBlurbs(CultureCodeData cultureCodeData, List<Integer> blurbIds) throws ServiceException {
        // Serves cached translations for the requested culture and asks the server only for ids
        // that were not found. Fetched ones are stored under that culture and appended after the
        // cached ones, so the result is not in request order.
        List<BlurbData> existingBlurbs = new ArrayList<>();
        String cultureCode = cultureCodeData.getCultureCode();
        int cultureId = persistenceManager.countByName(cultureCode);
        List<BlurbEntity> blurbEntities;
        try {
            blurbEntities = this.persistenceManager.loadItemsByIds(blurbIds, cultureId);
        } catch (PersistenceException e) {
            blurbEntities = Collections.emptyList();
            Log.e(e.getName(), e.getMessage());
            e.printStackTrace();
        }
        // Starts as a copy of all requested ids and shrinks as cached rows are matched.
        List<Integer> missingBlurbIds = cloneBlurbIds(blurbIds);
        for (BlurbEntity blurbEntity : blurbEntities) {
            int blurbId = blurbEntity.getSortOrder();
            // make the data for client
            BlurbData blurbData = new BlurbData(blurbEntity.getSortOrder(), blurbEntity.getTitle());
            existingBlurbs.add(blurbData);
            // The cast to Integer selects List.remove(Object); with an int the call would remove
            // by index. Example: requested [5, 9] with 5 cached leaves [9] to fetch.
            if (missingBlurbIds.contains(blurbId)) {
                missingBlurbIds.remove((Integer) blurbId);
            }
        }
        //populate the missing blurbs if needed
        boolean needMore = (missingBlurbIds.size() != 0);
        // Nothing is requested from the server when every id was found locally.
        if (needMore) {
            int[] ids = ProgressFilter.toIntArray(missingBlurbIds);
            BaseResponse<BlurbTranslationsResponse> response;
            try {
                // The culture id is turned back into its code because the blurb request is keyed
                // by code.
                String translationCode = getCultureCodeById(cultureId);
                response = webService.getBlurbs(new GetBlurbsRequest(new GetBlurbsRequest.SubRequest(createGetBlurbContentRequest(), translationCode, ids)));
            } catch (WebServiceException e) {
                e.printStackTrace();
                throw new ServiceException(e.getErrorCode(), e.getErrorDescription());
            }
            BlurbTranslationsResponse blurbTranslationsResponse = response.getServiceResponse();
            if (blurbTranslationsResponse.isOK()) {
                BlurbTranslationDTO[] entities = blurbTranslationsResponse.getBlurbTranslations();
                ArrayList<BlurbEntity> newInstances = new ArrayList<>(entities.length);
                for (BlurbTranslationDTO entity : entities) {
                    // The DAO looks up a Long for each new blurb id and culture, which becomes the
                    // first constructor argument, as in persistBlurbInfo.
                    Long id = persistenceManager.countItemsByIds(entity.getId(), cultureId);
                    BlurbEntity blurbEntity = new BlurbEntity(id, entity.getId(), entity.getTranslation(), cultureId);
                    newInstances.add(blurbEntity);
                }
                this.persistenceManager.saveItems(newInstances);
                // The returned data is built from the response itself, not re-read from storage.
                List<BlurbData> supplementBlurbs = blurbDTOToBlurbData(entities);
                existingBlurbs.addAll(supplementBlurbs);
            } else {
                ErrorObject errorObj = getErrorMessage(blurbTranslationsResponse);
                throw new ServiceException(errorObj);
            }
        }
        return existingBlurbs;
    }
    
    /**
     * Keeps the server's order and maps each translation by id.
     */
    private List<BlurbData> blurbDTOToBlurbData(BlurbTranslationDTO[] entities) {
        List<BlurbData> blurbDataList = new ArrayList<>();
        for (BlurbTranslationDTO blurbDTO : entities) {
            BlurbData data = this.blurbDTO2Data(blurbDTO);
            blurbDataList.add(data);
        }
        return blurbDataList;
    }
    
    @Override
    public List<BlurbData> loadBlurbs(CultureCodeData cultureCodeData, String jsonMsg) throws ServiceException, JSONException {
        // Only the ids from the "blurbTranslations" array are forwarded; the translations in the
        // JSON are not returned directly but are re-read from cache or fetched again.
        JSONObject data = new JSONObject(jsonMsg);
        JSONArray array = data.getJSONArray("blurbTranslations");
        Gson jsonMapper = new Gson();
        BlurbTranslationDTO[] blurbDTOs = jsonMapper.fromJson(array.toString(), BlurbTranslationDTO[].class);
        // Arrays.asList gives a fixed-size list backed by the parsed array.
        List<BlurbTranslationDTO> blurbs = Arrays.asList(blurbDTOs);
        Map<Integer, BlurbData> blurbMap = new Hashtable<>();
        List<Integer> blurbKeys = new ArrayList<>();
        for (BlurbTranslationDTO blurb : blurbs) {
            blurbKeys.add(blurb.getId());
            BlurbData blurbData = blurbDTO2Data(blurb);
            blurbMap.put(blurb.getId(), blurbData);
        }
        return loadBlurbs(cultureCodeData, blurbKeys);
    }
    
    private BlurbData blurbDTO2Data(BlurbTranslationDTO blurb) {
        BlurbData blurbData = new BlurbData(blurb.getId(), blurb.getTranslation());
        return blurbData;
    }
    
    /**
     * Builds unit data straight from server DTOs with an empty title; lesson ids come from the
     * DTO's lessons.
     */
    private List<UnitData> courseItemListToUnitDataList(UnitDTO[] unitDTOs) {
        List<UnitData> unitDatas = new ArrayList<>();
        for (UnitDTO dto : unitDTOs) {
            List<Integer> lessonIds = idsFrom(dto);
            UnitData unitData = new UnitData(dto.getUnitId(), "", dto.getImagePath(), lessonIds, dto.getCourseVersion());
            unitDatas.add(unitData);
        }
        return unitDatas;
    }
    
    /**
     * Lesson ids in the DTO's order.
     */
    private List<Integer> idsFrom(UnitDTO dto) {
        List<Integer> lessonIds = new ArrayList<>();
        for (LessonDTO lessonDTO : dto.getLessons()) {
            lessonIds.add(lessonDTO.getLessonId());
        }
        return lessonIds;
    }
    
    /**
     * The level row gets -1 in two numeric slots and an empty string where units and lessons keep
     * their image path.
     */
    private List<CourseItemEntity> levelDtoToCourseItemEntity(LevelDTO levelDTO) {
        CourseItemEntity levelEntity = new CourseItemEntity(null, levelDTO.getLevelId(), getBlurbId(levelDTO.getTitle()), -1, CourseItemType.LEVEL.ordinal(), -1, "", 0, levelDTO.getCourseVersion());
        return Arrays.asList(levelEntity);
    }
    
    /**
     * Appends to relationEntities a row for the unit (parent: the level), each lesson (parent: the
     * unit), each module (parent: the lesson) and each activity (parent: the module). Every row
     * carries the member id, the level id and a site version.
     */
    private void unitDtoToRelationEntityList(UnitDTO unitDTO, int levelId, String levelVersionId, String siteVersion, List<RelationEntity> relationEntities) {
        String userId = String.valueOf(getMemberId());
        RelationEntity unitItemEntity = new RelationEntity(null, unitDTO.getUnitId(), levelId, CourseItemType.UNIT.ordinal(), siteVersion, userId, levelId, unitDTO.getCourseVersion());
        relationEntities.add(unitItemEntity);
        List<LessonDTO> lessonDtos = unitDTO.getLessons();
        for (LessonDTO lesson : lessonDtos) {
            RelationEntity lessonItemEntity = new RelationEntity(null, lesson.getLessonId(), unitDTO.getUnitId(), CourseItemType.LESSON.ordinal(), siteVersion, userId, levelId, lesson.getCourseVersion());
            relationEntities.add(lessonItemEntity);
            List<ModuleDTO> modules = lesson.getModules();
            for (ModuleDTO module : modules) {
                RelationEntity moduleItem = new RelationEntity(null, module.getModuleId(), lesson.getLessonId(), CourseItemType.MODULE.ordinal(), siteVersion, userId, levelId, module.getCourseVersion());
                relationEntities.add(moduleItem);
                List<ModuleDTO.ActivityId> activityIds = module.getActivities();
                //populate the activities
                for (ModuleDTO.ActivityId activityId : activityIds) {
                    // Activity rows take the course version of their module, since the activity id
                    // objects carry none.
                    RelationEntity activityItem = new RelationEntity(null, activityId.getActivityId(), module.getModuleId(), CourseItemType.ACTIVITY.ordinal(), siteVersion, userId, levelId, module.getCourseVersion());
                    relationEntities.add(activityItem);
                }
            }
        }
    }
    
    /**
     * Builds all relation rows of a level, with the level's own row appended last and given parent
     * 0.
     */
    private List<RelationEntity> levelDtoToRelationEntityList(LevelDTO levelDTO, String versionId) {
        List<RelationEntity> entities = new ArrayList<>();
        List<UnitDTO> udnits = levelDTO.getUnits();
        int levelId = levelDTO.getLevelId();
        String userId = String.valueOf(getMemberId());
        // The unit rows are stamped with the versionId passed in, which loadLevelsById takes from
        // the site version.
        for (UnitDTO unit : udnits) {
            unitDtoToRelationEntityList(unit, levelDTO.getLevelId(), levelDTO.getCourseVersion(), versionId, entities);
        }
        RelationEntity levelItem = new RelationEntity(null, levelDTO.getLevelId(), 0, CourseItemType.LEVEL.ordinal(), versionId, userId, levelId, levelDTO.getCourseVersion());
        entities.add(levelItem);
        return entities;
    }
    
    /**
     * Unit ids in list order; the overload below does the same for arrays.
     */
    private List<Integer> idsFromUnitDTOList(List<UnitDTO> unitDTOs) {
        List<Integer> unitIds = new ArrayList<>();
        for (UnitDTO unit : unitDTOs) {
            unitIds.add(unit.getUnitId());
        }
        return unitIds;
    }
    
    private List<Integer> idsFromUnitDTOList(UnitDTO[] unitDTOs) {
        List<Integer> unitIds = new ArrayList<>();
        for (UnitDTO unit : unitDTOs) {
            unitIds.add(unit.getUnitId());
        }
        return unitIds;
    }
    
    /**
     * Only the item id is set; every other field keeps its default.
     */
    private CourseItemEntity courseItemEntityFrom(LevelDTO dto) {
        CourseItemEntity entity = new CourseItemEntity();
        entity.setItemId(dto.getLevelId());
        return entity;
    }
    
    /**
     * Item ids of the relation rows in their given order.
     */
    private List<Integer> idsFromRelation(List<RelationEntity> relations) {
        List<Integer> fetchedIds = new ArrayList<>();
        for (RelationEntity relation : relations) {
            fetchedIds.add(relation.getItemId());
        }
        return fetchedIds;
    }
    
    /**
     * Level ids in list order.
     */
    private List<Integer> idsFromLevelDTOList(List<LevelDTO> levelDTOs) {
        List<Integer> unitIds = new ArrayList<>();
        for (LevelDTO unit : levelDTOs) {
            unitIds.add(unit.getLevelId());
        }
        return unitIds;
    }
    
    /**
     * Item ids of the given course rows in order.
     */
    private List<Integer> idsFromCourseItem(List<CourseItemEntity> itemEntities) {
        List<Integer> ids = new ArrayList<>();
        for (CourseItemEntity entity : itemEntities) {
            ids.add(entity.getItemId());
        }
        return ids;
    }
    
    @Override
    public void updateEndpoint(String baseUrl) {
        // Both the stored config and the live endpoint are set so they stay in step.
        RetrofitManager.getInstance().getConfig().setBASE_URL(baseUrl);
        RetrofitManager.getInstance().updateEndpoint(baseUrl);
        LogUtil.d(">>><<< host addr changed to " + baseUrl);
    }
    
    @Override
    public void enableDemoCourse(boolean enable) {
        // Read by the next study-context and enrolled-courses requests.
        this.enableDemoCourse = enable;
    }
    
    @Override
    public void enableContentPreview(boolean enable) {
        // Read on the next activity download.
        this.enableContentPreview = enable;
    }
    
    @Override
    public List<Integer> retrieveLocalPassedLessons(int levelId) {
        // Returned straight from the DAO for the level id.
        final List<Integer> localFinishedLessonIds = persistenceManager.listProgressIds(levelId);
        return localFinishedLessonIds;
    }
    
    @Override
    public void deleteLocalPassedLessons(int levelId) {
        // Removes the DAO's stored rows for the level id.
        persistenceManager.deleteCourseById(levelId);
    }
    
    @Override
    public void handleContentChange() {
        // Asks the DAO to release its database.
        persistenceManager.releaseDatabase();
    }
    
    @Override
    public boolean submitContactUsCase(int webCaseSuggest, int webCaseClass, boolean webCaseSeverityFlag, String webCaseDescription, String imagePath, String logPath) throws ServiceException {
        Log.d(TAG, "submitContactUsCase");
        TypedFile fileImage = null;
        // The image is attached only when the path is non-empty and the file exists; otherwise the
        // case is sent without an image.
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            if (file.exists()) {
                fileImage = new TypedFile("image/*", file);
            }
        }
        // The stored cookies are sent as a header for this one call, then removed in the finally
        // block so later requests do not carry them.
        Map<String, String> headers = new HashMap<>();
        String cookies = persistenceManager.getCookies();
        // only send the cookie header when a cookie exists
        if (!TextUtils.isEmpty(cookies)) {
            headers.put(COOKIE, cookies);
        }
        RetrofitManager.getInstance().updateHeaders(headers);
        SubmitCRCaseResponse response;
        try {
            // All fields go as multipart text parts, the division code taken from the cached user
            // context.
            response = webService.submitContactUsCase( new TypedString(Integer.toString(webCaseSuggest)),  new TypedString(Integer.toString(webCaseClass)),  new TypedString(userContextData.getDivisionCode()),  new TypedString(Boolean.toString(webCaseSeverityFlag)),  new TypedString(webCaseDescription), fileImage, logPath);
        } catch (WebServiceException e) {
            e.printStackTrace();
            throw new ServiceException(e.getErrorCode(), e.getErrorDescription());
        } finally {
            // Runs on success and on failure, so the shared headers are always empty afterwards.
            Map<String, String> emptyHeaders = new HashMap<>();
            RetrofitManager.getInstance().updateHeaders(emptyHeaders);
        }
        Log.d(TAG, "Response=" + response.isSuccess());
        // An unsuccessful response is reported with the generic code -1.
        if (!response.isSuccess()) {
            throw new ServiceException(-1, "Unknown Error");
        }
        return true;
    }
    
    @Override
    public void saveSP(String key, String value) {
        // These keys share one key-value store with LAST_CONNECTED_HOST and ENROLLMENT_TO_UPDATE,
        // so callers must avoid those names.
        persistenceManager.updateContentVersion(key, value);
    }
    
    @Override
    public String getSP(String key) {
        return persistenceManager.getContentVersion(key);
    }
    
    @Override
    public void removeSP(String key) {
        persistenceManager.clearCourse(key);
    }
    
    @Override
    public UnitData fetchUpdateCourseData(int levelId, int unitId) throws ServiceException {
        // Requires a stored relation row for the level and a stored course version for the unit;
        // each missing piece throws IllegalArgumentException before any network call.
        final String userId = String.valueOf(getMemberId());
        final RelationEntity levelItemWrapper = persistenceManager.findRelation(levelId, userId);
        if (levelItemWrapper == null) {
            String msg = String.format("level item %d for unit %d in table RelationEntity not found", levelId, unitId);
            throw new IllegalArgumentException(msg);
        }
        // Read from getUnitName for the unit and member; the value is sent as the current course
        // version.
        String courseVersion = retrieveCourseVersion(unitId);
        if (TextUtils.isEmpty(courseVersion)) {
            String msg = String.format("unit item with id %d not found", unitId);
            throw new IllegalArgumentException(msg);
        }
        BaseResponse<CourseUpdateResponse> response;
        try {
            // The server compares the unit's stored course version with its own and returns the
            // unit's current structure.
            CourseUpdateStructureRequest request = CourseUpdateStructureRequest.from(createGetContentRequest(), unitId, courseVersion);
            response = webService.fetchUpdateCourse(request);
        } catch (WebServiceException e) {
            e.printStackTrace();
            throw new ServiceException(e.getErrorCode(), e.getErrorDescription());
        }
        CourseUpdateResponse courseUpdateResponse = response.getServiceResponse();
        if (courseUpdateResponse.isOK()) {
            UnitDTO unit = courseUpdateResponse.getUnit();
            // A null unit in an OK response returns null.
            if (unit == null) {
                return null;
            } else {
                // persist the records
                List<LessonDTO> newLessonDTOs = unit.getLessons();
                // New unit, lesson and module rows are saved before their relations.
                List<CourseItemEntity> unitItemEntities = generateCourseEntitiesBy(unit);
                persistenceManager.saveCourseItems(unitItemEntities);
                List<BlurbTranslationDTO> blurbTranslationDTOList = courseUpdateResponse.getBlurbTranslations();
                if (blurbTranslationDTOList != null && blurbTranslationDTOList.size() > 0) {
                    // New translations are recorded under the level, as in loadLevelsById.
                    persistBlurbInfo(levelId, blurbTranslationDTOList, true);
                }
                //create new relation
                LinkedList<RelationEntity> relationEntities = new LinkedList<>();
                // Relation rows are stamped with the current site version.
                unitDtoToRelationEntityList(unit, levelId, levelItemWrapper.getCourseVersion(), getSiteVersion(), relationEntities);
                persistenceManager.saveRelationsFor(relationEntities, userId);
                List<Integer> lessonIds = new LinkedList<>();
                //make view data
                for (LessonDTO lesson : newLessonDTOs) {
                    lessonIds.add(lesson.getLessonId());
                }
                // The title is the unit title's blurb id as a string, matching how titles are
                // passed elsewhere in this class.
                return new UnitData(unit.getUnitId(), String.valueOf(getBlurbId(unit.getTitle())), unit.getImagePath(), lessonIds, unit.getCourseVersion());
            }
        } else {
            ErrorObject errorObj = getErrorMessage(courseUpdateResponse);
            throw new ServiceException(errorObj);
        }
    }
    
    /**
     * Returns the stored value for this unit and member, or whatever getUnitName gives when none
     * exists.
     */
    private String retrieveCourseVersion(int unitId) {
        String version = persistenceManager.getUnitName(unitId, String.valueOf(getMemberId()));
        return version;
    }
    
    /**
     * Checks whether the pending enrollment update targets the given level and unit.
     */
    @Override
    public boolean hasPendingEnrollmentIn(int levelId, int unitId) {
        // True only when a queued change exists and both its level and unit match; with nothing
        // queued it is false.
        String serializedUpdatedEnrollment = persistenceManager.getContentVersion(ENROLLMENT_TO_UPDATE);
        boolean result = false;
        if (!TextUtils.isEmpty(serializedUpdatedEnrollment)) {
            Gson jsonMapper = new Gson();
            EnrollmentUpdatedData updatedData = jsonMapper.fromJson(serializedUpdatedEnrollment, EnrollmentUpdatedData.class);
            result = updatedData != null && updatedData.getLevel() == levelId && updatedData.getUnit() == unitId;
        }
        return result;
    }
    
    @Override
    public String migrate() throws ServiceException {
        BaseResponse<MigrationResponse> responseObject;
        try {
            // Sends only token, culture and session; the returned string is whatever the server
            // puts in the response field.
            MigrationRequest request = new MigrationRequest(createBaseTokenRequest());
            responseObject = webService.migrate(request);
        } catch (WebServiceException e) {
            e.printStackTrace();
            throw new ServiceException(e.getErrorCode(), e.getErrorDescription());
        }
        MigrationResponse singleObject = responseObject.getServiceResponse();
        if (singleObject.isOK()) {
            return singleObject.getResponse();
        } else {
            ErrorObject errorObject = getErrorMessage(singleObject);
            throw new ServiceException(errorObject);
        }
    }
    
    @Override
    public MigrationStatus loadMigrationStatus() throws ServiceException {
        BaseResponse<MigrationStatusResponse> responseObject;
        try {
            // Same token request as migrate; status and progress come straight from the response.
            MigrationRequest request = new MigrationRequest(createBaseTokenRequest());
            responseObject = webService.loadMigrationStatus(request);
        } catch (WebServiceException e) {
            e.printStackTrace();
            throw new ServiceException(e.getErrorCode(), e.getErrorDescription());
        }
        MigrationStatusResponse singleObject = responseObject.getServiceResponse();
        if (singleObject.isOK()) {
            return new MigrationStatus(singleObject.getStatus(), singleObject.getProgress());
        } else {
            ErrorObject errorObject = getErrorMessage(singleObject);
            throw new ServiceException(errorObject);
        }
    }
    
    /**
     * Smaller than the content request: no country, partner or site version.
     */
    private BaseRequest.BaseTokenRequest createBaseTokenRequest() {
        return new BaseRequest.BaseTokenRequest(getToken(), getCultureCode(), getSessionId());
    }
    
    @Override
    public LevelMoveOnActionResult moveToNextLevel() throws ServiceException {
        BaseResponse<ActionLevelMoveOnResponse> responseObject;
        try {
            // The server decides whether the move is possible; the result carries that flag and
            // the next level id.
            ContextBasedRequest request = new ContextBasedRequest(createGetContentRequest());
            responseObject = webService.moveToNextLevel(request);
        } catch (WebServiceException e) {
            e.printStackTrace();
            throw new ServiceException(e.getErrorCode(), e.getErrorDescription());
        }
        ActionLevelMoveOnResponse singleObject = responseObject.getServiceResponse();
        if (singleObject.isOK()) {
            return new LevelMoveOnActionResult(singleObject.isCanMoveOn(), singleObject.getNextLevelId());
        } else {
            ErrorObject errorObject = getErrorMessage(singleObject);
            throw new ServiceException(errorObject);
        }
    }
    
    @Override
    public LevelMoveOnStatus loadLevelMoveOnStatus() throws ServiceException {
        BaseResponse<QueryLevelMoveOnResponse> responseObject;
        try {
            ContextBasedRequest request;
            request = new ContextBasedRequest(createGetContentRequest());
            responseObject = webService.checkLevelMoveOnStatus(request);
        } catch (WebServiceException e) {
            e.printStackTrace();
            throw new ServiceException(e.getErrorCode(), e.getErrorDescription());
        }
        QueryLevelMoveOnResponse singleObject = responseObject.getServiceResponse();
        if (singleObject.isOK()) {
            List<ReasonDTO> failureReasons = singleObject.getReasonList();
            List<LevelMoveOnFailureItem> failureItems = new LinkedList<>();
            // A null reason list gives an empty failure list, so callers never get null.
            if (failureReasons != null) {
                for (ReasonDTO reasonDTO : failureReasons) {
                    LevelMoveOnFailureItem failureItem = new LevelMoveOnFailureItem(reasonDTO.getKey(), reasonDTO.getValue());
                    failureItems.add(failureItem);
                }
            }
            return new LevelMoveOnStatus(singleObject.isCanMoveOn(), failureItems);
        } else {
            ErrorObject errorObject = getErrorMessage(singleObject);
            throw new ServiceException(errorObject);
        }
    }
    
    @Override
    public CouponData loadCoupons(int levelId, int unitId) throws ServiceException {
        BaseResponse<GetCouponResponse> responseObject;
        try {
            // Level and unit id are the only parameters besides the session context.
            responseObject = webService.getCoupons(new CouponsRequest(new CouponsRequest.SubRequest(createGetContentRequest(), levelId, unitId)));
        } catch (WebServiceException e) {
            e.printStackTrace();
            throw new ServiceException(e.getErrorCode(), e.getErrorDescription());
        }
        GetCouponResponse serviceResponse = responseObject.getServiceResponse();
        if (serviceResponse.isOK()) {
            CouponsDTO couponsDto = serviceResponse.getCoupons();
            // An OK response with no coupons returns null.
            if (couponsDto == null) {
                return null;
            } else {
                return new CouponData(couponsDto.getF2f(), couponsDto.getF2fDelta(), couponsDto.getWorkShop(), couponsDto.getWorkShopDelta(), couponsDto.getPl20(), couponsDto.getPl20Delta(), couponsDto.getPl40(), couponsDto.getPl40Delta(), couponsDto.getGl(), couponsDto.getGlDelta(), couponsDto.getLifeClub(), couponsDto.getLifeClubDelta(), couponsDto.getApply(), couponsDto.getApplyDelta());
            }
        } else {
            ErrorObject errorObject = getErrorMessage(serviceResponse);
            throw new ServiceException(errorObject);
        }
    }
    
    @Override
    public List<ClassroomData> loadClassrooms(String[] classroomRoles, int[] classroomStatus, int unitId) throws ServiceException {
        List<ClassroomData> classroomList;
        // The cache key is member id and unit id joined by "_", e.g. member 42 and unit 7 give
        // "42_7". Requires a logged-in session, since authenticationInfo is dereferenced directly.
        String classrooms = authenticationInfo.getMemberId() + "_" + unitId;
        String classroomJson = persistenceManager.resolveContentPath(classrooms);
        // A missing cache entry triggers a server fetch; a cached entry is parsed from JSON and
        // the roles and status arguments are not applied to it.
        if (classroomJson == null) {
            classroomList = syncClassrooms(classroomRoles, classroomStatus, unitId);
        } else {
            classroomList = new ArrayList<>();
            List<ClassroomDTO> classroomDTOs = new Gson().fromJson(classroomJson, new TypeToken<List<ClassroomDTO>>() {}.getType());
            for (ClassroomDTO dto : classroomDTOs) {
                classroomList.add(new ClassroomData(dto));
            }
        }
        return classroomList;
    }
    
    /**
     * this method will trigger a network function
     */
    @Override
    public List<ClassroomData> syncClassrooms(String[] roles, int[] types, int unitId) throws ServiceException {
        // Fetches classrooms for the given roles and types, hands the key and the JSON-serialized
        // list to the DAO, and returns them as ClassroomData.
        String classrooms = this.authenticationInfo.getMemberId() + "_" + unitId;
        Gson mapper = new Gson();
        List<ClassroomData> classroomList = new ArrayList<>();
        try {
            ClassroomRequest request = new ClassroomRequest(new ClassroomRequest.SubRequest(createGetContentRequest(), roles, types));
            BaseResponse<ClassroomResponse> response = webService.getClassroomlist(request);
            ClassroomResponse serviceResponse = response.getServiceResponse();
            if (serviceResponse.isOK()) {
                List<ClassroomDTO> classroomDTOs = serviceResponse.getClassrooms();
                persistenceManager.deleteRelationsFor(classrooms, mapper.toJson(classroomDTOs));
                for (ClassroomDTO dto : classroomDTOs) {
                    classroomList.add(new ClassroomData(dto));
                }
            } else {
                ErrorObject errorObject = getErrorMessage(serviceResponse);
                throw new ServiceException(errorObject);
            }
        } catch (WebServiceException e) {
            e.printStackTrace();
            // Transport errors become -111 with the cache key in the message instead of the
            // server's code.
            throw new ServiceException(-111, "failed to load classroom : " + classrooms);
        }
        return classroomList;
    }
    
    @Override
    public void setCouponsShown(int ledgerId, int midPoint) throws ServiceException {
        BaseResponse<ServiceResponse> responseObject;
        try {
            CouponsRequest.SubRequest subreq = new CouponsRequest.SubRequest(createGetContentRequest(), ledgerId, midPoint);
            responseObject = webService.setCouponsShown(new CouponsRequest(subreq));
        } catch (WebServiceException e) {
            e.printStackTrace();
            throw new ServiceException(e.getErrorCode(), e.getErrorDescription());
        }
        ServiceResponse serviceResponse = responseObject.getServiceResponse();
        // Success needs no further work; only a non-OK response is reported.
        if (serviceResponse.isOK()) {
            //finished
        } else {
            ErrorObject errorObject = getErrorMessage(serviceResponse);
            throw new ServiceException(errorObject);
        }
    }
    
    @Override
    public List<EnrollmentData> syncEnrollment(int membershipType, boolean migrated) throws ServiceException {
        // A non-positive membership type throws IllegalArgumentException.
        Preconditions.checkArgument(membershipType > 0, "levelId should be positive.");
        BaseResponse<EnrolledCourses> responseObject;
        try {
            // The course type is always "GE", alongside the membership type and the migrated flag.
            responseObject = webService.syncEnrollment(EnrollmentSyncRequest.from(createGetContentRequest(), membershipType, "GE",
                    migrated));
        } catch (WebServiceException e) {
            e.printStackTrace();
            throw new ServiceException(e.getErrorCode(), e.getErrorDescription());
        }
        EnrolledCourses singleObject = responseObject.getServiceResponse();
        if (singleObject.isOK()) {
            List<EnrollmentDTO> enrollments = singleObject.getEnrollments();
            // Local levels are updated first, then the result is built from the server's structure
            // using the updated local rows.
            updateLocalEnrollment(enrollments);
            return loadNeededEnrollmentCourses(enrollments);
        } else {
            ErrorObject errorObject = getErrorMessage(singleObject);
            throw new ServiceException(errorObject);
        }
    }
    
    @Override
    public void updateSupportedLangs(String suppivedLanguage, String languageCode) {
        Gson jsonMapper = new Gson();
        // Parsed as CultureCodeDTO list and passed to the mapper; a null parse skips the save.
        List cultureCodeEntities = (List) jsonMapper.fromJson(suppivedLanguage, new TypeToken<List<CultureCodeDTO>>() {}.getType());
        if (cultureCodeEntities != null) {
            try {
                // Cultures are saved only when listCourses returns a non-null list; a persistence
                // failure becomes an unchecked RuntimeException.
                if (persistenceManager.listCourses() != null) {
                    persistenceManager.saveCourses(EntityObjectMapper.cultureCodeEntitiesFrom(cultureCodeEntities));
                }
            } catch (PersistenceException e) {
                e.printStackTrace();
                throw new RuntimeException(e.getMessage());
            }
        }
        // Update current used culture code data
        CultureCodeEntity[] cultureCodeInstances = {EntityObjectMapper.getDefaultCultureCodeEntity(languageCode, cultureCodeEntities)};
        // The current culture is replaced with the mapper's default entity for the language code.
        if (cultureCodeInstances != null && cultureCodeInstances.length > 0) {
            this.cultureCodeData = CultureCodeData.fromCultureCodeEntity(cultureCodeInstances[0]);
        }
    }
    
    /**
     * Scans every course and level and keeps the last match, so duplicate pairs resolve to the
     * later one; returns null when none matches.
     */
    private EnrollmentLevelDTO getEnrollmentLevelDTO(List<EnrollmentDTO> enrollments, long courseId, long levelId) {
        EnrollmentLevelDTO targetLevel = null;
        for (EnrollmentDTO dto : enrollments) {
            for (EnrollmentLevelDTO levelDTO : dto.getLevels()) {
                if (dto.getCourseId() == courseId && levelDTO.getLevelId() == levelId) {
                    targetLevel = levelDTO;
                }
            }
        }
        return targetLevel;
    }
    
    /**
     * Same last-match scan over stored entities.
     */
    private EnrollableLevelNewEntity getEnrollmentLevelEntity(List<EnrollableCourseNewEntity> enrollments, int courseId, int levelId) {
        EnrollableLevelNewEntity targetLevel = null;
        for (EnrollableCourseNewEntity enrollment : enrollments) {
            for (EnrollableLevelNewEntity level : enrollment.getLevels()) {
                if (enrollment.getId() == courseId && level.getId() == levelId) {
                    targetLevel = level;
                }
            }
        }
        return targetLevel;
    }
    
    /**
     * Updates local levels from the server: each stored level the server lists takes its
     * availability from isCurrent and its points from the unit id, and any level the server does
     * not list becomes unavailable. Throws -111 when either side is empty.
     */
    void updateLocalEnrollment(List<EnrollmentDTO> serverEnrollments) throws ServiceException {
        List<EnrollableCourseNewEntity> localEnrollment = persistenceManager.listActivityTemplates(getMemberId());
        if (serverEnrollments.isEmpty()) {
            throw new ServiceException(-111, "Can't get the enrollment data from webservice");
        } else if (localEnrollment.isEmpty()) {
            throw new ServiceException(-111, "local enrollment not found when trying to sync with remote server.");
        }
        List<EnrollableCourseNewEntity> courses = localEnrollment;
        for (EnrollableCourseNewEntity course : courses) {
            List<EnrollableLevelNewEntity> levels = course.getLevels();
            for (EnrollableLevelNewEntity level : levels) {
                // Example: stored course 1 with levels 10 and 11, server listing only level 10 as
                // current with unit 5, leaves 10 available with points 5 and 11 unavailable.
                EnrollmentLevelDTO levelDTO = getEnrollmentLevelDTO(serverEnrollments, course.getId(), level.getId());
                if (levelDTO != null) {
                    level.setAvailable(levelDTO.isCurrent());
                    level.setPoints(levelDTO.getUnitId());
                } else {
                    level.setAvailable(false);
                }
            }
            persistenceManager.deleteProgressMarks(levels);
        }
        // The courses are saved once after all levels were processed.
        persistenceManager.saveActivityTemplates(courses);
    }
    
    /**
     * Builds the result in the server's course and level order from the updated local rows; any
     * server level missing locally aborts with -111.
     */
    private List<EnrollmentData> loadNeededEnrollmentCourses(List<EnrollmentDTO> serverEnrollments) throws ServiceException {
        List<EnrollableCourseNewEntity> localEnrollment = persistenceManager.listActivityTemplates(getMemberId());
        if (serverEnrollments.isEmpty()) {
            throw new ServiceException(-111, "Can't get the enrollment data from webservice");
        } else if (localEnrollment.isEmpty()) {
            throw new ServiceException(-111, "local enrollment not found when trying to sync with remote server.");
        }
        List<EnrollmentData> result = new ArrayList<>();
        for (EnrollmentDTO dto : serverEnrollments) {
            List<EnrollmentLevelItem> levelItems = new ArrayList<>();
            for (EnrollmentLevelDTO levelDTO : dto.getLevels()) {
                EnrollableLevelNewEntity levelEntity = getEnrollmentLevelEntity(localEnrollment, dto.getCourseId(), levelDTO.getLevelId());
                if (null != levelEntity) {
                    // Level ids are narrowed with longToInteger.
                    EnrollmentLevelItem levelItem = new EnrollmentLevelItem(levelEntity.getAvailable(), levelEntity.getIndex(), longToInteger(levelEntity.getId()), levelEntity.getTitle(), levelEntity.getCode(), levelEntity.getPoints(), levelEntity.getDescription());
                    levelItems.add(levelItem);
                } else {
                    throw new ServiceException(-111, "The required enrollment: " + dto.getCourseId() + ", " + levelDTO.getLevelId() + " does not exist in the database.");
                }
            }
            EnrollmentData enrollmentData = new EnrollmentData(dto.getCourseId(), levelItems);
            result.add(enrollmentData);
        }
        return result;
    }
    
    @Override
    public void deleteLocalProgressByUserId(long userId) {
        // Passes the user id as a string to the DAO's deleteCourseByName.
        persistenceManager.deleteCourseByName(String.valueOf(userId));
    }
    
    @Override
    public List<SignUpData> getSignUpInfo() throws ServiceException {
        // The shared endpoint is switched to the sign-up host for this call only and restored
        // afterwards.
        String endpointOld = RetrofitManager.getInstance().getEndpoint();
        RetrofitManager.getInstance().updateEndpoint(baasConfig.getSignUpHost());
        SignUpListDTO signUplistDTO;
        try {
            signUplistDTO = webService.getSignUpInfo();
        } catch (WebServiceException e) {
            e.printStackTrace();
            // Restored before rethrowing so a failed call does not leave other requests aimed at
            // the sign-up host.
            RetrofitManager.getInstance().updateEndpoint(endpointOld);
            throw new ServiceException(e.getErrorCode(), e.getErrorDescription());
        }
        List<SignUpDTO> signUpDTOs = signUplistDTO.getSignUpDTOs();
        List<SignUpData> signUpList = new ArrayList<>();
        for (SignUpDTO dto : signUpDTOs) {
            signUpList.add(new SignUpData(dto.getMarket(), dto.getBlurb(), dto.getUrl()));
        }
        // Restored on success as well.
        RetrofitManager.getInstance().updateEndpoint(endpointOld);
        return signUpList;
    }
    
    @Override
    public void addWritingRecord(int activityId, List<String> submissions) {
        // Hands the submissions to the writing store under the activity id.
        this.writingHelper.saveRecord(activityId, submissions);
    }
    
    @Override
    public List<WritingRecord> getWritingRecords(List<Integer> activitiIds) {
        // Returns what the writing store holds for the given activity ids.
        return this.writingHelper.loadRecords(activitiIds);
    }
}
