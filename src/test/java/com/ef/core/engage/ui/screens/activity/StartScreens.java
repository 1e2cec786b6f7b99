/*
 * Walks the app screen by screen on a Robolectric device while the StandInServer answers its
 * requests. start() sends the app's console output to a file, takes the launcher intent and calls
 * show() until no further activity is asked for or MAX_SCREENS is passed. Each show() builds the
 * asked-for activity, waits in settle() until its text stops changing, prints texts() and saves a
 * screenshot, and tries signIn() while AppOnServer.peekStarted() reports nothing. The intent the
 * app starts next, taken from the shadow application, is the input of the following show() call.
 * The field out keeps the original System.out, so progress lines reach the console while the app
 * writes to the file.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.PASSWORD;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.USER;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.StandInServer;

/**
 * The start command ({@code mvn -q -Pstart test}, left out of the normal test run): starts the
 * stand-in server, starts the app from its launcher activity and follows the screens the app
 * itself asks for, printing each screen's visible text and saving a screenshot in
 * target/screens. On the login screen it signs in with the demo account, as a user would. The
 * app's own console output goes to target/screens/app-output.txt.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreens {

    /**
     * Caps the loop in start(), so a chain of screens that keeps asking for another one stops
     * after ten.
     */
    private static final int MAX_SCREENS = 10;
    /**
     * Relative to the working directory; start() empties it on each run, so only the current run's
     * files remain.
     */
    private static final File DIR = new File("target/screens");

    /**
     * The console stream saved before System.out is redirected; every progress line is printed
     * here so it still reaches the console.
     */
    private PrintStream out;

    @Test
    public void start() throws Exception {
        // mkdirs runs first so that listFiles returns an array and not null; only files directly
        // inside the directory are deleted.
        DIR.mkdirs();
        for (File old : DIR.listFiles()) {
            old.delete();
        }
        out = System.out;
        // Autoflush is on, so each line the app prints reaches the file at once; stdout and stderr
        // share this one stream.
        PrintStream appOutput = new PrintStream(new FileOutputStream(new File(DIR, "app-output.txt")), true);
        System.setOut(appOutput);
        System.setErr(appOutput);
        StandInServer server = AppOnServer.start(null);
        out.println("Stand-in server: " + server.getBaseUrl() + " (demo account " + USER + " / " + PASSWORD + ")");
        try {
            Application app = AppOnServer.app();
            // The launcher intent seeds the loop; if the package has no launcher activity it is
            // null and no screen is shown.
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // n numbers the screens from 1 and becomes the two-digit prefix of their titles; the
            // loop also ends when show() returns null.
            for (int n = 1; next != null; n++) {
                if (n > MAX_SCREENS) {
                    out.println("Stopped after " + MAX_SCREENS + " screens.");
                    break;
                }
                next = show(n, next);
            }
        } finally {
            // Runs even when a screen throws: the server stops and both console streams are
            // restored before the closing line is printed.
            server.stop();
            System.setOut(out);
            System.setErr(out);
            out.println("Server stopped; screenshots in " + DIR);
        }
    }

    /** Shows the screen the intent asks for; returns the screen the app asks for next, or null. */
    private Intent show(int n, Intent intent) throws Exception {
        Application app = AppOnServer.app();
        // Resolution serves intents that name only an action; when the intent names a component,
        // its class name is used instead.
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : resolved != null ? resolved.activityInfo.name : null;
        // Example: the third screen, of class a.b.LoginActivity, gets the title 03-LoginActivity;
        // a name without dots stays whole because lastIndexOf returns -1, and an intent nothing
        // answers is titled by its action.
        String title = String.format("%02d-%s", n, name == null ? intent.getAction() : name.substring(name.lastIndexOf('.') + 1));
        out.println("== " + title + " ==");
        // With no class there is nothing to build, and returning null ends start()'s loop.
        if (name == null) {
            out.println("   not built: no activity of the manifest answers " + intent);
            return null;
        }
        ActivityController<? extends Activity> screen;
        try {
            // setup() takes the activity through create, start, resume and visible, so its views
            // are laid out before they are read or drawn.
            screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        } catch (Throwable e) {
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            out.println("   not built: " + cause);
            return null;
        }
        Activity activity = screen.get();
        // Waits before reading, so text filled in by background work shows in the output and in
        // the screenshot.
        settle(activity);
        for (String text : texts(activity)) {
            out.println("   " + text);
        }
        File shot = new File(DIR, title + ".png");
        screenshot(activity, shot);
        out.println("   screenshot: " + shot);
        // Sign-in is tried only while peekStarted() reports nothing; after a click the run waits
        // up to 30 seconds for a started activity or a shown dialog, such as a login error.
        if (AppOnServer.peekStarted() == null && signIn(activity)) {
            AppOnServer.settle(() -> AppOnServer.peekStarted() != null || AppOnServer.shownDialog() != null, 30000);
        }
        // Takes the oldest intent the app started and not yet taken; Robolectric does not launch
        // it, so the next show() call builds it.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            out.println("The app asks for no further screen.");
        } else {
            out.println("   -> " + (next.getComponent() != null ? next.getComponent().getClassName() : next.getAction()));
        }
        return next;
    }

    /**
     * Lets the app work until it asks for another screen or the screen has not changed for two
     * seconds (at most 30 seconds).
     */
    private static void settle(Activity activity) throws InterruptedException {
        // One-element arrays let the lambda update these values, since the locals it captures must
        // be effectively final.
        long[] changed = {System.currentTimeMillis()};
        String[] last = {""};
        AppOnServer.settle(() -> {
            // Compares the whole text list as one string, so any change in the screen's or the
            // dialog's text restarts the quiet period: a label replaced at 1.5 s moves the stop to
            // about 3.5 s.
            String now = texts(activity).toString();
            if (!now.equals(last[0])) {
                last[0] = now;
                changed[0] = System.currentTimeMillis();
            }
            // Ends at once when the app asks for another activity; otherwise after 2000 ms without
            // change, and AppOnServer.settle caps the whole wait at 30000 ms.
            return AppOnServer.peekStarted() != null || System.currentTimeMillis() - changed[0] > 2000;
        }, 30000);
    }

    /** The screen's visible text, then the shown dialog's. */
    private static List<String> texts(Activity activity) {
        // Copied into a new ArrayList, so appending the dialog's lines never changes the list
        // visibleText returned.
        List<String> texts = new ArrayList<>(AppOnServer.visibleText(activity.getWindow().getDecorView()));
        Dialog dialog = AppOnServer.shownDialog();
        if (dialog != null) {
            for (String text : AppOnServer.visibleText(dialog.getWindow().getDecorView())) {
                // The prefix marks the dialog's lines in the printed output and in settle()'s
                // comparison.
                texts.add("[dialog] " + text);
            }
        }
        return texts;
    }

    /** Draws the screen, and a shown dialog centred on it, into a PNG. */
    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = AppOnServer.shownDialog();
        if (dialog != null) {
            View dialogRoot = dialog.getWindow().getDecorView();
            // Dims the screen with black at alpha 0x99 out of 0xFF before the dialog is drawn over
            // it.
            canvas.drawARGB(0x99, 0, 0, 0);
            // Centres the dialog: a 1080-px wide screen and an 880-px wide dialog give an offset
            // of 100 px on that axis.
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        try (FileOutputStream png = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    /** On the login screen, types the demo account into the fields and presses the login button. */
    private boolean signIn(Activity activity) {
        // On any other screen these lookups give null or views that are not EditTexts, and the
        // method returns false without touching the screen.
        View account = activity.findViewById(R.id.login_account);
        View password = activity.findViewById(R.id.login_password);
        View button = activity.findViewById(R.id.login_button);
        if (!(account instanceof EditText) || !(password instanceof EditText) || button == null) {
            return false;
        }
        ((EditText) account).setText(USER);
        ((EditText) password).setText(PASSWORD);
        // Only the user name and the button's label are printed, not the password.
        out.println("   (types " + USER + " and the password, presses \"" + ((TextView) button).getText() + "\")");
        // performClick returns whether a click listener ran, so a button without one counts as no
        // sign-in and show() skips the wait.
        return button.performClick();
    }
}
