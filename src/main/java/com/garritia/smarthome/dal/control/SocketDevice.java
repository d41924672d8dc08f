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
import com.garritia.smarthome.util.Packet;
import com.garritia.smarthome.util.PacketCodec;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * A smart socket or power strip: switchable outlets, timers and firmware upgrade.
 */
public class SocketDevice extends SmartDevice implements DeviceTimeController, ApSettingCallback {
    static final short WIFI_CONFIG = 66;
    static final short WIFI_RESTART = 67;
    /** On/off of each outlet, index = channel. */
    private boolean[] switchStates = new boolean[1];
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

    @Override
    public void onPacketReceived(boolean isSuccess, byte[] datas, int messageID) {
        if (messageID == UpgradeManager.REPORT) {
            upgradeManager.onReport(datas);
        } else if (messageID == WIFI_CONFIG) {
            EventBus.getInstance().post("LAN_OK", null, this);
        } else {
            onMessage(isSuccess, datas, messageID);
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
        throw new UnsupportedOperationException("TODO issue 10");
    }

    @Override
    public List<DeviceTimeItem> getTimeItems() {
        throw new UnsupportedOperationException("TODO issue 10");
    }

    @Override
    public DeviceTimeItem getTimeItem(int id) {
        throw new UnsupportedOperationException("TODO issue 10");
    }

    @Override
    public void setEditItem(DeviceTimeItem item) {
        throw new UnsupportedOperationException("TODO issue 10");
    }

    @Override
    public void cancelEdit() {
        throw new UnsupportedOperationException("TODO issue 10");
    }

    @Override
    public void saveChanges() {
        throw new UnsupportedOperationException("TODO issue 10");
    }

    @Override
    public void setChanged(boolean changed) {
        throw new UnsupportedOperationException("TODO issue 10");
    }

    @Override
    public boolean isTimeValid(DeviceTimeItem item) {
        throw new UnsupportedOperationException("TODO issue 10");
    }

    @Override
    public void saveTime(DeviceTimeItem item) {
        throw new UnsupportedOperationException("TODO issue 10");
    }

    @Override
    public void deleteTimeItem(int id) {
        throw new UnsupportedOperationException("TODO issue 10");
    }

    @Override
    public void setDefault(DeviceTimeItem item) {
        throw new UnsupportedOperationException("TODO issue 10");
    }

    @Override
    public byte[] getCommandData(String command) {
        throw new UnsupportedOperationException("TODO issue 10");
    }
}
