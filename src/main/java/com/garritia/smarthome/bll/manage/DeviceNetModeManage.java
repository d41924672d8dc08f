package com.garritia.smarthome.bll.manage;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garritia.smarthome.comm.LanTransport;
import com.garritia.smarthome.dal.DeviceAction;
import com.garritia.smarthome.dal.DeviceConnectState;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.control.SocketDevice;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a new device on the home Wi-Fi through its own access point (AP mode): the phone joins the
 * device's network and finds the device there (AP_ING), which takes the settings (AP_OK). A quick
 * connect running beside it ends the wait as well: both tell LAN_OK. Without it within TIME_OUT
 * ms the device has timed out.
 */
public class DeviceNetModeManage {
    /** As long as the screen's search animation runs. */
    static final long TIME_OUT = 90000;
    private final WifiManager wifi;
    private final Handler main = new Handler(Looper.getMainLooper());
    private DeviceNetModeResult result;
    /** The MAC of the device waited for; null when the wait has ended. */
    private volatile String mac;
    private int homeNetwork = -1;
    private int apNetwork = -1;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (finish()) {
                result.addFail(DeviceNetModeResult.Fail.TIME_OUT);
            }
        }
    };

    /**
     * Progress and outcome of an AP-mode connection.
     */
    public interface DeviceNetModeResult {
        enum Progress {
        }

        enum Fail {
            TIME_OUT
        }

        enum NetMode {
            AP_ING,
            AP_OK
        }

        void addProgress(Progress progress, int count);

        void addFail(Fail fail);

        /**
         * AP_ING: the phone reached the device, event.data is the SmartDevice; AP_OK: the device
         * took the Wi-Fi settings.
         */
        void addSuccess(NetMode mode, EventMessage event);

        void needSelectGateway(DeviceNetModeManage manage);
    }

    public DeviceNetModeManage(Context context) {
        wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void setOnDeviceNetModeResult(DeviceNetModeResult result) {
        this.result = result;
    }

    /**
     * @return the SSIDs of the networks in reach
     */
    public List<String> getWifiList() {
        List<String> list = new ArrayList<String>();
        for (ScanResult network : wifi.getScanResults()) {
            if (!TextUtils.isEmpty(network.SSID) && !list.contains(network.SSID)) {
                list.add(network.SSID);
            }
        }
        return list;
    }

    /**
     * apMode true joins the device's access point apSsid ("guru-" and its MAC) as soon as it is in
     * reach and, once the device is found there, reports AP_ING; it returns then, or when the wait
     * ends. false has the device restart its Wi-Fi onto the network it was given and returns the
     * phone to its own network.
     */
    public void connectWifiThread(String ssid, String password, String apSsid, boolean apMode) {
        String target = apSsid.substring(apSsid.indexOf('-') + 1);
        if (!apMode) {
            SmartDevice device = SmartDeviceManage.defaultManager().getDeviceHashMap().get(target);
            if (device instanceof SocketDevice) {
                ((SocketDevice) device).doAction(DeviceAction.RESTART_WIFI);
            }
            leaveAp();
            return;
        }
        mac = target;
        EventBus.getInstance().register(this, "LAN_OK", "lanOk");
        main.postDelayed(timeout, TIME_OUT);
        while (target.equals(mac)) {
            if (apNetwork == -1) {
                joinAp(apSsid);
            } else {
                SmartDevice device = SmartDeviceManage.defaultManager().getDeviceHashMap().get(target);
                if (device != null && device.getSmartDeviceState() == DeviceConnectState.CONNECT_DEVICE) {
                    result.addSuccess(DeviceNetModeResult.NetMode.AP_ING, new EventMessage("AP_ING", null, device));
                    return;
                }
                LanTransport.getInstance().discover();
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Cancels the wait and returns the phone to its own network.
     */
    public void disconnectDeviceApMode() {
        finish();
        leaveAp();
    }

    /**
     * Joins the device's open network when a scan has found it.
     */
    private void joinAp(String apSsid) {
        for (ScanResult network : wifi.getScanResults()) {
            if (apSsid.equals(network.SSID)) {
                homeNetwork = wifi.getConnectionInfo().getNetworkId();
                WifiConfiguration config = new WifiConfiguration();
                config.SSID = "\"" + apSsid + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                apNetwork = wifi.addNetwork(config);
                wifi.enableNetwork(apNetwork, true);
                return;
            }
        }
        wifi.startScan();
    }

    private void leaveAp() {
        if (apNetwork != -1) {
            wifi.removeNetwork(apNetwork);
            apNetwork = -1;
            wifi.enableNetwork(homeNetwork, true);
        }
    }

    /**
     * @return false when the wait had already ended
     */
    private synchronized boolean finish() {
        if (mac == null) {
            return false;
        }
        mac = null;
        main.removeCallbacks(timeout);
        EventBus.getInstance().unregister(this);
        return true;
    }

    private void lanOk(EventMessage message) {
        if (((SmartDevice) message.data).getDeviceMac().equals(mac) && finish()) {
            result.addSuccess(DeviceNetModeResult.NetMode.AP_OK, message);
        }
    }
}
