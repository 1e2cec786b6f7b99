/*
 * Plays the flash card exercise of a module started with startModule's last argument set to true,
 * unlike the other tests. The test swipes the pager one card at a time. On each card it checks the
 * English text and that tapping the play icon makes the server serve that card's audio, and it
 * turns the first card over and back. It then expects the continue button to appear and lead to
 * the image multiple choice. swipeLeft fakes the finger with raw touch events, then draws the
 * whole screen again and again, because the pager only reaches its page as it is drawn.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.awaitFragment;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.awaitPlaying;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.startModule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.fragment.FlashCardFragment;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceImageFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.StandInServer;

/** Flash cards (3001), reached through the module's review button. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExerciseTypesFlashCardTest {

    private final StandInServer[] server = new StandInServer[1];

    @After
    public void stopServer() throws InterruptedException {
        if (server[0] != null) {
            AppOnServer.stop(server[0]);
        }
    }

    @Test
    public void swipingThroughTheCardsEachPlaysItsAudioAndTheLastGoesOn() throws Exception {
        ModuleActivity<?> module = startModule(server, null, 301, 401, 501, true);
        View view = awaitFragment(module, FlashCardFragment.class).getView();
        ViewPager pager = (ViewPager) view.findViewById(R.id.view_pager);
        View continueButton = view.findViewById(R.id.continueBtn);
        // Each row holds a card's English text and the audio file its play icon should request, in
        // the order the cards are swiped to.
        String[][] cards = {{"Hello", "hello.wav"}, {"Good morning", "good-morning.wav"}, {"Goodbye", "goodbye.wav"}};
        for (int i = 0; i < cards.length; i++) {
            // The continue button must stay hidden before every swipe, including the swipe that
            // reaches the last card.
            assertTrue(continueButton.getVisibility() != View.VISIBLE);
            swipeLeft(pager);
            // Page 0 shows before any swipe, so card i of the table is found on page i + 1. For
            // example, after the first swipe (i = 0) page 1 must read "Hello".
            int page = i + 1;
            assertTrue("on page " + pager.getCurrentItem(), settle(() -> pager.getCurrentItem() == page, 3000));
            // getChildAt(page) relies on the pager's children being in page order, with every page
            // up to this one attached.
            View card = pager.getChildAt(page);
            assertEquals(cards[i][0], ExerciseTypeScreens.texts(card, R.id.englishTextView).get(0));
            assertTrue(card.findViewById(R.id.playIcon).performClick());
            awaitPlaying(server[0], cards[i][1]);
            if (i == 0) {
                // A tap turns the card to its back, and a tap on the back turns it to the front.
                View front = ((ViewGroup) card).getChildAt(0);
                View back = ((ViewGroup) card).getChildAt(1);
                front.performClick();
                assertTrue("not turned to the back", settle(() -> back.getVisibility() == View.VISIBLE, 3000));
                back.findViewById(R.id.backLinearLayout).performClick();
                assertTrue("not turned to the front", settle(() -> front.getVisibility() == View.VISIBLE, 3000));
            }
        }
        // The button only shows after the last card is reached, so it is polled with a timeout
        // instead of being asserted at once.
        assertTrue(settle(() -> continueButton.getVisibility() == View.VISIBLE, 3000));
        continueButton.performClick();
        awaitFragment(module, MultiChoiceImageFragment.class);
    }

    /** A finger moving from right to left across the pager. */
    private static void swipeLeft(ViewPager pager) throws InterruptedException {
        // The finger moves along the pager's vertical middle, starting at three quarters of its
        // width.
        float y = pager.getHeight() / 2f;
        float from = pager.getWidth() * 0.75f;
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten moves of 5% of the width each, 20 ms apart. On a 360 px pager the finger goes from
        // 270 to 90, which is 180 px in 200 ms, and it lifts at the same spot at 220 ms.
        for (int step = 1; step <= 10; step++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE,
                    from - step * pager.getWidth() * 0.05f, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP,
                from - 10 * pager.getWidth() * 0.05f, y, 0));
        // The pager scrolls to the page as the screen is drawn.
        View screen = pager.getRootView();
        // The canvas only gives the screen something to draw into; the bitmap is never read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // The condition always returns false, so settle waits the full 800 ms and draws the screen
        // each time it checks the condition.
        settle(() -> {
            screen.draw(canvas);
            return false;
        }, 800);
    }
}
