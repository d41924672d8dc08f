/*
 * Robolectric tests of adding a device through the scanner and the Wi-Fi setup screen, and of the
 * Wi-Fi screen's input checks. The `main` field holds the main screen's controller: openMain sets
 * it, and wifiScreen, list, row and backOnTheDeviceTab all read it, so openMain must run first.
 * inReach fills the shadow WifiManager's scan results before any screen reads them. wifiScreen
 * pauses and stops the main screen, and backOnTheDeviceTab brings it back. Once it is resumed, the
 * main screen must show the outcome dialog and list the new device online; the server's device
 * list must contain it too.
 */
package com.garritia.smarthome.tongfangUI;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.AccountTestCase;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.dal.DeviceConnectState;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.control.DeviceCommand;
import com.garritia.smarthome.dal.control.SocketDevice;
import com.garritia.smarthome.tongfangUI.activity.DeviceWifiSetActivity;
import com.garritia.smarthome.tongfangUI.activity.FamilyUserInfoActivity;
import com.garritia.smarthome.tongfangUI.activity.MainSocketActivity;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.PullToRefreshListView;
import com.garritia.smarthome.tongfangUI.widget.zxing.CaptureActivity;
import com.garritia.smarthome.util.LoginSession;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.device.DeviceSimulator.SOCKET;

/**
 * Adding a device (issue 10's screens): scan its QR code, give it the Wi-Fi and see it in the
 * device tab, against the account and device stand-ins.
 */
public class AddDeviceJobsTest extends AccountTestCase {
    /**
     * MAC of the device being added, unformatted; screens get it through LoginSession.formatMac,
     * while list rows and the server are compared with it as it stands.
     */
    private static final String NEW = "0A0000000004";
    /**
     * Set by openMain; null until then.
     */
    private ActivityController<MainSocketActivity> main;

    @Test
    public void addADeviceByQuickConnectFromTheSideMenu() throws Exception {
        // The new device is registered with the device side before login, so it can answer once
        // the scanner hands on its MAC.
        startDevices().addNewDevice(NEW, false);
        savedLogin();
        inReach("HomeWiFi");
        openMain();
        main.get().findViewById(R.id.navLeftBtn).performClick();
        ListView menu = (ListView) main.get().findViewById(R.id.menuList);
        // Position 2 of the side menu starts quick connect; the row view is built from the adapter
        // for the click.
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        ActivityController<CaptureActivity> scan = next(main, CaptureActivity.class);
        // decode must find the code in the generated frame and hand the formatted MAC to the Wi-Fi
        // screen.
        assertTrue(scan.get().decode(qr(LoginSession.formatMac(NEW)), QR_SIZE, QR_SIZE));
        DeviceWifiSetActivity wifi = next(scan, DeviceWifiSetActivity.class).get();
        // The Wi-Fi name field is filled from the scan result.
        assertEquals("HomeWiFi", ((TextView) wifi.findViewById(R.id.tv_wifi_name)).getText().toString());
        connect(wifi, "wifi-pass");
        backOnTheDeviceTab("设备添加成功");
    }

    @Test
    public void addADeviceInApMode() throws Exception {
        startDevices();
        savedLogin();
        // The scan also lists a network named guru- plus the MAC, which the AP mode path looks
        // for.
        inReach("HomeWiFi", "guru-" + NEW);
        openMain();
        // The LAN devices must be known before the new device is added, so the app's device map is
        // already in use.
        waitFor("the LAN devices", () -> SmartDeviceManage.defaultManager().getDeviceHashMap().containsKey(SOCKET));
        devices.addNewDevice(NEW, true);
        connect(wifiScreen(NEW), "wifi-pass");
        backOnTheDeviceTab("设备添加成功");
        // After its Wi-Fi restart the device is logged in anew and takes commands.
        ((SocketDevice) SmartDeviceManage.defaultManager().getDeviceHashMap().get(NEW)).sendCommands(new DeviceCommand(0, true));
        waitFor("the new device on", () -> devices.isOn(NEW));
    }

    @Test
    public void aDeviceThatNeverAnswersTimesOut() throws Exception {
        startDevices();
        savedLogin();
        inReach("HomeWiFi");
        openMain();
        DeviceWifiSetActivity wifi = wifiScreen(NEW);
        ((TextView) wifi.findViewById(R.id.et_wifi_password)).setText("wifi-pass");
        wifi.findViewById(R.id.btn_next).performClick();
        // Up to 40 rounds, each sleeping 50 ms real time for background threads and then advancing
        // the looper 5 s, stopping as soon as a toast shows; that allows up to 200 s of looper
        // time.
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        assertEquals("插座AP连接超时,请检查插座是否处于AP模式", ShadowToast.getTextOfLatestToast());
        waitFor("the Wi-Fi screen closed", wifi::isFinishing);
        // Restarting the main screen brings it back to the foreground so it shows the failure
        // dialog.
        main.restart().resume();
        assertEquals("设备添加失败", dialogText(R.id.tv_tip_two_content));
        // -1 from row means the device is not listed.
        assertEquals(-1, row(NEW));
    }

    /** Going back while the phone is on the device's network returns it to its own. */
    @Test
    public void leavingTheWifiScreenDuringTheSearchLeavesTheDevicesNetwork() throws Exception {
        startDevices();
        savedLogin();
        inReach("HomeWiFi", "guru-" + NEW);
        openMain();
        // The Wi-Fi screen is built here rather than by wifiScreen so the test keeps its
        // controller to destroy it.
        Intent intent = new Intent(main.get(), DeviceWifiSetActivity.class).putExtra("mac", LoginSession.formatMac(NEW));
        ActivityController<DeviceWifiSetActivity> wifi = Robolectric.buildActivity(DeviceWifiSetActivity.class, intent).setup();
        ((TextView) wifi.get().findViewById(R.id.et_wifi_password)).setText("wifi-pass");
        wifi.get().findViewById(R.id.btn_next).performClick();
        WifiManager manager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // A single configured network means the phone has joined the device's network.
        waitFor("on the device's network", () -> manager.getConfiguredNetworks().size() == 1);
        wifi.get().onBackPressed();
        wifi.pause().stop().destroy();
        // Leaving the screen must remove that network again.
        assertTrue(manager.getConfiguredNetworks().isEmpty());
    }

    /** The screen refuses a missing Wi-Fi name and a password over 64 bytes; none is fine. */
    @Test
    public void theWifiScreenChecksNameAndPassword() throws Exception {
        startDevices();
        // With an empty scan list the name field starts empty, so Next is disabled.
        inReach();
        openMain();
        DeviceWifiSetActivity wifi = wifiScreen(NEW);
        View next = wifi.findViewById(R.id.btn_next);
        assertFalse(next.isEnabled());
        ((TextView) wifi.findViewById(R.id.tv_wifi_name)).setText("HomeWiFi");
        assertTrue(next.isEnabled());
        ((TextView) wifi.findViewById(R.id.et_wifi_password)).setText(new String(new char[65]).replace('\0', 'x'));
        assertFalse(next.isEnabled());
        // idle() runs the posted toast before it is read.
        idle();
        assertEquals("当前WIFI密码不能大于64位", ShadowToast.getTextOfLatestToast());
        ((TextView) wifi.findViewById(R.id.et_wifi_password)).setText("");
        assertTrue(next.isEnabled());
        ((TextView) wifi.findViewById(R.id.tv_wifi_name)).setText("");
        assertFalse(next.isEnabled());
    }

    /** A frame without a code is passed over; a user's card goes to the family screen. */
    @Test
    public void theScannerHandsOnOnlyACodeAndByTheCallersCode() throws Exception {
        Intent family = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("CODE", 1);
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, family).setup().get();
        // An all-zero frame holds no code: decode returns false and nothing is started.
        assertFalse(scan.decode(new byte[QR_SIZE * QR_SIZE], QR_SIZE, QR_SIZE));
        assertNull(shadowOf(scan).getNextStartedActivity());
        // With CODE 1 in the intent, a decoded code goes to the family screen with the raw text as
        // its result extra.
        assertTrue(scan.decode(qr("{\"uid\":\"10001\"}"), QR_SIZE, QR_SIZE));
        Intent card = shadowOf(scan).getNextStartedActivity();
        assertEquals(FamilyUserInfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("{\"uid\":\"10001\"}", card.getStringExtra("result"));
    }

    private void openMain() {
        HomeApp.isFirstAPP = true;
        // setup() runs create, start and resume, so the main screen is in the foreground when the
        // helpers use it.
        main = Robolectric.buildActivity(MainSocketActivity.class).setup();
    }

    private DeviceWifiSetActivity wifiScreen(String mac) throws Exception {
        Intent intent = new Intent(main.get(), DeviceWifiSetActivity.class).putExtra("mac", LoginSession.formatMac(mac));
        ActivityController<DeviceWifiSetActivity> wifi = Robolectric.buildActivity(DeviceWifiSetActivity.class, intent).setup();
        // The main screen is paused and stopped, as when the Wi-Fi screen covers it;
        // backOnTheDeviceTab restarts it.
        main.pause().stop();
        return wifi.get();
    }

    /** Enters the password and connects; the screen closes once the device is on the Wi-Fi. */
    private static void connect(DeviceWifiSetActivity wifi, String password) throws Exception {
        ((TextView) wifi.findViewById(R.id.et_wifi_password)).setText(password);
        wifi.findViewById(R.id.btn_next).performClick();
        waitFor("the Wi-Fi screen closed", wifi::isFinishing);
    }

    /** The main screen shows the device tab with the outcome; the new device is there, bound. */
    private void backOnTheDeviceTab(String outcome) throws Exception {
        // restart().resume() returns the stopped main screen to the foreground, which is when it
        // shows the outcome.
        main.restart().resume();
        assertEquals(outcome, dialogText(R.id.tv_tip_two_content));
        waitFor("the new device in the list, online and bound", () -> {
            // row is called twice; the device is null while it is not listed yet.
            SmartDevice device = row(NEW) < 0 ? null : (SmartDevice) list().getItemAtPosition(row(NEW));
            return device != null && device.getSmartDeviceState() == DeviceConnectState.CONNECT_DEVICE
                    && device.hasOperatingState(4);
        });
        List<String> bound = new ArrayList<>();
        // The decoded session id is sent as the cookie to read the account's bound devices from
        // the server.
        String cookie = URLDecoder.decode(LoginSession.getSessionId(), "utf-8");
        for (JsonElement device : post("/mobile/devices", "cookie", cookie).getAsJsonArray("devices")) {
            bound.add(device.getAsJsonObject().get("mac").getAsString());
        }
        assertTrue(bound.contains(NEW));
    }

    private ListView list() {
        // The list sits inside the view pager's page, so it is looked up within that page each
        // time.
        View page = main.get().findViewById(R.id.itemViewPager);
        return ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    private int row(String mac) {
        // Linear search through the list's items; it returns the first position whose MAC matches.
        for (int i = 0; i < list().getCount(); i++) {
            if (((SmartDevice) list().getItemAtPosition(i)).getDeviceMac().equals(mac)) {
                return i;
            }
        }
        return -1;
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** The networks a Wi-Fi scan finds. */
    private static void inReach(String... ssids) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // One ScanResult per name, with only SSID set; no names gives an empty scan.
        List<ScanResult> results = new ArrayList<>();
        for (String ssid : ssids) {
            ScanResult result = new ScanResult();
            result.SSID = ssid;
            results.add(result);
        }
        // Replaces whatever scan results were set before.
        shadowOf(wifi).setScanResults(results);
    }
}
