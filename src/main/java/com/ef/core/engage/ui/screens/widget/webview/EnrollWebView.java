package com.ef.core.engage.ui.screens.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;

import com.ef.core.engage.ui.screens.activity.interfaces.IEnrolledView;
import com.ef.core.engage.ui.screens.widget.webview.commands.BaseWebViewCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.EnrollCompleteCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.EnrollmentReceivedErrorCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.IWebViewCommand;

import java.net.URI;

public class EnrollWebView extends EngageWebView {

    /**
     * Replaces the engage scheme by way of the isEngageScheme override.
     */
    private final static String ENROLL_SCHEME = "efengage";

    /**
     * The values below are compared with the reason= part of an enrollment_error URL.
     */
    private static final String ENROLLMENT_NETWORK_ERROR = "networking_error";

    private static final String ENROLLMENT_ERROR = "enrollment_error";

    private static final String ENROLLMENT_COMPLETE = "enrollment";

    private static final String ENROLLMENT_ALREADY_ENROLLED = "already_enrolled";

    private static final String REASON_PREFIX = "reason=";

    protected IEnrolledView enrolledView;

    public EnrollWebView(Context context) {
        super(context);
    }

    public EnrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called during base construction. The client only stores this view and reads enrolledView
     * later, on each progress event.
     */
    @Override
    protected WebChromeClient createWebChromeClient() {
        WebChromeClient chromeClient = new EnrollWebChromeClient(this);
        return chromeClient;
    }

    public void setEnrolledView(IEnrolledView enrolledView) {
        this.enrolledView = enrolledView;
    }

    @Override
    protected boolean isEngageScheme(URI uri) {
        return uri.getScheme().equals(ENROLL_SCHEME);
    }

    @Override
    public boolean loadWebPage() {
        return super.loadWebPage();
    }

    @Override
    protected AbstractCommandFactory getFactory(URI uri) {
        return new EnrollAbstractCommandFactory(uri);
    }

    class EnrollAbstractCommandFactory extends AbstractCommandFactory {

        public EnrollAbstractCommandFactory(URI uri) {
            super(uri);
        }

        /**
         * An authority other than enrollment or enrollment_error throws a RuntimeException, which
         * propagates out of processURLLoading.
         */
        @Override
        protected IWebViewCommand processURI(URI uri) {
            IWebViewCommand webViewCommand = null;
            String actionCategory = uri.getAuthority();
            if (actionCategory.equals(ENROLLMENT_COMPLETE)) {
                webViewCommand = processEnrollComplete();

            } else if (actionCategory.equals(ENROLLMENT_ERROR)) {
                webViewCommand = processError(uri);

            } else {
                throw new RuntimeException("Action category " + actionCategory + " isn't defined.");
            }

            return webViewCommand;
        }

        private IWebViewCommand processEnrollComplete() {
            return new EnrollCompleteCommand(enrolledView);
        }

        protected IWebViewCommand processError(URI fullURI) {
            IWebViewCommand webViewCommand = null;

            String type = fullURI.getQuery().split(PARAMETER_SPLITTER)[ACTION_PART_INDEX].replace(REASON_PREFIX, "");
            if (type.equals(ENROLLMENT_NETWORK_ERROR)) {
                webViewCommand = new EnrollmentReceivedErrorCommand(enrolledView);

            } else if (type.equals(ENROLLMENT_ALREADY_ENROLLED)) {
                webViewCommand = new EnrollCompleteCommand(enrolledView);

            } else {
                webViewCommand = new BaseWebViewCommand(null);
            }
            return webViewCommand;
        }
    }
}
