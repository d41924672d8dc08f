/*
 * Robolectric tests of account flows on the login, account, code, password and profile screens:
 * logging in, refusing bad input, logging out, switching saved accounts, registering, resetting a
 * password, changing the phone number and being logged out by a login elsewhere. Users, SMS codes
 * and direct HTTP calls go through AccountTestCase's helpers (newUser, newPhone, logIn, post,
 * accountServer). Screens are driven with type, click and next, and mainScreen waits for the app's
 * main screen to open. Outcomes are read from UserManage's current user, MessageManager's push
 * channel state, the latest dialog and the server's replies to post.
 */
package com.garritia.smarthome.tongfangUI;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.AccountTestCase;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.comm.MessageManager;
import com.garritia.smarthome.comm.WebSocketState;
import com.garritia.smarthome.tongfangUI.activity.AccountActivity;
import com.garritia.smarthome.tongfangUI.activity.AuthCodeActivity;
import com.garritia.smarthome.tongfangUI.activity.LoginActivity;
import com.garritia.smarthome.tongfangUI.activity.MainSocketActivity;
import com.garritia.smarthome.tongfangUI.activity.PasswordActivity;
import com.garritia.smarthome.tongfangUI.activity.UserChangeActivity;
import com.garritia.smarthome.tongfangUI.activity.UserInfoActivity;
import com.garritia.smarthome.util.LoginSession;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;

import java.net.URI;
import java.time.Duration;
import java.net.URLDecoder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends AccountTestCase {

    /**
     * Reads the text of a view in the most recently shown dialog; the view with that id must be a
     * TextView.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        // newUser creates a user with the given password on the server and returns its phone
        // number.
        String phone = newUser("abc123");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        type(login.get(), R.id.edit_account, phone);
        type(login.get(), R.id.edit_password, "abc123");
        click(login.get(), R.id.login_commit);
        mainScreen(login);
        assertEquals(phone, UserManage.getShare().getUser().getUserPhone());
        // A successful login also has to open the push channel.
        waitFor("push channel", () -> MessageManager.getInstance().getTcpClient() == WebSocketState.WS_STATE_OPEN);
    }

    @Test
    public void logInIsRefusedForAWrongPasswordOrAnEmptyField() throws Exception {
        String phone = newUser("abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_account, phone);
        // With the password field still empty the login button stays disabled.
        assertFalse(login.findViewById(R.id.login_commit).isEnabled());
        // abc1234 differs from the stored abc123 by one trailing character, so the server refuses
        // it.
        type(login, R.id.edit_password, "abc1234");
        click(login, R.id.login_commit);
        // The one-button tip layout shown marks the server's answer as having arrived.
        waitFor("server's message", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_tip_one).isShown());
        assertEquals("手机号或密码错误", dialogText(R.id.tv_tip_one_content));
        assertFalse(loggedIn());
    }

    @Test
    public void logOut() throws Exception {
        String phone = newUser("abc123");
        logIn(phone, "abc123", true);
        // The session id is kept URL-encoded; decoding it gives the cookie used for direct calls
        // after logout.
        String cookie = URLDecoder.decode(LoginSession.getSessionId(), "utf-8");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(info, R.id.btn_logout);
        // The left button of the two-button tip confirms logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_two_left).performClick();
        assertFalse(loggedIn());
        assertEquals(MainSocketActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // Logout must close the push channel at once.
        assertEquals(WebSocketState.WS_STATE_CLOSE, MessageManager.getInstance().getTcpClient());
        // The old cookie must stop working on the server: its device list then answers with status
        // 1005.
        waitFor("logout on the server", () -> post("/mobile/devices", "cookie", cookie).get("status").getAsString().equals("1005"));
    }

    @Test
    public void switchToAnotherSavedAccount() throws Exception {
        // Logging in as other first and then as phone saves both accounts, with phone as the
        // current one.
        String other = newUser("other123");
        logIn(other, "other123", true);
        String phone = newUser("abc123");
        logIn(phone, "abc123", true);
        ActivityController<UserChangeActivity> change = Robolectric.buildActivity(UserChangeActivity.class).setup();
        assertEquals(phone, ((TextView) change.get().findViewById(R.id.tv_user_account)).getText().toString());
        click(change.get(), R.id.ll_user_account);
        // The saved accounts are listed in the latest popup window; item 0 is picked as the other
        // account.
        ListView accounts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_list);
        accounts.performItemClick(null, 0, 0);
        type(change.get(), R.id.et_user_password, "other123");
        click(change.get(), R.id.btn_user_change);
        // Switching asks to confirm; the left button accepts.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_two_left).performClick();
        mainScreen(change);
        assertEquals(other, UserManage.getShare().getUser().getUserPhone());
    }

    @Test
    public void register() throws Exception {
        // newPhone gives a number with no user yet, as registration needs.
        String phone = newPhone();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        click(login.get(), R.id.login_text_register);
        ActivityController<AccountActivity> account = next(login, AccountActivity.class);
        type(account.get(), R.id.edit_account, phone);
        click(account.get(), R.id.button_commit);
        ActivityController<AuthCodeActivity> code = next(account, AuthCodeActivity.class);
        // The code screen starts with 4 shown in its quantity field.
        assertEquals("4", ((TextView) code.get().findViewById(R.id.tv_quantity)).getText().toString());
        // 31 s of looper time pass before another code is asked for; the count must then drop from
        // 4 to 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        click(code.get(), R.id.authCode_button_commit);
        waitFor("one send fewer", () -> ((TextView) code.get().findViewById(R.id.tv_quantity)).getText().toString().equals("3"));
        // accountServer.smsCode returns the code the server sent to that number.
        type(code.get(), R.id.authCode_edit_code, accountServer.smsCode(phone));
        click(code.get(), R.id.authCode_button_next);
        ActivityController<PasswordActivity> password = next(code, PasswordActivity.class);
        type(password.get(), R.id.password_edit_1, "abc123");
        type(password.get(), R.id.password_edit_2, "abc123");
        click(password.get(), R.id.password_button_commit);
        mainScreen(password);
        assertEquals(phone, UserManage.getShare().getUser().getUserPhone());
    }

    @Test
    public void forgotPassword() throws Exception {
        String phone = newUser("abc123");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        click(login.get(), R.id.login_text_forgetpassword);
        ActivityController<AccountActivity> account = next(login, AccountActivity.class);
        type(account.get(), R.id.edit_account, phone);
        click(account.get(), R.id.button_commit);
        ActivityController<AuthCodeActivity> code = next(account, AuthCodeActivity.class);
        type(code.get(), R.id.authCode_edit_code, accountServer.smsCode(phone));
        click(code.get(), R.id.authCode_button_next);
        ActivityController<PasswordActivity> password = next(code, PasswordActivity.class);
        type(password.get(), R.id.password_edit_1, "new123456");
        type(password.get(), R.id.password_edit_2, "new123456");
        click(password.get(), R.id.password_button_commit);
        mainScreen(password);
        assertEquals(phone, UserManage.getShare().getUser().getUserPhone());
    }

    @Test
    public void changePhone() throws Exception {
        String phone = newUser("abc123");
        String newPhone = newPhone();
        logIn(phone, "abc123", true);
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).setup();
        click(info.get(), R.id.rl_alter_phone);
        // Changing the phone first asks for a code sent to the current number.
        ActivityController<AuthCodeActivity> oldCode = next(info, AuthCodeActivity.class);
        type(oldCode.get(), R.id.authCode_edit_code, accountServer.smsCode(phone));
        click(oldCode.get(), R.id.authCode_button_next);
        ActivityController<AccountActivity> account = next(oldCode, AccountActivity.class);
        // newUser registers a second user, so this number is already taken and the server must
        // refuse it.
        type(account.get(), R.id.edit_account, newUser("abc123"));
        click(account.get(), R.id.button_commit);
        waitFor("server's message", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_tip_one).isShown());
        assertEquals("该手机号已注册", dialogText(R.id.tv_tip_one_content));
        // The lone button dismisses the refusal before a free number is entered.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_one_alone).performClick();
        type(account.get(), R.id.edit_account, newPhone);
        click(account.get(), R.id.button_commit);
        ActivityController<AuthCodeActivity> newCode = next(account, AuthCodeActivity.class);
        type(newCode.get(), R.id.authCode_edit_code, accountServer.smsCode(newPhone));
        click(newCode.get(), R.id.authCode_button_next);
        mainScreen(newCode);
        assertEquals(newPhone, UserManage.getShare().getUser().getUserPhone());
        // Logging in with the new number and the old password checks the change on the server.
        logIn(newPhone, "abc123", false);
    }

    @Test
    public void loggedInElsewhereLogsOut() throws Exception {
        String phone = newUser("abc123");
        logIn(phone, "abc123", true);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // A second login through the HTTP API gives another session for the same phone.
        String cookie = post("/login", "phone", phone, "password", "abc123").get("cookie").getAsString();
        // The socket address comes from /mobile/cometadr for that session; on open the client
        // sends the cookie, acting as the other phone.
        WebSocketClient otherPhone = new WebSocketClient(URI.create(post("/mobile/cometadr", "cookie", cookie)
                .get("proxyAddr").getAsString())) {
            public void onOpen(ServerHandshake handshake) { send(cookie); }
            public void onMessage(String message) { }
            public void onClose(int code, String reason, boolean remote) { }
            public void onError(Exception ex) { }
        };
        // connectBlocking waits until the handshake is done, so the cookie has been sent before
        // the wait starts.
        otherPhone.connectBlocking();
        // The app must notice the other login and log itself out.
        waitFor("logout", () -> !loggedIn());
        otherPhone.closeBlocking();
        // The forced logout must also open the start screen and close the push channel.
        assertEquals(MainSocketActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertEquals(WebSocketState.WS_STATE_CLOSE, MessageManager.getInstance().getTcpClient());
    }
}
