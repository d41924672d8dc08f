package com.garritia.smarthome;

import android.os.Looper;
import android.widget.TabHost;

import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.user.UserInfo;
import com.garritia.smarthome.tongfangUI.activity.MainSocketActivity;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.PreferenceStore;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import stubs.device.DeviceSimulator;
import stubs.server.AccountServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the stand-ins on 127.0.0.1: the account server is
 * started once and the app's setting points at it; every test starts with the app's process-wide
 * singletons cleared, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppTestCase.RealTabHost.class, AppTestCase.RealTabSpec.class})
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

    private static long nextPhone = 13900000000L + new Random().nextInt(90000) * 1000L;
    protected static final int QR_SIZE = 200;
    protected static AccountServer accountServer;
    /** The device stand-in of this test, once startDevices made it. */
    protected DeviceSimulator devices;

    @BeforeClass
    public static void startAccountServer() throws Exception {
        if (accountServer == null) {
            accountServer = new AccountServer(0, 0);
            accountServer.start();
        }
        System.setProperty("garritia.account", "http://127.0.0.1:" + accountServer.getPort());
    }

    /** The settings go with the stand-ins, so tests of other classes see none. */
    @AfterClass
    public static void clearSettings() {
        for (String name : new String[]{"account", "lan.host", "lan.port", "lan.heartbeat"}) {
            System.clearProperty("garritia." + name);
        }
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
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Starts the device stand-in for this test and points the app's LAN settings at it, with a
     * heartbeat every second.
     */
    protected DeviceSimulator startDevices() throws IOException {
        devices = new DeviceSimulator(0);
        devices.start();
        System.setProperty("garritia.lan.host", "127.0.0.1");
        System.setProperty("garritia.lan.port", String.valueOf(devices.getPort()));
        System.setProperty("garritia.lan.heartbeat", "1000");
        return devices;
    }

    @After
    public void stopDevices() {
        if (devices != null) {
            devices.stop();
        }
        for (SmartDevice device : SmartDeviceManage.defaultManager().getDeviceHashMap().values()) {
            device.stopHeartbeat();
        }
    }

    /**
     * Registers a user on the account stand-in with the devices bound and leaves the app logged in
     * as that user, as a login in an earlier run would.
     *
     * @return the user's id
     */
    protected static String savedLogin(String... macs) throws Exception {
        JsonObject login = post("/login", "phone", newUser("secret1"), "password", "secret1");
        String cookie = login.get("cookie").getAsString();
        for (String mac : macs) {
            post("/mobile/bind", "cookie", cookie, "mac", mac, "desc", "客厅" + mac.substring(10));
        }
        UserInfo user = new UserInfo();
        user.setUserId(login.get("userId").getAsString());
        user.setUserCookie(URLEncoder.encode(cookie, "utf-8"));
        user.save();
        PreferenceStore.getInstance(AppController.getContext()).save(user.getUserId(), "user_id", 0);
        return user.getUserId();
    }

    protected static synchronized String newPhone() {
        return String.valueOf(nextPhone++);
    }

    /** Registers a user on the stand-in as another phone would; returns the phone. */
    protected static String newUser(String password) throws IOException {
        String phone = newPhone();
        String step1key = post("/rp/1", "phone", phone).get("step1key").getAsString();
        String step2key = post("/rp/2", "phone", phone, "step1key", step1key, "vercode", accountServer.smsCode(phone))
                .get("step2key").getAsString();
        post("/rp/3", "phone", phone, "step2key", step2key, "pass", password);
        return phone;
    }

    /** Starts the main screen (it asks the stand-in's version service, which has none unless given). */
    protected static MainSocketActivity startMain() {
        return Robolectric.buildActivity(MainSocketActivity.class).setup().get();
    }

    /** POSTs a JSON body to the account stand-in as another client would. */
    protected static JsonObject post(String uri, String... keysAndValues) throws IOException {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + accountServer.getPort() + uri).openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new Gson().fromJson(IOUtils.toString(conn.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** A camera frame's luminance showing the QR code of the text, QR_SIZE pixels square. */
    protected static byte[] qr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        byte[] frame = new byte[QR_SIZE * QR_SIZE];
        for (int y = 0; y < QR_SIZE; y++) {
            for (int x = 0; x < QR_SIZE; x++) {
                frame[y * QR_SIZE + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }

    /** TabHost runs its own code; Robolectric's shadow of it keeps the tabs out of the TabWidget. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
