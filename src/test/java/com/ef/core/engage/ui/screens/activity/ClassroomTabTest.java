/*
 * Checks the level screen's classroom tab end to end. Its WebView must load the bookings page with
 * the signed-in user's token and session set as cookies for that URL. When the connection drops it
 * must swap to an offline page, and a tap on that page once back online must load the same URL
 * again and show the WebView. The server is kept in a field so the @After method can stop it even
 * when an assertion fails.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static com.ef.core.engage.ui.screens.activity.BookingScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.engage.domainlayer.model.Certification;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.StandInServer;

/** The level screen's classroom tab: the user's bookings page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ClassroomTabTest {

    /**
     * Stays null if BookingScreens.start throws, which is why stopServer checks it before
     * stopping.
     */
    private StandInServer server;

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            AppOnServer.stop(server);
        }
    }

    @Test
    public void theTabLoadsItsPageWithTheUsersCookiesShowsItsOfflinePageAndReloadsOnATapOnceOnline() throws Exception {
        server = BookingScreens.start();
        View tab = BookingScreens.levelScreen().get().classroomComponent.getClassroomLayout();
        WebView page = (WebView) tab.findViewById(R.id.classroom_web_view);
        // The URL Robolectric's shadow recorded as last loaded; the reload at the end must match
        // this exact string.
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("/evc/mybookingsmobile?"));
        Certification user = EFDroidApp.get().getDomainProvider().getCertification();
        String cookies = CookieManager.getInstance().getCookie(url);
        // Both cookies must be stored for the page's own URL; the cookie string is the failure
        // message so a mismatch shows what was set.
        assertTrue(cookies, cookies.contains("CMus=" + user.getToken()) && cookies.contains("et_sid=" + user.getSession()));

        // Losing the connection must hide the WebView and show offlinePage in its place.
        BookingScreens.setOnline(false);
        View offline = tab.findViewById(R.id.offlinePage);
        assertTrue(shown(offline));
        assertFalse(shown(page));

        BookingScreens.setOnline(true);
        // Offline the page had failed to load.
        page.loadUrl("about:blank");
        // The WebView was just pointed at about:blank, so its last loaded URL can equal url again
        // only if this tap reloads the bookings page.
        offline.performClick();
        // settle is given a condition that never holds, so it serves as a 100 ms pause for the
        // click's work to run.
        settle(() -> false, 100);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertTrue(shown(page));
        assertFalse(shown(offline));
    }
}
