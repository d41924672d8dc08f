/*
 * Drives the security app's login and account-setting screens against the server object from the
 * base test case. The tests check three things: a newly set account and password log in, an
 * account already held by another user is refused, and after a login the rest of the user is
 * fetched from the server. Each test logs in before anything else. clearSingletons comes between
 * that login and the checks, so what follows can rest only on what was stored or fetched.
 */
package com.garritia.smarthome.bll.securityManage;

import com.garritia.smarthome.SecurityTestCase;
import com.garritia.smarthome.securityUI.activity.SecurityMainActivity;
import com.garritia.smarthome.securityUI.activity.SecurityModifyInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.SecurityServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the security jobs rest on: passwords, accounts and the stored session.
 */
public class SecuritySessionTest extends SecurityTestCase {

    @Test
    public void thePasswordSetWithTheAccountLogsIn() throws Exception {
        server.addUser("10001", "abc12345");
        nextStarted(login("10001", "abc12345"));
        nextStarted(saveAccount("home01", "newpass123"));
        // With the shared managers cleared, the second login can only succeed on what the server
        // recorded from saveAccount.
        clearSingletons();
        assertEquals(SecurityMainActivity.class.getName(),
                nextStarted(login("home01", "newpass123")).getComponent().getClassName());
    }

    @Test
    public void anAccountInUseIsRefused() throws Exception {
        // Another user already holds the account that the logged-in user will ask for.
        server.addUser("10002", "abc12345").account = "home01";
        SecurityServer.User user = server.addUser("10001", "abc12345");
        nextStarted(login("10001", "abc12345"));
        SecurityModifyInfoActivity screen = saveAccount("home01", "newpass123");
        waitFor("the error", () -> "该账号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the user on the same screen, and the server never assigns the
        // account.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(user.account);
    }

    @Test
    public void aNewProcessGetsTheRestOfTheUserFromTheServer() throws Exception {
        SecurityServer.User user = server.addUser("10001", "abc12345");
        user.account = "home01";
        user.customer = new SecurityServer.Customer();
        user.customer.name = "张三";
        nextStarted(login("10001", "abc12345"));
        clearSingletons();
        // The customer is not set at login, so the test polls until it arrives from the server.
        waitFor("the customer", () -> securityUserManage.getShare().getUser().getCustomer() != null);
        assertEquals("张三", securityUserManage.getShare().getUser().getCustomer().getName());
        assertEquals("home01", securityUserManage.getShare().getUser().getUserAccount());
    }
}
