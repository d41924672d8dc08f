package com.garritia.smarthome.securityUI;

import android.app.Activity;
import android.os.Looper;

import com.garritia.smarthome.SecurityTestCase;
import com.garritia.smarthome.securityUI.activity.SecurityLoginActivity;
import com.garritia.smarthome.securityUI.activity.SecurityMainActivity;
import com.garritia.smarthome.securityUI.activity.SecurityModifyInfoActivity;
import com.garritia.smarthome.securityUI.activity.SecurityStartActivity;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.SecurityServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SecurityJobsTest extends SecurityTestCase {

    /** Starts the app as its launcher does and returns the screen the splash opens after 3 s. */
    private static String splashTarget() {
        Activity start = Robolectric.buildActivity(SecurityStartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashRoutesByTheStoredUser() throws Exception {
        assertEquals(SecurityLoginActivity.class.getName(), splashTarget());

        server.addUser("10001", "abc12345");
        nextStarted(login("10001", "abc12345"));
        clearSingletons();
        assertEquals(SecurityModifyInfoActivity.class.getName(), splashTarget());

        nextStarted(saveAccount("home01", "newpass123"));
        clearSingletons();
        assertEquals(SecurityMainActivity.class.getName(), splashTarget());
    }

    @Test
    public void loginWithTokenOpensTheAccountScreenOnTheFirstLogin() throws Exception {
        server.addUser("10001", "abc12345");
        assertEquals(SecurityModifyInfoActivity.class.getName(),
                nextStarted(login("10001", "abc12345")).getComponent().getClassName());
    }

    @Test
    public void savingTheAccountOpensTheMainScreen() throws Exception {
        SecurityServer.User user = server.addUser("10001", "abc12345");
        nextStarted(login("10001", "abc12345"));
        assertEquals(SecurityMainActivity.class.getName(),
                nextStarted(saveAccount("home01", "newpass123")).getComponent().getClassName());
        assertEquals("home01", user.account);
    }

    @Test
    public void aWrongPasswordShowsTheServersError() throws Exception {
        server.addUser("10001", "abc12345");
        SecurityLoginActivity screen = login("10001", "abc99999");
        waitFor("the error", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(false, DialogUtils.isDialogShowing());
    }

    @Test
    public void anUnreachableServerEndsTheLoginWait() throws Exception {
        server.stop();
        login("10001", "abc12345");
        waitFor("the progress dialog to close", () -> !DialogUtils.isDialogShowing());
    }
}
