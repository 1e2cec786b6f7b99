/*
 * Hosts a booking web page in a fragment and keeps it in step with app foreground state and
 * network connectivity. The owner supplies page parameters and command interfaces through the
 * setters, which must be called before the view is created. onCreateView then inflates the layout
 * once, binds the web view and loads the page with those settings. It also registers for state and
 * network callbacks, which onDestroyView removes. A shared cache key named Refresh signals a
 * pending reload, and justRefresh stops the next foreground callback from reloading the page a
 * second time.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ef.core.engage.application.AndroidRunningStateService;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.activity.interfaces.IBookingView;
import com.ef.core.engage.ui.screens.activity.interfaces.IClassroomView;
import com.ef.core.engage.ui.screens.activity.interfaces.IEVCView;
import com.ef.core.engage.ui.screens.activity.interfaces.IFragmentManagerView;
import com.ef.core.engage.ui.screens.activity.interfaces.IWebCommonProcessView;
import com.ef.core.engage.ui.screens.widget.webview.BookingWebView;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager;
import com.ef.engage.domainlayer.providers.DomainProvider;

import java.util.HashMap;
import java.util.Map;

import unnamed.ConnectionType;
import unnamed.ConnectivityListener;
import unnamed.ForegroundListener;
import unnamed.NetworkMonitor;

/**
 * Fragment for booking Webpage.
 */
public class BookingFragment extends Fragment implements ForegroundListener, ConnectivityListener {

    /**
     * Kept across onCreateView calls so the layout is inflated and the page loaded only once per
     * fragment instance; later calls return the same view.
     */
    protected View fragmentView;
    /**
     * Read by loadWebPage: the path entry gives the URL-decoded page path, and the entries are
     * passed on to build query parameters; it must be set before onCreateView or the lookup fails
     * on null.
     */
    protected Map<String, String> parameter;
    protected IBookingView bookingView;
    protected IWebCommonProcessView webCommonProcessView;
    protected IEVCView evcView;
    protected IClassroomView classroomView;
    protected IFragmentManagerView fragmentManagerView;
    @InjectView(R.id.mainWebView)
    protected BookingWebView bookingWebView;
    /**
     * Chooses in loadWebPage between the app's generic query parameters plus the extras from
     * parameter, or an empty map with only the unit-template extras added.
     */
    protected boolean needGenericParam;
    /**
     * Set when onCreateView has just reloaded the page from the cache flag, so the next
     * onBecameForeground skips a second reload; that callback clears it.
     */
    protected boolean justRefresh;

    public BookingFragment(){

    }

    public void setNeedGenericParam(boolean needGenericParam) {
        this.needGenericParam = needGenericParam;
    }

    public void setParameter(Map<String, String> param) {
        parameter = param;

    }

    public void setBookingCommands(IBookingView interfaceCommand) {
        this.bookingView = interfaceCommand;
    }

    public void setWebCommonProcessCommands(IWebCommonProcessView interfaceCommand) {
        this.webCommonProcessView = interfaceCommand;
    }

    public void setEVCCommands(IEVCView interfaceCommand) {
        this.evcView = interfaceCommand;
    }

    public void setClassroomView(IClassroomView interfaceCommand) {
        classroomView = interfaceCommand;
    }

    public void setFragmentManagerCommands(IFragmentManagerView interfaceCommand) {
        this.fragmentManagerView = interfaceCommand;
    }

    /**
     * INVISIBLE rather than GONE, so the hidden web view keeps its layout space.
     */
    public void showWebView(boolean show){
        bookingWebView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void refresh() {
        bookingWebView.refresh();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Drops any Refresh flag left in the shared cache before this fragment's first view
        // exists, so the page loaded in onCreateView is not reloaded straight away.
        if (CacheDataManager.getInstance().isContainsKey("Refresh")) {
            CacheDataManager.getInstance().removeKey("Refresh");
        }
    }

    protected void loadWebPage() {
        // Cookie, path, query parameters, command interfaces and security scheme are all set on
        // the web view before its loadWebPage call, which comes last.
        bookingWebView.setCookie(Utils.getCookieContent(getActivity()));
        bookingWebView.setPathName(Utils.urlDecode(parameter.get("path")));

        Map<String, String> queryParameter;

        if (needGenericParam){
            queryParameter = Utils.generateWebPageGenericParameter(getActivity());
            queryParameter = Utils.addExtraParameter(queryParameter, parameter);
        }else{
            queryParameter = new HashMap<String, String>();
            queryParameter = Utils.addExtraUnitTemplateParameter(queryParameter, parameter);
        }

        bookingWebView.setQueryParameters(queryParameter);
        bookingWebView.setBookingCommands(bookingView);
        bookingWebView.setWebCommonProcessCommands(webCommonProcessView);
        bookingWebView.setEVCCommands(evcView);
        bookingWebView.setClassroomView(classroomView);
        bookingWebView.setSecurityScheme(true);
        bookingWebView.loadWebPage();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Only on the first call; a fragment returning from the back stack reuses its inflated
        // view and keeps the page it already loaded.
        if (fragmentView == null){
            fragmentView = inflater.inflate(R.layout.fragment_webview, container, false);
            ButterKnife.inject(this, fragmentView);
            loadWebPage();
        }

        // Consumes a Refresh flag set elsewhere and reloads, marking justRefresh so the foreground
        // callback that may follow does not reload again.
        if (CacheDataManager.getInstance().isContainsKey("Refresh")) {
            bookingWebView.refresh();
            CacheDataManager.getInstance().removeKey("Refresh");
            justRefresh = true;
        }

        // Listeners are added on each onCreateView and removed in onDestroyView, so registrations
        // stay paired with the view's lifetime.
        AndroidRunningStateService.get(getActivity()).addStateListener(this);

        NetworkMonitor.getInstance(getActivity()).addListener(this);

        // Registers this fragment with the owning screen's fragment stack; popNewFragment in
        // onDestroyView undoes it.
        if (fragmentManagerView != null) {
            fragmentManagerView.pushNewFragment(this);
        }

        // Shows or hides the offline page to match connectivity at the moment the view is created.
        if (NetworkMonitor.getInstance(DomainProvider.getContext()).isConnected()) {
            if (webCommonProcessView != null) {
                webCommonProcessView.hideOfflinePage();
            }
        } else {
            if (webCommonProcessView != null) {
                webCommonProcessView.showOfflinePage();
            }
        }

        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // bookingWebView is null if no view was ever created; the web view is destroyed with the
        // fragment rather than in onDestroyView because the cached fragmentView outlives each view
        // cycle.
        if (bookingWebView != null) {
            bookingWebView.destroy();
        }

        bookingWebView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        AndroidRunningStateService.get(getActivity()).removeStateListener(this);

        NetworkMonitor.getInstance(getActivity()).removeListener(this);

        if (fragmentManagerView != null) {
            fragmentManagerView.popNewFragment(this);
        }
    }

    @Override
    public void onBecameForeground() {
        // Each return to foreground reloads the page unless onCreateView just did; in that case
        // the first foreground event only clears the flag.
        if (!justRefresh){
            bookingWebView.refresh();
        }

        justRefresh = false;
    }

    @Override
    public void onBecameBackground() {

    }

    @Override
    public void onConnectivityChanged(boolean isConnected, ConnectionType connectionType) {
        if (isConnected) {
            Log.d("Webview", "Became Online");
        } else {
            // Going offline shows the offline page, while regaining connection only logs; hiding
            // the offline page happens in onCreateView.
            Log.d("Webview", "Became Offline");
            if (webCommonProcessView != null){
                webCommonProcessView.showOfflinePage();
            }
        }
    }
}
