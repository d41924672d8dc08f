/*
 * Tests of the socket's timer jobs through both apps' timer screens, against the `devices` that
 * `AppTestCase` starts. Before each test the devices start and `findSocket` waits until the socket
 * is connected. Each screen is reached by tapping on the previous one and building the activity
 * from the intent that tap queued (`next`). Times are set by dragging the wheels with made-up
 * touch events (`turn`). Saves go to the socket and come back as new lists of items, so checks
 * wait for rows or items to change instead of reading them at once. `devices.checkTimers(at(...))`
 * plays a moment of the week against the timers the socket holds, and `devices.isOn` shows whether
 * the socket switched on.
 */
package com.garritia.smarthome.tongfangUI;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.AppTestCase;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.dal.DeviceConnectState;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.alarm.DeviceTimeItem;
import com.garritia.smarthome.dal.control.SocketDevice;
import com.garritia.smarthome.securityUI.activity.SecurityDeviceInfoActivity;
import com.garritia.smarthome.tongfangUI.activity.DeviceSocketInfoActivity;
import com.garritia.smarthome.tongfangUI.activity.MainSocketActivity;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.PullToRefreshListView;
import com.garritia.smarthome.tongfangUI.widget.wheelview.WheelView;
import com.garritia.smarthome.util.PacketCodec;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.device.DeviceSimulator.SOCKET;

/**
 * The timer jobs as a user does them on the socket's timer screens of both apps, against the
 * device stand-in, which keeps the timers and runs them; then the rules they rest on.
 */
public class TimerJobsTest extends AppTestCase {
    /**
     * These are opaque ARGB colors, compared with the text colors of the weekday labels in a row.
     */
    private static final int BLUE = 0xFF0000FF;
    private static final int BLACK = 0xFF000000;

    @Before
    public void socketOnline() throws Exception {
        // The devices must be running before `findSocket` can see the socket come online.
        startDevices();
        findSocket();
    }

    @Test
    public void listsTheTimersTheSocketHolds() throws Exception {
        seed("上午", 7, 0);
        seed("下午", 10, 30);
        // Heartbeats are stopped and singletons cleared before a fresh lookup, so the two rows
        // must come from what the socket holds rather than from items kept in memory.
        for (SmartDevice device : SmartDeviceManage.defaultManager().getDeviceHashMap().values()) {
            device.stopHeartbeat();
        }
        clearSingletons();
        findSocket();
        Activity list = openList();
        waitFor("the timers read from the socket", () -> rows(list) == 2);
        // Row 0 is the morning timer and row 1 the evening one. Each row shows the 12-hour time
        // and its AM/PM label separately.
        assertEquals("07:00", text(row(list, 0), R.id.timeTv));
        assertEquals("下午", text(row(list, 1), R.id.amPmText));
        assertEquals("10:30", text(row(list, 1), R.id.timeTv));
    }

    @Test
    public void addsOneWithTheWheelsThatSwitchesTheSocketOnOnce() throws Exception {
        Activity list = openList();
        list.findViewById(R.id.navRightBtn).performClick();
        Activity set = next(list);
        // `btn_down` is hidden on a new timer. On an existing timer it removes the timer (see the
        // security test).
        assertEquals(View.GONE, set.findViewById(R.id.btn_down).getVisibility());
        setTime(set, "下午", 7, 5);
        Activity saved = save(set);
        waitFor("the timer read back", () -> rows(saved) == 1);
        assertEquals("下午", text(row(saved, 0), R.id.amPmText));
        assertEquals("07:05", text(row(saved, 0), R.id.timeTv));

        // 19:05 on a Tuesday is 7:05 PM. The timer fires and switches the socket on, and because
        // it does not repeat, its `enabled` flag is then cleared.
        devices.checkTimers(at(Calendar.TUESDAY, 19, 5));
        assertTrue(devices.isOn(SOCKET));
        waitFor("the one-off timer off", () -> !item(saved, 0).enabled);
    }

    @Test
    public void deviceTabShowsTheTimerIconWhileATimerIsOn() throws Exception {
        MainSocketActivity main = startMain();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(1).performClick();
        Activity list = openList();
        list.findViewById(R.id.navRightBtn).performClick();
        // This saves the wheels' default time; only the row's presence matters here.
        Activity saved = save(next(list));
        // `timeIcon` returns -1 while the socket's row is missing, so the wait continues until the
        // row shows the icon.
        waitFor("the timer icon", () -> timeIcon(main) == View.VISIBLE);
        tap(row(saved, 0).findViewById(R.id.deviceSlideSwitch));
        waitFor("no timer icon", () -> timeIcon(main) == View.GONE);
    }

    @Test
    public void picksRepeatDaysOfANewOne() throws Exception {
        Activity list = openList();
        list.findViewById(R.id.navRightBtn).performClick();
        Activity set = next(list);
        setTime(set, "上午", 6, 30);
        // This row opens the repeat-day screen. Its weekday row stays hidden until the repeat
        // switch is turned on.
        set.findViewById(R.id.relativeLayout).performClick();
        Activity week = next(set);
        assertEquals(View.GONE, week.findViewById(R.id.ll_m2s).getVisibility());
        tap(week.findViewById(R.id.deviceSlideSwitch));
        assertEquals(View.VISIBLE, week.findViewById(R.id.ll_m2s).getVisibility());
        week.findViewById(R.id.textMonday).performClick();
        week.findViewById(R.id.textFriday).performClick();
        // Going back starts the set screen again with the chosen days. `next(week)` builds that
        // screen and `save` stores the timer.
        week.findViewById(R.id.navLeftBtn).performClick();
        Activity saved = save(next(week));
        waitFor("the timer read back", () -> rows(saved) == 1);
        View row = row(saved, 0);
        assertEquals("06:30", text(row, R.id.timeTv));
        // Monday and Friday were picked, so `weekTv_one` and `weekTv_five` are blue and Tuesday
        // (`weekTv_two`) stays black.
        assertEquals(BLUE, color(row, R.id.weekTv_one));
        assertEquals(BLUE, color(row, R.id.weekTv_five));
        assertEquals(BLACK, color(row, R.id.weekTv_two));

        // 6:30 on a Friday matches one of the repeat days, so the socket switches on.
        devices.checkTimers(at(Calendar.FRIDAY, 6, 30));
        assertTrue(devices.isOn(SOCKET));
    }

    @Test
    public void switchesOneOffFromItsRow() throws Exception {
        seed("上午", 8, 0);
        Activity list = openList();
        // The read-back replaces the list object, so the wait compares by identity against the
        // list captured here.
        List<DeviceTimeItem> before = socket().getTimeItems();
        tap(row(list, 0).findViewById(R.id.deviceSlideSwitch));
        waitFor("the timers read back", () -> socket().getTimeItems() != before);
        assertFalse(item(list, 0).enabled);
        // The timer is switched off, so its own time passes without the socket turning on.
        devices.checkTimers(at(Calendar.MONDAY, 8, 0));
        assertFalse(devices.isOn(SOCKET));
    }

    @Test
    public void editsOneAndBackDropsAnEdit() throws Exception {
        seed("下午", 9, 15);
        Activity list = openList();
        click(list, 0);
        Activity set = next(list);
        setTime(set, "下午", 10, 0);
        // Going back drops the change from 9:15 to 10:00. The list screen that back started still
        // shows 09:15.
        set.onBackPressed();
        list = next(set);
        assertEquals("09:15", text(row(list, 0), R.id.timeTv));

        click(list, 0);
        set = next(list);
        setTime(set, "下午", 9, 45);
        Activity saved = save(set);
        // The wait is on the minute reaching 45. Exactly one row afterwards shows that an edit
        // replaces its timer rather than adding one.
        waitFor("the edit read back", () -> item(saved, 0).minute == 45);
        assertEquals(1, rows(saved));
        assertEquals("09:45", text(row(saved, 0), R.id.timeTv));
    }

    @Test
    public void deletesOne() throws Exception {
        seed("上午", 7, 0);
        seed("上午", 7, 30);
        Activity list = openList();
        ListView view = (ListView) list.findViewById(R.id.listView);
        // The long-click listener is called directly. The first dialog picks the delete item and
        // the second confirms it.
        view.getOnItemLongClickListener().onItemLongClick(view, row(list, 0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_select_one_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_two_left).performClick();
        waitFor("one timer read back", () -> rows(list) == 1);
        // Only 07:30 is left, so the timer at row 0 (07:00) was the one deleted.
        assertEquals("07:30", text(row(list, 0), R.id.timeTv));
    }

    @Test
    public void refusesASecondTimerAtTheSameTime() throws Exception {
        seed("下午", 7, 5);
        Activity list = openList();
        list.findViewById(R.id.navRightBtn).performClick();
        Activity set = next(list);
        setTime(set, "下午", 7, 5);
        // Saving a new timer at the same PM 7:05 as an existing one shows a toast. No list screen
        // is started and the socket still holds one timer.
        set.findViewById(R.id.btn_up).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_two_left).performClick();
        idle();
        assertEquals("相同时间不能出现重复的动作", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(set).getNextStartedActivity());
        assertEquals(1, socket().getTimeItems().size());
    }

    @Test
    public void securityAppAddsRepeatsSwitchesAndDeletesOne() throws Exception {
        // The security app's screens use other IDs (`timeLayout`, `title_add`, `title_back`,
        // `timeSwitch`) for the same steps.
        Activity info = Robolectric.buildActivity(SecurityDeviceInfoActivity.class,
                new Intent().putExtra("mac", SOCKET)).setup().get();
        info.findViewById(R.id.timeLayout).performClick();
        Activity list = next(info);
        list.findViewById(R.id.title_add).performClick();
        Activity set = next(list);
        setTime(set, "上午", 6, 15);
        set.findViewById(R.id.relativeLayout).performClick();
        Activity week = next(set);
        tap(week.findViewById(R.id.deviceSlideSwitch));
        week.findViewById(R.id.textSunday).performClick();
        week.findViewById(R.id.title_back).performClick();
        Activity saved = save(next(week));
        waitFor("the timer read back", () -> rows(saved) == 1);
        View row = row(saved, 0);
        assertEquals("06:15", text(row, R.id.timeTv));
        assertEquals("开", text(row, R.id.timeSwitchText));
        assertEquals(View.VISIBLE, row.findViewById(R.id.weekLayout).getVisibility());
        // Sunday is `weekTv_seven`, and the security app colors it with its own `securityBlue`
        // resource.
        assertEquals(saved.getResources().getColor(R.color.securityBlue), color(row, R.id.weekTv_seven));

        List<DeviceTimeItem> before = socket().getTimeItems();
        // The switch label changes to 关 straight away, before the socket has confirmed anything.
        // The wait then covers the read-back.
        tap(row.findViewById(R.id.timeSwitch));
        assertEquals("关", text(row, R.id.timeSwitchText));
        waitFor("the timers read back", () -> socket().getTimeItems() != before);
        assertFalse(item(saved, 0).enabled);
        devices.checkTimers(at(Calendar.SUNDAY, 6, 15));
        assertFalse(devices.isOn(SOCKET));

        click(saved, 0);
        set = next(saved);
        // On an existing timer, `btn_down` followed by the confirm button deletes it and starts
        // the list screen, which then empties.
        set.findViewById(R.id.btn_down).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_two_left).performClick();
        Activity after = next(set);
        waitFor("no timer read back", () -> rows(after) == 0);
    }

    @Test
    public void aFullSocketTakesNoNewTimer() throws Exception {
        // Ten timers, from AM 1:00 to AM 1:09, fill the socket. Adding another shows a toast and
        // starts no set screen.
        for (int minute = 0; minute < 10; minute++) {
            seed("上午", 1, minute);
        }
        Activity list = openList();
        list.findViewById(R.id.navRightBtn).performClick();
        idle();
        assertEquals("定时数据已满,无法添加！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aNewTimerTakesAnIdNoListedTimerHas() throws Exception {
        seed("上午", 1, 0);
        seed("上午", 2, 0);
        seed("上午", 3, 0);
        // After timer 1 is deleted, the next new item takes ID 1 again, because no listed timer
        // holds that ID any more.
        socket().deleteTimeItem(1);
        waitFor("two timers read back", () -> socket().getTimeItems().size() == 2);
        assertEquals(1, socket().newTimeItem().id);
    }

    @Test
    public void twelveOClockIsMidnightOrNoonOnTheDevice() throws Exception {
        // 12:05 AM is midnight and 12:10 PM is noon. Both keep the hour 12 in the text, but 0:05
        // on Monday is the moment that fires the first timer.
        seed("上午", 12, 5);
        seed("下午", 12, 10);
        DeviceTimeItem midnight = socket().getTimeItems().get(0);
        DeviceTimeItem noon = socket().getTimeItems().get(1);
        assertEquals("上午 12:05", midnight.amPm + " " + midnight.formatTime());
        assertEquals("下午 12:10", noon.amPm + " " + noon.formatTime());
        devices.checkTimers(at(Calendar.MONDAY, 0, 5));
        assertTrue(devices.isOn(SOCKET));
    }

    @Test
    public void aDamagedTimerTableIsIgnored() {
        // A bare `SocketDevice` receives the packets directly. The two packets differ only in
        // their first byte: the first leaves the timer list empty and the second gives one 07:00
        // timer.
        SocketDevice device = new SocketDevice();
        device.onPacketReceived(true, PacketCodec.encode(new byte[]{2, 1, 7, 0, 0, 1}, (byte) 9), 9);
        assertTrue(device.getTimeItems().isEmpty());
        device.onPacketReceived(true, PacketCodec.encode(new byte[]{1, 1, 7, 0, 0, 1}, (byte) 9), 9);
        assertEquals("07:00", device.getTimeItems().get(0).formatTime());
    }

    /** The timer icon of the socket's row on the main screen's device tab. */
    private static int timeIcon(MainSocketActivity main) {
        // The device list is inside the pager of the main screen's tabs. Returns -1 if the socket
        // has no row, a value that matches neither `VISIBLE` nor `GONE`.
        ListView rows = ((PullToRefreshListView) main.findViewById(R.id.itemViewPager).findViewById(R.id.pull_refresh_list))
                .getRefreshableView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((SmartDevice) rows.getAdapter().getItem(i)).getDeviceMac().equals(SOCKET)) {
                return rows.getAdapter().getView(i, null, rows).findViewById(R.id.device_list_time).getVisibility();
            }
        }
        return -1;
    }

    /** Looks for the devices, as a pull on a device list does, until the socket is online. */
    private static void findSocket() throws Exception {
        // A refresh starts the device lookup, and the wait holds until the socket exists and is
        // connected.
        AppController.getInstance().refreshDevices();
        waitFor("the socket online", () -> socket() != null && socket().getSmartDeviceState() == DeviceConnectState.CONNECT_DEVICE);
    }

    /**
     * Null until the socket is found. `findSocket` checks for null before reading its state.
     */
    private static SocketDevice socket() {
        return (SocketDevice) SmartDeviceManage.defaultManager().getDeviceHashMap().get(SOCKET);
    }

    /** Puts a timer on the device as the timer screen's save does, and waits for it back. */
    private static void seed(String amPm, int hour, int minute) throws Exception {
        // The count is taken before saving, so the helper returns only after the socket reports
        // one more timer.
        int count = socket().getTimeItems().size();
        DeviceTimeItem item = socket().newTimeItem();
        item.amPm = amPm;
        item.hour = hour;
        item.minute = minute;
        socket().saveTime(item);
        waitFor("the timer on the device", () -> socket().getTimeItems().size() == count + 1);
    }

    /** The socket's timers as its info screen opens them. */
    private static Activity openList() throws Exception {
        // The socket's info screen is opened with its MAC, and tapping the timer row starts the
        // list screen. The list is built from that intent and then idled so it can load.
        Activity info = Robolectric.buildActivity(DeviceSocketInfoActivity.class,
                new Intent().putExtra("mac", SOCKET)).setup().get();
        info.findViewById(R.id.device_time_layout).performClick();
        Activity list = next(info);
        idle();
        return list;
    }

    /** The screen the given one started, with the extras it put. */
    private static Activity next(Activity from) throws Exception {
        // Builds whatever activity the given screen started last and passes that intent along, so
        // its extras reach the new screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    private static Activity save(Activity set) throws Exception {
        // The confirm dialog's left button completes the save, and the screen that the save
        // started is returned.
        set.findViewById(R.id.btn_up).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_two_left).performClick();
        return next(set);
    }

    private static void setTime(Activity set, String amPm, int hour, int minute) {
        // AM/PM item 0 is 上午 and item 1 is the other. The hour wheel starts at 1, so hour 7 is
        // item 6 and hour 12 is item 11. A minute is its own item.
        turn(set, R.id.text_am_pm, amPm.equals("上午") ? 0 : 1);
        turn(set, R.id.hour, hour - 1);
        turn(set, R.id.minute, minute);
    }

    /** Drags a wheel to the item, as a finger does, and lets it go. */
    private static void turn(Activity screen, int wheelId, int item) {
        WheelView wheel = (WheelView) screen.findViewById(wheelId);
        // One wheel row is taken as 2 × 20 sp in pixels. For example, going from item 0 to item 6
        // gives dy = (0 − 6 + 0.3) × row = −5.7 rows, an upward drag.
        float row = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, screen.getResources().getDisplayMetrics());
        float dy = (wheel.getCurrentItem() - item + 0.3f) * row;
        long now = SystemClock.uptimeMillis();
        // One press at y 0, four moves each a quarter further, and a release at dy. All events
        // share one timestamp.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
        for (int i = 1; i <= 4; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, dy * i / 4, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, dy, 0));
    }

    private static void tap(View view) {
        // A press and release at the same point with no movement, so the view treats it as a tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static ListView listView(Activity list) {
        return (ListView) list.findViewById(R.id.listView);
    }

    private static int rows(Activity list) {
        return listView(list).getAdapter().getCount();
    }

    private static View row(Activity list, int position) {
        // Inflates a new row (null `convertView`) from the adapter's current data.
        return listView(list).getAdapter().getView(position, null, listView(list));
    }

    private static DeviceTimeItem item(Activity list, int position) {
        return (DeviceTimeItem) listView(list).getAdapter().getItem(position);
    }

    private static void click(Activity list, int position) {
        // Passes the same number as both position and ID, as `performItemClick` needs both.
        listView(list).performItemClick(row(list, position), position, position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int color(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Keeps today's week and the current seconds, and sets only the weekday, hour (0–23) and
     * minute. For example, `at(TUESDAY, 19, 5)` is Tuesday at 7:05 PM.
     */
    private static Calendar at(int day, int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.DAY_OF_WEEK, day);
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        return at;
    }
}
