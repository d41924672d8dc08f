/*
 * Tests EventBus, a singleton that maps an event name to a named handler method on each registered
 * object. Registering in a base class must find a private handler declared only in the subclass. A
 * post from any thread is delivered later on the main looper, so nothing arrives until that looper
 * runs, and unregistering drops deliveries still queued. Each test unregisters its screen because
 * the bus is shared across tests.
 */
package com.garritia.smarthome.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garritia.smarthome.bean.RBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    /** Registers handlers that only its subclasses declare, as BaseFragment does. */
    static class Base {
        void init() {
            // Names the handler by method name only; Base has no login method, so the lookup must
            // reach Screen's private one.
            EventBus.getInstance().register(this, "LOGIN_CAllBACk", "login");
        }
    }

    static class Screen extends Base {
        EventMessage received;
        Thread thread;

        private void login(EventMessage m) {
            received = m;
            thread = Thread.currentThread();
        }
    }

    @Test
    public void postReachesPrivateSubclassHandlerOnMainThread() throws Exception {
        Screen screen = new Screen();
        screen.init();
        final RBean result = new RBean();
        Thread poster = new Thread(new Runnable() {
            @Override
            public void run() {
                EventBus.getInstance().post("LOGIN_CAllBACk", result, "data");
                // A name that differs only in letter case must not reach the handler, so received
                // keeps the first post's values.
                EventBus.getInstance().post("LOGIN_CALLBACK", null, "other spelling");
            }
        });
        poster.start();
        poster.join();
        // Posting has returned, but no handler has run yet: delivery waits for the main looper.
        assertNull(screen.received);

        shadowOf(Looper.getMainLooper()).idle();
        assertSame(result, screen.received.result);
        assertEquals("data", screen.received.data);
        assertSame(Looper.getMainLooper().getThread(), screen.thread);
        EventBus.getInstance().unregister(screen);
    }

    @Test
    public void unregisterStopsDeliveryOfQueuedPosts() {
        Screen screen = new Screen();
        screen.init();
        EventBus.getInstance().post("LOGIN_CAllBACk");
        EventBus.getInstance().unregister(screen);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.received);
    }
}
