package com.garritia.smarthome.dal.control;

import com.garritia.smarthome.comm.SendLanTask;
import com.garritia.smarthome.dal.DeviceAction;
import com.garritia.smarthome.dal.DeviceConnectState;
import com.garritia.smarthome.dal.DeviceConstants;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.alarm.DeviceTimeItem;
import com.garritia.smarthome.dal.alarm.UpgradeManager;
import com.garritia.smarthome.dal.device.ApSettingCallback;
import com.garritia.smarthome.dal.timer.DeviceTimeController;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.JsonParser;
import com.garritia.smarthome.util.Packet;
import com.garritia.smarthome.util.PacketCodec;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A smart socket or power strip: switchable outlets, timers and firmware upgrade.
 * <p>
 * Timers go to the device as message 9, its body a PacketCodec frame with state 9 around 0 (read
 * them) or 1 (write them) and, to write, the count and 5 bytes a timer: id, hour 0-23, minute, week
 * days (bit i = day i, 0 Sunday; none = once) and 1 (on) or 0 (off). The device keeps 10 at most
 * and answers both with status 0 and the same frame of all it holds, less the leading 0 or 1
 * (status 406 for a damaged frame or more than 10).
 */
public class SocketDevice extends SmartDevice implements DeviceTimeController, ApSettingCallback {
    private static final int MAX_TIMERS = 10;
    static final short WIFI_CONFIG = 66;
    static final short WIFI_RESTART = 67;
    /** On/off of each outlet, index = channel. */
    private boolean[] switchStates = new boolean[1];
    /** The timers as the device last told them. */
    private List<DeviceTimeItem> timeItems = new ArrayList<>();
    /** The timer the editor works on: a new one or a copy of a listed one. */
    private DeviceTimeItem editItem;
    private final UpgradeManager upgradeManager = new UpgradeManager(this);

    public boolean[] getSwitchStates() {
        return switchStates;
    }

    public UpgradeManager getUpgradeManager() {
        return upgradeManager;
    }

    /**
     * Sends message 0x11 with a frame of the command count, then channel and on (1) or off (0)
     * of each; the device tells its new states with an info sync (114).
     */
    public void sendCommands(DeviceCommand... commands) {
        ByteBuffer body = ByteBuffer.allocate(1 + 2 * commands.length);
        body.put((byte) commands.length);
        for (DeviceCommand command : commands) {
            body.put((byte) command.channel).put((byte) (command.on ? 1 : 0));
        }
        sendPacket((short) 0x11, PacketCodec.encode(body.array(), (byte) 0x11));
    }

    /**
     * DISCONNECT_DEVICE takes the device offline until it is found again; RESTART_WIFI has it
     * restart its Wi-Fi (message 67), joining the network it was given.
     */
    public void doAction(DeviceAction action) {
        if (action == DeviceAction.DISCONNECT_DEVICE) {
            changeState(DeviceConnectState.DISCONNECT_DEVICE);
        } else {
            sendPacket(WIFI_RESTART, null, true);
        }
    }

    /**
     * Timers (message 9) come back as the answer to setSyncEnabled and to every write, and as a
     * request of the device's own when a one-off timer has run.
     */
    @Override
    public void onPacketReceived(boolean isSuccess, byte[] datas, int messageID) {
        if (messageID == UpgradeManager.REPORT) {
            upgradeManager.onReport(datas);
        } else if (messageID == WIFI_CONFIG) {
            EventBus.getInstance().post("LAN_OK", null, this);
        } else if (messageID != 9) {
            onMessage(isSuccess, datas, messageID);
        } else if (parseTimers(datas)) {
            EventBus.getInstance().post("DEVICES_INFO_SYNCHRONOUS_CAllBACk", null, this);
        }
    }

    /**
     * The info frame's body is the outlet count, then 1 (on) or 0 (off) for each outlet.
     */
    @Override
    public boolean parseDeviceInfo(byte[] datas) {
        Packet p = PacketCodec.decode(datas);
        if (p == null || p.length < 1 || p.data[0] < 1 || p.length < 1 + p.data[0]) {
            return DeviceConstants.failure;
        }
        boolean[] states = new boolean[p.data[0]];
        for (int i = 0; i < states.length; i++) {
            states[i] = p.data[1 + i] == 1;
        }
        switchStates = states;
        return DeviceConstants.success;
    }

    /**
     * Message 66; the device's reply, that it took the settings, is told as LAN_OK.
     */
    @Override
    public void sendWifiConfig(String ssid, String password) {
        sendPacket(WIFI_CONFIG, SendLanTask.wifiConfig(ssid, password), true);
    }

    @Override
    public DeviceTimeItem newTimeItem() {
        if (timeItems.size() >= MAX_TIMERS) {
            return null;
        }
        DeviceTimeItem item = new DeviceTimeItem();
        item.enabled = true;
        for (item.id = 1; listed(item.id) != null; item.id++) {
        }
        editItem = item;
        return item;
    }

    @Override
    public List<DeviceTimeItem> getTimeItems() {
        return timeItems;
    }

    @Override
    public DeviceTimeItem getTimeItem(int id) {
        return editItem != null && editItem.id == id ? editItem : listed(id);
    }

    private DeviceTimeItem listed(int id) {
        for (DeviceTimeItem item : timeItems) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * The editor works on a copy, so the listed timer keeps its values until the copy is saved.
     */
    @Override
    public void setEditItem(DeviceTimeItem item) {
        editItem = JsonParser.fromJson(JsonParser.toJson(item), DeviceTimeItem.class);
    }

    @Override
    public void cancelEdit() {
        editItem = null;
    }

    @Override
    public void setSyncEnabled(boolean enabled) {
        if (enabled) {
            sendPacket((short) 9, PacketCodec.encode(new byte[]{0}, (byte) 9));
        }
    }

    @Override
    public void saveTimer(boolean flag) {
        sendTimers(timeItems);
    }

    @Override
    public boolean isTimeValid(DeviceTimeItem item) {
        for (DeviceTimeItem other : timeItems) {
            if (other.id != item.id && other.hour == item.hour && other.minute == item.minute
                    && other.amPm.equals(item.amPm)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends the list with the item in place of the listed one of its id, or added.
     */
    @Override
    public void saveTime(DeviceTimeItem item) {
        List<DeviceTimeItem> items = new ArrayList<>(timeItems);
        int index = items.indexOf(listed(item.id));
        if (index < 0) {
            items.add(item);
        } else {
            items.set(index, item);
        }
        sendTimers(items);
        editItem = null;
    }

    @Override
    public void deleteTimeItem(int id) {
        List<DeviceTimeItem> items = new ArrayList<>(timeItems);
        items.remove(listed(id));
        sendTimers(items);
    }

    private void sendTimers(List<DeviceTimeItem> items) {
        ByteBuffer body = ByteBuffer.allocate(2 + 5 * items.size()).put((byte) 1).put((byte) items.size());
        for (DeviceTimeItem item : items) {
            int days = 0;
            for (int day = 0; day < 7; day++) {
                days |= item.weekDays.get(day) ? 1 << day : 0;
            }
            body.put((byte) item.id).put((byte) (item.hour % 12 + (DeviceTimeItem.PM.equals(item.amPm) ? 12 : 0)))
                    .put((byte) item.minute).put((byte) days).put((byte) (item.enabled ? 1 : 0));
        }
        sendPacket((short) 9, PacketCodec.encode(body.array(), (byte) 9));
    }

    /**
     * The device's timers: the count, then each timer's 5 bytes as sendTimers writes them.
     * Operating state 8 (timer) is set while one of them is on.
     */
    private boolean parseTimers(byte[] datas) {
        Packet p = PacketCodec.decode(datas);
        if (p == null || p.length < 1 || p.length != 1 + 5 * (p.data[0] & 0xFF)) {
            return DeviceConstants.failure;
        }
        List<DeviceTimeItem> items = new ArrayList<>();
        for (int i = 1; i < p.length; i += 5) {
            DeviceTimeItem item = new DeviceTimeItem();
            item.id = p.data[i];
            item.amPm = p.data[i + 1] < 12 ? DeviceTimeItem.AM : DeviceTimeItem.PM;
            item.hour = p.data[i + 1] % 12 == 0 ? 12 : p.data[i + 1] % 12;
            item.minute = p.data[i + 2];
            for (int day = 0; day < 7; day++) {
                item.weekDays.set(day, (p.data[i + 3] >> day & 1) == 1);
            }
            item.repeat = p.data[i + 3] != 0;
            item.enabled = (p.data[i + 4] & 1) == 1;
            items.add(item);
        }
        timeItems = items;
        removeOperatingState(8);
        for (DeviceTimeItem item : items) {
            if (item.enabled) {
                addOperatingState(8);
            }
        }
        return DeviceConstants.success;
    }
}
