/*
 * Starts a module built with dataWithModule from types 3011 and 3002 and checks that the first
 * activity appears as the fallback fragment. Pressing the fallback's pass button must then move
 * the module on to the image multiple choice fragment. The server lives in a one-slot array so
 * that startModule, which is handed the array, can leave it where the @After method can stop it.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.awaitFragment;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.dataWithModule;
import static com.ef.core.engage.ui.screens.activity.ExerciseTypeScreens.startModule;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.fragment.DummyActivityTemplateFragment;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceImageFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.StandInServer;

/** A type the app can't play (branching role play, 3011) shows the fallback fragment. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExerciseTypesFallbackTest {

    private final StandInServer[] server = new StandInServer[1];

    @After
    public void stopServer() throws InterruptedException {
        if (server[0] != null) {
            AppOnServer.stop(server[0]);
        }
    }

    @Test
    public void aBranchingTypeShowsTheFallbackAndTheModuleGoesOn() throws Exception {
        ModuleActivity<?> module = startModule(server, dataWithModule(504, 3011, 3002), 301, 402, 504, false);
        View view = awaitFragment(module, DummyActivityTemplateFragment.class).getView();
        // performClick returns true only when a click listener ran, so this also checks that the
        // pass button is wired up.
        assertTrue(view.findViewById(R.id.pass_activity).performClick());
        awaitFragment(module, MultiChoiceImageFragment.class);
    }
}
