/*
 * Tests that drive the home app's start screens through Robolectric against the `accountServer`
 * that `AccountTestCase` supplies. Each test taps views and checks which activity the tap started
 * by reading `shadowOf(...).getNextStartedActivity()`, so every check applies to the intent that
 * the latest step queued. The upgrade tests publish a version on the server first, then follow the
 * dialogs in the order the app shows them, calling `waitFor` before each dialog is read. The
 * helpers `page`, `label` and `dialogText` find views by drawable, by tab and by the latest
 * dialog. `openEachMenuItem` turns one menu pass into a list of strings that can be compared.
 */
package com.garritia.smarthome.tongfangUI;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.AccountTestCase;
import com.garritia.smarthome.bll.manage.UpgradeAppManage;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.tongfangUI.activity.AboutActivity;
import com.garritia.smarthome.tongfangUI.activity.FamilyActivity;
import com.garritia.smarthome.tongfangUI.activity.HelpDocumentActivity;
import com.garritia.smarthome.tongfangUI.activity.HelpDocumentInfoActivity;
import com.garritia.smarthome.tongfangUI.activity.LoginActivity;
import com.garritia.smarthome.tongfangUI.activity.MainSocketActivity;
import com.garritia.smarthome.tongfangUI.activity.StartGuideActivity;
import com.garritia.smarthome.tongfangUI.activity.UserInfoActivity;
import com.garritia.smarthome.tongfangUI.activity.UserLogActivity;
import com.garritia.smarthome.tongfangUI.widget.zxing.CaptureActivity;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the home app as a new user meets it: guide, main screen, side menu, upgrade, help
 * and about.
 */
public class StartJobsTest extends AccountTestCase {

    /**
     * Runs after every test and publishes version 0 with no name, a false third argument and no
     * package bytes, so the versions 2 and 1 that the upgrade tests publish are not the ones a
     * later test meets.
     */
    @After
    public void withdrawVersion() {
        accountServer.publish(0, null, false, null);
    }

    @Test
    public void firstStartShowsTheGuideAndReachesTheMainScreenLaterStartsGoStraightThere() {
        // `setup()` takes the activity through create, start and resume, so the guide's pager is
        // already filled when it is looked up.
        ActivityController<StartGuideActivity> first = Robolectric.buildActivity(StartGuideActivity.class).setup();
        ViewPager pages = (ViewPager) first.get().findViewById(R.id.guidePages);
        // The guide has four pages. `page` finds a page by the drawable it shows, not by child
        // index.
        assertEquals(4, pages.getAdapter().getCount());
        // A tap on the first page must start nothing; only the last page leads on.
        page(pages, R.drawable.webcom_frist_image).performClick();
        assertNull(shadowOf(first.get()).getNextStartedActivity());
        // Index 3 is the last of the four pages.
        pages.setCurrentItem(3);
        page(pages, R.drawable.webcom_four_image).performClick();
        // A tap on the last page starts the main screen, and the guide finishes itself.
        assertEquals(MainSocketActivity.class.getName(), shadowOf(first.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.get().isFinishing());

        // This second launch in the same test relies on what the first run left behind: the guide
        // has no pager now and forwards straight to the main screen.
        StartGuideActivity later = Robolectric.buildActivity(StartGuideActivity.class).setup().get();
        assertNull(later.findViewById(R.id.guidePages));
        assertEquals(MainSocketActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void tabsAndPagesMoveTogether() {
        MainSocketActivity main = startMain();
        TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
        ViewPager pager = (ViewPager) main.findViewById(R.id.itemViewPager);
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        // Selecting tab 2 must move the pager to page 2, turn that tab's label blue and turn the
        // other labels white.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Color.BLUE, label(tabs, 2).getCurrentTextColor());
        assertEquals(Color.WHITE, label(tabs, 0).getCurrentTextColor());
        // This is the other direction: moving the pager selects the matching tab.
        pager.setCurrentItem(1);
        assertEquals(1, tabHost.getCurrentTab());
        assertEquals(Color.BLUE, label(tabs, 1).getCurrentTextColor());
    }

    @Test
    public void sideMenuOpensEachScreenLoggedOut() {
        MainSocketActivity main = startMain();
        // With no saved login, the nav bar shows the logged-out title.
        assertEquals(main.getString(R.string.socket_unlogin_title), main.getNavBarLayout().getTittle());
        // These are the four logged-out menu targets in order. The scan screen's intent carries
        // CODE 2, which `openEachMenuItem` adds to the class name.
        assertEquals(Arrays.asList(LoginActivity.class.getName(), CaptureActivity.class.getName() + " CODE 2",
                HelpDocumentActivity.class.getName(), AboutActivity.class.getName()), openEachMenuItem(main));
        // The user-log row stays hidden until someone logs in.
        assertEquals(View.GONE, main.findViewById(R.id.rl_userlog).getVisibility());
    }

    @Test
    public void sideMenuOpensEachScreenLoggedIn() throws Exception {
        // The login is saved before the main screen starts, so the screen comes up logged in.
        savedLogin();
        MainSocketActivity main = startMain();
        // The menu depends on the user's details, so the test waits until the phone number has
        // arrived, then idles so that pending UI work runs.
        waitFor("user info", () -> !UserManage.getShare().getUser().getUserPhone().isEmpty());
        idle();
        // The logged-in menu has six entries, in a different order from the logged-out one.
        assertEquals(Arrays.asList(FamilyActivity.class.getName(), UserInfoActivity.class.getName(),
                CaptureActivity.class.getName() + " CODE 2", UserLogActivity.class.getName(),
                AboutActivity.class.getName(), HelpDocumentActivity.class.getName()), openEachMenuItem(main));
        // When logged in, the user-log row is visible and opens the log screen.
        main.findViewById(R.id.rl_userlog).performClick();
        assertEquals(UserLogActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = "the new app".getBytes("UTF-8");
        // This differs from the forced test only in the false third argument. The name "1.1"
        // reappears in the dialog text and in the file name.
        accountServer.publish(2, "1.1", false, apk);
        MainSocketActivity main = startMain();
        // `dialogText` returns "" while no dialog exists, so this condition stays false instead of
        // throwing until the offer appears.
        waitFor("the upgrade offer", () -> dialogText(R.id.tv_tip_two_title).equals("检测app升级"));
        assertEquals("发现新版本V1.1，是否升级？", dialogText(R.id.tv_tip_two_content));
        // The left button accepts the offer. That leads to the download, and then to a second
        // dialog that offers to install.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_two_left).performClick();
        waitFor("the install offer", () -> dialogText(R.id.tv_tip_two_title).equals("安装app"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_two_left).performClick();
        // Accepting the install starts an `ACTION_VIEW` for an APK. Its content URI and file name
        // both come from version "1.1": smarthome-1.1.apk.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.garritia.security.apk/apk/smarthome-1.1.apk", install.getData().toString());
        // The file in the app's external Downloads folder must hold exactly the bytes that were
        // published.
        assertArrayEquals(apk, FileUtils.readFileToByteArray(new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "smarthome-1.1.apk")));
    }

    @Test
    public void forcedVersionKeepsTheAppFromGoingOnUntilTaken() throws Exception {
        String phone = newUser("abc123");
        accountServer.publish(2, "1.1", true, "the new app".getBytes("UTF-8"));
        MainSocketActivity main = startMain();
        waitFor("the forced upgrade", () -> dialogText(R.id.tv_tip_two_title).equals("强制app升级"));
        assertEquals("发现新版本V1.1，升级后才能继续使用", dialogText(R.id.tv_tip_two_content));
        // The test takes the right button in the forced dialog and then checks that the app does
        // not let the user log in.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_two_right).performClick();

        // The login screen is built fresh with the new user's correct phone number and password,
        // so any refusal comes from the forced version.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_account)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_password)).setText("abc123");
        login.findViewById(R.id.login_commit).performClick();
        // The network work is finished before the check, so the login request has had its chance
        // to complete.
        finishNetworkWork();
        assertFalse(loggedIn());
    }

    /** The app tells the service its own version, so one as new as the published one goes on. */
    @Test
    public void appAsNewAsThePublishedVersionIsNotOfferedIt() throws Exception {
        // A forced version 1 named "1.0" matches the "V1.0" that the About screen shows.
        accountServer.publish(1, "1.0", true, new byte[]{1});
        // Only `checkVersionInfo` records anything. The other two callbacks do nothing because
        // this test never reaches a dialog.
        final List<UpgradeAppManage.VersionInfo> replies = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeAppManage.getInstance(activity).checkServerVersion("http://203.0.113.10:8080/backstage/check",
                new UpgradeAppManage.IUpdateAppInfo() {
                    public void checkVersionInfo(UpgradeAppManage.VersionInfo info) {
                        replies.add(info);
                    }

                    public void dismissDiaLog(UpgradeAppManage.VersionInfo info) {
                    }

                    public void installApk(UpgradeAppManage.VersionInfo info) {
                    }
                });
        // The test waits for the first reply from the version check, then reads its status.
        waitFor("the version service", () -> !replies.isEmpty());
        assertEquals("1", replies.get(0).status);
        // An equal version must not set the force-upgrade flag, even though it was published as
        // forced.
        assertFalse(UserManage.getShare().isNeedForceUpgrade());
    }

    @Test
    public void helpListsItsEntriesAndOpensOne() {
        HelpDocumentActivity help = Robolectric.buildActivity(HelpDocumentActivity.class).setup().get();
        ListView list = (ListView) help.findViewById(R.id.help_list_view);
        // There are seven help entries, so position 6 is the last one.
        assertEquals(7, list.getAdapter().getCount());
        // A null `convertView` makes the adapter inflate a new row, which is then used for the
        // title check and for the click.
        View row = list.getAdapter().getView(6, null, list);
        assertEquals("如何管理家庭成员", ((TextView) row.findViewById(R.id.help_text_title)).getText().toString());
        list.performItemClick(row, 6, 6);
        // The info screen is built from the intent that the help list started, so it receives that
        // entry's extras.
        HelpDocumentInfoActivity info = Robolectric.buildActivity(HelpDocumentInfoActivity.class,
                shadowOf(help).getNextStartedActivity()).setup().get();
        assertEquals("如何管理家庭成员", ((TextView) info.findViewById(R.id.help_into_title)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.help_text_info)).getText().toString().startsWith("在侧滑菜单中进入我的家庭"));
        // This entry's text comes with three images in the image layout.
        assertEquals(3, ((ViewGroup) info.findViewById(R.id.image_liner_layout)).getChildCount());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    /** Opens the side menu with the nav button and taps each item; returns the screens started. */
    private static List<String> openEachMenuItem(MainSocketActivity main) {
        // The nav button must open the side menu before the menu list is read.
        main.findViewById(R.id.navLeftBtn).performClick();
        ListView menu = (ListView) main.findViewById(R.id.menuList);
        List<String> opened = new ArrayList<>();
        // Robolectric's `getNextStartedActivity` removes the intent it returns, so each pass reads
        // the intent from its own click.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            Intent intent = shadowOf(main).getNextStartedActivity();
            // For example, an intent for `CaptureActivity` with CODE 2 gives "…CaptureActivity
            // CODE 2". An intent without CODE gives the class name alone.
            opened.add(intent.getComponent().getClassName() + (intent.hasExtra("CODE") ? " CODE " + intent.getIntExtra("CODE", 0) : ""));
        }
        return opened;
    }

    /**
     * Checks each pager child's `ImageView` against the resource ID its drawable was created from.
     * Returns null if no child matches, so the lookup does not depend on child order.
     */
    private static View page(ViewPager pages, int image) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (shadowOf(((ImageView) pages.getChildAt(i)).getDrawable()).getCreatedFromResId() == image) {
                return pages.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Each tab's child holds its label under `R.id.textview`.
     */
    private static TextView label(TabWidget tabs, int tab) {
        return (TextView) tabs.getChildAt(tab).findViewById(R.id.textview);
    }

    /**
     * Returns "" when no dialog has been shown yet, so a `waitFor` condition can poll this before
     * the dialog exists.
     */
    private static String dialogText(int id) {
        return ShadowDialog.getLatestDialog() == null ? ""
                : ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }
}
