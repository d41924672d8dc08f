/*
 * Tests that family events, alarms, logins and password changes end up in the user log. The data
 * comes from two places: events on the home page's log row, and the list on the log screen. The
 * home-row tests register this object on `EventBus` so that `setUserLog` collects each
 * `HomeUserLogInfo` posted for that row. `memberJoins` runs the server's invite and confirm steps
 * through `post`. `storedEarlier` writes entries into the local log database. `logScreen` opens
 * `UserLogActivity` and calls `settle` afterwards. `shown` reads each visible row's content text
 * in list order.
 */
package com.garritia.smarthome.tongfangUI;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.AccountTestCase;
import com.garritia.smarthome.bll.manage.UserLogManage;
import com.garritia.smarthome.bll.manage.UserLogManage.LogCategory;
import com.garritia.smarthome.dal.user.HomeUserLogInfo;
import com.garritia.smarthome.dal.user.UserLogInfo;
import com.garritia.smarthome.tongfangUI.activity.UserInfoActivity;
import com.garritia.smarthome.tongfangUI.activity.UserLogActivity;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.JsonParser;
import com.garritia.smarthome.util.LoginSession;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static stubs.device.DeviceSimulator.SMOKE_ALARM;

public class UserLogJobsTest extends AccountTestCase {
    /** What the main screen's log row is handed (MainSocketActivity.setUserLog). */
    private final List<HomeUserLogInfo> homeRow = new ArrayList<>();

    /**
     * Reached through `EventBus` under the name "setUserLog". Renaming the method breaks the
     * registration. Each message's data is added in arrival order.
     */
    private void setUserLog(EventMessage message) {
        homeRow.add((HomeUserLogInfo) message.data);
    }

    /** The app's user invites a new user, who joins on another phone; returns that user's phone. */
    private static String memberJoins() throws Exception {
        // The new member logs in, and the app user invites them using the app session's decoded
        // cookie and the member's ID. The member then answers "yes" with their own cookie and the
        // app user's ID as host.
        String phone = newUser("abc123");
        JsonObject login = post("/login", "phone", phone, "password", "abc123");
        post("/mobile/invitation", "cookie", URLDecoder.decode(LoginSession.getSessionId(), "utf-8"),
                "uId", login.get("userId").getAsString());
        post("/mobile/invitationcfm", "cookie", login.get("cookie").getAsString(), "hostId", LoginSession.getUserId(),
                "answer", "yes");
        return phone;
    }

    /** Entries as an earlier visit to the log screen stored them. */
    private static void storedEarlier(String... timeCategoryContents) {
        // Takes flat triples of time, category and contents; for example, six strings make two
        // entries. The length must be a multiple of 3.
        ArrayList<UserLogInfo> logs = new ArrayList<>();
        for (int i = 0; i < timeCategoryContents.length; i += 3) {
            JsonObject entry = new JsonObject();
            entry.addProperty("createTime", timeCategoryContents[i]);
            entry.addProperty("category", timeCategoryContents[i + 1]);
            entry.addProperty("contents", timeCategoryContents[i + 2]);
            // Each triple becomes JSON and is parsed into a `UserLogInfo`, so the entry gets the
            // same fields a parsed entry has.
            logs.add(JsonParser.fromJson(entry.toString(), UserLogInfo.class));
        }
        UserLogManage.defaultManager().addUserLogToDatabase(logs);
    }

    private static UserLogActivity logScreen() throws Exception {
        UserLogActivity screen = Robolectric.buildActivity(UserLogActivity.class).setup().get();
        // `settle` runs after `setup`, so the list has been loaded before it is read.
        settle();
        return screen;
    }

    private static List<String> shown(UserLogActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.lv_userlogs);
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            contents.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_userlog_content))
                    .getText().toString());
        }
        return contents;
    }

    /** The main screen cannot start in this branch (devices), so its row's data is asserted. */
    @Test
    public void familyAndAlarmEventsReachTheHomeLogRow() throws Exception {
        logIn(newUser("abc123"), "abc123", true);
        Robolectric.buildActivity(UserInfoActivity.class).setup();
        // Registration comes after login and the user-info screen, so only events from the join
        // onwards are collected.
        EventBus.getInstance().register(this, "SET_USER_LOG_CALLBACK", "setUserLog");
        String member = memberJoins();
        waitFor("family notice", () -> homeRow.size() == 1);
        // The join notice contains the member's phone number and uses the normal category.
        assertEquals(member + "已成功加入您的家庭", homeRow.get(0).getMsg());
        assertEquals(LogCategory.LOG_NORMAL.getIndex(), homeRow.get(0).getLogTyle());

        // The alarm log is set directly and idled. It arrives as the second row entry, and the
        // manager keeps that same object as its home-page log.
        UserLogManage.defaultManager().setHomePageLog("烟雾报警器告警", LogCategory.LOG_DEVICEALARM);
        idle();
        assertEquals(LogCategory.LOG_DEVICEALARM.getIndex(), homeRow.get(1).getLogTyle());
        assertSame(homeRow.get(1), UserLogManage.defaultManager().getHomePageLog());
    }

    @Test
    public void logScreenListsServerAndLocalEntriesNewestFirst() throws Exception {
        logIn(newUser("abc123"), "abc123", true);
        Robolectric.buildActivity(UserInfoActivity.class).setup();
        String member = memberJoins();
        waitFor("family notice", () -> UserLogManage.defaultManager().getHomePageLog() != null);
        // This entry is dated 2000 and stored locally, so it sorts after the server's join and
        // login entries.
        storedEarlier("2000-01-01 08:00:00", "告警", "烟雾告警");
        assertEquals(Arrays.asList("加入家庭 " + member, "登录成功", "烟雾告警"), shown(logScreen()));
    }

    @Test
    public void searchByCategoryOrWords() throws Exception {
        logIn(newUser("abc123"), "abc123", true);
        // Two stored entries plus this login make three. Each filter and the word search narrow
        // the list to one entry, and cancel brings back all three.
        storedEarlier("2000-01-01 08:00:00", "家庭管理", "加入家庭 Bob", "2000-01-02 08:00:00", "告警", "烟雾告警");
        UserLogActivity screen = logScreen();
        screen.findViewById(R.id.tv_condition_alarm).performClick();
        assertEquals(Arrays.asList("烟雾告警"), shown(screen));
        screen.findViewById(R.id.tv_condition_login).performClick();
        assertEquals(Arrays.asList("登录成功"), shown(screen));
        ((EditText) screen.findViewById(R.id.et_search_condition)).setText("Bob");
        screen.findViewById(R.id.iv_search).performClick();
        assertEquals(Arrays.asList("加入家庭 Bob"), shown(screen));
        screen.findViewById(R.id.tv_cancel).performClick();
        assertEquals(3, shown(screen).size());
    }

    @Test
    public void passwordChangeAndDeviceAlarmHaveTheirFilters() throws Exception {
        logIn(newUser("abc123"), "abc123", true);
        String cookie = URLDecoder.decode(LoginSession.getSessionId(), "utf-8");
        // A smoke alarm is bound as 厨房 and raises 0x10. The password change uses the key from step
        // 1 in step 2. The alarm filter and the safety filter then each show one entry.
        post("/mobile/bind", "cookie", cookie, "mac", SMOKE_ALARM, "desc", "厨房");
        startDevices().raiseAlarm(SMOKE_ALARM, 0x10);
        String key = post("/mobile/cop/1", "cookie", cookie, "oldPass", "abc123").get("step1key").getAsString();
        post("/mobile/cop/2", "cookie", cookie, "step1key", key, "newPass", "new123");
        UserLogActivity screen = logScreen();
        screen.findViewById(R.id.tv_condition_alarm).performClick();
        assertEquals(Arrays.asList("厨房 告警 0x10"), shown(screen));
        screen.findViewById(R.id.tv_condition_safe).performClick();
        assertEquals(Arrays.asList("修改密码"), shown(screen));
    }

    @Test
    public void localLogIsEachUsersOwnWithoutRepeats() throws Exception {
        logIn(newUser("abc123"), "abc123", true);
        // A first visit stores the login entry. The second visit still shows it once, and a second
        // new user sees only their own login.
        logScreen();
        assertEquals(Arrays.asList("登录成功"), shown(logScreen()));
        logIn(newUser("abc123"), "abc123", true);
        assertEquals(Arrays.asList("登录成功"), shown(logScreen()));
    }
}
