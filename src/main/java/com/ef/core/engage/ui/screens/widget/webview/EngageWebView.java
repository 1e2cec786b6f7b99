/*
 * Base WebView for the app's embedded pages. It builds the page URL from the host, path and query
 * parameters, loads it once until refresh is called, and turns links in special schemes into
 * native commands. EngageWebViewClient sends every navigation to processURLLoading. URLs in the
 * subclass's scheme go to the factory from getFactory, tel: URLs go to PhoneCallCommand, and all
 * other URLs load normally. Load errors and offline state are reported to the optional
 * IWebCommonProcessView, which is null-checked at each use. Callers set the path and the query
 * parameters, and optionally the host and the scheme flag, before calling loadWebPage.
 */
package com.ef.core.engage.ui.screens.widget.webview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.interfaces.IWebCommonProcessView;
import com.ef.core.engage.ui.screens.widget.webview.commands.IWebViewCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.PhoneCallCommand;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.google.common.base.Preconditions;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import unnamed.NetworkMonitor;

public abstract class EngageWebView extends WebView {

    protected final static String ACTION_ERROR = "error";

    protected final static String ACTION_GO_TO_WEB = "gotoweb";

    protected final static String ACTION_GO_TO_APP = "gotoapp";

    protected final static String ACTION_PHONE_CALL = "tel";

    /**
     * Indexes into a query split on PARAMETER_SPLITTER: part 0 holds the action, path, type or
     * reason, and PARAMETER_PART_INDEX selects the following part.
     */
    protected final static int ACTION_PART_INDEX = 0;

    protected final static String TYPE_PREFIX = "type=";

    protected final static String PATH_PREFIX = "path=";

    protected final static String ENGAGE_SCHEME = "engage";

    protected final static int ADOBE_SESSION_LINK_INDEX = 1;

    protected boolean securityScheme;

    /**
     * Makes repeat calls to loadWebPage do nothing. Only refresh clears it.
     */
    protected boolean pageLoaded;

    protected IWebCommonProcessView webCommonProcessView;

    protected Context context;

    /**
     * Filled lazily from the session the first time getHostName is called, unless setHostName has
     * set it.
     */
    protected String hostName;

    protected String pathName;

    protected Map<String, String> queryParameters;

    public final static String PARAM_PATH = "path";

    public final static String UNIT_ID = "unitid";

    public final static String REFRESH_TAG = "Refresh";

    public final static String UNIT_ALIGN_BOOKING_FINISH_TAG = "unitAlignBookingFinish";

    public final static String NEED_GENERIC_PARAM = "genericParam";

    public final static String EXTRA_PARAMETER = "extraParameter";

    public final static String CLASS_TYPE_CODE = "classtypecode";

    public final static String BACK_FROM_BOOKING_TAG = "backFromBookingPage";

    public final static String EMPTY_STRING = "";

    public final static String PARAMETER_SPLITTER = "&";

    protected final static String ACTION_PREFIX = "action=";

    protected final static String TITLE_PREFIX = "title=";

    protected final static String PARAMETER_PREFIX = "parameters=";

    protected final static int PARAMETER_PART_INDEX = 1;

    /**
     * Field initialisers run after the WebView super constructor but before init(), so this client
     * already exists when init installs it.
     */
    WebViewClient webViewClient = new EngageWebViewClient(this);

    protected boolean isEngageScheme(URI uri) {
        return uri.getScheme().equals(ENGAGE_SCHEME);
    }

    protected boolean isPhoneCallScheme(URI uri) {
        return uri.getScheme().equals("tel");
    }

    /**
     * Subclasses return a factory bound to the URL. The factory is only asked for when
     * isEngageScheme has matched.
     */
    protected abstract AbstractCommandFactory getFactory(URI uri);

    /**
     * Empty hooks that EngageWebViewClient calls after the platform's page-finished and
     * page-started callbacks; subclasses override them.
     */
    protected void onPageFinished() {

    }

    protected void onPageStarted() {

    }

    /**
     * Returns true to tell the WebView the URL was handled natively; the command runs
     * synchronously in this call. For example, "tel:123" runs PhoneCallCommand and returns true,
     * while an https URL returns false and loads as normal. An unparsable URL is logged and
     * returns false. Runtime exceptions from the factories are not caught here.
     */
    protected boolean processURLLoading(String url) {
        boolean overrided = false;
        Log.d("Webview", url);
        try {
            URI uri = new URI(url);
            if (isEngageScheme(uri)) {
                overrided = true;
                AbstractCommandFactory factory = getFactory(uri);
                IWebViewCommand webViewCommand = factory.getCommand();
                webViewCommand.execute();

            } else if (isPhoneCallScheme(uri)) {
                overrided = true;
                PhoneCallCommand callPhoneCommand = new PhoneCallCommand(uri.toString());
                callPhoneCommand.execute();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Log.e("Webview", e.getReason());
            overrided = false;
        }
        return overrided;
    }

    /**
     * This is called from init during construction, so an override must not rely on its own
     * subclass fields, which are not initialised yet.
     */
    protected WebChromeClient createWebChromeClient() {
        WebChromeClient chromeClient = new EngageWebChromeClient(this);
        return chromeClient;
    }

    public EngageWebView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public EngageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public EngageWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Each instance starts with its history, form data, find matches, SSL decisions and cache
     * cleared. Passing true also deletes the disk cache files. JavaScript is switched on before
     * the clients are attached.
     */
    protected void init() {
        this.clearHistory();
        this.clearFormData();
        this.clearMatches();
        this.clearSslPreferences();
        this.clearCache(true);

        WebSettings browserSettings = this.getSettings();
        Log.d("Webview", browserSettings.getUserAgentString());
        browserSettings.setJavaScriptEnabled(true);
        this.setWebViewClient(webViewClient);
        this.setWebChromeClient(createWebChromeClient());
    }

    /**
     * Detaches both clients, each of which holds a reference back to this view, before the
     * platform destroys the WebView.
     */
    @Override
    public void destroy() {
        this.setWebViewClient(null);
        this.setWebChromeClient(null);
        super.destroy();
    }

    /**
     * Writes each entry as "key=value" for the current host. Values are not encoded. An empty map
     * sets no cookies but still turns on cookie acceptance. getHostName may throw
     * IllegalStateException if there is no host and no session.
     */
    public void setCookie(Map<String, String> cookiesMap) {
        String cookie = null;
        for (String key : cookiesMap.keySet()) {
            cookie = key + "=" + cookiesMap.get(key);
            CookieManager.getInstance().setCookie(getHostName(), cookie);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().acceptThirdPartyCookies(this);
        }
    }

    protected String getHostName() {
        setDefaultHostNameIfNeeded();
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setPathName(String pathName) {
        // The path must be non-empty and start with "/", otherwise Preconditions throws
        // IllegalArgumentException.
        Preconditions.checkArgument(!TextUtils.isEmpty(pathName));
        Preconditions.checkArgument(pathName.indexOf("/") == 0);

        this.pathName = pathName;
    }

    /**
     * The map is kept by reference, so later changes to it, such as those made in
     * BookingWebView.refresh, are used by the next load.
     */
    public void setQueryParameters(Map<String, String> queryParameters) {
        Preconditions.checkArgument(queryParameters != null);

        this.queryParameters = queryParameters;
    }

    public void setWebCommonProcessCommands(IWebCommonProcessView webCommonProcessView) {
        this.webCommonProcessView = webCommonProcessView;
    }

    public void setSecurityScheme(boolean security) {
        securityScheme = security;
    }

    /**
     * Runs only while hostName is null or empty. It requires a session with a non-empty current
     * host, otherwise it throws IllegalStateException.
     */
    private void setDefaultHostNameIfNeeded() {
        if (TextUtils.isEmpty(hostName)) {
            Preconditions.checkState(EFDroidApp.get().getDomainProvider().getSession() != null);
            Preconditions.checkState(!TextUtils.isEmpty(EFDroidApp.get().getDomainProvider().getSession().getCurrentHost()));

            hostName = EFDroidApp.get().getDomainProvider().getSession().getCurrentHost();
            // Web pages for this host are served from a different one
            if (hostName.equals("mobilefirst.service.example")) {
                hostName = "mobiledev.service.example";
            }
        }
    }

    /**
     * On API 21 and later the removal runs asynchronously, and passing null means no callback
     * reports when it is done.
     */
    public void removeCookies() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
        } else {
            CookieManager.getInstance().removeAllCookie();
        }
    }

    /**
     * Returns true if a load was started or the page was already loaded. It returns false when the
     * device is offline, in which case the offline page is shown, or when Utils.buildWebPageURI
     * returns null. pageLoaded is set only after loadUrl has been called, so a failed attempt can
     * be retried by calling loadWebPage again.
     */
    public boolean loadWebPage() {
        boolean isLoadingPage = true;
        if (!pageLoaded) {
            if (NetworkMonitor.getInstance(DomainProvider.getContext()).isConnected()) {
                URI uri = Utils.buildWebPageURI(securityScheme, getHostName(), pathName, queryParameters, EMPTY_STRING);
                if (uri != null) {
                    loadUrl(uri.toString());
                    pageLoaded = true;
                } else {
                    isLoadingPage = false;
                }
            } else {
                if (webCommonProcessView != null) {
                    webCommonProcessView.showOfflinePage();
                }
                isLoadingPage = false;
            }
        }
        return isLoadingPage;
    }

    /**
     * The progress page replaces the offline page before reloading. The boolean from loadWebPage
     * is ignored, and if the device is still offline, loadWebPage shows the offline page again.
     */
    public void refresh() {
        pageLoaded = false;
        if (webCommonProcessView != null) {
            webCommonProcessView.hideOfflinePage();
            webCommonProcessView.showProgressPage();
        }

        loadWebPage();
    }

    /**
     * Called by EngageWebViewClient on load errors: errors in the main frame on newer APIs, and
     * every error reported through the older callback.
     */
    final void processError() {
        if (webCommonProcessView != null) {
            webCommonProcessView.showOfflinePage();
        }
    }

    /**
     * An inner, non-static class, so a subclass's factory can read the outer view's fields, such
     * as webCommonProcessView and the subclass's own views. getCommand builds a new command from
     * the stored URL on every call.
     */
    public abstract class AbstractCommandFactory {

        private URI uri;

        public AbstractCommandFactory(URI uri) {
            this.uri = uri;
        }

        IWebViewCommand getCommand() {
            return processURI(uri);
        }

        protected abstract IWebViewCommand processURI(URI uri);

    }
}
