/*
 * Drives the settings panel: it inflates the layout, fills labels with translated text, reflects
 * cached settings in two switches, and turns taps into executions of SettingCommands.
 * Language-change state is kept in static fields. onDisplayLanguageOptions saves the previous
 * index and setNewLanguageIndex records the chosen one. onResume then applies it, and
 * onLanguageChanged reports both names and puts the new index back to -1. Sync progress arrives
 * through onSyncStateChange once onCreate has registered with SyncStateManager, and it is applied
 * on the UI thread. update writes to injected views, so it needs onCreateView to have run.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.commands.base.SettingCommands;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.SyncStateManager;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.SettingsViewModel;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager;
import com.ef.engage.domainlayer.model.Language;

import unnamed.ActionDispatcher;
import unnamed.UserProfileTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as both the sync listener and the view model's event listener; each callback checks for a
 * valid activity and then posts its view work through runOnUiThread.
 */
public class SettingMenuFragment extends Fragment implements
        SyncStateManager.SyncStateListener,
        SettingsViewModel.SettingsEventListener {

    /**
     * Fields in this block are assigned by the injector during onCreateView and are null before
     * that or after reset; each id must exist in the inflated layout.
     */
    @InjectView(R.id.textview_account_info)
    TextView accountInfoTextView;
    @InjectView(R.id.textview_logout)
    TextView logout;

    @InjectView(R.id.textview_contact)
    TextView textViewContactUs;
    @InjectView(R.id.textview_debug_unit_unlock)
    TextView textViewDebugUnitUnlock;
    @InjectView(R.id.textview_about_body)
    TextView textViewAbout;
    @InjectView(R.id.textview_about)
    TextView textViewAboutTitle;
    @InjectView(R.id.textview_set_language)
    TextView textViewSetLanguage;
    @InjectView(R.id.textview_last_sync_time)
    TextView textViewLastSyncTime;

    @InjectView(R.id.textview_tracking)
    TextView textViewTrack;
    @InjectView(R.id.textview_cellular_data)
    TextView textViewCellular;
    @InjectView(R.id.cellular_data_switcher)
    SwitchCompat cellularSwitcher;
    @InjectView(R.id.textview_delete_content)
    TextView textViewDelete;
    @InjectView(R.id.textview_sync)
    TextView textViewSync;

    @InjectView(R.id.sync_progress_bar)
    ProgressBar syncProgressBar;
    @InjectView(R.id.sync_progress_success)
    ImageView syncProgressSuccess;
    @InjectView(R.id.sync_progress_failed)
    ImageView syncProgressFailed;

    @InjectView(R.id.tracking_switcher)
    SwitchCompat trackingSwitcher;

    @InjectView(R.id.debug_unit_unlock)
    RelativeLayout debugUnitUnlock;
    @InjectView(R.id.toggle_debug_unlock)
    SwitchCompat toggleDebugUnlock;

    @InjectView(R.id.debug_clear_course)
    RelativeLayout debugClearCourse;

    @InjectView(R.id.debug_preview)
    RelativeLayout debugPreview;

    public static final int REQUEST_CODE = 0xff01;

    /**
     * Static, so the chosen language outlives this fragment instance; onHandleLanguageSelection
     * writes it.
     */
    public static Language currentLanguage;
    public static final String SELECT_INDEX = "select_index";
    /**
     * -1 means no pending selection: onResume acts only when the value is above -1, and
     * onLanguageChanged puts it back to -1.
     */
    static int newLanguageIndex = -1;
    /**
     * Index of the language active when the options were opened; paired with newLanguageIndex to
     * look up both names in languageNameList.
     */
    static int preLanguageIndex = -1;
    /**
     * Static, so a recreated view restores the toggle from it in onCreateView.
     */
    public static boolean debugUnlock;
    public static boolean debugUnitCheckDisable;
    /**
     * Shared list refilled by update; the indices used against it come from the view model, so its
     * order must match getLanguageNames.
     */
    public static ArrayList<String> languageNameList = new ArrayList<String>();
    private SettingActionListener callback;
    private SettingsViewModel viewModel;
    /**
     * Milliseconds the success icon stays visible after a successful sync.
     */
    private final static int CHECK_DELAY_DURATION = 1000;
    int enableSyncTextColor;
    int disableSyncTextColor;
    /**
     * Created in onCreate with no Looper argument, so it posts to the thread that ran onCreate,
     * and the delayed hide runs there.
     */
    Handler handler;
    private View rootView;

    /**
     * May remain null; every use below checks it first.
     */
    public void registerActionListener(SettingActionListener callback) {
        this.callback = callback;
    }

    public static int getPreLanguageIndex() {
        return preLanguageIndex;
    }

    public static void setNewLanguageIndex(int newLanguageIndex) {
        SettingMenuFragment.newLanguageIndex = newLanguageIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Colors and the handler are prepared here, before any view exists, because
        // onSyncStateChange relies on them.
        super.onCreate(savedInstanceState);
        viewModel = new SettingsViewModel();
        SyncStateManager.getInstance().registerSyncStateListener(this);
        enableSyncTextColor = getActivity().getResources().getColor(R.color.blackColor);
        disableSyncTextColor = getActivity().getResources().getColor(R.color.sp_grey);
        handler = new Handler();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies a language chosen while the fragment was away: for example,
        // setNewLanguageIndex(2) before resume makes onHandleLanguageSelection(2) run. The index
        // stays at 2 until onLanguageChanged resets it, so another resume before then repeats the
        // selection.
        if (newLanguageIndex > -1) {
            onHandleLanguageSelection(newLanguageIndex);
        }

        // Labels are reloaded on each resume, so text in a changed display language appears
        // without recreating the view.
        updateTexts();
    }

    /**
     * Stores the given switch state in the static flag, refreshes the label, and runs the unlock
     * command only after the flag has been updated.
     */
    public void onCheckedChanged(boolean isCheck) {
        if (isCheck) {
            debugUnlock = true;

        } else {
            debugUnlock = false;
        }

        setDebugUnitUnlockText();
        SettingCommands.UNIT_UNLOCK_COMMAND.buildCommand().execute();
    }

    /**
     * These labels are fixed English strings rather than translated blurbs.
     */
    private void setDebugUnitUnlockText() {
        if (debugUnlock) {
            textViewDebugUnitUnlock.setText("Disable Unit check");
        } else {
            textViewDebugUnitUnlock.setText("Enable Unit check");
        }
    }

    @OnClick(R.id.debug_clear_course) void onClearCourseClicked()
    {
        SettingCommands.CLEAR_COURSE_COMMAND.buildCommand().execute();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the view is not attached here; the returned rootView is
        // what the fragment shows.
        rootView = inflater.inflate(R.layout.view_setting_panel, null);
        // Injection must come before any field access below, since the fields are null until it
        // runs.
        ButterKnife.inject(this, rootView);
        if (EFDroidApp.isDebug()) {
            debugUnitUnlock.setVisibility(View.VISIBLE);
            // Restores the toggle from the static flag, so the state survives the view being
            // rebuilt.
            toggleDebugUnlock.setChecked(debugUnlock);

            debugPreview.setVisibility(View.VISIBLE);
            setDebugUnitUnlockText();

            if ("live".equals("uat") || "live".equals("qa"))
            {
                debugClearCourse.setVisibility(View.VISIBLE);
            }
        }


        updateTexts();
        setTrackingSwitcher();
        setCellularSwitcher();
        return rootView;
    }

    /**
     * Reads the cached setting once, when the view is created; later cache changes are not
     * reflected until the view is built again.
     */
    private void setCellularSwitcher() {
        String cellular = CacheDataManager.getInstance().getCacheValue("cellularDataConfiguration");
        if ("cellularDataEnabled".equals(cellular)) {
            cellularSwitcher.setChecked(true);
        } else {
            cellularSwitcher.setChecked(false);
        }
    }

    private void setTrackingSwitcher() {
        String value = CacheDataManager.getInstance().getCacheValue("trackingConfiguration");
        // As in setCellularSwitcher, constant-first equals treats a missing (null) value as
        // disabled.
        if ("trackingEnabled".equals(value)) {
            trackingSwitcher.setChecked(true);
        } else {
            trackingSwitcher.setChecked(false);
        }
    }

    /**
     * Resolves the Language for the index, stores it statically, collapses the panel when a
     * listener is set, then runs the select command.
     */
    private void onHandleLanguageSelection(int index) {
        currentLanguage = viewModel.getLanguageByIndex(index);
        if (callback != null) {
            callback.onCollapse();
        }
        SettingCommands.LANGUAGE_SELECT_COMMAND.buildCommand().execute();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate, passing null in place of this fragment.
        SyncStateManager.getInstance().registerSyncStateListener(null);
    }

    /**
     * Some labels come from the view model and others from Utils.getStaticTranslation; all are
     * re-read on each call, so calling this after a language change picks up the new text.
     */
    final void updateTexts() {

        textViewSetLanguage.setText(viewModel.getText(ApplicationBlurbs.BLURB_SET_LANGUAGE));
        String text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SYNC);
        textViewSync.setText(text);
        textViewDelete.setText(viewModel.getText(ApplicationBlurbs.BLURB_DELETE_COURSE_CONTENT));

        textViewAboutTitle.setText(viewModel.getText(ApplicationBlurbs.BLURB_ABOUT));
        textViewAbout.setText(viewModel.getAboutMessage());

        text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SEND_TRACKING_EVENTS);
        textViewTrack.setText(text);

        text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ALLOW_CELL_DOWNLOADING);
        textViewCellular.setText(text);

        textViewContactUs.setText(viewModel.getText(ApplicationBlurbs.BLURB_HFB_HELP_N_FEEDBACK));

        logout.setText(viewModel.getText(ApplicationBlurbs.BLURB_LOGOUT));
    }

    final void updateLastSyncTime() {
        // The cached value is compared as a plain string with today's date formatted as
        // dd.MM.yyyy, so it must be stored in that exact form for the "today" wording to appear.
        String date = CacheDataManager.getInstance().getCacheValue("lastSyncTime");
        if (TextUtils.isEmpty(date)) {
            textViewLastSyncTime.setVisibility(View.GONE);
        } else {
            try {
                Date currentDate = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                String currentDateString = sdf.format(currentDate);
                String text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LAST_TIME);

                if (date.equals(currentDateString)) {
                    String today = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TODAY);
                    // Drops one trailing ASCII or fullwidth comma, so a translation such as
                    // "Today," becomes "Today" before being wrapped as " (label: Today)".
                    if (today.endsWith(",") || today.endsWith("\uff0c")) {
                        today = today.substring(0, today.length() - 1);
                    }
                    textViewLastSyncTime.setText(" (" + text + ": " + today + ")");
                } else {
                    textViewLastSyncTime.setText(" (" + text + ": " + date + ")");
                }
                textViewLastSyncTime.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                textViewLastSyncTime.setVisibility(View.GONE);
                e.printStackTrace();

            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void update() {
        updateLanguages(viewModel.getLanguageNames());

        // A value saved from the login page takes precedence; the view model's email address is
        // used only when that value is empty or null.
        String info = EFDroidApp.get().getDomainProvider().getSP("accountInfoInLoginPage");
        if (TextUtils.isEmpty(info)) {
            info = viewModel.getEmailAddress();
        }

        accountInfoTextView.setText(info);
        updateLastSyncTime();


    }

    private void updateLanguages(List<String> padActivities) {
        // Clearing before adding keeps the static list equal to the latest names rather than
        // accumulating duplicates across calls.
        languageNameList.clear();
        languageNameList.addAll(padActivities);
    }

    @OnClick(R.id.sync_progress) void onSync() {
        SettingCommands.SYNC_COMMAND.buildCommand().execute();
    }

    @OnClick(R.id.logout_parent) void onLogoutClick() {
        SettingCommands.LOGOUT_COMMAND.buildCommand().execute();
    }

    @OnClick(R.id.layout_contact) void onContactUs() {
        if (callback != null) {
            callback.onCollapse();
        }
        SettingCommands.CONTACT_US_COMMAND.buildCommand().execute();
    }

    @OnClick(R.id.language_item_parent) void onDisplayLanguageOptions() {
        if (callback != null) {
            callback.onCollapse();
        }
        // Captured before the options command runs, so onLanguageChanged can name both the old and
        // the new language.
        preLanguageIndex = viewModel.getCurrentLanguageIndex();
        SettingCommands.DISPLAY_LANGUAGE_COMMAND.buildCommand().execute();
    }

    @Override
    public void onLanguageChanged() {
        // With no valid activity nothing runs, and newLanguageIndex keeps its pending value.
        if (Utils.hasValidActivity(getActivity())) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The tracker's level, unit and language are refreshed from the domain
                    // provider before the change is reported.
                    UserProfileTracker.getInstance().setLevelId(EFDroidApp.get().getDomainProvider().getActiveLevel().getLevelId());
                    UserProfileTracker.getInstance().setUnitNumber(EFDroidApp.get().getDomainProvider().getCourseware().getActiveUnitId());
                    UserProfileTracker.getInstance().setLessonNumber(-1);
                    UserProfileTracker.getInstance().setLanguage(EFDroidApp.get().getDomainProvider().getCurrentLanguage().getCultureCode());
                    // Both indices must be valid positions in languageNameList at this point, so
                    // update has to have filled it.
                    ActionDispatcher.sendLanguageChange(languageNameList.get(preLanguageIndex), languageNameList.get(newLanguageIndex));

                    updateTexts();
                    // Cleared last so that onResume does not apply the same selection again.
                    SettingMenuFragment.newLanguageIndex = -1;
                }
            });
        }
    }

    @OnClick(R.id.deletion_parent) void onDeleteContent() {
        SettingCommands.DELETE_LOCAL_DATA_COMMAND.buildCommand().execute();
    }

    @Override
    public void onSyncStateChange(final int syncState) {
        // Skipped when the activity is gone, since the views may no longer exist.
        if (Utils.hasValidActivity(getActivity())) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 101: sync running, 102: sync succeeded, 103 / 104: sync failed
                    textViewSync.setTextColor(syncState == 101 ? disableSyncTextColor : enableSyncTextColor);
                    // INVISIBLE rather than GONE keeps the layout space, so the row does not shift
                    // while states change.
                    syncProgressBar.setVisibility(syncState == 101 ? View.VISIBLE : View.INVISIBLE);
                    if (syncState == 101) {
                        syncProgressSuccess.setVisibility(View.INVISIBLE);
                        syncProgressFailed.setVisibility(View.INVISIBLE);
                    } else if (syncState == 102) {
                        syncProgressSuccess.setVisibility(View.VISIBLE);
                        syncProgressFailed.setVisibility(View.INVISIBLE);
                        // Hides the success icon after CHECK_DELAY_DURATION (1000 ms); the null
                        // check covers the field having been cleared by reset in the meantime.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (syncProgressSuccess != null) {
                                    syncProgressSuccess.setVisibility(View.INVISIBLE);
                                }
                            }
                        }, CHECK_DELAY_DURATION);
                        // The last-sync label is refreshed only on success, because a new time
                        // exists only then.
                        updateLastSyncTime();
                    } else if (syncState == 103 || syncState == 104) {
                        syncProgressSuccess.setVisibility(View.INVISIBLE);
                        syncProgressFailed.setVisibility(View.VISIBLE);
                    }


                }
            });
        }
    }

    @OnClick(R.id.debug_preview) void onPreviewItemClick() {
        SettingCommands.DEBUG_ACTIVITY_IDS_COMMAND.buildCommand().execute();
    }

    /**
     * onCollapse is called before the contact, language-options and language-select commands, so
     * the panel closes first.
     */
    public interface SettingActionListener {
        void onCollapse();
        void onExpand();
    }
}
