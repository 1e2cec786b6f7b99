package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.peekStarted;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static com.ef.core.engage.ui.screens.activity.SignInScreens.dialogText;
import static com.ef.core.engage.ui.screens.activity.SignInScreens.levelScreen;
import static com.ef.core.engage.ui.screens.activity.SignInScreens.openDrawer;
import static com.ef.core.engage.ui.screens.activity.SignInScreens.press;
import static com.ef.core.engage.ui.screens.activity.SignInScreens.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.execution.services.interfaces.AbstractDownloadProgressService;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The settings drawer of the level screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsDrawerTest {

    /**
     * Path of the study context request; a rise in its count shows that a sync reached the server.
     */
    private static final String STUDY_CONTEXT = "/services/api/mobile/service/studycontext";

    private StandInServer server;

    @Before
    public void startServerAndApp() throws Exception {
        // Started anew before every test, so no test sees another's server state.
        server = AppOnServer.start(null);
    }

    @After
    public void stopServer() throws InterruptedException {
        AppOnServer.stop(server);
    }

    @Test
    public void theDrawerShowsTheAccountAndSyncNowSyncsAndShowsTheLastSync() throws Exception {
        // The last sync line is hidden until a sync is started from the drawer.
        ActivityController<CorporateCourseOverviewActivity> level = levelScreen();
        openDrawer(level.get());
        assertEquals(AppOnServer.USER, text(level.get(), R.id.textview_account_info));
        TextView lastSync = (TextView) level.get().findViewById(R.id.textview_last_sync_time);
        assertEquals(View.GONE, lastSync.getVisibility());

        // The count is taken just before the tap, so the final comparison counts only requests
        // caused by this sync.
        int contexts = server.getRequestCount(STUDY_CONTEXT);
        assertTrue(level.get().findViewById(R.id.sync_progress).performClick());
        assertTrue("no last sync", settle(() -> lastSync.getVisibility() == View.VISIBLE, 30000));
        // "Today" follows because the sync has just finished.
        assertEquals("(Last sync: Today)", lastSync.getText().toString().trim());
        assertTrue(server.getRequestCount(STUDY_CONTEXT) > contexts);
    }

    @Test
    public void syncNowWithTheServerUnreachableShowsTheFailedMarkAndNoLastSync() throws Exception {
        ActivityController<CorporateCourseOverviewActivity> level = levelScreen();
        openDrawer(level.get());
        // The server is stopped only after the screen has loaded, so only the manual sync meets an
        // unreachable server.
        server.stop();
        assertTrue(level.get().findViewById(R.id.sync_progress).performClick());
        View failed = level.get().findViewById(R.id.sync_progress_failed);
        assertTrue("no failed mark", settle(() -> failed.getVisibility() == View.VISIBLE, 30000));
        // After a failure the success mark stays invisible and no last sync time appears.
        assertEquals(View.INVISIBLE, level.get().findViewById(R.id.sync_progress_success).getVisibility());
        assertEquals(View.GONE, level.get().findViewById(R.id.textview_last_sync_time).getVisibility());
    }

    @Test
    public void displayLanguageDeutschTurnsTheScreenAndTheDrawerToTheServersGermanTexts() throws Exception {
        ActivityController<CorporateCourseOverviewActivity> level = levelScreen();
        // The English title is checked first, so the later German check shows a real change.
        assertTrue(screenText(level.get()).contains("Level 1 - Beginner"));
        openDrawer(level.get());
        assertEquals("Display language", text(level.get(), R.id.textview_set_language));
        pickLanguage(level, "Deutsch");

        // inGerman also requires the change language flow to be gone and the level reloaded, so
        // the drawer is not read mid-change.
        assertTrue("not in German: " + screenText(level.get()), settle(() -> inGerman(level.get()), 30000));
        assertEquals("Anzeigesprache", text(level.get(), R.id.textview_set_language));
        assertEquals("Abmelden", text(level.get(), R.id.textview_logout));
    }

    @Test
    public void offlineDeutschFailsWithTryAgainAndATryWithTheNetworkBackTurnsTheTextsGerman() throws Exception {
        ActivityController<CorporateCourseOverviewActivity> level = levelScreen();
        openDrawer(level.get());
        // The current network is kept so it can be restored; a null active network makes the app
        // see no connection.
        ConnectivityManager connectivity = (ConnectivityManager) AppOnServer.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pickLanguage(level, "Deutsch");
        View tryAgain = level.get().findViewById(R.id.tryAgainButton);
        assertTrue("no try again", settle(() -> tryAgain.isShown(), 30000));
        // After the failed attempt the drawer still shows English.
        assertEquals("Display language", text(level.get(), R.id.textview_set_language));

        // The network is restored before Try again, so the retry can reach the server.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertTrue(tryAgain.performClick());
        assertTrue("not in German: " + screenText(level.get()), settle(() -> inGerman(level.get()), 30000));
        assertEquals("Anzeigesprache", text(level.get(), R.id.textview_set_language));
    }

    @Test
    public void theTwoSwitchesKeepTheirSettingWhenTheScreenIsBuiltAgainAndUsageDataOffAsksFirst() throws Exception {
        ActivityController<CorporateCourseOverviewActivity> level = levelScreen();
        openDrawer(level.get());
        SwitchCompat usageData = (SwitchCompat) level.get().findViewById(R.id.tracking_switcher);
        SwitchCompat mobileData = (SwitchCompat) level.get().findViewById(R.id.cellular_data_switcher);
        assertTrue(usageData.isChecked());
        assertFalse(mobileData.isChecked());

        usageData.performClick();
        // The dialog asks first. Negative keeps the switch on; only a second tap followed by
        // positive turns it off.
        assertTrue(dialogText().toString(), dialogText().contains("Disable usage data?"));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(usageData.isChecked());
        usageData.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(usageData.isChecked());
        mobileData.performClick();
        assertTrue(mobileData.isChecked());

        // The screen is destroyed and a new one is built from the same intent with no saved state.
        // The switch values must therefore come from stored settings, not from view state.
        level.pause().stop().destroy();
        ActivityController<CorporateCourseOverviewActivity> again =
                Robolectric.buildActivity(CorporateCourseOverviewActivity.class, level.getIntent()).setup();
        assertTrue(settle(() -> SignInScreens.levelLoaded(again.get()), 30000));
        assertFalse(((SwitchCompat) again.get().findViewById(R.id.tracking_switcher)).isChecked());
        assertTrue(((SwitchCompat) again.get().findViewById(R.id.cellular_data_switcher)).isChecked());
    }

    @Test
    public void deleteDownloadedContentAsksFirstCancelKeepsTheFilesAndOkRemovesThem() throws Exception {
        ActivityController<CorporateCourseOverviewActivity> level = levelScreen();
        // A unit downloaded over Wi-Fi, as the unit's download button does.
        AppOnServer.onWifi();
        level.get().getPresenter().startDownloading(301);
        AbstractDownloadProgressService downloads = level.get().getPresenter().engageProvider.getDownloadProgressService();
        // startDownloading(301) is called on the presenter directly; the wait ends when the
        // download service reports the item as DOWNLOADED.
        assertTrue("not downloaded", settle(() -> downloads.getItemDownloadState(301) == DownloadStates.DOWNLOADED, 30000));
        File folder = new File(AppOnServer.app().getFilesDir(), "downloads");
        // Counts only files in the downloads folder; more than one is needed so that removal is
        // visible.
        int files = folder.listFiles(File::isFile).length;
        assertTrue(files > 1);

        openDrawer(level.get());
        assertTrue(level.get().findViewById(R.id.deletion_parent).performClick());
        assertTrue(dialogText().toString(), dialogText().contains("Delete downloaded content"));
        press(DialogInterface.BUTTON_NEGATIVE);
        // A fixed wait of 300, so a deletion run after the cancel would have time to show before
        // the files are counted.
        settle(() -> false, 300);
        assertEquals(files, folder.listFiles(File::isFile).length);

        assertTrue(level.get().findViewById(R.id.deletion_parent).performClick());
        press(DialogInterface.BUTTON_POSITIVE);
        // OK must remove every file, then show the toast text exactly.
        assertTrue("files left", settle(() -> folder.listFiles(File::isFile).length == 0, 30000));
        assertTrue(settle(() -> "Downloaded content deleted.".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void reportAProblemRefusesAnEmptyDescriptionAndSendsADescriptionToTheServerAsACase() throws Exception {
        ActivityController<SendFeedbackActivity> feedback = reportAProblem(levelScreen());
        // With an empty description, the send button shows a toast and starts no activity.
        assertTrue(feedback.get().findViewById(R.id.feedback_send).performClick());
        assertEquals(feedback.get().getString(R.string.feedback_description_required), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feedback.get()).getNextStartedActivity());

        ((EditText) feedback.get().findViewById(R.id.feedback_description)).setText("The audio stops in lesson 2.");
        assertTrue(feedback.get().findViewById(R.id.feedback_send).performClick());
        // The success screen is started at once, before the case reaches the server, so the case
        // is awaited separately.
        Intent success = shadowOf(feedback.get()).getNextStartedActivity();
        assertEquals(SendFeedbackSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue("no case", settle(() -> server.getContactCases().size() == 1, 30000));
        String comments = server.getContactCases().get(0).fields().get("comments");
        // The description must end the comments field on its own line, after whatever the app puts
        // before it.
        assertTrue(comments, comments.endsWith("\nThe audio stops in lesson 2."));
        ActivityController<SendFeedbackSuccessActivity> done = Robolectric.buildActivity(SendFeedbackSuccessActivity.class, success).setup();
        assertTrue(screenText(done.get()).contains("Your report has been sent. We will look into it."));
    }

    @Test
    public void withoutNetworkReportAProblemShowsTheNetworkDialogAndSendsNothing() throws Exception {
        ActivityController<SendFeedbackActivity> feedback = reportAProblem(levelScreen());
        ConnectivityManager connectivity = (ConnectivityManager) AppOnServer.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed after the form is shown, so only sending meets no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        ((EditText) feedback.get().findViewById(R.id.feedback_description)).setText("The audio stops in lesson 2.");
        assertTrue(feedback.get().findViewById(R.id.feedback_send).performClick());
        assertTrue(settle(() -> AppOnServer.shownDialog() != null, 2000));
        assertTrue(dialogText().toString(), dialogText().contains("Network error. Please check your connection."));
        assertNull(shadowOf(feedback.get()).getNextStartedActivity());
        assertFalse(feedback.get().isFinishing());
        // A fixed wait of 500 gives any late request time to arrive before the case list is
        // checked.
        settle(() -> false, 500);
        assertTrue(server.getContactCases().isEmpty());
    }

    @Test
    public void logOutAsksFirstCancelKeepsTheUserAndLogOutClearsItAndAsksForTheLoginScreen() throws Exception {
        ActivityController<CorporateCourseOverviewActivity> level = levelScreen();
        openDrawer(level.get());
        assertTrue(level.get().findViewById(R.id.logout_parent).performClick());
        assertTrue(dialogText().toString(), dialogText().contains(level.get().getString(R.string.logout_confirm_message)));
        // Negative keeps the session and starts no screen.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(EFDroidApp.get().getDomainProvider().getSession());
        assertNull(peekStarted());

        assertTrue(level.get().findViewById(R.id.logout_parent).performClick());
        press(DialogInterface.BUTTON_POSITIVE);
        // Positive must ask for the login screen within a limit of 5000, clear the session and
        // finish the level screen.
        assertTrue("no login screen", SignInScreens.waitForScreen(AppOnServer.LOGIN, 5000));
        assertNull(EFDroidApp.get().getDomainProvider().getSession());
        assertTrue(level.get().isFinishing());
        // The login screen offers the account again, without its password.
        ActivityController<CorporateLoginActivity> login = Robolectric.buildActivity(CorporateLoginActivity.class,
                shadowOf(AppOnServer.app()).getNextStartedActivity()).setup();
        assertEquals(AppOnServer.USER, text(login.get(), R.id.login_account));
        // The account field is filled and the password field is empty.
        assertEquals("", text(login.get(), R.id.login_password));
    }

    /** Taps "Help and feedback" in the drawer, then "Report a problem", and shows its form. */
    private static ActivityController<SendFeedbackActivity> reportAProblem(
            ActivityController<CorporateCourseOverviewActivity> level) throws InterruptedException {
        openDrawer(level.get());
        // Each step's screen is built by hand from the intent the previous screen started.
        assertTrue(level.get().findViewById(R.id.layout_contact).performClick());
        ActivityController<HelpAndFeedbackActivity> help = Robolectric.buildActivity(HelpAndFeedbackActivity.class,
                shadowOf(level.get()).getNextStartedActivity()).setup();
        assertTrue(help.get().findViewById(R.id.textview_report_problem).performClick());
        Intent form = shadowOf(help.get()).getNextStartedActivity();
        // The form must be SendFeedbackActivity before it is built.
        assertEquals(SendFeedbackActivity.class.getName(), form.getComponent().getClassName());
        return Robolectric.buildActivity(SendFeedbackActivity.class, form).setup();
    }

    /**
     * Taps "Display language" in the open drawer, picks the language in the picker it asks for
     * and hands the choice back to the level screen as it resumes.
     */
    private static void pickLanguage(ActivityController<CorporateCourseOverviewActivity> level, String name) {
        assertTrue(level.get().findViewById(R.id.language_item_parent).performClick());
        // The picker is started for a result; asked holds both its intent and its request code.
        IntentForResult asked = shadowOf(level.get()).getNextStartedActivityForResult();
        assertEquals(PreferenceLanguageActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The level screen is paused as it would be under the picker, and resumed only after it
        // gets the result.
        level.pause();
        ActivityController<PreferenceLanguageActivity> picker =
                Robolectric.buildActivity(PreferenceLanguageActivity.class, new Intent(asked.intent)).setup();
        // The picker's list is taken as the first child of the content view.
        ListView list = (ListView) ((ViewGroup) picker.get().findViewById(android.R.id.content)).getChildAt(0);
        // The row index is the name's place in the LANGUAGES extra; a name not in it gives -1.
        int index = asked.intent.getStringArrayListExtra(PreferenceLanguageActivity.LANGUAGES).indexOf(name);
        // The index also serves as the item id. performItemClick is true only when the list has an
        // item click listener.
        assertTrue(list.performItemClick(list, index, index));
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
        // The picker's result code and intent are passed to the level screen's onActivityResult
        // through its shadow, matched by asked.intent.
        shadowOf(level.get()).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
        level.resume();
    }

    /** The level screen shows the server's German course texts and is done loading. */
    private static boolean inGerman(CorporateCourseOverviewActivity level) {
        List<String> texts = screenText(level);
        // Both German course texts must show, no change language flow may remain and the level
        // must be loaded.
        return texts.contains("Stufe 1 - Anfänger") && texts.contains("Leute kennenlernen")
                && !level.getPresenter().getDomainProvider().hasFlow(FlowConstants.CHANGE_LANGUAGE.getFlowId())
                && SignInScreens.levelLoaded(level);
    }

    private static String text(Activity activity, int id) {
        // The id must belong to a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
