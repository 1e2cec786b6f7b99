/*
 * Hosts the classroom bookings web page inside a layout that the caller attaches through
 * getClassroomLayout, and answers the callbacks the BookingWebView makes through the classroom,
 * EVC and web-process interfaces. Every callback that touches views or starts activities is posted
 * with runOnUiThread, so the web view may call it from any thread. Offline and progress pages are
 * switched by visibility, driven both by NetworkMonitor events and by a connectivity check in
 * onResume. The screen shares flags with other screens through CacheDataManager keys, which
 * onResume and getCurrentRefreshUnitId consume, so isBackFromClassroom must be asked before
 * onResume clears them.
 */
package com.ef.core.engage.ui.screens.components;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.IClassroomView;
import com.ef.core.engage.ui.screens.activity.interfaces.IEVCView;
import com.ef.core.engage.ui.screens.activity.interfaces.IWebCommonProcessView;
import com.ef.core.engage.ui.screens.widget.WebViewProgressLayout;
import com.ef.core.engage.ui.screens.widget.webview.BookingWebView;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.UpdateHelper;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.google.common.base.Preconditions;

import unnamed.ConnectionType;
import unnamed.ConnectivityListener;
import unnamed.NetworkMonitor;
import android.support.v4.content.PermissionChecker;

/**
 * used for hold the webviewPage code.
 */
public class ClassroomComponent implements IClassroomView, IEVCView, IWebCommonProcessView, ConnectivityListener {

    /**
     * Owning activity; used for inflation, UI-thread posting, dialogs, snackbars and starting
     * activities.
     */
    BaseSimpleActivity parentActivity;
    /**
     * Set to null by destroy; the offline-page click handler checks for that, but the other
     * methods use it directly.
     */
    BookingWebView classroomView;
    WebViewProgressLayout classroomProgressPage;
    RelativeLayout offlinePage;
    TextView tapToRefreshText;

    /**
     * Root of the inflated page, inflated without a parent so the caller must add it to its own
     * hierarchy.
     */
    private RelativeLayout classroomLayout;

    public ClassroomComponent(BaseSimpleActivity activity) {
        Preconditions.checkArgument(activity != null);
        parentActivity = activity;
        LayoutInflater inflater = LayoutInflater.from(parentActivity);
        // Inflated with a null root, so nothing is attached yet and layout params from the XML
        // root are not applied.
        View controlView = inflater.inflate(R.layout.classroom_page, null);
        classroomLayout = (RelativeLayout) (controlView.findViewById(R.id.webViewLayout));
        classroomView = (BookingWebView) (classroomLayout.findViewById(R.id.classroom_web_view));
        classroomProgressPage = (WebViewProgressLayout) classroomLayout.findViewById(R.id.progressPage);
        offlinePage = (RelativeLayout) (classroomLayout.findViewById(R.id.offlinePage));
        tapToRefreshText = (TextView) (offlinePage.findViewById(R.id.error_message_text));
        tapToRefreshText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TAP_TO_REFRESH));
        // Tapping the offline page only reloads the web view; it does not hide the offline page
        // itself.
        offlinePage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (classroomView != null) {
                    classroomView.refresh();
                }
            }
        });
        // Cookie, path, query parameters and the three callback targets are all set before
        // loadWebPage, which is the last step of construction.
        classroomView.setCookie(Utils.getCookieContent(parentActivity));
        classroomView.setPathName("/evc/mybookingsmobile");
        classroomView.setQueryParameters(Utils.generateWebPageGenericParameter(parentActivity));
        // The same object receives the EVC, web-process and classroom callbacks, so all the
        // interface methods below are called by this web view.
        classroomView.setEVCCommands(this);
        classroomView.setWebCommonProcessCommands(this);
        classroomView.setClassroomView(this);
        classroomView.setSecurityScheme(true);
        classroomView.loadWebPage();

    }

    /**
     * Get view layout instance.
     * @return view layout
     */
    public RelativeLayout getClassroomLayout() {
        return classroomLayout;
    }

    /**
     * Sets the tap-to-refresh text on the UI thread.
     *
     * @param text text to show
     */
    public void setTapToRefreshText(final String text) {
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tapToRefreshText.setText(text);
            }
        });

    }

    /**
     * Reloads on the UI thread; called from onResume unless the return-from-booking flag is set.
     */
    public void refresh() {

        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                classroomView.refresh();
            }
        });

    }

    /**
     * Register network state observer.
     */
    public void registerNetworkStateObserver() {
        // Paired with unregisterNetworkStateObserver: onResume registers and onPause removes, so
        // events only arrive while the screen is in the foreground.
        NetworkMonitor.getInstance(parentActivity).addListener(this);
    }

    /**
     * Unregister network state observer.
     */
    public void unregisterNetworkStateObserver() {
        NetworkMonitor.getInstance(parentActivity).removeListener(this);
    }

    @Override
    public void goToBookingDetail(final String path, final String parameter) {
        // Builds an implicit intent by action rather than by class, so whichever activity declares
        // that action opens the booking detail.
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("com.ef.core.engage.corporate.ACTION_BOOKING");
                intent.putExtra("path", path);
                // TextUtils.isEmpty treats both null and "" as empty, so in either case the
                // extraParameter extra is left out entirely.
                if (!TextUtils.isEmpty(parameter)) {
                    intent.putExtra("extraParameter", parameter);
                }
                parentActivity.startActivity(intent);
            }
        });
    }

    @Override
    public void close() {
    }

    @Override
    public void showOfflinePage() {
        // Hides both the progress page and the web view so only the offline page shows, whatever
        // was loading before.
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (classroomProgressPage != null) {
                    classroomProgressPage.setVisibility(View.INVISIBLE);
                }
                if (classroomView != null) {
                    classroomView.setVisibility(View.INVISIBLE);
                }
                if (offlinePage != null) {
                    offlinePage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void hideOfflinePage() {
        // Restores the web view but leaves the progress page's visibility as it was.
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (classroomView != null) {
                    classroomView.setVisibility(View.VISIBLE);
                }
                if (offlinePage != null) {
                    offlinePage.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void installEVC(final String apkLink) {
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int hasWriteExternalPermission = PermissionChecker.checkSelfPermission(
                        parentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // The download only starts when write-external-storage permission is already
                // granted; otherwise a snackbar tells the user to grant it in Settings.
                if (hasWriteExternalPermission == PackageManager.PERMISSION_GRANTED) {
                    UpdateHelper updateHelper = new UpdateHelper(parentActivity);
                    updateHelper.startDownloadApkByUrl(apkLink);
                } else {
                    String storageString = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STORAGE_ACCESS);
                    String accessPermission = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ACCESS_PERMISSION);
                    String format = "You need to provide access to the %s in order to complete this activity. Please change your app permissions under Settings";
                    // The translated pattern is expected to hold one %s for the storage name; if
                    // formatting it throws, for example because the pattern is null, the built-in
                    // English pattern is used instead.
                    try {
                        format = String.format(accessPermission, storageString);
                    } catch (Exception e) {
                        format = String.format(format, storageString);
                        e.printStackTrace();
                    }
                    parentActivity.showSnackBarError(format);
                }

            }
        });

    }

    @Override
    public void startEVC() {

        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PackageManager packageManager = parentActivity.getPackageManager();
                String packageName = "com.ef.evc2015";
                // getLaunchIntentForPackage returns null when the package is not installed, in
                // which case nothing happens and no error is shown.
                Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                if (intent == null) {
                    return;
                }
                // NEW_TASK starts the target app in its own task; the extras tell it which package
                // and activity class launched it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("callingPackage", parentActivity.getPackageName());
                intent.putExtra("callingActivity", parentActivity.getClass().getName());
                parentActivity.startActivity(intent);
            }
        });
    }

    @Override
    public void showProgressPage() {
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the offline-page methods, these two do not null-check the progress view.
                classroomProgressPage.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideProgressPage() {
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                classroomProgressPage.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void processNetworkError() {
        String networkError = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT);
        // The message comes from the translation table and the activity decides how the dialog
        // looks.
        parentActivity.showNetworkAlertDialog(networkError);
    }

    @Override
    public void processClassExpireError() {
        String classExpiredTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CLASS_EXPIRED_TITLE);
        String classExpiredContent = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CLASS_EXPIRED_BODY);
        String classExpiredOk = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK);
        // A null fourth argument is passed, so the single button only uses the activity's default
        // handling.
        parentActivity.showAlertDialogOneButton(classExpiredTitle, classExpiredContent, classExpiredOk, null);
    }

    @Override
    public void processClassNotSupported() {
        // Reuses the classExpired variable names, but the title and body come from the
        // not-supported and use-PC-booking blurbs.
        String classExpiredTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NO_ADOBE_SUPPORTED);
        String classExpiredContent = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_USE_PC_BOOKING);
        String classExpiredOk = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK);
        parentActivity.showAlertDialogOneButton(classExpiredTitle, classExpiredContent, classExpiredOk, null);
    }

    @Override
    public void onConnectivityChanged(boolean connected, ConnectionType connectionType) {
        // Only losing the connection changes the UI; regaining it just logs, so the offline page
        // stays until a tap, a web-view callback or the next onResume hides it.
        if (connected) {
            Log.d("Webview", "Became Online");
        } else {
            Log.d("Webview", "Became Offline");
            showOfflinePage();
        }
    }

    /**
     * For resuming classroom view.
     */
    public void onResume() {
        // Returning from the booking page sets backFromBookingPage; in that case the page is not
        // reloaded and the key is removed, so the next resume reloads again.
        if (!CacheDataManager.getInstance().isContainsKey("backFromBookingPage")) {
            Log.d("Webview", "Page refresh");
            refresh();
        } else {
            Log.d("Webview", "Page not refresh");
            CacheDataManager.getInstance().removeKey("backFromBookingPage");
        }
        //remove Refresh key when go back from booking page
        if (CacheDataManager.getInstance().isContainsKey("Refresh")) {
            CacheDataManager.getInstance().removeKey("Refresh");
        }
        // Registers first and then reads the current state, so a change made while paused is still
        // reflected even though no event was delivered for it.
        registerNetworkStateObserver();
        if (NetworkMonitor.getInstance(DomainProvider.getContext()).isConnected()) {
            hideOfflinePage();
        } else {
            showOfflinePage();
        }
    }

    /**
     * back from booking page to classroom.
     *
     * @return is back to classroom from booking page or not, if it is true, it should not refresh page
     */
    public boolean isBackFromClassroom() {

        //check if back from Booking page
        if (CacheDataManager.getInstance().isContainsKey("backFromBookingPage")
                || CacheDataManager.getInstance().isContainsKey("Refresh")) {
            return true;
        }
        return false;
    }

    /**
     * For pausing classroom view.
     */
    public void onPause() {
        unregisterNetworkStateObserver();
    }

    /**
     * alignment finished, if it is from booking page, current refresh unit Id is for that activity.
     *
     * @return unitId from booking page
     */
    public int getCurrentRefreshUnitId() {
        // -1 is returned when no aligned unit is waiting.
        int remindUnitId = -1;
        //alignment finished
        if (CacheDataManager.getInstance().isContainsKey("unitAlignBookingFinish")) {
            // The value is stored as a string, e.g. "42" becomes 42; the key is removed right
            // after, so a second call returns -1 until another value is cached.
            String remindUnitString = CacheDataManager.getInstance().getCacheValue("unitAlignBookingFinish");
            remindUnitId = Integer.valueOf(remindUnitString);
            CacheDataManager.getInstance().removeKey("unitAlignBookingFinish");
        }
        return remindUnitId;
    }

    /**
     * for destroy classroom view.
     */
    public void destroy() {
        // After this the field is null, so refresh and the other callbacks that use classroomView
        // directly must not run afterwards.
        classroomView.destroy();
        classroomView = null;
    }

}
