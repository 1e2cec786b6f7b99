/*
 * Helpers for speaking and writing exercise tests. startAndLogIn must run first: it starts the
 * server, reports every media file to Robolectric's player as 300 ms long, makes the recorder read
 * a loud alternating signal, logs in through the login screen and waits for an active level.
 * startModule then opens a module by its ids, downloads it if needed and presses Start, and
 * lessonModuleCell opens a lesson screen instead. The rest find editors, gap spans and text views
 * in view trees, fill gap-fill texts through their popups and dialogs, and hold the record button
 * while SpeechEngine is given a phrase.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.app;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.peekStarted;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.UnaryOperator;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.server.StandInServer;
import standin.speech.SpeechEngine;

/**
 * Drives the speaking and writing exercises: the app on the stand-in server, logged in through the
 * login screen on Wi-Fi, every media file known to the player and the microphone giving sound;
 * then a module screen, Download and Start.
 */
final class ExerciseScreens {

    /**
     * Only static helpers; never instantiated.
     */
    private ExerciseScreens() {
    }

    /**
     * Starts the server on a copy of the data whose course.json the edit changes (null: on the
     * data as shipped), with the singletons of an earlier test in this class loader cleared, then
     * logs in.
     */
    static StandInServer startAndLogIn(String user, String password, UnaryOperator<String> courseEdit) throws Exception {
        StandInServer server = AppOnServer.start(courseEdit != null ? AppOnServer.dataWith("course.json", courseEdit) : null);
        AppOnServer.onWifi();
        // Robolectric's MediaInfo takes a duration and a preparation delay: every source lasts 300
        // ms and prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                try {
                    // Each read takes sizeInShorts / 8 ms, so a 1600-short read lasts about 200 ms
                    // and recording runs over time rather than finishing at once; an interrupt is
                    // restored, not swallowed.
                    Thread.sleep(sizeInShorts / 8);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Fills the requested slice with samples alternating between +6000 and -6000, so
                // the recorder never reads silence.
                for (int i = 0; i < sizeInShorts; i++) {
                    audioData[offsetInShorts + i] = (short) (i % 2 == 0 ? 6000 : -6000);
                }
                // Reports the whole requested size as read, so every call fills its buffer.
                return sizeInShorts;
            }
        });
        AppOnServer.toLoginScreen();
        // The credentials travel to the login screen as intent extras rather than being typed.
        Intent logIn = new Intent(AppOnServer.LOGIN).putExtra("account", user).putExtra("password", password);
        ActivityController<CorporateLoginActivity> login = Robolectric.buildActivity(CorporateLoginActivity.class, logIn).setup();
        // Login must start another activity within 30 s; it is taken from the shadow application's
        // queue and must carry the level action.
        assertTrue("no level screen after login", settle(() -> peekStarted() != null, 30000));
        Intent level = shadowOf(app()).getNextStartedActivity();
        assertEquals(AppOnServer.LEVEL, level.getAction());
        // The login screen is torn down before the level screen is built from the queued intent.
        login.pause().stop().destroy();
        Robolectric.buildActivity(CorporateCourseOverviewActivity.class, level).setup();
        // Module and lesson screens need the active level, so this wait is the precondition for
        // startModule.
        assertTrue("no level loaded", settle(() -> EFDroidApp.get().getDomainProvider().getActiveLevel() != null, 30000));
        return server;
    }

    /** Opens the module screen, downloads the module and presses Start. */
    static ActivityController<CorporateModuleActivity> startModule(int unitId, int lessonId, int moduleId) throws Exception {
        Intent intent = new Intent("com.ef.core.engage.corporate.ACTION_VIEW_MODULE");
        // The extra keys are read from string resources, so they match the keys the module screen
        // reads.
        intent.putExtra(app().getString(R.string.unit_id), unitId);
        intent.putExtra(app().getString(R.string.lesson_id), lessonId);
        intent.putExtra(app().getString(R.string.module_id), moduleId);
        ActivityController<CorporateModuleActivity> module = Robolectric.buildActivity(CorporateModuleActivity.class, intent).setup();
        Activity screen = module.get();
        View download = screen.findViewById(R.id.download_button);
        View start = screen.findViewById(R.id.start_activity);
        // Waits for either an enabled Download button, meaning the module still needs downloading,
        // or a shown Start, meaning it is already on the device; the result is not asserted
        // because the next line decides which case holds.
        settle(() -> download.getVisibility() == View.VISIBLE && download.isEnabled() || start.getVisibility() == View.VISIBLE, 10000);
        // Download is tapped only when Start is not already shown.
        if (start.getVisibility() != View.VISIBLE) {
            download.performClick();
        }
        // On failure the message lists every visible text of the screen and any dialog.
        assertTrue("not downloaded: " + texts(screen),
                settle(() -> start.getVisibility() == View.VISIBLE && start.isEnabled(), 30000));
        start.performClick();
        // A 300 ms pause after Start so the first activity can come up before the caller looks.
        settle(() -> false, 300);
        return module;
    }

    /** Opens the lesson screen and waits past its cover until the module's cell shows. */
    static View lessonModuleCell(int unitId, int lessonId, String moduleTitle) throws InterruptedException {
        // Here the extra keys are literal strings, unlike startModule, which reads them from
        // resources.
        Intent intent = new Intent("com.ef.core.engage.corporate.ACTION_VIEW_LESSON").putExtra("unit_id", unitId).putExtra("lesson_id", lessonId);
        Activity lesson = Robolectric.buildActivity(CorporateLessonActivity.class, intent).setup().get();
        View root = lesson.getWindow().getDecorView();
        // Up to 10 s for the lesson's cover to give way to a visible text view with the module
        // title.
        assertTrue("no module " + moduleTitle + " in " + texts(lesson), settle(() -> find(root, moduleTitle) != null, 10000));
        settle(() -> false, 300);
        // The cell is the title's parent view, not the text view itself.
        return (View) find(root, moduleTitle).getParent();
    }

    /** A course edit giving the module just these activities. */
    static UnaryOperator<String> activities(int moduleId, int... activityIds) {
        // Captures from {"moduleId": N, to the opening bracket of its activities list without
        // crossing a ], then replaces the list's contents. For activities(12, 3, 5),
        // Arrays.toString gives [3, 5], the brackets are stripped to 3, 5, and "activities": [1,
        // 2] becomes "activities": [3, 5]. The comma after the id keeps module 1 from matching
        // module 12; only the first match is replaced, and with no match the text comes back
        // unchanged.
        return course -> course.replaceFirst("(\\{\"moduleId\": " + moduleId + ",[^\\]]*\"activities\": \\[)[^\\]]*",
                "$1" + Arrays.toString(activityIds).replaceAll("[\\[\\]]", ""));
    }

    /** The shown editors under root, in layout order. */
    static List<EditText> editors(View root) {
        List<EditText> editors = new ArrayList<>();
        // A hidden view is skipped with its whole subtree; an EditText's own children are not
        // searched.
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof EditText) {
                editors.add((EditText) root);
            } else if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    editors.addAll(editors(((ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return editors;
    }

    /** The gaps of a gap-fill text, in order. */
    static ClickableSpan[] gaps(TextView text) {
        // The text must be a Spanned, so the gaps are ClickableSpans attached to it.
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Sorting by start offset makes gap 0 the leftmost in the text, the order the gap index
        // means in the other helpers.
        Arrays.sort(spans, Comparator.comparingInt(spanned::getSpanStart));
        return spans;
    }

    /** The colour a gap is drawn in. */
    static int gapColour(TextView text, int gap) {
        TextPaint paint = new TextPaint();
        // The span writes its drawing state into a fresh paint, so the colour read back is the one
        // it would draw with.
        gaps(text)[gap].updateDrawState(paint);
        return paint.getColor();
    }

    /** Taps the gap and picks the option with the text from the list that opens. */
    static void chooseOption(TextView text, int gap, String option) throws InterruptedException {
        // Calls the span's onClick with the text view, as a tap on the gap would.
        gaps(text)[gap].onClick(text);
        settle(() -> false, 100);
        // Takes the most recent ListPopupWindow from the shadow application, so the gap's list
        // must be the last one opened.
        ListPopupWindow list = shadowOf(app()).getLatestListPopupWindow();
        for (int i = 0; i < list.getListView().getAdapter().getCount(); i++) {
            // An item matches only if it equals the option string.
            if (option.equals(list.getListView().getAdapter().getItem(i))) {
                list.performItemClick(i);
                settle(() -> false, 100);
                return;
            }
        }
        // Reached only when no item matched; the popup is left open.
        throw new AssertionError("no option " + option);
    }

    /** Taps the gap, types into the editor that opens and confirms; the editor, still open if the answer was refused. */
    static AlertDialog typeIntoGap(TextView text, int gap, String answer) throws InterruptedException {
        // A gap tap here must open an AlertDialog; the first EditText in its window receives the
        // answer before the positive button is pressed.
        gaps(text)[gap].onClick(text);
        settle(() -> false, 100);
        AlertDialog dialog = (AlertDialog) AppOnServer.shownDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText(answer);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(() -> false, 100);
        // Returned so the caller can check isShowing to see whether the answer was refused.
        return dialog;
    }

    /** The first view under root of the type. */
    static View find(View root, Class<? extends View> type) {
        // Unlike ExerciseTypeScreens.find, this search ignores visibility and returns the first
        // view of the type in depth-first order, root itself included.
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Holds the record button while the speech stand-in hears the phrase (null: nothing heard), then lets go. */
    static void say(Activity screen, String phrase) throws InterruptedException {
        // A null phrase leaves SpeechEngine without a phrase, so the recording hears nothing.
        say(screen, phrase, null);
    }

    /** As say, running check while the button is held. */
    static void say(Activity screen, String phrase, Runnable check) throws InterruptedException {
        say(screen.findViewById(R.id.recorder_button), phrase, check);
    }

    /** Holds the record button while the speech stand-in hears the phrase, running check (may be null) while held. */
    static void say(View recorder, String phrase, Runnable check) throws InterruptedException {
        // The button must be visible and enabled within 10 s before it is pressed.
        assertTrue("the recorder is off", settle(() -> recorder.getVisibility() == View.VISIBLE && recorder.isEnabled(), 10000));
        if (phrase != null) {
            // Given to SpeechEngine before the press, so the phrase is in place when recording
            // starts.
            SpeechEngine.hear(phrase);
        }
        // The down event has event time 0 and the up event 400, matching the 400 ms pause between
        // them, so the hold is 400 ms long on both clocks.
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        settle(() -> false, 400);
        if (check != null) {
            // Runs mid-hold, while the button is still down.
            check.run();
        }
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 400, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The visible text of the activity's window, and of a shown dialog. */
    static List<String> texts(Activity activity) {
        // Copied into a new list so the dialog's texts can be appended.
        List<String> texts = new ArrayList<>(AppOnServer.visibleText(activity.getWindow().getDecorView()));
        if (AppOnServer.shownDialog() != null) {
            texts.addAll(AppOnServer.visibleText(AppOnServer.shownDialog().getWindow().getDecorView()));
        }
        return texts;
    }

    /** The first shown view under root that is a TextView with the text. */
    static TextView find(View root, String text) {
        // Trims the text before comparing and goes through the visibility-aware search, so hidden
        // views are skipped, unlike ExerciseTypeScreens.text, which wants an exact match.
        return (TextView) ExerciseTypeScreens.find(root,
                view -> view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text));
    }
}
