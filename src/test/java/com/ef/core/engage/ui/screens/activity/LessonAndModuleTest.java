/*
 * End-to-end Robolectric tests that drive the lesson and module screens against a StandInServer,
 * one test per user journey. startApp starts the server, either on its default data or on an
 * edited copy, and puts the app on Wi-Fi with media available. Each test then walks from the level
 * screen to the lesson screen and on to the module screen through ModuleScreens helpers, which
 * return ActivityControllers built from the intents each screen starts. Much of the screens' work
 * finishes later, so the tests wait for a state with settle(condition, timeout in ms) instead of
 * asserting it at once. A finished module's result is checked in two places: on the server through
 * saved, and in the app through ModuleScreens.localScore.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.USER;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.app;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.peekStarted;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.visibleText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.execution.errors.CorporateDomainErrors;
import com.ef.core.engage.ui.screens.fragment.ActivityTemplateFragment;
import com.ef.core.engage.ui.screens.fragment.FlashCardFragment;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceAudioFragment;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceImageFragment;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceLongAudioVideoFragment;
import com.ef.core.engage.ui.screens.fragment.VideoVocabularyFragment;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.StandInServer;
import standin.server.StandInServer.SavedProgress;

/**
 * The lesson and module screens as a user drives them: anna.student's lesson 401 ("Saying
 * hello": module 501 passed with 3 stars on the server, module 502 "Listening" not yet done) and
 * its module 502 (a multiple choice on audio, a video vocabulary and questions on a video).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LessonAndModuleTest {

    /** The right answers of module 502, and the Continue of its video vocabulary. */
    private static final String[] RIGHT = {"Nice to meet you.", "Anna", "Continue", "Germany", "Engineer"};
    /** A wrong answer before each right one: no question of module 502 counts. */
    private static final String[] WRONG_FIRST = {"I'm sorry.", "Nice to meet you.", "Hannah", "Anna", "Continue",
            "Spain", "Germany", "Teacher", "Engineer"};

    /** The quit pop-up's question. */
    private static final String QUIT = "Do you really want to quit?";

    private StandInServer server;

    @After
    public void closeScreensAndStopServer() throws InterruptedException {
        // Module screens opened through ModuleScreens are closed first, so none of them carries
        // over into the next test.
        ModuleScreens.closeAll();
        if (server != null) {
            AppOnServer.stop(server);
        }
    }

    /** Starts the stand-in server on the data (null: stubs/server/data) and the app, on Wi-Fi. */
    private void startApp(File data) {
        server = AppOnServer.start(data);
        // Wi-Fi is needed because the download refuses to start on mobile data or with no network,
        // as the download test shows.
        ModuleScreens.wifiAndMedia();
    }

    @Test
    public void theLessonScreenShowsItsCoverThenTheModulesWithTheirStarsAndATapAsksForTheModule() throws Exception {
        startApp(null);
        ActivityController<CorporateLessonActivity> lesson = ModuleScreens.openLesson(ModuleScreens.logIn(), 401);
        CorporateLessonActivity screen = lesson.get();
        // The lesson's cover appears first, and the module grid stays INVISIBLE behind it until
        // the modules arrive.
        assertTrue("no cover", settle(() -> screen.lessonOverviewForegroundLayout.getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.INVISIBLE, screen.mainLayout.getVisibility());
        assertTrue(visibleText(screen.lessonOverviewForegroundLayout).toString(),
                visibleText(screen.getWindow().getDecorView()).contains("Saying hello"));

        ModuleScreens.waitForModuleGrid(lesson);
        // Once the grid is up, the cover is GONE, so it no longer takes any space in the layout.
        assertEquals(View.GONE, screen.lessonOverviewForegroundLayout.getVisibility());
        // Module 501 shows the 3 stars it has on the server, and module 502, not yet done, shows
        // none.
        assertEquals(3, starsShown(lesson, 501));
        assertEquals(0, starsShown(lesson, 502));

        ModuleScreens.tapModule(lesson, 502);
        // Tapping a module only records the intent. The test checks its action and its ids: module
        // 502, unit 301 and lesson 401. A default of -1 makes any missing extra fail.
        Intent intent = peekStarted();
        assertEquals(ModuleScreens.MODULE, intent.getAction());
        assertEquals(502, intent.getIntExtra(app().getString(R.string.module_id), -1));
        assertEquals(301, intent.getIntExtra(app().getString(R.string.unit_id), -1));
        assertEquals(401, intent.getIntExtra(app().getString(R.string.lesson_id), -1));
    }

    @Test
    public void theModuleScreenShowsTheIntroductionDownloadsAndRunsTheActivitiesInTurn() throws Exception {
        startApp(null);
        ActivityController<CorporateModuleActivity> module =
                ModuleScreens.openModule(ModuleScreens.openLesson(ModuleScreens.logIn(), 401), 502);
        ModuleActivity<?> screen = module.get();
        // Before its media is downloaded, the module offers only Download, and Start stays
        // INVISIBLE.
        assertTrue(settle(() -> screen.downloadButton.getVisibility() == View.VISIBLE, 10000));
        assertEquals("Listening", screen.module_text.getText().toString());
        assertEquals("Listen to people meeting for the first time.", screen.module_description.getText().toString());
        assertEquals(View.INVISIBLE, screen.startActivityButton.getVisibility());

        assertTrue(screen.downloadButton.performClick());
        // Straight after the tap, the progress bar takes Download's place. Start then appears once
        // every file is fetched, which can take up to 30 s.
        assertEquals(View.VISIBLE, screen.downloadProgressBarLayout.getVisibility());
        assertEquals(View.INVISIBLE, screen.downloadButton.getVisibility());
        assertTrue("no Start", settle(() -> screen.startActivityButton.getVisibility() == View.VISIBLE, 30000));
        assertEquals(View.INVISIBLE, screen.downloadProgressBarLayout.getVisibility());
        // Module 502 has no key words, so its Review button is GONE, unlike module 501's in the
        // next test.
        assertEquals(View.GONE, screen.reviewKeyLanguageButton.getVisibility());

        ModuleScreens.start(module);
        // Starting a module hides the introduction and shows the first activity, a multiple choice
        // on audio.
        assertEquals(View.INVISIBLE, screen.moduleBody.getVisibility());
        assertTrue(screen.currentFragment instanceof MultiChoiceAudioFragment);
        ModuleScreens.tap(screen, "Nice to meet you.", "Anna");
        // The next activity's fragment replaces the current one later, so the test waits for it
        // instead of checking at once.
        assertTrue(settle(() -> screen.currentFragment instanceof VideoVocabularyFragment, 15000));
        ModuleScreens.tap(screen, "Continue");
        assertTrue(settle(() -> screen.currentFragment instanceof MultiChoiceLongAudioVideoFragment, 15000));
        // isAdded makes sure the fragment is attached, so getView returns its layout before its
        // text is read.
        assertTrue(screen.currentFragment.isAdded());
        assertTrue(visibleText(screen.currentFragment.getView()).contains("Where is Anna from?"));
    }

    @Test
    public void aModuleOfKeyWordsOffersReviewWhichBeginsWithThemWhileStartSkipsThem() throws Exception {
        startApp(null);
        ActivityController<CorporateLessonActivity> lesson = ModuleScreens.openLesson(ModuleScreens.logIn(), 401);
        ActivityController<CorporateModuleActivity> module = ModuleScreens.openModule(lesson, 501);
        ModuleScreens.download(module);
        ModuleActivity<?> screen = module.get();
        assertEquals(View.VISIBLE, screen.reviewKeyLanguageButton.getVisibility());
        // The Review button's label is the app's own translation, so the test follows whatever
        // text that lookup gives.
        assertEquals(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_REVIEW_KEY_LANGUAGE), screen.reviewKeyLanguageButton.getText().toString());

        ModuleScreens.start(module);
        // Start skips the key words, so the first activity is the image multiple choice and not a
        // flash card. The message names the class actually shown.
        assertTrue(screen.currentFragment.getClass().getName(), screen.currentFragment instanceof MultiChoiceImageFragment);
        screen.onBackPressed();
        // Back only opens the quit pop-up, and its Quit button, found in the pop-up's content
        // view, is what finishes the module screen.
        screen.quitPopWindow.getContentView().findViewById(R.id.quitBtn).performClick();
        assertTrue(screen.isFinishing());
        ModuleScreens.leave(module);

        // restart().resume() brings the lesson screen back to the foreground, the way it returns
        // after a finished module screen.
        lesson.restart().resume();
        ActivityController<CorporateModuleActivity> again = ModuleScreens.openModule(lesson, 501);
        ModuleActivity<?> review = again.get();
        assertTrue("no Review", settle(() -> review.reviewKeyLanguageButton.getVisibility() == View.VISIBLE, 10000));
        assertTrue(review.reviewKeyLanguageButton.performClick());
        // Review must begin with a FlashCardFragment that is already attached.
        assertTrue("Review did not begin with the key words", settle(() -> review.currentFragment instanceof FlashCardFragment
                && review.currentFragment.isAdded(), 10000));
    }

    @Test
    public void aModuleFinishedAboveThePassMarkIsCelebratedStoredAndShownPassed() throws Exception {
        startApp(null);
        ActivityController<CorporateCourseOverviewActivity> level = ModuleScreens.logIn();
        // lessonRow returns null until the level list has been filled, so the row is waited for
        // before its status image is read.
        assertTrue("no row for the lesson", settle(() -> ModuleScreens.lessonRow(level, "Saying hello") != null, 5000));
        // Before the run, the lesson's status image is INVISIBLE because the lesson is not yet
        // passed.
        assertEquals(View.INVISIBLE, ModuleScreens.lessonRow(level, "Saying hello").findViewById(R.id.statusImage).getVisibility());
        ActivityController<CorporateLessonActivity> lesson = ModuleScreens.openLesson(level, 401);
        ActivityController<CorporateModuleActivity> module = ModuleScreens.openModule(lesson, 502);
        ModuleScreens.download(module);
        ModuleScreens.start(module);
        // RIGHT answers all four questions correctly and also presses the video vocabulary's
        // Continue, in that order.
        ModuleScreens.tap(module.get(), RIGHT);

        ActivityController<ModuleCelebrationActivity> celebration = ModuleScreens.celebration(module);
        List<String> shown = visibleText(celebration.get().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Outstanding"));
        // All four questions right means a score of 100, which the celebration receives as 3 stars
        // in its intent.
        assertEquals(3, celebration.get().getIntent().getIntExtra(app().getString(R.string.progress_star_num), -1));
        assertFalse("Review shows at 3 stars", shown.contains("Review"));

        // The result reaches the server in the background, so the test waits up to 15 s for it.
        assertTrue("not stored on the server", settle(() -> saved(502) != null, 15000));
        SavedProgress sent = saved(502);
        // The stored entry must be marked as passed and as coming from the app, with the same
        // score of 100 that is kept locally.
        assertTrue(sent.passed() && sent.fromApp());
        assertEquals(100, sent.score());
        assertEquals(Integer.valueOf(100), ModuleScreens.localScore(502));

        ModuleScreens.tap(celebration.get(), "Continue");
        assertTrue(celebration.get().isFinishing());
        ModuleScreens.leave(celebration);
        lesson.restart().resume();
        assertTrue("502 without stars", settle(() -> starsShown(lesson, 502) == 3, 10000));
        // Back on the lesson screen, module 502's cell now shows 3 stars, and the lesson's status
        // area is visible.
        assertEquals(View.VISIBLE, lesson.get().lessonStatusParent.getVisibility());

        lesson.get().finish();
        ModuleScreens.leave(lesson);
        level.restart().resume();
        // The row or its image can be missing while the list is rebuilt, so the check treats null
        // as "not yet". The image must end up showing the lesson_item_mastered drawable, compared
        // by its resource id through the shadow.
        assertTrue("the level screen does not show the lesson passed", settle(() -> {
            View row = ModuleScreens.lessonRow(level, "Saying hello");
            ImageView status = row == null ? null : row.findViewById(R.id.statusImage);
            return status != null && status.getVisibility() == View.VISIBLE
                    && shadowOf(status.getDrawable()).getCreatedFromResId() == R.drawable.lesson_item_mastered;
        }, 10000));
    }

    @Test
    public void belowThePassMarkTheCelebrationShowsNotPassedWithRetryAndContinueAndNothingIsStored() throws Exception {
        startApp(null);
        ActivityController<CorporateModuleActivity> module =
                ModuleScreens.openModule(ModuleScreens.openLesson(ModuleScreens.logIn(), 401), 502);
        ModuleScreens.download(module);
        ModuleScreens.start(module);
        // With WRONG_FIRST every question is first answered wrong, so none of them counts and the
        // score stays below the pass mark.
        ModuleScreens.tap(module.get(), WRONG_FIRST);

        ActivityController<ModuleCelebrationActivity> celebration = ModuleScreens.celebration(module);
        Intent shownWith = celebration.get().getIntent();
        List<String> shown = visibleText(celebration.get().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Not passed"));
        // A failed run reaches the celebration with 0 stars.
        assertEquals(0, shownWith.getIntExtra(app().getString(R.string.progress_star_num), -1));
        // The condition is never true, so this simply waits the full 2 s, giving any background
        // save time to happen before the test checks that none did.
        settle(() -> false, 2000);
        assertNull(saved(502));
        assertNull(ModuleScreens.localScore(502));

        ModuleScreens.tap(celebration.get(), "Retry");
        assertTrue(celebration.get().isFinishing());
        ModuleScreens.leave(celebration);
        // Retry finishes the celebration and opens the same module again, with module 502, lesson
        // 401 and unit 301 carried over.
        ActivityController<CorporateModuleActivity> again = ModuleScreens.next(CorporateModuleActivity.class, ModuleScreens.MODULE);
        assertEquals(502, again.get().moduleId);
        assertEquals(401, again.get().lessonId);
        assertEquals(301, again.get().unitId);
        assertTrue("no Start on the module again", settle(() -> again.get().startActivityButton.getVisibility() == View.VISIBLE, 10000));
        ModuleScreens.leave(again);

        // A second celebration is built from the first one's intent, to check Continue on its own:
        // it finishes the screen and starts nothing.
        ActivityController<ModuleCelebrationActivity> second = ModuleScreens.show(ModuleCelebrationActivity.class, shownWith);
        ModuleScreens.tap(second.get(), "Continue");
        assertTrue(second.get().isFinishing());
        assertNull(peekStarted());
    }

    @Test
    public void backDuringAModuleAsksWhetherToContinueRetryOrQuitWarningOfTheStarsToLose() throws Exception {
        startApp(null);
        ActivityController<CorporateModuleActivity> module =
                ModuleScreens.openModule(ModuleScreens.openLesson(ModuleScreens.logIn(), 401), 502);
        ModuleScreens.download(module);
        ModuleScreens.start(module);
        ModuleActivity<?> screen = module.get();
        // The pop-up's content view is taken once and read after each Back, since the same view is
        // shown again each time.
        View popUp = screen.quitPopWindow.getContentView();
        ModuleScreens.tap(screen, "Nice to meet you.");

        // One answer of four right: no star yet, so none to lose.
        screen.onBackPressed();
        assertTrue("no quit pop-up", screen.quitPopWindow.isShowing());
        assertEquals(QUIT, ((TextView) popUp.findViewById(R.id.quitTipTextView)).getText().toString());
        assertEquals(0, starsLit(popUp));
        ActivityTemplateFragment first = screen.currentFragment;
        popUp.findViewById(R.id.continueBtn).performClick();
        assertFalse(screen.quitPopWindow.isShowing());
        assertFalse(screen.isFinishing());
        // Continue closes the pop-up and goes back to the very same fragment instance, so the run
        // goes on where it was.
        assertSame(first, screen.currentFragment);

        // Two of four right: 50 %, one star.
        ModuleScreens.tap(screen, "Anna");
        assertTrue(settle(() -> screen.currentFragment instanceof VideoVocabularyFragment, 15000));
        screen.onBackPressed();
        // Two of four right is 50 %, which is worth 1 star, so the question gains a second line
        // warning that this star will be lost.
        assertEquals(QUIT + "\nYou will lose 1 star.", ((TextView) popUp.findViewById(R.id.quitTipTextView)).getText().toString());
        assertEquals(1, starsLit(popUp));
        popUp.findViewById(R.id.retryBtn).performClick();
        // Retry restarts the module from its first activity, so the test waits until the first
        // audio question's text is showing again.
        assertTrue("Retry did not go back to the first activity",
                settle(() -> screen.currentFragment instanceof MultiChoiceAudioFragment && screen.currentFragment.isAdded()
                        && visibleText(screen.currentFragment.getView()).contains("What does the man say?"), 10000));

        screen.onBackPressed();
        // Right after Retry no answer counts any more, so the question is back to its plain form
        // with nothing to lose.
        assertEquals(QUIT, ((TextView) popUp.findViewById(R.id.quitTipTextView)).getText().toString());
        popUp.findViewById(R.id.quitBtn).performClick();
        assertTrue(screen.isFinishing());
        settle(() -> false, 1000);
        // Quitting starts no other screen and stores no result, either on the server or in the
        // app.
        assertNull(peekStarted());
        assertNull(saved(502));
        assertNull(ModuleScreens.localScore(502));
    }

    /** The number of stars the quit pop-up shows lit. */
    private static int starsLit(View popUp) {
        // A star counts as lit when its drawable was created from star_module_lov. Each of the
        // three tags must be present in the pop-up.
        int lit = 0;
        for (String tag : new String[] {"star_1", "star_2", "star_3"}) {
            ImageView star = popUp.findViewWithTag(tag);
            lit += shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.star_module_lov ? 1 : 0;
        }
        return lit;
    }

    @Test
    public void downloadIsRefusedWithoutWifiAndFailsWithTheNetworkErrorWhenTheServerLacksAMediaFile() throws Exception {
        // The server's data, but module 502's second audio question names a file the server can't serve.
        startApp(AppOnServer.dataWith("activities.json", text -> text.replace("@media/question-name.wav", "@media/question-name.mp3")));

        ActivityController<CorporateModuleActivity> module =
                ModuleScreens.openModule(ModuleScreens.openLesson(ModuleScreens.logIn(), 401), 502);
        ModuleActivity<?> screen = module.get();
        assertTrue(settle(() -> screen.downloadButton.getVisibility() == View.VISIBLE, 10000));

        // On mobile data, the tap is refused with the hint about downloading over a cellular
        // connection, and no download starts.
        AppOnServer.network(ConnectivityManager.TYPE_MOBILE);
        assertTrue(screen.downloadButton.performClick());
        assertDownloadRefused(screen, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOAD_OVER_CELLULAR_HINT));

        AppOnServer.network(null);
        assertTrue(screen.downloadButton.performClick());
        // The expected text comes from the app's own error class for CODE_NO_NETWORK, so it
        // matches whatever that class returns.
        String networkError = new CorporateDomainErrors().setErrorCode(ErrorConstants.CODE_NO_NETWORK).getErrorMessage();
        assertDownloadRefused(screen, networkError);
        // With no network, not even the first audio file is requested.
        assertEquals(0, server.getRequestCount("/media/question-meet.wav"));

        AppOnServer.onWifi();
        assertTrue(screen.downloadButton.performClick());
        // The missing file surfaces as the same network-error dialog, once the download has been
        // tried.
        assertTrue("no error", settle(() -> AppOnServer.shownDialog() != null, 30000));
        assertTrue(visibleText(AppOnServer.shownDialog().getWindow().getDecorView()).toString(),
                visibleText(AppOnServer.shownDialog().getWindow().getDecorView()).contains(networkError));
        assertTrue("no Download again", settle(() -> screen.downloadButton.getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.INVISIBLE, screen.startActivityButton.getVisibility());
        // The missing file is requested exactly once, and afterwards the module offers Download
        // again instead of Start.
        assertEquals(1, server.getRequestCount("/media/question-name.mp3"));
    }

    /** A dialog with the message shows, and the module screen still offers only Download. */
    private static void assertDownloadRefused(ModuleActivity<?> screen, String message) throws InterruptedException {
        // The condition is never true, so this just waits 200 ms for the dialog to appear.
        settle(() -> false, 200);
        assertNotNull("no message", AppOnServer.shownDialog());
        List<String> shown = visibleText(AppOnServer.shownDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(message));
        // The dialog is closed through its translated OK button, and it must be gone within 2 s.
        ModuleScreens.tap(AppOnServer.shownDialog().getWindow().getDecorView(), Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK));
        assertTrue("the message stays", settle(() -> AppOnServer.shownDialog() == null, 2000));
        assertEquals(View.VISIBLE, screen.downloadButton.getVisibility());
        assertEquals(View.INVISIBLE, screen.downloadProgressBarLayout.getVisibility());
        assertEquals(View.INVISIBLE, screen.startActivityButton.getVisibility());
    }

    /** The number of stars the module's cell on the lesson screen shows. */
    private static int starsShown(ActivityController<CorporateLessonActivity> lesson, int moduleId) {
        // getChildAt counts only the cells on screen, so the module's adapter position is offset
        // by the first visible one. For example, position 5 with first visible 3 gives child 2. A
        // cell scrolled off screen is null and counts as 0 stars.
        int position = ModuleScreens.modulePosition(lesson, moduleId);
        View cell = lesson.get().moduleMenu.getChildAt(position - lesson.get().moduleMenu.getFirstVisiblePosition());
        // If the stars container is hidden, the cell shows no stars at all, whatever the single
        // stars inside it are set to.
        if (cell == null || cell.findViewById(R.id.stars).getVisibility() != View.VISIBLE) {
            return 0;
        }
        int stars = 0;
        for (int id : new int[] {R.id.star_one, R.id.star_two, R.id.star_three}) {
            stars += cell.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return stars;
    }

    private SavedProgress saved(int moduleId) {
        // This returns the first progress entry the server holds for USER on that module, or null
        // if there is none.
        return server.getSavedProgress(USER).stream().filter(p -> p.moduleId() == moduleId).findFirst().orElse(null);
    }
}
