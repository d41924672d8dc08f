package com.garritia.smarthome;

import android.os.Looper;

import com.garritia.smarthome.util.EventBus;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.AccountServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the stand-ins on 127.0.0.1: the account server is
 * started once and the app's setting points at it; every test starts with the app's process-wide
 * singletons cleared, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /** Static fields that hold the app's singletons, as "class#field". */
    private static final String[] SINGLETONS = {
            "com.garritia.smarthome.bll.manage.UserManage#userManage",
            "com.garritia.smarthome.bll.manage.FamilyManage#familyManage",
            "com.garritia.smarthome.bll.manage.SmartDeviceManage#manager",
            "com.garritia.smarthome.bll.manage.UserLogManage#manager",
            "com.garritia.smarthome.bll.manage.DeviceAlarmManage#deviceAlarmManage",
            "com.garritia.smarthome.bll.manage.UpgradeAppManage#instance",
            "com.garritia.smarthome.bll.securityManage.securityUserManage#share",
            "com.garritia.smarthome.comm.MessageManager#instance",
            "com.garritia.smarthome.util.AppManager#instance",
    };

    protected static AccountServer accountServer;

    @BeforeClass
    public static void startAccountServer() throws Exception {
        if (accountServer == null) {
            accountServer = new AccountServer(0, 0);
            accountServer.start();
        }
        System.setProperty("garritia.account", "http://127.0.0.1:" + accountServer.getPort());
    }

    /** Other tests see the setting as a new process has it. */
    @AfterClass
    public static void forgetAccountServer() {
        System.clearProperty("garritia.account");
    }

    @Before
    public void clearSingletons() throws Exception {
        for (String name : SINGLETONS) {
            String[] parts = name.split("#");
            Field field = Class.forName(parts[0]).getDeclaredField(parts[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Earlier tests' registrations go; this test's application registered in its onCreate.
        Field registrations = EventBus.class.getDeclaredField("registrations");
        registrations.setAccessible(true);
        List<?> list = (List<?>) registrations.get(EventBus.getInstance());
        Field target = Class.forName(EventBus.class.getName() + "$Registration").getDeclaredField("target");
        target.setAccessible(true);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (target.get(list.get(i)) != RuntimeEnvironment.getApplication()) {
                list.remove(i);
            }
        }
    }

    /** Runs what is posted to the main thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, for work done on other threads too. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }
}
