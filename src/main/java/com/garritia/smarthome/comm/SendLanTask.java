package com.garritia.smarthome.comm;

import android.os.SystemClock;

import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.dal.DeviceConnectState;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.LoginSession;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Quick connect: hands the home Wi-Fi's SSID and password to the device with the given MAC over
 * the LAN, each second again, until the device shows up on the LAN ready (LAN_OK, with the device)
 * or TIME_OUT ms have passed.
 */
public class SendLanTask {
    static final long TIME_OUT = 90000;
    private final String mac;
    private final String ssid;
    private final String password;

    public SendLanTask(String mac, String ssid, String password) {
        this.mac = mac;
        this.ssid = ssid;
        this.password = password;
    }

    /**
     * Runs until done; call it on a thread of its own.
     */
    public void sendQuickConnect() {
        byte[] body = wifiConfig(ssid, password);
        byte[] frame = ByteBuffer.allocate(LanTransport.HEADER + body.length).order(ByteOrder.LITTLE_ENDIAN)
                .put(LanTransport.CONFIG).put((byte) 0).putLong(Long.parseLong(mac, 16)).putLong(0)
                .putShort((short) body.length).put(body).array();
        long end = SystemClock.uptimeMillis() + TIME_OUT;
        while (SystemClock.uptimeMillis() < end) {
            SmartDevice device = SmartDeviceManage.defaultManager().getDeviceHashMap().get(mac);
            if (device != null && device.isReady() && device.getSmartDeviceState() == DeviceConnectState.CONNECT_DEVICE) {
                EventBus.getInstance().post("LAN_OK", null, device);
                return;
            }
            LanTransport.getInstance().broadcast(frame);
            LanTransport.getInstance().discover();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * @return the Wi-Fi config body as LanTransport describes it, for the logged-in user
     */
    public static byte[] wifiConfig(String ssid, String password) {
        byte[] name = ssid.getBytes(StandardCharsets.UTF_8);
        byte[] pass = password.getBytes(StandardCharsets.UTF_8);
        String uid = LoginSession.getUserId();
        return ByteBuffer.allocate(10 + name.length + pass.length).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(uid.equals("") ? 0 : Long.parseLong(uid)).put((byte) name.length).put(name)
                .put((byte) pass.length).put(pass).array();
    }
}
