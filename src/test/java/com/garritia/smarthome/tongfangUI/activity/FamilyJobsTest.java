/*
 * Drives family invitations, remarks, removal, quitting and dissolving end to end. The app under
 * Robolectric is logged in as one user, while every other user is created, logged in and acted for
 * by posting to the account server's HTTP endpoints with that user's cookie. Each test sets up
 * users and families over HTTP, opens a screen, and triggers a change in the app or on the server.
 * It then uses waitFor until the expected dialog, toast, home-page log or list count appears.
 * Dialog helpers read only the most recent dialog Robolectric has recorded, and LoginSession
 * supplies the app user's id for server calls.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.AccountTestCase;
import com.garritia.smarthome.bean.CodeInfo;
import com.garritia.smarthome.bll.manage.FamilyManage;
import com.garritia.smarthome.bll.manage.UserLogManage;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.util.LoginSession;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Family jobs: the app is one user's phone; the other user is another phone on the account
 * stand-in, driven through its HTTP API.
 */
public class FamilyJobsTest extends AccountTestCase {

    /** Another phone: a user with a nickname, logged in on the stand-in. */
    private static class Phone {
        /**
         * Phone number returned by newUser, used to log the same user in again from the app or
         * over HTTP.
         */
        String phone;
        String nick;
        /**
         * User id from the login reply; other users invite or remove this user by it, and a host's
         * id is also the family id the server reports.
         */
        String id;
        /**
         * Session cookie from the login reply, sent with every later request made for this user.
         */
        String cookie;
    }

    /**
     * Creates a user with password abc123, logs it in on the server to get its id and cookie, then
     * sets its nickname; the nickname request comes last because it needs the cookie.
     */
    private static Phone phone(String nick) throws IOException {
        Phone p = new Phone();
        p.phone = newUser("abc123");
        p.nick = nick;
        JsonObject login = post("/login", "phone", p.phone, "password", "abc123");
        p.id = login.get("userId").getAsString();
        p.cookie = login.get("cookie").getAsString();
        post("/mobile/cn", "cookie", p.cookie, "nick", nick);
        return p;
    }

    /** The app logs in as a new user; returns the phone. */
    private static String appUser() throws Exception {
        // Creates a fresh user and logs the app in as it, so LoginSession.getUserId() then names
        // this user.
        String phone = newUser("abc123");
        logIn(phone, "abc123", true);
        return phone;
    }

    /**
     * Makes member part of host's family: the host's invitation must exist before the member's yes
     * answer, which names the host by id.
     */
    private static void family(Phone host, Phone member) throws IOException {
        post("/mobile/invitation", "cookie", host.cookie, "uId", member.id);
        post("/mobile/invitationcfm", "cookie", member.cookie, "hostId", host.id, "answer", "yes");
    }

    /**
     * Asks the server for the user's family id; the tests expect the host's own user id while a
     * family exists and an empty string once the user has none.
     */
    private static String familyOf(Phone user) throws IOException {
        return post("/mobile/families", "cookie", user.cookie).get("fId").getAsString();
    }

    /**
     * Opens the family screen, lets settle finish its loading and checks the row count. The list
     * shows the other members only, so a two-person family gives 1 and a user with no family gives
     * 0.
     */
    private static ActivityController<FamilyActivity> familyScreen(int members) throws Exception {
        ActivityController<FamilyActivity> family = Robolectric.buildActivity(FamilyActivity.class).setup();
        settle();
        assertEquals(members, list(family).getAdapter().getCount());
        return family;
    }

    private static ListView list(ActivityController<FamilyActivity> family) {
        return (ListView) family.get().findViewById(R.id.lv_family_member);
    }

    /**
     * Builds the row for position straight from the adapter with no view to reuse, so the test can
     * read it without waiting for the list to lay out.
     */
    private static View row(ActivityController<FamilyActivity> family, int position) {
        ListView list = list(family);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Latest dialog Robolectric recorded; null before any dialog has appeared.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * True only when the latest dialog exists and is showing, the given section layout is visible
     * and the title view holds text. The null check comes first, so polling before any dialog just
     * returns false.
     */
    private static boolean showing(int section, int title, String text) {
        return dialog() != null && dialog().isShowing() && dialog().findViewById(section).isShown()
                && text.equals(text(dialog().getWindow().getDecorView(), title));
    }

    private static void waitForInvitation() throws Exception {
        // An incoming invitation appears in this two-button dialog; the tests accept with its left
        // button and decline with its right one.
        waitFor("invitation", () -> showing(R.id.ll_dialog_tip_two, R.id.tv_tip_two_title, "邀请信息"));
    }

    private static void click(int id) {
        dialog().findViewById(id).performClick();
    }

    /**
     * Taps the nav bar's right button: for a member it opens the quit confirmation, for the host a
     * dialog holding the dissolve entry.
     */
    private static void navRight(ActivityController<FamilyActivity> family) {
        family.get().findViewById(R.id.navRightBtn).performClick();
    }

    /**
     * Message of the home-page log, or an empty string when there is none, so the polled equals
     * checks never see null.
     */
    private static String homeLog() {
        return UserLogManage.defaultManager().getHomePageLog() == null ? ""
                : UserLogManage.defaultManager().getHomePageLog().getMsg();
    }

    /**
     * Bob's card reaches the app the way a scan would, with his id, phone and nick in the result
     * extra as a CodeInfo string. Pressing add shows the one-button tip, and Bob's yes to an
     * invitation from the app user's id shows that the request reached the server.
     */
    @Test
    public void scanMembersCardAndInvite() throws Exception {
        Phone b = phone("Bob");
        appUser();
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), FamilyUserInfoActivity.class)
                .putExtra("result", new CodeInfo(b.id, b.phone, b.nick).toString());
        FamilyUserInfoActivity card = Robolectric.buildActivity(FamilyUserInfoActivity.class, scanned).setup().get();
        assertEquals(b.nick, text(card.getWindow().getDecorView(), R.id.tv_user_nick));
        card.findViewById(R.id.btn_family_add).performClick();
        waitFor("invitation sent", () -> showing(R.id.ll_dialog_tip_one, R.id.tv_tip_one_content, "添加请求已发送"));
        assertEquals("0000", post("/mobile/invitationcfm", "cookie", b.cookie, "hostId", LoginSession.getUserId(),
                "answer", "yes").get("status").getAsString());
    }

    /**
     * Carol's family already holds Bob, so the app's invitation to him must end in the refusal
     * toast instead of being sent.
     */
    @Test
    public void invitingAMemberOfAnotherFamilyIsRefused() throws Exception {
        Phone host = phone("Carol");
        Phone b = phone("Bob");
        family(host, b);
        appUser();
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), FamilyUserInfoActivity.class)
                .putExtra("result", new CodeInfo(b.id, b.phone, b.nick).toString());
        FamilyUserInfoActivity card = Robolectric.buildActivity(FamilyUserInfoActivity.class, scanned).setup().get();
        card.findViewById(R.id.btn_family_add).performClick();
        waitFor("refusal", () -> "该用户已有家庭，没有权限添加此用户".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Declining with the right button leaves a refusal notice in the home-page log. A second
     * invitation, accepted with the left button, puts the app user in Alice's family, shown as one
     * row for Alice.
     */
    @Test
    public void ignoreAnInvitationThenConfirm() throws Exception {
        Phone a = phone("Alice");
        appUser();
        ActivityController<FamilyActivity> family = familyScreen(0);
        post("/mobile/invitation", "cookie", a.cookie, "uId", LoginSession.getUserId());
        waitForInvitation();
        assertEquals(a.nick + "邀请您加入到他/她的家庭", text(dialog().getWindow().getDecorView(), R.id.tv_tip_two_content));
        click(R.id.btn_tip_two_right);
        waitFor("refusal notice", () -> homeLog().equals("您已拒绝加入" + a.nick + "的家庭"));
        // Lets pending work from the refusal run out before Alice invites again.
        settle();

        post("/mobile/invitation", "cookie", a.cookie, "uId", LoginSession.getUserId());
        waitForInvitation();
        click(R.id.btn_tip_two_left);
        waitFor("family", () -> list(family).isShown() && list(family).getAdapter().getCount() == 1);
        View host = row(family, 0);
        assertEquals(a.nick, text(host, R.id.tv_user_nick));
        // On a member's screen the host's row shows the manager mark and has no delete icon.
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_manager).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.iv_delete).getVisibility());
        // Alice's family id is her own user id, and her member list on the server contains the app
        // user's id.
        assertEquals(a.id, familyOf(a));
        assertTrue(post("/mobile/families", "cookie", a.cookie).get("members").toString()
                .contains("\"uId\":\"" + LoginSession.getUserId() + "\""));
    }

    /**
     * A second server login for the app user's phone, made while the invitation dialog is open,
     * expires the app's login before it answers. The server's message must then appear in a reply
     * dialog attached to the family screen itself.
     */
    @Test
    public void answerWithAnExpiredLoginShowsTheServersMessageOnTheCurrentScreen() throws Exception {
        Phone a = phone("Alice");
        String b = appUser();
        ActivityController<FamilyActivity> family = familyScreen(0);
        post("/mobile/invitation", "cookie", a.cookie, "uId", LoginSession.getUserId());
        waitForInvitation();
        post("/login", "phone", b, "password", "abc123");
        click(R.id.btn_tip_two_left);
        waitFor("server's message", () -> showing(R.id.ll_dialog_tip_one, R.id.tv_tip_one_title, "邀请信息回复"));
        assertEquals("登录已失效，请重新登录", text(dialog().getWindow().getDecorView(), R.id.tv_tip_one_content));
        // The dialog's context wraps an activity, and its base context must be this same
        // FamilyActivity instance.
        assertSame(family.get(), ((ContextWrapper) dialog().getContext()).getBaseContext());
    }

    /** Sets a remark on the first member through the row's edit icon and the rename screen. */
    private static void remark(ActivityController<FamilyActivity> family, String remark) {
        // Tapping the edit icon starts the rename screen; the intent it started is captured and
        // used to build that screen.
        row(family, 0).findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(family.get()).getNextStartedActivity();
        AlterNameActivity alter = Robolectric.buildActivity(AlterNameActivity.class, edit).setup().get();
        ((EditText) alter.findViewById(R.id.et_nick)).setText(remark);
        alter.findViewById(R.id.navRightBtn).performClick();
        // The intent the rename screen starts after saving is delivered to the family screen as a
        // new intent, which is how the remark gets back to it.
        family.newIntent(shadowOf(alter).getNextStartedActivity());
    }

    /**
     * The remark replaces Bob's nick in his row and is still shown after a plain new intent and
     * settle.
     */
    @Test
    public void setARemarkOnAMemberThatOutlivesReloadingTheFamily() throws Exception {
        Phone a = phone("Alice");
        Phone b = phone("Bob");
        family(a, b);
        logIn(a.phone, "abc123", true);
        ActivityController<FamilyActivity> family = familyScreen(1);
        remark(family, "老王");
        assertEquals("老王", text(row(family, 0), R.id.tv_user_nick));
        family.newIntent(new Intent(family.get(), FamilyActivity.class));
        settle();
        assertEquals("老王", text(row(family, 0), R.id.tv_user_nick));
    }

    /** The remark screen hands back a member the list no longer holds, before and after the family is found empty. */
    @Test
    public void aRemarkForAMemberNotListedChangesNothing() throws Exception {
        appUser();
        // Built without familyScreen, so the first remark arrives before the family has loaded;
        // the second arrives after settle, once the family is known to be empty.
        ActivityController<FamilyActivity> family = Robolectric.buildActivity(FamilyActivity.class).setup();
        // uId 10001 matches no listed member; both deliveries must leave the list empty without
        // failing.
        Intent remark = new Intent(family.get(), FamilyActivity.class).putExtra("uId", "10001").putExtra("remark", "老王");
        family.newIntent(remark);
        settle();
        family.newIntent(remark);
        assertEquals(0, list(family).getAdapter().getCount());
    }

    /**
     * Alice, as host, removes Bob through his row's delete icon; the confirmation names him, and
     * afterwards the server gives Bob no family.
     */
    @Test
    public void removeAMember() throws Exception {
        Phone a = phone("Alice");
        Phone b = phone("Bob");
        family(a, b);
        logIn(a.phone, "abc123", true);
        ActivityController<FamilyActivity> family = familyScreen(1);
        row(family, 0).findViewById(R.id.iv_delete).performClick();
        assertEquals("成员" + b.nick + "将被从您的家庭中删除", text(dialog().getWindow().getDecorView(), R.id.tv_tip_two_content));
        click(R.id.btn_tip_two_left);
        waitFor("member removed", () -> list(family).getAdapter().getCount() == 0);
        assertEquals("", familyOf(b));
    }

    /**
     * Bob quits on the server with no action in the app; Alice's open screen must drop him, and
     * the member list stored in the database must be empty too.
     */
    @Test
    public void aMemberWhoQuitsElsewhereIsNotKeptInTheStoredList() throws Exception {
        Phone a = phone("Alice");
        Phone b = phone("Bob");
        family(a, b);
        logIn(a.phone, "abc123", true);
        ActivityController<FamilyActivity> family = familyScreen(1);
        post("/mobile/quit", "cookie", b.cookie);
        waitFor("member gone", () -> list(family).getAdapter().getCount() == 0);
        assertEquals(0, FamilyManage.defaultManager().findMemberListFromDatabase().size());
    }

    /**
     * Alice removes Bob before the app logs in as him, so he starts with no family. He is invited
     * again, accepts, then quits from the nav bar, and the server's record of Bob, read with
     * Alice's cookie, shows an empty family.
     */
    @Test
    public void joinAgainAndQuit() throws Exception {
        Phone a = phone("Alice");
        Phone b = phone("Bob");
        family(a, b);
        post("/mobile/demission", "cookie", a.cookie, "uId", b.id);
        logIn(b.phone, "abc123", true);
        ActivityController<FamilyActivity> family = familyScreen(0);
        post("/mobile/invitation", "cookie", a.cookie, "uId", b.id);
        waitForInvitation();
        click(R.id.btn_tip_two_left);
        waitFor("family", () -> list(family).isShown() && list(family).getAdapter().getCount() == 1);
        navRight(family);
        assertEquals("您将退出" + a.nick + "的家庭", text(dialog().getWindow().getDecorView(), R.id.tv_tip_two_content));
        click(R.id.btn_tip_two_left);
        waitFor("no family", () -> !list(family).isShown());
        settle();
        assertEquals("", post("/mobile/usr", "cookie", a.cookie, "uId", b.id).get("family").getAsString());
    }

    /**
     * Bob is signed in with the user-info screen open when Alice removes him on the server. After
     * the home-page notice names Alice, a newly opened family screen hides the list and Bob's
     * stored user record has an empty family id.
     */
    @Test
    public void aMemberRemovedElsewhereForgetsTheFamilyOnTheFamilyScreen() throws Exception {
        Phone a = phone("Alice");
        Phone b = phone("Bob");
        family(a, b);
        logIn(b.phone, "abc123", true);
        Robolectric.buildActivity(UserInfoActivity.class).setup();
        post("/mobile/demission", "cookie", a.cookie, "uId", b.id);
        waitFor("notice", () -> homeLog().equals("您已被Alice从家庭中删除"));
        ActivityController<FamilyActivity> family = Robolectric.buildActivity(FamilyActivity.class).setup();
        settle();
        assertFalse(list(family).isShown());
        assertEquals("", UserManage.getShare().findUserFromDatabase(b.id).getFamilyId());
    }

    /**
     * Host path: the dissolve entry in the nav bar dialog, then the confirmation's left button,
     * hides the list and leaves Bob with no family on the server.
     */
    @Test
    public void dissolveTheFamily() throws Exception {
        Phone a = phone("Alice");
        Phone b = phone("Bob");
        family(a, b);
        logIn(a.phone, "abc123", true);
        ActivityController<FamilyActivity> family = familyScreen(1);
        navRight(family);
        click(R.id.ll_family_dissolve);
        assertEquals("此操作将解散您的家庭", text(dialog().getWindow().getDecorView(), R.id.tv_tip_two_content));
        click(R.id.btn_tip_two_left);
        waitFor("no family", () -> !list(family).isShown());
        assertEquals("", familyOf(b));
    }

    /** A member's screen offers only quitting, so the owner's dissolve confirmation is opened directly. */
    @Test
    public void aMemberCannotDissolveTheFamily() throws Exception {
        Phone a = phone("Alice");
        Phone b = phone("Bob");
        family(a, b);
        logIn(b.phone, "abc123", true);
        ActivityController<FamilyActivity> family = familyScreen(1);
        // Confirming must show the refusal toast, keep the list visible and leave Bob in Alice's
        // family on the server, whose id is Alice's.
        family.get().dissolveFamily();
        click(R.id.btn_tip_two_left);
        waitFor("refusal", () -> "非户主无法解散家庭".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(list(family).isShown());
        assertEquals(a.id, post("/mobile/usr", "cookie", a.cookie, "uId", b.id).get("family").getAsString());
    }
}
