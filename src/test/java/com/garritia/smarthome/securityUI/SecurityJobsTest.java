/*
 * End-to-end Robolectric tests of the security app's screens, run against the `server` and
 * `devices` objects inherited from SecurityTestCase. Each test first seeds the server with a user
 * and, where needed, with devices, customer data, services or a published app version. It then
 * drives the activities through the base class's helpers and by advancing the main looper. Finally
 * it checks the next started activity, the latest toast or dialog, or fields of the server's user
 * record. splashTarget replays a cold start, so tests can assert where the app routes after login,
 * account setup or logout; clearSingletons runs before each such replay.
 */
package com.garritia.smarthome.securityUI;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.security.R;

import com.garritia.smarthome.SecurityTestCase;
import com.garritia.smarthome.securityUI.activity.SecurityLoginActivity;
import com.garritia.smarthome.securityUI.activity.SecurityMainActivity;
import com.garritia.smarthome.securityUI.activity.SecurityModifyInfoActivity;
import com.garritia.smarthome.securityUI.activity.SecurityStartActivity;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.PullToRefreshListView;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.SecurityServer;

import static org.junit.Assert.assertEquals;
import static stubs.device.DeviceSimulator.SMOKE_ALARM;
import static stubs.device.DeviceSimulator.SOCKET;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SecurityJobsTest extends SecurityTestCase {

    /** Starts the app as its launcher does and returns the screen the splash opens after 3 s. */
    private static String splashTarget() {
        // setup() takes the splash screen through create, start and resume, so its startup work is
        // posted before the clock is advanced.
        Activity start = Robolectric.buildActivity(SecurityStartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees only
        // the next screen started.
        return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashRoutesByTheStoredUser() throws Exception {
        // With no user logged in yet, the splash opens the login screen.
        assertEquals(SecurityLoginActivity.class.getName(), splashTarget());

        // After a first login the splash must route to the account screen; after saving the
        // account it must route to the main screen.
        server.addUser("10001", "abc12345");
        nextStarted(login("10001", "abc12345"));
        // Called between the login and the replayed start, so the splash routes by what the login
        // stored.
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
        // The server's user record now holds the account name typed on the account screen, so the
        // save reached the server.
        assertEquals("home01", user.account);
    }

    @Test
    public void aWrongPasswordShowsTheServersError() throws Exception {
        server.addUser("10001", "abc12345");
        // Stored password is abc12345; abc99999 must be refused by the server.
        SecurityLoginActivity screen = login("10001", "abc99999");
        // The server's error text has to reach the user as the latest toast.
        waitFor("the error", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login starts no screen and leaves no progress dialog open.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(false, DialogUtils.isDialogShowing());
    }

    @Test
    public void anUnreachableServerEndsTheLoginWait() throws Exception {
        // The server is stopped before login, so the request fails; the test only passes if the
        // progress dialog is closed.
        server.stop();
        login("10001", "abc12345");
        waitFor("the progress dialog to close", () -> !DialogUtils.isDialogShowing());
    }

    @Test
    public void armingAndDisarmingReachesTheServer() throws Exception {
        final SecurityServer.User user = userWithDevices();
        SecurityMainActivity main = mainScreen();
        final ExpandableListView list = (ExpandableListView) main.findViewById(R.id.securityDeviceListView);
        // The adapter has to show two groups, one per device of the user, before the switch is
        // tapped.
        waitFor("the devices", () -> list.getExpandableListAdapter().getGroupCount() == 2);
        tap(main.findViewById(R.id.securityStateSwitch));
        // The same switch toggles: the first tap must set both devices' defense field on the
        // server to 1, and the second tap sets both to 2.
        waitFor("armed", () -> user.devices.get(0).defense == 1 && user.devices.get(1).defense == 1);
        tap(main.findViewById(R.id.securityStateSwitch));
        waitFor("disarmed", () -> user.devices.get(0).defense == 2 && user.devices.get(1).defense == 2);
    }

    @Test
    public void aPullToRefreshKeepsTheAccountsDevices() throws Exception {
        userWithDevices();
        SecurityMainActivity main = mainScreen();
        final ExpandableListView list = (ExpandableListView) main.findViewById(R.id.securityDeviceListView);
        waitFor("the devices", () -> list.getExpandableListAdapter().getGroupCount() == 2);
        final PullToRefreshScrollView pull = (PullToRefreshScrollView) main.findViewById(R.id.pullToRefreshScrollView);
        // setRefreshing starts a pull refresh by code; its end is taken as the header's height
        // dropping back to 0.
        pull.setRefreshing();
        waitFor("the refresh's end", () -> pull.getLoadingLayoutProxy().getLayoutParams().height == 0);
        // The refresh must keep both of the account's devices in the list.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void anAlarmOfTheDeviceStandInShowsOnTheOverview() throws Exception {
        startDevices();
        userWithDevices();
        SecurityMainActivity main = mainScreen();
        final TextView house = (TextView) main.findViewById(R.id.security_houseTV);
        // The overview text is read only once the smoke alarm is online, so the no-alarm text is
        // the settled state.
        waitFor("the smoke alarm online", online(SMOKE_ALARM));
        assertEquals("您的家中无异常情况", house.getText().toString());
        // An alarm raised on the device must change the overview text through the app's own device
        // connection.
        devices.raiseAlarm(SMOKE_ALARM, 0x10);
        waitFor("the alarm", () -> "家中有设备状态异常".equals(house.getText().toString()));
    }

    @Test
    public void aSocketIsSwitchedFromTheControlTab() throws Exception {
        startDevices();
        userWithDevices();
        SecurityMainActivity main = mainScreen();
        // Tab index 2 holds the socket list.
        openTab(main, 2);
        final ListView list = ((PullToRefreshListView) main.findViewById(R.id.socketDeviceList)).getRefreshableView();
        // The strip must be online and the list must hold exactly one row before its switch is
        // tapped.
        waitFor("the strip online and listed", () -> online(SOCKET).call() && list.getAdapter().getCount() == 1);
        // getView with a null convertView builds a fresh row from the adapter; tapping its switch
        // has to switch the device itself.
        tap(list.getAdapter().getView(0, null, list).findViewById(R.id.deviceSwitch));
        waitFor("the strip on", () -> devices.isOn(SOCKET));
    }

    @Test
    public void theProfileTabShowsCustomerServicesAndDevices() throws Exception {
        SecurityServer.User user = userWithDevices();
        // Customer and service data are set on the server's user before the main screen opens, so
        // the profile tab loads them.
        user.customer = new SecurityServer.Customer();
        user.customer.name = "张三";
        user.customer.emgPhone = "13900000001";
        SecurityServer.Service service = new SecurityServer.Service();
        service.serviceName = "安防监控";
        service.state = 2;
        service.deadline = 1893499200L;
        user.service.add(service);
        SecurityMainActivity main = mainScreen();
        openTab(main, 3);
        assertEquals("张三", ((TextView) main.findViewById(R.id.userNameTV)).getText().toString());
        assertEquals("13900000001", ((TextView) main.findViewById(R.id.emgPhoneTV)).getText().toString());
        // textView2 opens the services list; idle() runs the posted work before the adapter is
        // read.
        main.findViewById(R.id.textView2).performClick();
        idle();
        ListView services = (ListView) main.findViewById(R.id.serviceList);
        View row = services.getAdapter().getView(0, null, services);
        // Name, state label and deadline of the first service row are joined with single spaces
        // and compared in one assertion.
        assertEquals("安防监控 开通 2030-01-01", ((TextView) row.findViewById(R.id.serviceNameTV)).getText() + " "
                + ((TextView) row.findViewById(R.id.serviceStateTV)).getText() + " "
                + ((TextView) row.findViewById(R.id.serviceTimeTV)).getText());
        // textView3 opens the device list, which must list both devices.
        main.findViewById(R.id.textView3).performClick();
        idle();
        final ListView devices = (ListView) main.findViewById(R.id.deviceinfoList);
        waitFor("both devices", () -> devices.getCount() == 2);
    }

    @Test
    public void logoutReturnsToTheLoginScreen() throws Exception {
        userWithDevices();
        SecurityMainActivity main = mainScreen();
        openTab(main, 3);
        main.findViewById(R.id.logoutBT).performClick();
        // Logging out opens the login screen at once.
        assertEquals(SecurityLoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        clearSingletons();
        // A replayed start after logout must also open the login screen, so the stored login was
        // cleared.
        assertEquals(SecurityLoginActivity.class.getName(), splashTarget());
    }

    @Test
    public void aNewerVersionOffersItsDownload() throws Exception {
        // The server offers version 2 with a two-byte package, so the app sees a newer version.
        server.publish(2, new byte[]{'P', 'K'});
        userWithDevices();
        nextStarted(login("10001", "abc12345"));
        clearSingletons();
        // The splash is built as a controller so it can be taken down after the main screen
        // starts.
        ActivityController<SecurityStartActivity> start = Robolectric.buildActivity(SecurityStartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The main screen is built from the intent the splash started, as the launcher flow would.
        Robolectric.buildActivity(SecurityMainActivity.class, shadowOf(start.get()).getNextStartedActivity()).setup();
        // The splash is destroyed so that only the main screen is left in the foreground.
        start.pause().stop().destroy();
        // The offer is recognised by a showing dialog whose right button carries the upgrade
        // label.
        waitFor("the upgrade offer", () -> DialogUtils.isDialogShowing()
                && "升级".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_two_right)).getText()));
        // Tapping the upgrade button must queue a download with the system DownloadManager.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_two_right).performClick();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(Uri.parse("http://127.0.0.1:" + server.getPort() + "/app/download"),
                shadowOf(shadowOf(downloads).getRequest(0)).getUri());
    }
}
