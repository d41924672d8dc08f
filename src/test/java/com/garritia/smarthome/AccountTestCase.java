package com.garritia.smarthome;

import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.comm.MessageManager;
import com.garritia.smarthome.comm.WebSocketState;
import com.garritia.smarthome.util.LoginSession;

import org.junit.After;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Account jobs: users made on the account stand-in through its HTTP API, as another phone would.
 */
public abstract class AccountTestCase extends AppTestCase {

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
