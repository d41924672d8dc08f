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
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs: users made on the account stand-in through its HTTP API, as another phone would.
 */
public abstract class AccountTestCase extends AppTestCase {
    private static long nextPhone = 13900000000L + new Random().nextInt(90000) * 1000L;

    /** Lets the requests still out answer this test, not the next, and closes the push channel. */
    @After
    public void finishNetworkWork() throws Exception {
        Field field = MessageManager.class.getDeclaredField("http");
        field.setAccessible(true);
        ExecutorService requests = (ExecutorService) field.get(MessageManager.getInstance());
        for (int i = 0; i < 3; i++) {
            MessageManager.getInstance().resetTcp();
            requests.submit(() -> { }).get(10, TimeUnit.SECONDS);
            idle();
        }
        MessageManager.getInstance().resetTcp();
    }

    protected static synchronized String newPhone() {
        return String.valueOf(nextPhone++);
    }

    /** POSTs a JSON body to the stand-in as another client would. */
    protected static JsonObject post(String uri, String... keysAndValues) throws IOException {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + accountServer.getPort() + uri).openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new Gson().fromJson(IOUtils.toString(conn.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** Registers a user on the stand-in; returns the phone. */
    protected static String newUser(String password) throws IOException {
        String phone = newPhone();
        String step1key = post("/rp/1", "phone", phone).get("step1key").getAsString();
        String step2key = post("/rp/2", "phone", phone, "step1key", step1key, "vercode", accountServer.smsCode(phone))
                .get("step2key").getAsString();
        post("/rp/3", "phone", phone, "step2key", step2key, "pass", password);
        return phone;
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
