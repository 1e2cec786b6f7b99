package com.ef.core.engage.ui.screens.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ef.core.datalayer.DataProvider;
import com.ef.core.engage.application.AndroidRunningStateService;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.utils.CheckUnitStateManager;
import com.ef.core.engage.ui.utils.SyncStateManager;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import androidx.test.runner.lifecycle.ApplicationLifecycleCallback;
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.ApplicationStage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.server.StandInServer;
import unnamed.NetworkMonitor;
import unnamed.StorageMonitor;
import unnamed.WritingAnswerStore;

/**
 * Runs the app against the stand-in server under Robolectric. The app is pointed at the server
 * through its own setting, the last connected host (shared preferences "kv_file"), which
 * DataProvider prefers over the configured hosts. Users of this class declare
 * {@code @LazyApplication(ON)}, so that {@link #start} creates the app after the server is up.
 */
final class AppOnServer {

    static final String LOGIN = "com.ef.core.engage.corporate.ACTION_LOGIN";
    static final String LEVEL = "com.ef.core.engage.corporate.ACTION_VIEW_LEVEL";
    static final String USER = "anna.student";
    static final String PASSWORD = "Welcome1";

    private AppOnServer() {
    }

    /**
     * Starts the server on a free port (dataDir null: stubs/server/data), then creates the app
     * (EFDroidApp, from the manifest) with fresh singletons, writing the server's URL as its last
     * connected host just before its onCreate runs.
     */
    static StandInServer start(File dataDir) {
        resetSingletons();
        StandInServer server = StandInServer.start(dataDir, 0);
        ApplicationLifecycleCallback pointAtServer = (app, stage) -> {
            if (stage == ApplicationStage.PRE_ON_CREATE) {
                app.getSharedPreferences("kv_file", 0).edit()
                        .putString(DataProvider.LAST_CONNECTED_HOST, server.getBaseUrl()).commit();
            }
        };
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(pointAtServer);
        RuntimeEnvironment.getApplication();
        ApplicationLifecycleMonitorRegistry.getInstance().removeLifecycleCallback(pointAtServer);
        return server;
    }

    /**
     * A copy of the server's data (stubs/server/data) in a temporary folder, with the text of the
     * file named (e.g. course.json) changed by the edit; for {@link #start}.
     */
    static File dataWith(String fileName, UnaryOperator<String> edit) throws IOException {
        File data = Files.createTempDirectory("stand-in-data").toFile();
        data.deleteOnExit();
        for (File file : new File("stubs/server/data").listFiles()) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            if (file.getName().equals(fileName)) {
                text = edit.apply(text);
            }
            File copy = new File(data, file.getName());
            copy.deleteOnExit();
            Files.write(copy.toPath(), text.getBytes(StandardCharsets.UTF_8));
        }
        return data;
    }

    /** The data copy (from {@link #dataWith}) with the text of one more of its files changed. */
    static File dataWith(File data, String fileName, UnaryOperator<String> edit) throws IOException {
        File file = new File(data, fileName);
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        Files.write(file.toPath(), edit.apply(text).getBytes(StandardCharsets.UTF_8));
        return data;
    }

    /**
     * Forgets the app's process-wide singletons, which keep an earlier test's Application and
     * listeners in this class loader (TESTING-NOTES), so that the app created next makes its own.
     */
    private static void resetSingletons() {
        for (Class<?> type : new Class<?>[] {NetworkMonitor.class, StorageMonitor.class, AndroidRunningStateService.class,
                SyncStateManager.class, CheckUnitStateManager.class, CacheDataManager.class, WritingAnswerStore.class}) {
            try {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's flows end before the server stops, so that none reports into a later test. */
    static void stop(StandInServer server) throws InterruptedException {
        AbstractDomainProvider provider = EFDroidApp.get().getDomainProvider();
        settle(() -> Arrays.stream(FlowConstants.values()).noneMatch(flow -> provider.hasFlow(flow.getFlowId())), 10000);
        server.stop();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The device on Wi-Fi, as the connectivity service tells the app when it asks. */
    static void onWifi() {
        network(ConnectivityManager.TYPE_WIFI);
    }

    /** The device connected through a network of the type (ConnectivityManager.TYPE_...), or through none. */
    static void network(Integer type) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Runs the main looper, its clock keeping pace with real time, while the app's pool threads
     * work, until done or ms have passed.
     */
    static boolean settle(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /**
     * Starts the app from its splash screen, which finds no user, and returns the login screen's
     * intent it asks for; the splash screen is destroyed.
     */
    static Intent toLoginScreen() throws InterruptedException {
        ActivityController<CorporateSplashActivity> splash = Robolectric.buildActivity(CorporateSplashActivity.class).setup();
        assertTrue("no login screen", settle(() -> peekStarted() != null, 30000));
        Intent toLogin = shadowOf(app()).getNextStartedActivity();
        assertEquals(LOGIN, toLogin.getAction());
        splash.pause().stop().destroy();
        return toLogin;
    }

    /** Splash, then the login screen the app asks for, shown. */
    static ActivityController<CorporateLoginActivity> loginScreen() throws InterruptedException {
        return Robolectric.buildActivity(CorporateLoginActivity.class, toLoginScreen()).setup();
    }

    /** Types the account and the password into the login panel and presses its button. */
    static boolean typeAndPress(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        return login.findViewById(R.id.login_button).performClick();
    }

    /**
     * Splash, then login with the account typed on the login screen; returns the level screen's
     * intent the app asks for. The splash and login screens are destroyed.
     */
    static Intent logIn(String user, String password) throws InterruptedException {
        ActivityController<CorporateLoginActivity> login = loginScreen();
        assertTrue(typeAndPress(login.get(), user, password));
        assertTrue("no level screen after login", settle(() -> peekStarted() != null, 30000));
        Intent toLevel = shadowOf(app()).getNextStartedActivity();
        assertEquals(LEVEL, toLevel.getAction());
        login.pause().stop().destroy();
        return toLevel;
    }

    /** The next activity the app asked for, without taking it. */
    static Intent peekStarted() {
        return shadowOf(app()).peekNextStartedActivity();
    }

    /** The dialog on screen, or null. */
    static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The text of the shown TextViews (buttons included) under view, in layout order; an empty
     * field shows its hint in brackets, a password field stars.
     */
    static List<String> visibleText(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString().trim();
            if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                text = text.replaceAll(".", "*");
            }
            if (text.isEmpty() && view instanceof EditText && !TextUtils.isEmpty(textView.getHint())) {
                text = "[" + textView.getHint() + "]";
            }
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
