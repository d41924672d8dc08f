package com.garritia.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabWidget;

import com.garritia.security.R;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.dal.DeviceConnectState;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.securityUI.activity.SecurityLoginActivity;
import com.garritia.smarthome.securityUI.activity.SecurityMainActivity;
import com.garritia.smarthome.securityUI.activity.SecurityModifyInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import stubs.server.SecurityServer;

import static org.robolectric.Shadows.shadowOf;
import static stubs.device.DeviceSimulator.SMOKE_ALARM;
import static stubs.device.DeviceSimulator.SOCKET;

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

    /** A user whose account is set, with the device stand-in's power strip and smoke alarm. */
    protected SecurityServer.User userWithDevices() {
        SecurityServer.User user = server.addUser("10001", "abc12345");
        user.account = "home01";
        server.addDevice(user, SOCKET, 2, 1).name = "客厅";
        server.addDevice(user, SMOKE_ALARM, 4, 1).name = "厨房";
        return user;
    }

    /** Logs in and opens the main screen the login leads to. */
    protected static SecurityMainActivity mainScreen() throws Exception {
        nextStarted(login("10001", "abc12345"));
        return Robolectric.buildActivity(SecurityMainActivity.class).setup().get();
    }

    protected static void openTab(Activity main, int tab) {
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(tab).performClick();
        idle();
    }

    protected static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 2, 2, 0));
    }

    protected static Callable<Boolean> online(final String mac) {
        return () -> {
            SmartDevice device = SmartDeviceManage.defaultManager().getDeviceHashMap().get(mac);
            return device != null && device.getSmartDeviceState() == DeviceConnectState.CONNECT_DEVICE;
        };
    }
}
