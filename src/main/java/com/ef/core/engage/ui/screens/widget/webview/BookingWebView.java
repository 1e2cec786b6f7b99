/*
 * Turns navigation requests from the booking web page into native commands. When EngageWebView
 * intercepts a URL in the engage scheme, it asks getFactory for a BookingCommandFactory, and the
 * base view executes the command that comes back straight away. The factory picks a branch from
 * the URL authority (gotoapp, gotoweb or error), then picks a command from the first query part.
 * The commands act on the booking, EVC and shared process views, so the matching setters must be
 * called before the page can send such URLs, or the commands receive null views. refresh updates
 * the query parameters and the cookies before the base class reloads.
 */
package com.ef.core.engage.ui.screens.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;

import com.ef.core.engage.ui.screens.activity.interfaces.IBookingView;
import com.ef.core.engage.ui.screens.activity.interfaces.IClassroomView;
import com.ef.core.engage.ui.screens.activity.interfaces.IEVCView;
import com.ef.core.engage.ui.screens.widget.webview.commands.BaseWebViewCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.BookingFinishedCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.ClassExpiredErrorCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.ClassNotSupportedErrorCommad;
import com.ef.core.engage.ui.screens.widget.webview.commands.CloseCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.ClosePageCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.CloseRefreshCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.GoToBookingDetailCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.HideProgressCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.IWebViewCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.InstallEVCCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.NetworkErrorCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.SetTitleCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.ShowProgressCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.StartEVCCommand;
import com.ef.core.engage.ui.utils.Utils;

import java.net.URI;

public class BookingWebView extends EngageWebView {

    /**
     * Receives the title, booking-finished and close commands; it stays null until
     * setBookingCommands is called.
     */
    protected IBookingView bookingView;

    protected IClassroomView classroomView;

    /**
     * Receives the EVC install and start commands.
     */
    protected IEVCView evcView;

    /**
     * The action values below are compared with the action= part of a gotoapp URL, after that
     * prefix has been removed.
     */
    protected static final String ACTION_LOADING_STARTED = "loading_started";

    protected static final String ACTION_LOADING_FINISHED = "loading_finished";

    protected static final String ACTION_BOOKING_FINISHED = "booking_finished";

    protected static final String ACTION_EVC_START = "getefevc";

    protected static final String ACTION_CLOSE = "close";

    protected static final String ACTION_CLOSE_ROOT = "close_to_root";

    protected static final String ACTION_CLOSE_INVALIDATE = "close_and_invalidate";

    protected static final String ACTION_CLOSE_DISPLAY = "close_and_display";

    protected static final String ACTION_ENTER_CLASSS = "enterclass";

    protected static final String ACTION_UPDATE_TITLE = "update_title";

    /**
     * The error types below are compared with the type= part of an error URL.
     */
    protected static final String ERROR_NETWORKING = "networking_error";

    protected static final String ERROR_CLASS_EXPIRED = "class_expired";

    protected static final String ERROR_NOT_SUPPORT = "unsupported_class_error";

    protected static final String ENTER_URL_PREFIX = "enterUrl=";

    /**
     * Removed from the once-decoded getefevc parameter before the value is Base64-decoded.
     */
    protected static final String DOWNLOAD_URL_PREFIX = "downloadUrl=";

    public void setClassroomView(IClassroomView webView) {
        classroomView = webView;
    }

    public void setEVCCommands(IEVCView evcView) {
        this.evcView = evcView;
    }

    public BookingWebView(Context context) {
        super(context);
    }

    public BookingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookingWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBookingCommands(IBookingView bookingView) {
        this.bookingView = bookingView;
    }

    /**
     * Each intercepted URL gets a new factory that is bound to that URL, so no state carries over
     * from one request to the next.
     */
    @Override
    protected AbstractCommandFactory getFactory(URI uri) {
        return new BookingCommandFactory(uri);
    }

    /**
     * The order matters: the parameter map and the cookies are updated first, and then
     * super.refresh clears pageLoaded and calls loadWebPage. That way the rebuilt URL and the
     * request both use the new values. The cookies are set for getHostName(), which may resolve
     * the default host from the session.
     */
    @Override
    public void refresh() {
        Utils.updateParameter(getContext(), queryParameters);
        setCookie(Utils.updateCookieContentLanguage(getContext()));
        super.refresh();
    }

    class BookingCommandFactory extends AbstractCommandFactory {

        public BookingCommandFactory(URI uri) {
            super(uri);
        }

        @Override
        protected IWebViewCommand processURI(URI uri) {
            IWebViewCommand webViewCommand = null;

            String actionCategory = uri.getAuthority();
            if (actionCategory.equals(ACTION_GO_TO_APP)) {
                webViewCommand = processGoToApp(uri);

            } else if (actionCategory.equals(ACTION_GO_TO_WEB)) {
                webViewCommand = processGoToWeb(uri);

            } else if (actionCategory.equals(ACTION_ERROR)) {
                webViewCommand = processError(uri);

            } else {
                throw new RuntimeException("Action category " + actionCategory + " isn't defined.");
            }

            return webViewCommand;
        }

        /**
         * Splits the still-encoded raw query on '&'. Part 0 holds action=..., and part 1 holds
         * parameters=..., which is used only by the title and EVC branches. String.replace strips
         * every occurrence of a prefix, not only a leading one. An unrecognised action produces a
         * BaseWebViewCommand built with null instead of throwing.
         */
        protected IWebViewCommand processGoToApp(URI fullURI) {
            IWebViewCommand webViewCommand = null;
            String query = fullURI.getRawQuery();
            String[] queryParts = query.split(PARAMETER_SPLITTER);
            String action = queryParts[ACTION_PART_INDEX].replace(ACTION_PREFIX, "");

            if (action.equals(ACTION_UPDATE_TITLE)) {
                // The title arrives URL-encoded several times over
                String parameter = Utils.urlDecode(queryParts[PARAMETER_PART_INDEX].replace(PARAMETER_PREFIX, ""));
                // Worked example: the raw part "parameters=title%3DA%252520B" decodes to
                // "title=A%2520B". Stripping title= and decoding gives "A%20B", and the third
                // decode gives "A B". The title= prefix can only be stripped after the first
                // decode, because before that it is still encoded.
                parameter = Utils.urlDecode(parameter.replace(TITLE_PREFIX, ""));
                String title = Utils.urlDecode(parameter);
                webViewCommand = new SetTitleCommand(bookingView, title);

            } else if (action.equals(ACTION_BOOKING_FINISHED)) {
                webViewCommand = new BookingFinishedCommand(bookingView);

            } else if (action.equals(ACTION_EVC_START)) {
                String parameter = Utils.urlDecode(queryParts[PARAMETER_PART_INDEX].replace(PARAMETER_PREFIX, ""));
                parameter = Utils.urlDecode(parameter.replace(DOWNLOAD_URL_PREFIX, ""));
                // Flag 0 is Base64.DEFAULT. Malformed input makes Base64.decode throw
                // IllegalArgumentException. The bytes are turned into text with the platform
                // default charset, which is UTF-8 on Android.
                String decodedURI = new String(Base64.decode(parameter, 0));
                webViewCommand = new InstallEVCCommand(evcView, decodedURI);

            } else if (action.equals(ACTION_CLOSE)) {
                webViewCommand = new CloseCommand(bookingView);

            } else if (action.equals(ACTION_CLOSE_INVALIDATE)) {
                webViewCommand = new CloseRefreshCommand(bookingView);

            } else if (action.equals(ACTION_CLOSE_DISPLAY)) {
                // close_and_display and close_to_root both produce a ClosePageCommand.
                webViewCommand = new ClosePageCommand(bookingView);

            } else if (action.equals(ACTION_CLOSE_ROOT)) {
                webViewCommand = new ClosePageCommand(bookingView);

            } else if (action.equals(ACTION_ENTER_CLASSS)) {
                webViewCommand = new StartEVCCommand(evcView);

            } else if (action.equals(ACTION_LOADING_STARTED)) {
                // The loading actions drive the shared process view that the base class holds, not
                // the booking view.
                webViewCommand = new ShowProgressCommand(webCommonProcessView);

            } else if (action.equals(ACTION_LOADING_FINISHED)) {
                webViewCommand = new HideProgressCommand(webCommonProcessView);

            } else {
                webViewCommand = new BaseWebViewCommand(null);
            }

            return webViewCommand;
        }

        protected IWebViewCommand processGoToWeb(URI fullURI) {
            IWebViewCommand webViewCommand = null;
            String query = fullURI.getRawQuery();
            String[] queryParts = query.split(PARAMETER_SPLITTER);
            String path = queryParts[ACTION_PART_INDEX].replace(PATH_PREFIX, "");
            String parameters = queryParts.length > 1 ? queryParts[PARAMETER_PART_INDEX].replace(PARAMETER_PREFIX, "") : "";
            parameters = Utils.urlDecode(parameters);
            webViewCommand = new GoToBookingDetailCommand(webCommonProcessView, path, parameters);
            return webViewCommand;
        }

        protected IWebViewCommand processError(URI fullURI) {
            IWebViewCommand webViewCommand = null;
            String type = fullURI.getQuery().split(PARAMETER_SPLITTER)[ACTION_PART_INDEX].replace(TYPE_PREFIX, "");
            if (type.equals(ERROR_NETWORKING)) {
                webViewCommand = new NetworkErrorCommand(webCommonProcessView);

            } else if (type.equals(ERROR_CLASS_EXPIRED)) {
                webViewCommand = new ClassExpiredErrorCommand(webCommonProcessView);

            } else if (type.equals(ERROR_NOT_SUPPORT)) {
                webViewCommand = new ClassNotSupportedErrorCommad(webCommonProcessView);

            } else {
                webViewCommand = new BaseWebViewCommand(null);
            }
            return webViewCommand;
        }

    }
}
