/*
 * Keeps one process-wide holder of the Retrofit web service. init must run before getWebService
 * returns anything: it wraps a URL-connection client in a network check, builds one Gson converter
 * with the custom readers and writers, sets the shared endpoint and creates the service from an
 * adapter bound to it. The endpoint object and the header map are shared by every adapter built
 * here, so updateEndpoint and updateHeaders take effect on the next request without a rebuild.
 * createWebService reuses the client, converter and headers but pins its own URL.
 */
package com.ef.efekta.baas.retrofit;

import com.ef.efekta.baas.retrofit.exception.WebServiceException;
import com.ef.efekta.baas.retrofit.model.request.UpdateEnrollmentRequest;
import com.ef.efekta.baas.retrofit.model.response.GetStudyContextResponse;
import com.ef.efekta.baas.retrofit.model.response.ServiceResponse;
import com.ef.efekta.baas.retrofit.model.response.SignUpListDTO;
import com.ef.efekta.baas.retrofit.serialization.AnnotatedDeserializer;
import com.ef.efekta.baas.retrofit.serialization.EnrollmentRequestSerializer;
import com.ef.efekta.baas.retrofit.serialization.SignUpListDeserializer;
import com.ef.efekta.baas.retrofit.serialization.StudyContextDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;
import retrofit.converter.GsonConverter;
import unnamed.NetworkStatusProvider;

/**
 * Builds and holds the Retrofit {@link WebService}. The endpoint can be changed at any time
 * without rebuilding the adapter, and the headers set through updateHeaders go with every
 * request. Calls fail with NETWORK_NOT_AVAILABLE while the network is down.
 */
public class RetrofitManager {

    private static final String TAG = "RetrofitManager";

    /**
     * Created lazily by getInstance; it holds no web service until init is called.
     */
    private static RetrofitManager instance;

    private Config config;
    /**
     * Final and created once, so every adapter built on it sees URLs set later through
     * updateEndpoint.
     */
    private final MutableEndpoint endpoint = new MutableEndpoint();
    /**
     * Read by the request interceptor on every request and only ever replaced whole by
     * updateHeaders; volatile, so a request on another thread sees the latest map. It starts
     * empty, so requests before the first update carry no extra headers.
     */
    private volatile Map<String, String> headers = Collections.emptyMap();
    private Client client;
    private GsonConverter converter;
    private WebService webService;

    private RetrofitManager() {
    }

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    /**
     * (Re)builds the web service for the config's base URL; the network status provider is asked
     * before each request.
     */
    public synchronized RetrofitManager init(Config config, NetworkStatusProvider networkStatusProvider) {
        // Kept for createAdapter, which reads its debug flag, and for getConfig.
        this.config = config;
        this.client = new NetworkAwareClient(new UrlConnectionClient(), networkStatusProvider);
        this.converter = new GsonConverter(createGson());
        // Goes through updateEndpoint so the API path base and the log follow the config's base
        // URL as well.
        updateEndpoint(config.BASE_URL);
        // A repeated init replaces the service; a caller still holding the old one keeps the old
        // client and converter but shares the endpoint and headers.
        this.webService = createAdapter(endpoint).create(WebService.class);
        return this;
    }

    public WebService getWebService() {
        return webService;
    }

    /**
     * A separate web service fixed to the given URL; the shared endpoint is left as it is.
     */
    public WebService createWebService(String endpointUrl) {
        return createAdapter(Endpoints.newFixedEndpoint(endpointUrl)).create(WebService.class);
    }

    public String getEndpoint() {
        return endpoint.getUrl();
    }

    public void updateEndpoint(String url) {
        endpoint.setUrl(url);
        ApiPathResolver.getInstance().setApiBase(url);
        LogUtil.i(TAG, "endpoint: " + url);
    }

    /**
     * Replaces the headers added to every request; an empty map removes them all.
     */
    public void updateHeaders(Map<String, String> headers) {
        // A copy is stored, so later changes to the caller's map don't reach requests; a null map
        // fails here with a NullPointerException.
        this.headers = new HashMap<>(headers);
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Uses the client and converter of the last init and reads the config's debug flag, so init
     * must have run before this, also for createWebService.
     */
    private RestAdapter createAdapter(Endpoint adapterEndpoint) {
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(adapterEndpoint)
                .setClient(client)
                .setConverter(converter)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // The headers field is read once per request, so a concurrent
                        // updateHeaders gives that request either all old or all new headers.
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            request.addHeader(header.getKey(), header.getValue());
                        }
                    }
                })
                .setErrorHandler(new HttpErrorHandler());
        // Full request and response logging only when the config's debug flag is set; each message
        // goes to LogUtil under this class's tag.
        if (config.DEBUG) {
            builder.setLogLevel(RestAdapter.LogLevel.FULL).setLog(new RestAdapter.Log() {
                @Override
                public void log(String message) {
                    LogUtil.i(TAG, message);
                }
            });
        }
        return builder.build();
    }

    /**
     * Every service response is checked for its JsonRequired fields; the study context and the
     * sign-up list have their own readers, and the enrollment update drops a non-positive unit.
     */
    private static Gson createGson() {
        AnnotatedDeserializer<ServiceResponse> annotatedDeserializer = new AnnotatedDeserializer<>();
        annotatedDeserializer.addDeserializer(GetStudyContextResponse.class, new StudyContextDeserializer());
        // A hierarchy adapter also applies to every subclass of ServiceResponse, while the two
        // plain type adapters match only their exact classes.
        return new GsonBuilder()
                .registerTypeHierarchyAdapter(ServiceResponse.class, annotatedDeserializer)
                .registerTypeAdapter(SignUpListDTO.class, new SignUpListDeserializer())
                .registerTypeAdapter(UpdateEnrollmentRequest.SubRequest.class, new EnrollmentRequestSerializer())
                .create();
    }

    /**
     * Settings the web service is built from. The base URL is the host the app talks to. The
     * client id, secret and package name go with no call (the login request carries the client
     * id itself), so they are not kept.
     */
    public static class Config {
        /**
         * Not final because setBASE_URL can change it; only init reads it, so a change counts at
         * the next init, while updateEndpoint moves the live endpoint at once.
         */
        private String BASE_URL;
        private final boolean DEBUG;

        public Config(String baseUrl, int clientId, String clientSecret, String packageName, boolean debug) {
            this.BASE_URL = baseUrl;
            this.DEBUG = debug;
        }

        public void setBASE_URL(String baseUrl) {
            this.BASE_URL = baseUrl;
        }
    }

    /**
     * An endpoint whose URL can be swapped while the adapter keeps using it.
     */
    private static class MutableEndpoint implements Endpoint {
        /**
         * volatile so a URL set on one thread is seen by requests running on others.
         */
        private volatile String url;

        void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getName() {
            return "default";
        }
    }

    /**
     * Refuses to send while offline; the exception reaches HttpErrorHandler as a network error
     * and is passed through with its NETWORK_NOT_AVAILABLE code.
     */
    private static class NetworkAwareClient implements Client {
        private final Client delegate;
        private final NetworkStatusProvider networkStatusProvider;

        NetworkAwareClient(Client delegate, NetworkStatusProvider networkStatusProvider) {
            this.delegate = delegate;
            this.networkStatusProvider = networkStatusProvider;
        }

        @Override
        public Response execute(Request request) throws IOException {
            // Asked before every request; while disconnected the delegate is never called.
            if (!networkStatusProvider.isConnected()) {
                throw new WebServiceException("Network not available", ErrorCode.NETWORK_NOT_AVAILABLE);
            }
            return delegate.execute(request);
        }
    }
}
