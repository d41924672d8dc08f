/*
 * Drives the main socket screen through Robolectric the way a user would, checking the device
 * list, row switches, home-grid shortcuts, alarm notices and the offline display against the
 * devices the test base starts. Most tests start the devices, build the main activity with
 * startMain and open a tab, then poll with waitFor until the views reach the expected state
 * instead of asserting at once. Helpers find the visible page through the view pager and rebuild
 * rows through the adapter's getView, so each check reads the adapter's current data. Switches and
 * pull-to-refresh are driven with synthesized touch events rather than clicks.
 */
package com.garritia.smarthome.tongfangUI;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.AppTestCase;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.dal.DeviceConnectState;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.user.DesktopShortcutInfo;
import com.garritia.smarthome.securityUI.activity.SecurityMainActivity;
import com.garritia.smarthome.tongfangUI.activity.MainSocketActivity;
import com.garritia.smarthome.tongfangUI.adapter.DeviceListAdapter;
import com.garritia.smarthome.tongfangUI.widget.BadgeView;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.PullToRefreshListView;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.device.DeviceSimulator.SMOKE_ALARM;
import static stubs.device.DeviceSimulator.SOCKET;
import static stubs.device.DeviceSimulator.WALL_SOCKET;

/**
 * The device jobs as a user does them on the main screen, against the account and device
 * stand-ins.
 */
public class DeviceJobsTest extends AppTestCase {
    /**
     * Assigned by each test from startMain. openTab, page and badge all read through it, so they
     * only work after that assignment; the security-overview test never sets it and uses its own
     * activity.
     */
    private MainSocketActivity main;

    @Test
    public void deviceTabListsAccountAndLanDevicesAndRefreshesAndSorts() throws Exception {
        // Devices start silent, so the first list holds only the socket saved with the login,
        // drawn with the offline line background. Answering is switched on later so that a refresh
        // brings in the LAN devices.
        startDevices().setAnswering(false);
        savedLogin(SOCKET);
        main = startMain();
        openTab(1);
        waitFor("the account's socket", rows(1));
        assertEquals(R.drawable.socket_background_line, icon(0));

        devices.setAnswering(true);
        // The refresh must grow the list from one row to three and turn the socket's icon to the
        // online, switched-off background.
        pull(page().findViewById(R.id.pull_refresh_list));
        waitFor("the LAN devices", rows(3));
        waitFor("the socket online", shows(SOCKET, R.drawable.socket_background_close));
        // The centre button must give socket, wall socket, smoke alarm, and the left sort button
        // must then swap the first two. Order is read from the adapter through macs.
        page().findViewById(R.id.centreBtn).performClick();
        assertEquals(order(SOCKET, WALL_SOCKET, SMOKE_ALARM), macs());
        page().findViewById(R.id.sortLeftBtn).performClick();
        assertEquals(order(WALL_SOCKET, SOCKET, SMOKE_ALARM), macs());
    }

    @Test
    public void socketSwitchesFromItsRow() throws Exception {
        startDevices();
        main = startMain();
        openTab(1);
        waitFor("the socket online", shows(SOCKET, R.drawable.socket_background_close));
        // The slide switch is driven by a raw down/up touch pair. After each tap both the row icon
        // and the device's own on state must change.
        tap(row(SOCKET).findViewById(R.id.deviceSlideSwitch));
        waitFor("the socket on", shows(SOCKET, R.drawable.socket_background_open));
        assertTrue(devices.isOn(SOCKET));
        tap(row(SOCKET).findViewById(R.id.deviceSlideSwitch));
        waitFor("the socket off", shows(SOCKET, R.drawable.socket_background_close));
        assertFalse(devices.isOn(SOCKET));
    }

    @Test
    public void homeShortcutSwitchesTheSocketUntilDeleted() throws Exception {
        startDevices();
        String userId = savedLogin(SOCKET);
        main = startMain();
        openTab(1);
        waitFor("the socket online", shows(SOCKET, R.drawable.socket_background_close));
        // The long-click listener is called directly with a freshly built row, passing the row
        // position as both position and id. The one-item button of the dialog that follows adds
        // the home shortcut.
        int position = macs().indexOf(SOCKET);
        deviceList().getOnItemLongClickListener().onItemLongClick(deviceList(), row(SOCKET), position, position);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_select_one_item).performClick();
        openTab(0);
        GridView grid = (GridView) page().findViewById(R.id.deviceGridView);
        assertEquals(1, grid.getAdapter().getCount());
        // The shortcut must also be stored through LitePal, giving exactly one record for the
        // saved user id.
        assertEquals(1, DataSupport.where("userID = ?", userId).find(DesktopShortcutInfo.class).size());

        // Clicking the grid item must switch the socket, which is checked on the device rather
        // than in a view.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        waitFor("the socket on", new Callable<Boolean>() {
            public Boolean call() {
                return devices.isOn(SOCKET);
            }
        });

        // Deleting takes a long click, the one-item option, then the left button of the two-button
        // confirm. Afterwards the grid is empty, the empty-hint text shows and the stored record
        // is gone.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_select_one_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_two_left).performClick();
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, page().findViewById(R.id.text_view).getVisibility());
        assertEquals(0, DataSupport.where("userID = ?", userId).find(DesktopShortcutInfo.class).size());
    }

    @Test
    public void alarmReachesTheLogRowTheBadgeAndTheAlarmTab() throws Exception {
        startDevices();
        savedLogin();
        main = startMain();
        // No tab is opened here, so readiness is taken from the device manager's connection state
        // instead of a row icon.
        waitFor("the smoke alarm online", online(SMOKE_ALARM));
        // One raised alarm must appear as the log row text, as a badge count of 1 and as a single
        // group on tab 2, with the no-alarm hint hidden.
        devices.raiseAlarm(SMOKE_ALARM, 0x10);
        waitFor("the log row", new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) main.findViewById(R.id.tv_userlog_content)).getText().toString().contains("烟雾浓度超标");
            }
        });
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_userlog).getVisibility());
        assertEquals("1", badge().getText().toString());

        openTab(2);
        ExpandableListView alarms = (ExpandableListView) page().findViewById(R.id.elv_alarmlist);
        assertEquals(1, alarms.getExpandableListAdapter().getGroupCount());
        assertTrue(((String) alarms.getExpandableListAdapter().getChild(0, 0)).startsWith("烟雾浓度超标"));
        assertEquals(View.GONE, page().findViewById(R.id.tv_no_alarm).getVisibility());
    }

    @Test
    public void alarmDeviceIsMutedFromTheSecurityOverview() throws Exception {
        startDevices();
        // The security overview is built on its own, so main stays unset in this test.
        SecurityMainActivity security = Robolectric.buildActivity(SecurityMainActivity.class).setup().get();
        pull(security.findViewById(R.id.pullToRefreshScrollView));
        ExpandableListView list = (ExpandableListView) security.findViewById(R.id.securityDeviceListView);
        waitFor("the smoke alarm's sound on", sound(list, R.drawable.voice_on));
        // Clicking the speaker icon must disable the device, and the icon must then show the
        // voice-off drawable.
        voiceIcon(list).performClick();
        waitFor("the smoke alarm muted", new Callable<Boolean>() {
            public Boolean call() {
                return !devices.isEnabled(SMOKE_ALARM);
            }
        });
        assertEquals(R.drawable.voice_off, drawable(voiceIcon(list)));
    }

    @Test
    public void deviceThatStopsAnsweringShowsOffline() throws Exception {
        startDevices();
        savedLogin(SOCKET);
        main = startMain();
        openTab(1);
        waitFor("the socket online", shows(SOCKET, R.drawable.socket_background_close));
        // Silencing the devices after the socket is online must turn its row back to the line icon
        // and its WAN image to data_no_line.
        devices.setAnswering(false);
        waitFor("the socket offline", shows(SOCKET, R.drawable.socket_background_line));
        assertEquals(R.drawable.data_no_line, drawable((ImageView) row(SOCKET).findViewById(R.id.device_list_wan)));
    }

    /**
     * Clicks the tab widget's child at the given index and idles the main looper so the page
     * switch is applied before the next lookup. In these tests tab 0 is the home grid, 1 the
     * device list and 2 the alarm list.
     */
    private void openTab(int tab) {
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(tab).performClick();
        idle();
    }

    /** The pages the user sees; the tab host keeps copies of the fragments out of sight. */
    private View page() {
        return main.findViewById(R.id.itemViewPager);
    }

    private ListView deviceList() {
        // The pull-to-refresh wrapper hands out its inner ListView, whose adapter is the
        // DeviceListAdapter the helpers below read.
        return ((PullToRefreshListView) page().findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    private DeviceListAdapter adapter() {
        return (DeviceListAdapter) deviceList().getAdapter();
    }

    /**
     * The count is re-read on every call, so waitFor sees rows added after the condition was
     * built.
     */
    private Callable<Boolean> rows(final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return adapter().getCount() == count;
            }
        };
    }

    private View row(int position) {
        // A null convertView makes the adapter build a new row each time, so icons reflect its
        // current data, not a view that may be stale.
        return adapter().getView(position, null, deviceList());
    }

    private View row(String mac) {
        return row(macs().indexOf(mac));
    }

    private int icon(int position) {
        return drawable((ImageView) row(position).findViewById(R.id.deviceIcon));
    }

    private static int drawable(ImageView view) {
        // Compares by the resource id the drawable was loaded from. Only drawables created from a
        // resource can equal an R.drawable value.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private Callable<Boolean> shows(final String mac, final int icon) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // The contains check comes first so that a missing mac never sends -1 to the
                // adapter.
                return macs().contains(mac) && icon(macs().indexOf(mac)) == icon;
            }
        };
    }

    private static Callable<Boolean> online(final String mac) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // False until the manager's map holds the mac and that device is in the
                // CONNECT_DEVICE state.
                SmartDevice device = SmartDeviceManage.defaultManager().getDeviceHashMap().get(mac);
                return device != null && device.getSmartDeviceState() == DeviceConnectState.CONNECT_DEVICE;
            }
        };
    }

    private static ImageView voiceIcon(ExpandableListView list) {
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            // Group views are built expanded and matched by their name text. The method returns
            // null when no group matches yet, which sound treats as not ready.
            View group = list.getExpandableListAdapter().getGroupView(i, true, null, list);
            if (((TextView) group.findViewById(R.id.deviceNameTV)).getText().toString().equals("烟雾报警器")) {
                return (ImageView) group.findViewById(R.id.deviceVoice);
            }
        }
        return null;
    }

    private static Callable<Boolean> sound(final ExpandableListView list, final int icon) {
        return new Callable<Boolean>() {
            public Boolean call() {
                ImageView view = voiceIcon(list);
                // The null checks let the condition stay false while the list or its icon is still
                // loading, instead of throwing.
                return view != null && view.getDrawable() != null && drawable(view) == icon;
            }
        };
    }

    private BadgeView badge() {
        // The badge is a sibling of the tab widget inside the same parent. The first BadgeView
        // found is returned, or null if there is none.
        ViewGroup frame = (ViewGroup) main.findViewById(android.R.id.tabs).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof BadgeView) {
                return (BadgeView) frame.getChildAt(i);
            }
        }
        return null;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events share one down time and the point (1,1), so the view sees a single tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * The list follows adapter order. It backs the sort assertions and maps a mac to its row
     * position.
     */
    private List<String> macs() {
        List<String> macs = new ArrayList<>();
        for (int i = 0; i < adapter().getCount(); i++) {
            macs.add(adapter().getDevice(i).getDeviceMac());
        }
        return macs;
    }

    private static List<String> order(String... macs) {
        return java.util.Arrays.asList(macs);
    }

    /**
     * Drags straight down at x=50 from y=10 through 40 to 410 and releases there, 400 pixels in
     * all. The down time stays fixed while each event takes a fresh event time. The action is
     * stored as a float and cast back to int.
     */
    private static void pull(View list) {
        long now = SystemClock.uptimeMillis();
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40},
                {MotionEvent.ACTION_MOVE, 410}, {MotionEvent.ACTION_UP, 410}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), (int) step[0], 50, step[1], 0));
        }
    }
}
