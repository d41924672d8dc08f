/*
 * Checks two things about AppController under Robolectric. The app must count as in the background
 * only once every started screen has stopped. A state change must be announced over EventBus only
 * when the state actually differs from the current one.
 */
package com.garritia.smarthome.bll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {
    private int changes;

    /**
     * EventBus calls this by the name given at registration. It only counts deliveries.
     */
    private void stateChanged(EventMessage message) {
        changes++;
    }

    @Test
    public void backgroundOnlyOnceTheLastScreenStops() {
        AppController controller = AppController.getInstance();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // Stopping the first screen while the second is still started must leave the app in the
        // foreground.
        first.pause().stop();
        assertFalse(controller.isAppInBackground());
        second.pause().stop();
        assertTrue(controller.isAppInBackground());
        assertSame(controller.getBaseContext(), AppController.getContext());
    }

    @Test
    public void stateChangeIsAnnouncedOnce() {
        AppController controller = AppController.getInstance();
        EventBus.getInstance().register(this, "APP_STATE_CHANGE_CALLBACK", "stateChanged");
        controller.setState(AppState.ApplicationBackground);
        // Repeating the same state must announce nothing, so these three calls are expected to
        // give two events.
        controller.setState(AppState.ApplicationBackground);
        controller.setState(AppState.ApplicationActivate);
        // Runs whatever was posted to the main looper, so deliveries land before the listener is
        // unregistered and the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getInstance().unregister(this);
        assertEquals(2, changes);
    }
}
