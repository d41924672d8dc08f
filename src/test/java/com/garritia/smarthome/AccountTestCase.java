package com.garritia.smarthome;

import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.comm.MessageManager;
import com.garritia.smarthome.comm.WebSocketState;
import com.garritia.smarthome.util.LoginSession;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.apache.commons.io.IOUtils;
import org.junit.After;

import java.io.IOException;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Account jobs: users made on the account stand-in through its HTTP API, as another phone would.
 */
public abstract class AccountTestCase extends AppTestCase {
    private static long nextPhone = 13900000000L + new Random().nextInt(90000) * 1000L;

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

    protected static boolean loggedIn() {
        return !LoginSession.getSessionId().equals("");
    }
}
