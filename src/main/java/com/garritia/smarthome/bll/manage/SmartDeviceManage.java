package com.garritia.smarthome.bll.manage;

import android.text.TextUtils;

import com.garritia.smarthome.bean.Bean;
import com.garritia.smarthome.bean.RDeviceList;
import com.garritia.smarthome.bean.RSecurityDevice;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.AppState;
import com.garritia.smarthome.bll.securityManage.securityUserInfo;
import com.garritia.smarthome.bll.securityManage.securityUserManage;
import com.garritia.smarthome.comm.LanTransport;
import com.garritia.smarthome.dal.DeviceConnectState;
import com.garritia.smarthome.dal.DeviceConstants;
import com.garritia.smarthome.dal.DeviceFactory;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.alarm.AlarmDevice;
import com.garritia.smarthome.dal.control.SocketDevice;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.LoginSession;
import com.smarthome.head.SmartHomeData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The known devices, keyed by MAC (upper case, as DevicePacketCodec stores it): those of the
 * account's list (operating state 4) joined with those found on the LAN (network flag 1).
 */
public class SmartDeviceManage {
    private static SmartDeviceManage manager;
    private final Map<String, SmartDevice> devices = new ConcurrentHashMap<>();

    public static synchronized SmartDeviceManage defaultManager() {
        if (manager == null) {
            manager = new SmartDeviceManage();
            EventBus.getInstance().register(manager, "DEVICE_MESSAGE_ALARM_CAllBACk", "alarmLog");
            EventBus.getInstance().register(manager, "APP_STATE_CHANGE_CALLBACK", "appStateChange");
        }
        return manager;
    }

    public Map<String, SmartDevice> getDeviceHashMap() {
        return devices;
    }

    /**
     * Forgets a device, e.g. one reached on its access point; found again, it is made anew.
     * Synchronized with receive, so that an announce being taken does not put it back.
     */
    public synchronized void remove(String mac) {
        SmartDevice device = devices.remove(mac);
        if (device != null) {
            device.stopHeartbeat();
        }
    }

    /**
     * Asks the server of the logged-in app (the account's or the security server) for the
     * account's devices, or, logged out of both, drops the account's mark; and the LAN for its
     * devices.
     */
    public void refresh() {
        securityUserInfo securityUser = securityUserManage.getShare().getUser();
        if (!LoginSession.getSessionId().equals("")) {
            UserManage.getShare().getUser().getUserDevices();
        } else if (securityUser.getId() != 0) {
            securityUser.getDeviceList();
        } else {
            for (SmartDevice device : devices.values()) {
                device.removeOperatingState(4);
            }
        }
        LanTransport.getInstance().discover();
    }

    /**
     * Applies the account's device list: its devices are added or updated and marked with
     * operating state 4, which the others lose. Synchronized with receive, so that one MAC has one
     * device.
     */
    public synchronized void updateWanDevices(RDeviceList list) {
        if (list.mode() != Bean.OK) {
            return;
        }
        List<String> macs = new ArrayList<>();
        for (RSecurityDevice record : list.getDevices()) {
            String mac = record.getMac().toUpperCase();
            SmartDevice device = devices.get(mac);
            if (device == null) {
                device = DeviceFactory.createDevice(record.getDevType(), record.getDevVersion());
                if (device == null) {
                    continue;
                }
            }
            device.initFromDevice(record);
            // A device bound without a name keeps its type's, as found on the LAN.
            device.setDeviceName(TextUtils.isEmpty(record.getName())
                    ? DeviceConstants.getDeviceTypeName(record.getDevType(), record.getDevVersion()) : record.getName());
            devices.put(mac, device);
            macs.add(mac);
        }
        for (SmartDevice device : devices.values()) {
            if (!macs.contains(device.getDeviceMac())) {
                device.removeOperatingState(4);
            }
        }
        EventBus.getInstance().post("WAN_DEVICE_LIST_CAllBACk");
    }

    /**
     * Takes one frame from the LAN: an announce finds (or makes) the device and logs in to it,
     * the rest goes to the device of the MAC.
     */
    public synchronized void receive(byte kind, String mac, String ip, SmartHomeData data) {
        SmartDevice device = devices.get(mac);
        if (kind == LanTransport.ANNOUNCE) {
            if (device == null) {
                if (data.data.length < 16) {
                    return;
                }
                device = DeviceFactory.createDevice(data.data[14], data.data[15]);
                if (device == null) {
                    return;
                }
                device.setDeviceType(data.data[14]);
                device.setDevVersion(data.data[15]);
                device.setDeviceName(DeviceConstants.getDeviceTypeName(data.data[14], data.data[15]));
            }
            if (device.parseHeaderPacket(data.data)) {
                devices.put(device.getDeviceMac(), device);
                device.setDeviceIp(ip);
                device.addNetworkFlag(1);
            }
        } else if (device == null) {
            return;
        } else if (kind == LanTransport.REQUEST) {
            device.handleMessage(data);
        } else if (data.msgID == 3) {
            device.parseDeviceLogin(data.data, data.msgID);
        } else {
            device.handleConnectionReply(data);
        }
    }

    /**
     * @param sort 1 by name, 2 by type, 3 connected first
     * @return the devices shown: those of the account's list and the connected ones
     */
    public List<SmartDevice> findDeviceListSort(final int sort) {
        List<SmartDevice> list = new ArrayList<>();
        for (SmartDevice device : devices.values()) {
            device.refreshVisible();
            if (device.isVisible()) {
                list.add(device);
            }
        }
        Collections.sort(list, new Comparator<SmartDevice>() {
            @Override
            public int compare(SmartDevice a, SmartDevice b) {
                int c = sort == 2 ? a.getDeviceType() - b.getDeviceType()
                        : sort == 3 ? connected(b) - connected(a) : 0;
                if (c == 0) {
                    c = a.getDeviceName().compareTo(b.getDeviceName());
                }
                return c != 0 ? c : a.getDeviceMac().compareTo(b.getDeviceMac());
            }
        });
        return list;
    }

    private static int connected(SmartDevice device) {
        return device.getSmartDeviceState() == DeviceConnectState.CONNECT_DEVICE ? 1 : 0;
    }

    /**
     * @return the devices with the operating state flag, e.g. 16: alarm
     */
    public List<SmartDevice> findDeviceStateList(int flag) {
        List<SmartDevice> list = new ArrayList<>();
        for (SmartDevice device : devices.values()) {
            if (device.hasOperatingState(flag)) {
                list.add(device);
            }
        }
        return list;
    }

    /**
     * Forgets a device that left the account; found on the LAN again, it comes back unbound.
     */
    public void deleteSmartDeviceInfo(SocketDevice device) {
        device.stopHeartbeat();
        devices.remove(device.getDeviceMac());
        EventBus.getInstance().post("DEVICE_LIST_CHANGE");
    }

    /**
     * Called when a main screen stops: in the background the devices' heartbeats pause until the
     * app is active again.
     */
    public void exitSaveSmartDevice() {
        if (AppController.getInstance().isAppInBackground()) {
            for (SmartDevice device : devices.values()) {
                device.pauseHeartbeat();
            }
        }
    }

    private void appStateChange(EventMessage message) {
        if (AppController.getInstance().state == AppState.ApplicationActivate) {
            for (SmartDevice device : devices.values()) {
                device.resumeHeartbeat();
            }
        }
    }

    /**
     * An alarm of a device becomes the home page's log line.
     */
    private void alarmLog(EventMessage message) {
        if (message.data instanceof AlarmDevice && !((AlarmDevice) message.data).isCleared()) {
            AlarmDevice device = (AlarmDevice) message.data;
            List<String> alarms = device.getAlarms();
            UserLogManage.defaultManager().setHomePageLog(device.getDeviceName() + " " + alarms.get(alarms.size() - 1),
                    UserLogManage.LogCategory.LOG_DEVICEALARM);
        }
    }
}
