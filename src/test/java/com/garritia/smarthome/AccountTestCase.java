package com.garritia.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.comm.MessageManager;
import com.garritia.smarthome.comm.WebSocketState;
import com.garritia.smarthome.tongfangUI.activity.MainSocketActivity;
import com.garritia.smarthome.util.LoginSession;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs: users made on the account stand-in through its HTTP API, as another phone would.
 */
public abstract class AccountTestCase extends AppTestCase {

    /** Lets the requests still out answer this test, not the next, and closes the push channel. */
    @After
    public void finishNetworkWork() throws Exception {
        for (int i = 0; i < 3; i++) {
            MessageManager.getInstance().resetTcp();
            settle();
        }
        MessageManager.getInstance().resetTcp();
    }

    /** Waits for the replies to the requests already sent and runs them on the main thread. */
    protected static void settle() throws Exception {
        Field field = MessageManager.class.getDeclaredField("http");
        field.setAccessible(true);
        ExecutorService requests = (ExecutorService) field.get(MessageManager.getInstance());
        requests.submit(() -> { }).get(10, TimeUnit.SECONDS);
        idle();
    }

    /** Logs the app in (and, with user info, saves the phone) and waits for its push channel. */
    protected static void logIn(String phone, String password, boolean withUserInfo) throws Exception {
        String before = LoginSession.getSessionId();
        UserManage.getShare().userLogin(phone, password);
        waitFor("login", () -> !LoginSession.getSessionId().equals(before));
        waitFor("push channel", () -> MessageManager.getInstance().getTcpClient() == WebSocketState.WS_STATE_OPEN);
        if (withUserInfo) {
            UserManage.getShare().getUser().getUserInfo();
            waitFor("user info", () -> phone.equals(UserManage.getShare().getUser().getUserPhone()));
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        shadowOf((View) activity.findViewById(id)).checkedPerformClick();
    }

    /** Waits until the screen starts the next one, then moves there as the user would. */
    protected static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> screen) throws Exception {
        waitFor(screen.getSimpleName(), () -> shadowOf(from.get()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> to = Robolectric.buildActivity(screen, intent).setup();
        from.pause().stop();
        return to;
    }

    /** Waits for the screen to reach the main screen. */
    protected static void mainScreen(ActivityController<?> from) throws Exception {
        waitFor("main screen", () -> shadowOf(from.get()).peekNextStartedActivity() != null);
        assertEquals(MainSocketActivity.class.getName(), shadowOf(from.get()).getNextStartedActivity().getComponent().getClassName());
    }

    protected static boolean loggedIn() {
        return !LoginSession.getSessionId().equals("");
    }
}
