/*
 * Robolectric tests of the socket details screen: opening it, binding and unbinding, pushes of
 * binds made through the HTTP API, renaming, and firmware upgrades that succeed or time out.
 * details builds the main screen, opens its device tab, waits for the device's row to be online
 * and opens its details; the `main` field it sets is then read by list, row and rowName. The
 * server's view is read through boundOnServer with the decoded session cookie. The binding
 * switch's state is read by reflection from its checked field, so tests can follow it while pushes
 * change it.
 */
package com.garritia.smarthome.tongfangUI;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.AccountTestCase;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.comm.MessageManager;
import com.garritia.smarthome.comm.WebSocketState;
import com.garritia.smarthome.dal.DeviceConnectState;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.tongfangUI.activity.AlterNameActivity;
import com.garritia.smarthome.tongfangUI.activity.DeviceSocketInfoActivity;
import com.garritia.smarthome.tongfangUI.activity.MainSocketActivity;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.PullToRefreshListView;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.LoginSession;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.device.DeviceSimulator.SOCKET;
import static stubs.device.DeviceSimulator.WALL_SOCKET;

/**
 * The socket details jobs (issue 9) through the screens, against the account and device stand-ins.
 */
public class DeviceInfoJobsTest extends AccountTestCase {
    private ActivityController<MainSocketActivity> main;

    @Test
    public void openASocketsDetails() throws Exception {
        startDevices();
        // Passing SOCKET makes the socket start bound to the user, as the checked switch shows;
        // savedLogin() with no MAC leaves it unbound.
        savedLogin(SOCKET);
        DeviceSocketInfoActivity info = details(SOCKET).get();
        assertEquals("客厅01", text(info, R.id.device_Name));
        assertTrue(checked(info));
    }

    @Test
    public void bindTheSocketThenUnbindIt() throws Exception {
        startDevices();
        savedLogin();
        ActivityController<DeviceSocketInfoActivity> info = details(SOCKET);
        // The row's name is read before binding so the test can check that binding keeps it.
        String name = rowName(SOCKET);
        assertFalse(checked(info.get()));
        slide(info.get());
        // The left button confirms the bind, and the tip then shown must carry the success text.
        confirm("设备绑定成功");
        assertTrue(checked(info.get()));
        assertTrue(boundOnServer().has(SOCKET));
        settle();
        assertEquals(name, rowName(SOCKET));

        // Sliding again asks to confirm the unbind; the left button accepts.
        slide(info.get());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_two_left).performClick();
        // The server's unbind push, when it comes after the reply, closes the screen and its dialog.
        waitFor("设备已解除绑定", () -> info.get().isFinishing() || ShadowDialog.getLatestDialog().isShowing()
                && "设备已解除绑定".equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_one_content))));
        assertFalse(checked(info.get()));
        assertFalse(boundOnServer().has(SOCKET));
        // After unbinding, the device is gone from the manager's map.
        assertNull(SmartDeviceManage.defaultManager().getDeviceHashMap().get(SOCKET));
        // If the push has not closed the screen yet, dismissing the tip must close it.
        if (!info.get().isFinishing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_one_alone).performClick();
        }
        assertTrue(info.get().isFinishing());
    }

    /**
     * Counts bind and unbind events delivered to pushed; the EventBus registrations below name
     * that method.
     */
    private int pushes;

    private void pushed(EventMessage message) {
        pushes++;
    }

    @Test
    public void bindAndUnbindByAnotherPhoneArePushedToTheSwitch() throws Exception {
        startDevices();
        savedLogin();
        DeviceSocketInfoActivity info = details(SOCKET).get();
        // The push channel must be open before the server's pushes are sent.
        waitFor("push channel", () -> MessageManager.getInstance().getTcpClient() == WebSocketState.WS_STATE_OPEN);
        // Another device's bind and unbind leave this screen's switch and device alone.
        EventBus.getInstance().register(this, "PUSH_DEVICE_BIND_CALLBACK", "pushed");
        EventBus.getInstance().register(this, "PUSH_DEVICE_UNBIND_CALLBACK", "pushed");
        // Binding the other device through the API must cause a push while leaving this screen's
        // switch off.
        post("/mobile/bind", "cookie", cookie(), "mac", WALL_SOCKET, "desc", "");
        waitFor("pushed bind of the other device", () -> pushes == 1);
        assertFalse(checked(info));
        post("/mobile/bind", "cookie", cookie(), "mac", SOCKET, "desc", "");
        // The bind of this socket is also counted, so pushes is 2 before the other device's unbind
        // makes it 3.
        waitFor("pushed bind", () -> checked(info));
        post("/mobile/unbind", "cookie", cookie(), "mac", WALL_SOCKET);
        waitFor("pushed unbind of the other device", () -> pushes == 3);
        assertTrue(checked(info));
        post("/mobile/unbind", "cookie", cookie(), "mac", SOCKET);
        waitFor("pushed unbind", () -> !checked(info));
        // An unbind pushed from elsewhere clears the switch but does not close the screen.
        assertFalse(info.isFinishing());
        // Unregistering stops later tests' pushes from reaching this instance.
        EventBus.getInstance().unregister(this);
    }

    @Test
    public void renameTheSocket() throws Exception {
        startDevices();
        savedLogin(SOCKET);
        ActivityController<DeviceSocketInfoActivity> info = details(SOCKET);
        click(info.get(), R.id.device_name_layout);
        ActivityController<AlterNameActivity> rename = next(info, AlterNameActivity.class);
        // The rename screen starts with the current name.
        assertEquals("客厅01", text(rename.get(), R.id.et_nick));
        type(rename.get(), R.id.et_nick, "书房插座");
        // The right nav button saves and reopens the details screen with the new name.
        click(rename.get(), R.id.navRightBtn);
        ActivityController<DeviceSocketInfoActivity> back = next(rename, DeviceSocketInfoActivity.class);
        assertEquals("书房插座", text(back.get(), R.id.device_Name));
        assertEquals("书房插座", boundOnServer().get(SOCKET).getAsString());
        // The manager is refreshed and the test settles so the list row shows the new name.
        SmartDeviceManage.defaultManager().refresh();
        settle();
        assertEquals("书房插座", rowName(SOCKET));
    }

    @Test
    public void anEmptyDeviceNameIsRefused() throws Exception {
        startDevices();
        savedLogin(SOCKET);
        ActivityController<DeviceSocketInfoActivity> info = details(SOCKET);
        click(info.get(), R.id.device_name_layout);
        AlterNameActivity rename = next(info, AlterNameActivity.class).get();
        // iv_delete empties the name field before saving is tried.
        click(rename, R.id.iv_delete);
        click(rename, R.id.navRightBtn);
        assertEquals("设备名称不能为空", text(rename, R.id.tv_error_hint));
        settle();
        // A refused name starts no screen and leaves the server's name unchanged.
        assertNull(shadowOf(rename).getNextStartedActivity());
        assertEquals("客厅01", boundOnServer().get(SOCKET).getAsString());
    }

    @Test
    public void upgradeTheFirmwareWithProgressToSuccess() throws Exception {
        // offerFirmware makes a newer firmware available for the socket.
        startDevices().offerFirmware(SOCKET);
        savedLogin(SOCKET);
        DeviceSocketInfoActivity info = details(SOCKET).get();
        click(info, R.id.device_update);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_two_left).performClick();
        // Waits until a dialog shows a progress value above 0.
        waitFor("progress", () -> {
            TextView progress = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress);
            return progress != null && Integer.parseInt(progress.getText().toString()) > 0;
        });
        // Another tip shows meanwhile; the next report brings the progress back.
        DialogUtils.showTipDialog(info, "设备绑定", "设备绑定成功");
        waitFor("progress again", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress) != null);
        // On success the screen opens the main screen, and the device reports firmware 2.
        waitFor("main screen", () -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals(MainSocketActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, devices.firmware(SOCKET));
    }

    /** A device that stops reporting times out and is taken offline; the user is sent home. */
    @Test
    public void anUpgradeWithoutReportsTimesOut() throws Exception {
        startDevices().offerFirmware(SOCKET);
        savedLogin(SOCKET);
        DeviceSocketInfoActivity info = details(SOCKET).get();
        // The device stops answering before the upgrade starts, so no progress is reported.
        devices.setAnswering(false);
        click(info, R.id.device_update);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_two_left).performClick();
        // 11 s of looper time pass; by then the device must be offline and the main screen
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(DeviceConnectState.DISCONNECT_DEVICE, SmartDeviceManage.defaultManager().getDeviceHashMap().get(SOCKET).getSmartDeviceState());
        assertEquals(MainSocketActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the device tab of the main screen and the details of the device's row. */
    private ActivityController<DeviceSocketInfoActivity> details(String mac) throws Exception {
        HomeApp.isFirstAPP = true;
        main = Robolectric.buildActivity(MainSocketActivity.class).setup();
        ((TabWidget) main.get().findViewById(android.R.id.tabs)).getChildAt(1).performClick();
        // The row must be listed and its device connected before it is clicked.
        waitFor(mac + " online", () -> row(mac) >= 0 && ((SmartDevice) list().getItemAtPosition(row(mac)))
                .getSmartDeviceState() == DeviceConnectState.CONNECT_DEVICE);
        // The row index is passed as both position and id.
        list().performItemClick(null, row(mac), row(mac));
        return next(main, DeviceSocketInfoActivity.class);
    }

    private ListView list() {
        View page = main.get().findViewById(R.id.itemViewPager);
        return ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    private int row(String mac) {
        for (int i = 0; i < list().getCount(); i++) {
            Object item = list().getItemAtPosition(i);
            // Items that are not SmartDevice are skipped.
            if (item instanceof SmartDevice && ((SmartDevice) item).getDeviceMac().equals(mac)) {
                return i;
            }
        }
        return -1;
    }

    private String rowName(String mac) {
        // The row view is built fresh from the adapter to read the name it shows.
        return text(list().getAdapter().getView(row(mac), null, list()), R.id.deviceName);
    }

    private static boolean checked(DeviceSocketInfoActivity info) {
        // getField reads the switch view's checked field by reflection and returns it as a
        // boolean.
        return ReflectionHelpers.getField(info.findViewById(R.id.device_binding), "checked");
    }

    /** Taps the binding switch; it asks to confirm. */
    private static void slide(DeviceSocketInfoActivity info) {
        View view = info.findViewById(R.id.device_binding);
        long now = SystemClock.uptimeMillis();
        // A down and an up at (1, 1) with the same time make a tap on the switch.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Confirms the dialog shown and waits for the one that tells the outcome. */
    private static void confirm(String outcome) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_two_left).performClick();
        // Waits until the latest dialog is showing and its one-button content equals outcome.
        waitFor(outcome, () -> ShadowDialog.getLatestDialog().isShowing()
                && outcome.equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_one_content))));
    }

    private static String cookie() throws Exception {
        // The session id is stored URL-encoded; the server takes it decoded as the cookie.
        return URLDecoder.decode(LoginSession.getSessionId(), "utf-8");
    }

    /** The server's devices of the user: MAC to name. */
    private static JsonObject boundOnServer() throws Exception {
        JsonObject names = new JsonObject();
        // Builds a JSON object with each bound device's MAC as key and its name element as value.
        for (JsonElement device : post("/mobile/devices", "cookie", cookie()).getAsJsonArray("devices")) {
            names.add(device.getAsJsonObject().get("mac").getAsString(), device.getAsJsonObject().get("name"));
        }
        return names;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return text(view.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
