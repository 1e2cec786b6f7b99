/*
 * Shows booking web pages as fragments in one container and steps back through them. Intent extras
 * become the first page's parameters. goToBookingDetail adds later pages to the fragment back
 * stack, so back, close and closeRefresh pop one page and finish the activity once nothing is left
 * to pop. Fragments register and unregister themselves in bookingFragmentStack through
 * pushNewFragment and popNewFragment. The top of that stack is the page the offline overlay hides,
 * restores and refreshes. Exit paths write flags such as "Refresh" into CacheDataManager, and view
 * changes made from fragment callbacks are posted with runOnUiThread.
 */
package com.ef.core.engage.ui.screens.activity;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.presenters.BookingPresenter;
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.IBookingView;
import com.ef.core.engage.ui.screens.activity.interfaces.IClassroomView;
import com.ef.core.engage.ui.screens.activity.interfaces.IEVCView;
import com.ef.core.engage.ui.screens.activity.interfaces.IFragmentManagerView;
import com.ef.core.engage.ui.screens.activity.interfaces.IWebCommonProcessView;
import com.ef.core.engage.ui.screens.fragment.BookingFragment;
import com.ef.core.engage.ui.screens.widget.MaterialDialog;
import com.ef.core.engage.ui.screens.widget.WebViewProgressLayout;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.UpdateHelper;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager;
import com.google.common.base.Preconditions;

import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import unnamed.PermissionUtils;

public class BookingActivity extends BaseActivity implements IBookingView, IClassroomView, IEVCView, IFragmentManagerView, IWebCommonProcessView {

    /**
     * Name given to every back-stack entry that addNewFragment adds. Because all entries share it,
     * the inclusive pop in processFinished removes every added page and leaves only the first
     * page, which never went on the back stack.
     */
    protected static final String FRAGMENT_TAG = "WebPage";

    @InjectView(R.id.webViewHolder)
    protected RelativeLayout webViewHolder;

    @InjectView(R.id.progressPage)
    protected WebViewProgressLayout progressPage;

    @InjectView(R.id.offlinePage)
    protected RelativeLayout offlinePage;

    @InjectView(R.id.error_message_text)
    protected TextView tapToRefreshText;

    /**
     * Set only by buildParameter when the intent carries a unitid of zero or more; processFinished
     * uses it to choose between popping and finishing.
     */
    protected boolean isUnitAlign;
    protected int unitID;
    /**
     * Only the presence of a non-empty genericParam extra is recorded; its value is not put into
     * the parameter map.
     */
    protected boolean needGenericParam;
    /**
     * Assigned in initActionBar only when an action bar exists.
     */
    TextView webPageTitle;
    // Stack of the booking pages currently shown by this activity
    protected Stack<BookingFragment> bookingFragmentStack = new Stack<>();

    @Override
    public BasePresenter createPresenter() {
        // The activity is passed for both presenter arguments.
        return new BookingPresenter(this, this);
    }

    /**
     * These interface callbacks have empty bodies, so model, download and refresh updates change
     * nothing on this screen.
     */
    @Override
    public void updateModelData(Object modelData) {

    }

    @Override
    public void updateDownloadingProgress(int refusalCode, int progress) {

    }

    @Override
    public void setDownloadingProgress(int refusalCode, int progress) {

    }

    @Override
    public void updateItemsDownloadStatus(int refusalCode, DownloadStates status) {

    }

    @Override
    public void setItemsDownloadStatus(int refusalCode, DownloadStates status) {

    }

    @Override
    public void refreshView() {

    }

    /**
     * Copies the non-empty intent extras into a new map and sets the unit fields as a side effect.
     * Example: path "p" and unitid 12 give {path=p, unitid=12}, with unitID 12 and isUnitAlign
     * true. A missing unitid defaults to -1, which adds no entry.
     */
    protected Map<String, String> buildParameter(){
        Intent itIntent = getIntent();
        String path = itIntent.getStringExtra("path");
        int unitId = itIntent.getIntExtra("unitid", -1);
        String classTypeCode = itIntent.getStringExtra("classtypecode");
        String genericParam = itIntent.getStringExtra("genericParam");
        String extraParameter = itIntent.getStringExtra("extraParameter");
        Map<String, String> parameter = new HashMap<>();
        if (!TextUtils.isEmpty(path)) parameter.put("path", path);
        if (unitId >= 0) {
            parameter.put("unitid", String.valueOf(unitId));
            unitID = unitId;
            isUnitAlign = true;
        }
        if (!TextUtils.isEmpty(classTypeCode)) parameter.put("classtypecode", classTypeCode);
        if (!TextUtils.isEmpty(genericParam)) {
            needGenericParam = true;
        }
        if (!TextUtils.isEmpty(extraParameter)) parameter.put("extraParameter", extraParameter);

        return parameter;
    }

    /**
     * Replaces the default title with a custom view whose text starts blank; setTitle fills it in
     * later.
     */
    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");

            View customView = getLayoutInflater().inflate(R.layout.view_custom_actionbar_webview, null);
            webPageTitle = (TextView) customView.findViewById(R.id.titleTextView);
            webPageTitle.setText("");
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(customView);
        }
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        initActionBar();
        // The layout must be set before ButterKnife.inject, or the injected views would not be
        // found.
        setContentView(R.layout.activity_booking);
        ButterKnife.inject(this);
        // Java evaluates arguments left to right, so buildParameter sets needGenericParam before
        // the field is read as the second argument.
        createFirstFragment(buildParameter(), needGenericParam);
    }

    /**
     * Wires the page's callbacks to this activity and replaces the container's content. The
     * back-stack entry lets a later pop return to the previous page. bookingFragmentStack is not
     * touched here; it changes only through pushNewFragment and popNewFragment.
     */
    protected void addNewFragment(Map<String, String> parameter, boolean needGenericParam){
        BookingFragment fragment = new BookingFragment();
        fragment.setParameter(parameter);
        fragment.setBookingCommands(this);
        fragment.setWebCommonProcessCommands(this);
        fragment.setEVCCommands(this);
        fragment.setFragmentManagerCommands(this);
        fragment.setClassroomView(this);
        fragment.setNeedGenericParam(needGenericParam);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.webViewHolder, fragment);
        transaction.addToBackStack(FRAGMENT_TAG);
        transaction.commit();
    }

    /**
     * Same wiring as addNewFragment but without a back-stack entry. When only this page remains,
     * popBackStackImmediate returns false and callers finish the activity instead.
     */
    protected void createFirstFragment(Map<String, String> parameter, boolean needGenericParam){
        BookingFragment fragment = new BookingFragment();
        fragment.setParameter(parameter);
        fragment.setBookingCommands(this);
        fragment.setWebCommonProcessCommands(this);
        fragment.setEVCCommands(this);
        fragment.setFragmentManagerCommands(this);
        fragment.setClassroomView(this);
        fragment.setNeedGenericParam(needGenericParam);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The first page is not added to the back stack
        transaction.replace(R.id.webViewHolder, fragment);
        transaction.commit();
    }

    /**
     * Hides the spinner, then pops one page. When nothing is left to pop, it records
     * "backFromBookingPage" in the cache before finishing.
     */
    protected void onBackEventHappen(){
        progressPage.setVisibility(View.INVISIBLE);
        if(!getFragmentManager().popBackStackImmediate()){
            Log.d("Webview", "Set won't refresh");
            CacheDataManager.getInstance().setCacheValue("backFromBookingPage", "backFromBookingPage");
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isProcessed = false;
        switch (item.getItemId()){
            case android.R.id.home:
                onBackEventHappen();
                // Home runs the same back handling and then returns the superclass result; every
                // other item returns false without calling super.
                isProcessed = super.onOptionsItemSelected(item);
                break;
        }
        return isProcessed;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so all back navigation goes through onBackEventHappen.
        onBackEventHappen();
    }

    @Override
    public void setTitle(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webPageTitle.setText(title);
            }
        });
    }

    /**
     * Finishes the whole activity whatever the back stack holds, unlike close.
     */
    @Override
    public void closePage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void processNetworkError() {
        showNetworkAlertDialog(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT));
    }

    @Override
    public void processClassExpireError() {
        showAlertDialogOneButton(
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CLASS_EXPIRED_TITLE),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CLASS_EXPIRED_BODY),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Confirming the expired-class dialog flags a refresh and leaves the
                        // current page.
                        closeRefresh();
                    }
                });
    }

    @Override
    public void processClassNotSupported() {
        showAlertDialogOneButton(
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NO_ADOBE_SUPPORTED),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_USE_PC_BOOKING),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), null);
    }

    @Override
    public void goToBookingDetail(final String bookingDetailUrl, final String parameter) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds a fresh map holding the detail path and, when non-empty, the extra
                // parameter. The detail page is added with needGenericParam false.
                Map<String, String> parameter1 = new HashMap<>();
                progressPage.setVisibility(View.VISIBLE);
                parameter1.put("path", bookingDetailUrl);
                if (!TextUtils.isEmpty(parameter))
                    parameter1.put("extraParameter", parameter);
                addNewFragment(parameter1, false);
            }
        });

    }

    @Override
    public void close() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Pops one page, or finishes when only the first page is left.
                if (!getFragmentManager().popBackStackImmediate()) {
                    finish();
                }
            }
        });
    }

    @Override
    public void closeRefresh() {
        // The flag is written at once on the calling thread, before the pop runs on the UI thread.
        CacheDataManager.getInstance().setCacheValue("Refresh", "Refresh");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!getFragmentManager().popBackStackImmediate()) {
                    finish();
                }
            }
        });
    }

    @Override
    public void processFinished() {
        // processFinished flags a refresh and, for a unit-aligned booking, also stores the unit id
        // as text, for example 12 becomes "12".
        CacheDataManager.getInstance().setCacheValue("Refresh", "Refresh");
        if(isUnitAlign) {
            CacheDataManager.getInstance().setCacheValue("unitAlignBookingFinish", String.valueOf(unitID));
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isUnitAlign) {
                    // A unit-aligned booking returns to the first page instead of closing the
                    // activity.
                    getFragmentManager().popBackStackImmediate(FRAGMENT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void installEVC(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The download starts only when write-storage permission is granted; otherwise a
                // snack bar explains the missing permission.
                if (PermissionUtils.checkPermission(BookingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    UpdateHelper helper = new UpdateHelper(BookingActivity.this);
                    helper.startDownloadApkByUrl(url);
                } else {
                    String storageAccess = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STORAGE_ACCESS);
                    String message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ACCESS_PERMISSION);
                    try {
                        // String.format throws when the translated template does not fit the
                        // argument, so any exception falls back to a built-in English sentence.
                        message = String.format(message, storageAccess);
                    } catch (Exception e) {
                        message = String.format("You need to provide access to the %s in order to complete this activity. Please change your app permissions under Settings", storageAccess);
                        e.printStackTrace();
                    }
                    showSnackBarError(message);
                }
            }
        });
    }

    @Override
    public void startEVC() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Returns null when that package is not installed, in which case nothing is launched.
                Intent next = getPackageManager().getLaunchIntentForPackage("com.ef.evc2015");
                if (next == null) {
                    return;
                }
                // FLAG_ACTIVITY_NEW_TASK starts the app in its own task; the extras name this
                // package and activity class.
                next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                next.putExtra("callingPackage", getPackageName());
                next.putExtra("callingActivity", BookingActivity.this.getClass().getName());
                startActivity(next);
            }
        });

    }

    @Override
    public void showProgressPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressPage.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideProgressPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressPage.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void showOfflinePage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both views are checked for null before use.
                if (progressPage != null) {
                    progressPage.setVisibility(View.INVISIBLE);
                }
                try {
                    // peek on an empty stack throws EmptyStackException, which is caught so the
                    // overlay still appears.
                    bookingFragmentStack.peek().showWebView(false);
                } catch (EmptyStackException e) {
                    // No fragment has been pushed yet
                }
                if (offlinePage != null) {
                    offlinePage.setVisibility(View.VISIBLE);
                    tapToRefreshText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TAP_TO_REFRESH));
                }
            }
        });
    }

    @Override
    public void hideOfflinePage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Restores the web view of the top page before hiding the overlay.
                    bookingFragmentStack.peek().showWebView(true);
                } catch (EmptyStackException e) {
                    // No fragment has been pushed yet
                }
                if (offlinePage != null) {
                    offlinePage.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.offlinePage)
    protected void onOfflinePageClicked(View view) {
        // Tapping the overlay refreshes the top page; with an empty stack, nothing happens.
        BookingFragment fragment = bookingFragmentStack.isEmpty() ? null : bookingFragmentStack.peek();
        if (fragment != null) {
            fragment.refresh();
        }
    }

    @Override
    public void onProgressSyncStarted() {

    }

    @Override
    public void onProgressSyncFailed() {

    }

    @Override
    public void onProgressSyncStopped() {

    }

    @Override
    public void onProgressSyncSucceeded() {

    }

    @Override
    public void pushNewFragment(Fragment newFragment) {
        // Throws IllegalArgumentException for anything other than a BookingFragment, before the
        // stack is changed.
        Preconditions.checkArgument(newFragment instanceof BookingFragment);

        BookingFragment fragment = (BookingFragment) newFragment;
        bookingFragmentStack.push(fragment);
    }

    /**
     * Removes the page that asks, which need not be the top one.
     */
    @Override
    public void popNewFragment(Fragment fragment) {
        // Stack.remove drops the first equal element; a fragment not in the stack leaves it
        // unchanged.
        bookingFragmentStack.remove(fragment);
    }
}
