package com.garritia.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garritia.security.R;
import com.garritia.smarthome.securityUI.activity.SecurityLoginActivity;
import com.garritia.smarthome.securityUI.activity.SecurityModifyInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import stubs.server.SecurityServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the security app's tests: each test has its own security server stand-in on
 * 127.0.0.1, which the setting garritia.security points at; the LAN search stays on this machine.
 */
public abstract class SecurityTestCase extends AppTestCase {
    protected SecurityServer server;

    @Before
    public void startSecurityServer() throws Exception {
        server = new SecurityServer(0);
        server.start();
        System.setProperty("garritia.security", "http://127.0.0.1:" + server.getPort());
        System.setProperty("garritia.lan.host", "127.0.0.1");
    }

    @After
    public void stopSecurityServer() {
        server.stop();
        System.clearProperty("garritia.security");
    }

    /** Types the account and password into the login screen and presses login. */
    protected static SecurityLoginActivity login(String account, String password) {
        SecurityLoginActivity login = Robolectric.buildActivity(SecurityLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.idEditText)).setText(account);
        ((EditText) login.findViewById(R.id.pwEditText)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        return login;
    }

    /** Fills the account screen with a personal account and password and presses save. */
    protected static SecurityModifyInfoActivity saveAccount(String name, String password) {
        SecurityModifyInfoActivity screen = Robolectric.buildActivity(SecurityModifyInfoActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.nameET)).setText(name);
        ((EditText) screen.findViewById(R.id.pwET)).setText(password);
        ((EditText) screen.findViewById(R.id.pw2ET)).setText(password);
        screen.findViewById(R.id.confirmBT).performClick();
        return screen;
    }

    /** Waits for the activity to start another one, and returns its intent. */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        waitFor("a started activity", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
