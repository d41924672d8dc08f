/*
 * Drives the security app's device screens under Robolectric. The flows open a device's details
 * from the control tab, rename a device from the overview, and add a device by scanning its QR
 * code and setting its Wi-Fi. Further tests cover the timer entry, details closing when a device
 * goes offline, and the Wi-Fi screen's timeout and teardown. next takes the intent from
 * nextStarted, checks its target class and builds that screen from it, so a flow walks from screen
 * to screen. Replies are awaited with waitFor, and quickConnectEnds runs the clock past the
 * quick-connect limit and joins its thread so that thread does not outlive the test.
 */
package com.garritia.smarthome.securityUI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.SecurityTestCase;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.dal.DeviceFactory;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.securityUI.activity.SecurityAdddeviceHint;
import com.garritia.smarthome.securityUI.activity.SecurityDeviceInfoActivity;
import com.garritia.smarthome.securityUI.activity.SecurityDeviceTimeActivity;
import com.garritia.smarthome.securityUI.activity.SecurityDeviceWifiSetActivity;
import com.garritia.smarthome.securityUI.activity.SecurityMainActivity;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.PullToRefreshListView;
import com.garritia.smarthome.tongfangUI.widget.zxing.CaptureActivity;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.LoginSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

import stubs.server.SecurityServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.device.DeviceSimulator.SMOKE_ALARM;
import static stubs.device.DeviceSimulator.SOCKET;

/**
 * The security app's device screens (issue 16): a device's details and its name, adding a device
 * by its QR code, against the security server and device stand-ins; then the rules they rest on.
 */
public class SecurityDevicesJobsTest extends SecurityTestCase {
    /**
     * The new device's mac, put into LoginSession.formatMac form for the QR code and the Wi-Fi
     * screen, and compared as-is with list items.
     */
    private static final String NEW = "0A0000000004";

    @Test
    public void opensADevicesDetailsAndRenamesIt() throws Exception {
        startDevices();
        SecurityServer.User user = userWithDevices();
        SecurityMainActivity main = mainScreen();
        // Tab 2 holds the socket list.
        openTab(main, 2);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.socketDeviceList)).getRefreshableView();
        // The strip must be online and listed before the click below, or row 0 does not exist.
        waitFor("the strip online and listed", () -> online(SOCKET).call() && list.getAdapter().getCount() == 1);
        // performItemClick needs a view, so the adapter builds one for position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(SOCKET, next(main, SecurityDeviceInfoActivity.class).getIntent().getStringExtra("mac"));

        openTab(main, 0);
        // waitFor inside group polls until the overview shows a row with this name.
        View row = group(main, "客厅");
        row.findViewById(R.id.deviceAddIV).performClick();
        EditText name = (EditText) row.findViewById(R.id.deviceAddET);
        name.setText("卧室");
        // IME_ACTION_DONE submits the name, and the server's first device must then carry it.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor("the new name on the server", () -> "卧室".equals(user.devices.get(0).name));
    }

    @Test
    public void addsADeviceByItsQrCode() throws Exception {
        startDevices().addNewDevice(NEW, false);
        userWithDevices();
        onWifi("HomeWiFi");
        SecurityMainActivity main = mainScreen();
        openTab(main, 1);
        main.findViewById(R.id.add_richScan).performClick();
        CaptureActivity scan = next(main, CaptureActivity.class);
        // The scanner must accept the QR image of the formatted mac, with QR_SIZE as its width and
        // height.
        assertTrue(scan.decode(qr(LoginSession.formatMac(NEW)), QR_SIZE, QR_SIZE));
        Activity hint = next(scan, SecurityAdddeviceHint.class);
        hint.findViewById(R.id.next).performClick();
        Activity wifi = next(hint, SecurityDeviceWifiSetActivity.class);
        // The Wi-Fi screen shows the SSID that onWifi set.
        assertEquals("HomeWiFi", text(wifi, R.id.tv_wifi_name));
        pressNext(wifi);
        // The hint text changes only once adding has succeeded, so it is polled.
        waitFor("the success", () -> "您的设备已经添加成功".equals(text(wifi, R.id.hintTV)));
        wifi.findViewById(R.id.title_back).performClick();

        openTab(main, 2);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.socketDeviceList)).getRefreshableView();
        // Rows are matched by mac, because the list items are SmartDevice objects.
        waitFor("the new strip on the control tab", () -> {
            for (int i = 0; i < list.getCount(); i++) {
                if (((SmartDevice) list.getItemAtPosition(i)).getDeviceMac().equals(NEW)) {
                    return true;
                }
            }
            return false;
        });
        openTab(main, 0);
        // The account's two devices, and the LAN's wall socket and new strip.
        ExpandableListView overview = (ExpandableListView) main.findViewById(R.id.securityDeviceListView);
        // The group count reaches 4 only once the new strip has joined the overview.
        waitFor("the new strip on the overview", () -> overview.getExpandableListAdapter().getGroupCount() == 4);
    }

    @Test
    public void theDetailsTimerEntryOpensTheDevicesTimers() throws Exception {
        loggedIn();
        // The details screen is opened only after the account's devices are in SmartDeviceManage,
        // because an unknown mac makes it finish at once.
        waitFor("the account's devices", () -> SmartDeviceManage.defaultManager().getDeviceHashMap().containsKey(SOCKET));
        Activity details = details(SOCKET).get();
        details.findViewById(R.id.timeLayout).performClick();
        assertEquals(SOCKET, next(details, SecurityDeviceTimeActivity.class).getIntent().getStringExtra("mac"));
    }

    /** Only a socket has details; they close when a device goes offline. */
    @Test
    public void theDetailsCloseWithoutASocketAndWhenADeviceGoesOffline() throws Exception {
        loggedIn();
        waitFor("the account's devices", () -> SmartDeviceManage.defaultManager().getDeviceHashMap().containsKey(SMOKE_ALARM));
        // A smoke alarm is not a socket and 0A00000000FF is not among the loaded devices, so both
        // details screens finish as soon as they are set up.
        assertTrue(details(SMOKE_ALARM).get().isFinishing());
        assertTrue(details("0A00000000FF").get().isFinishing());
        Activity socket = details(SOCKET).get();
        // The offline event is posted with no device attached, yet the open details screen still
        // closes.
        EventBus.getInstance().post("DEVICE_NOT_LINE_CAllBACk");
        idle();
        assertTrue(socket.isFinishing());
    }

    /** Another device's LAN_OK is passed over; after 80 s the screen gives up and offers retry. */
    @Test
    public void theWifiScreenTimesOut() throws Exception {
        loggedIn();
        onWifi("HomeWiFi");
        Activity wifi = pressNext(wifiScreen().get());
        // LAN_OK names the socket, not the device being added, so the hint stays hidden.
        EventBus.getInstance().post("LAN_OK", null, device(SOCKET));
        idle();
        assertEquals(View.GONE, wifi.findViewById(R.id.rl_device_hint).getVisibility());
        quickConnectEnds();
        // After the timeout the hint shows the failure text, and its button closes the screen.
        assertEquals("设备添加失败", text(wifi, R.id.hintTV));
        wifi.findViewById(R.id.hintBT).performClick();
        assertTrue(wifi.isFinishing());
    }

    /** Once the screen is gone, neither its timer nor the device's LAN_OK reach it. */
    @Test
    public void theTimerAndTheRegistrationEndWithTheWifiScreen() throws Exception {
        loggedIn();
        onWifi("HomeWiFi");
        ActivityController<SecurityDeviceWifiSetActivity> controller = wifiScreen();
        Activity wifi = pressNext(controller.get());
        // Destroying the screen must unregister it, so even a LAN_OK for the very device it waits
        // for changes nothing.
        controller.pause().stop().destroy();
        EventBus.getInstance().post("LAN_OK", null, device(NEW));
        idle();
        assertEquals(View.GONE, wifi.findViewById(R.id.rl_device_hint).getVisibility());
        quickConnectEnds();
        // The timeout also fires after destruction without showing the hint.
        assertEquals(View.GONE, wifi.findViewById(R.id.rl_device_hint).getVisibility());
    }

    @Test
    public void withoutWifiTheScreenSaysSo() {
        // onWifi is not called, so the screen finds no Wi-Fi and hides its setup layout.
        Activity wifi = wifiScreen().get();
        assertEquals("您当前没有连接到WIFI\n  请连接WIFI后重试！", text(wifi, R.id.hintTV));
        assertEquals(View.GONE, wifi.findViewById(R.id.ll_wifi_set).getVisibility());
    }

    /** The user with devices has logged in. */
    private void loggedIn() throws Exception {
        userWithDevices();
        // Logs in through the login screen as the user that userWithDevices set up.
        nextStarted(login("10001", "abc12345"));
    }

    /** The screen the activity started, opened. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        // The intent that the given screen started last.
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the new screen through creation to resumed before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static ActivityController<SecurityDeviceInfoActivity> details(String mac) {
        // Passes the mac as the "mac" extra, the one the details screen is started with.
        return Robolectric.buildActivity(SecurityDeviceInfoActivity.class, new Intent().putExtra("mac", mac)).setup();
    }

    /** The group row of the overview that shows the device name. */
    private static View group(Activity main, String name) throws Exception {
        ExpandableListView overview = (ExpandableListView) main.findViewById(R.id.securityDeviceListView);
        // A one-element array lets the lambda hand back the row it found.
        View[] row = new View[1];
        waitFor("the row of " + name, () -> {
            // Only views currently laid out are children of the list, so the row must be on screen
            // to be found.
            for (int i = 0; i < overview.getChildCount(); i++) {
                View child = overview.getChildAt(i);
                if (child.findViewById(R.id.deviceNameTV) != null && name.equals(text(child, R.id.deviceNameTV))) {
                    row[0] = child;
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    /** The Wi-Fi screen as the hint opens it for the scanned code of the new device. */
    private static ActivityController<SecurityDeviceWifiSetActivity> wifiScreen() {
        // Uses the same formatted mac that the scanned QR code carries.
        Intent intent = new Intent().putExtra("mac", LoginSession.formatMac(NEW));
        return Robolectric.buildActivity(SecurityDeviceWifiSetActivity.class, intent).setup();
    }

    /** Runs the clock on until the quick connect has given up, so it looks for no device after this test. */
    private static void quickConnectEnds() throws Exception {
        // The quick-connect thread is picked out by its class's simple name among all live
        // threads.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            while (thread.getClass().getSimpleName().equals("WifiConnectThread") && thread.isAlive()) {
                // Each round moves the main looper's clock 90 s, past the 80 s limit, then gives
                // the thread 1.5 s to end, repeating while it is alive.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
                thread.join(1500);
            }
        }
    }

    /** Presses next with a password. */
    private static Activity pressNext(Activity wifi) {
        ((TextView) wifi.findViewById(R.id.et_wifi_password)).setText("wifi-pass");
        wifi.findViewById(R.id.btn_next).performClick();
        return wifi;
    }

    private static SmartDevice device(String mac) {
        // A device of type 2 with the given mac, used only as the data of a LAN_OK event.
        SmartDevice device = DeviceFactory.createDevice(2, 1);
        device.setDeviceMac(mac);
        return device;
    }

    /**
     * View and Activity share no findViewById type, hence one overload for each.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The phone is on the Wi-Fi network of the name. */
    private static void onWifi(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // Sets both the Wi-Fi connection info, which carries the SSID, and a connected Wi-Fi
        // network info, so code that checks either one sees Wi-Fi.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
    }
}
