package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static com.ef.core.engage.ui.screens.activity.SignInScreens.levelScreen;
import static com.ef.core.engage.ui.screens.activity.SignInScreens.openDrawer;
import static com.ef.core.engage.ui.screens.activity.SignInScreens.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;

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

import standin.server.StandInServer;

/** The settings drawer of the level screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsDrawerTest {

    private static final String STUDY_CONTEXT = "/services/api/mobile/service/studycontext";

    private StandInServer server;

    @Before
    public void startServerAndApp() throws Exception {
        SignInScreens.resetSingletons();
        server = AppOnServer.start(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theDrawerShowsTheAccountAndSyncNowSyncsAndShowsTheLastSync() throws Exception {
        ActivityController<CorporateCourseOverviewActivity> level = levelScreen();
        openDrawer(level.get());
        assertEquals(AppOnServer.USER, text(level.get(), R.id.textview_account_info));
        TextView lastSync = (TextView) level.get().findViewById(R.id.textview_last_sync_time);
        assertEquals(View.GONE, lastSync.getVisibility());

        int contexts = server.getRequestCount(STUDY_CONTEXT);
        assertTrue(level.get().findViewById(R.id.sync_progress).performClick());
        assertTrue("no last sync", settle(() -> lastSync.getVisibility() == View.VISIBLE, 30000));
        assertEquals("(Last sync: Today)", lastSync.getText().toString().trim());
        assertTrue(server.getRequestCount(STUDY_CONTEXT) > contexts);
    }

    @Test
    public void displayLanguageDeutschTurnsTheScreenAndTheDrawerToTheServersGermanTexts() throws Exception {
        ActivityController<CorporateCourseOverviewActivity> level = levelScreen();
        assertTrue(screenText(level.get()).contains("Level 1 - Beginner"));
        openDrawer(level.get());
        assertEquals("Display language", text(level.get(), R.id.textview_set_language));
        assertTrue(level.get().findViewById(R.id.language_item_parent).performClick());
        IntentForResult asked = shadowOf(level.get()).getNextStartedActivityForResult();
        assertEquals(PreferenceLanguageActivity.class.getName(), asked.intent.getComponent().getClassName());
        level.pause();

        ActivityController<PreferenceLanguageActivity> picker =
                Robolectric.buildActivity(PreferenceLanguageActivity.class, new Intent(asked.intent)).setup();
        ListView list = (ListView) ((ViewGroup) picker.get().findViewById(android.R.id.content)).getChildAt(0);
        int deutsch = asked.intent.getStringArrayListExtra(PreferenceLanguageActivity.LANGUAGES).indexOf("Deutsch");
        assertTrue(list.performItemClick(list, deutsch, deutsch));
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
        shadowOf(level.get()).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
        level.resume();

        assertTrue("not in German: " + screenText(level.get()), settle(() -> {
            List<String> texts = screenText(level.get());
            return texts.contains("Stufe 1 - Anfänger") && texts.contains("Leute kennenlernen")
                    && !level.get().getPresenter().getDomainProvider().hasFlow(FlowConstants.CHANGE_LANGUAGE.getFlowId())
                    && SignInScreens.levelLoaded(level.get());
        }, 30000));
        assertEquals("Anzeigesprache", text(level.get(), R.id.textview_set_language));
        assertEquals("Abmelden", text(level.get(), R.id.textview_logout));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
