package com.garritia.smarthome.dal.control;

import com.garritia.smarthome.dal.DeviceAction;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.alarm.DeviceTimeItem;
import com.garritia.smarthome.dal.alarm.UpgradeManager;
import com.garritia.smarthome.dal.device.ApSettingCallback;
import com.garritia.smarthome.dal.timer.DeviceTimeController;

import java.util.List;

/**
 * A smart socket or power strip: switchable outlets, timers and firmware upgrade.
 */
public class SocketDevice extends SmartDevice implements DeviceTimeController, ApSettingCallback {
    /** On/off of each outlet, index = channel. */
    private boolean[] switchStates = new boolean[1];
    private final UpgradeManager upgradeManager = new UpgradeManager(this);

    public boolean[] getSwitchStates() {
        return switchStates;
    }

    public UpgradeManager getUpgradeManager() {
        return upgradeManager;
    }

    public void sendCommands(DeviceCommand[] commands) {
        throw new UnsupportedOperationException("TODO issue 8");
    }

    public void doAction(DeviceAction action) {
        throw new UnsupportedOperationException("TODO issue 9");
    }

    @Override
    public void onPacketReceived(boolean isSuccess, byte[] datas, int messageID) {
        throw new UnsupportedOperationException("TODO issue 8");
    }

    @Override
    public boolean parseDeviceInfo(byte[] datas) {
        throw new UnsupportedOperationException("TODO issue 8");
    }

    @Override
    public void sendWifiConfig(String ssid, String password) {
        throw new UnsupportedOperationException("TODO issue 11");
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
