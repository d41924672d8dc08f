/*
 * Sends a toggle command for the first outlet of a socket device when its row switch is flipped.
 * The command is based on the device's stored state, not on the switch's new position: it asks for
 * the opposite of getSwitchStates()[0].
 */
package com.garritia.smarthome.tongfangUI.adapter;

import com.garritia.smarthome.dal.DeviceConnectState;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.control.DeviceCommand;
import com.garritia.smarthome.dal.control.SocketDevice;
import com.garritia.smarthome.tongfangUI.widget.SwitchListener;

class DeviceSwitchListener implements SwitchListener {

    final DeviceListAdapter adapter;
    final SmartDevice device;

    DeviceSwitchListener(DeviceListAdapter adapter, SmartDevice device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onSwitched(boolean isSwitchOn) {
        //开关
        switch (device.getDeviceType()) {
            case 2://智能插座
                // Only type 2 devices in the CONNECT_DEVICE state are commanded; in every other
                // case the flip does nothing.
                if (device.getSmartDeviceState() == DeviceConnectState.CONNECT_DEVICE) {
                    SocketDevice socketDevice = (SocketDevice) device;
                    socketDevice.incrementDeviceNumber();
                    boolean[] isOn = socketDevice.getSwitchStates();
                    // 切换第一路开关状态
                    DeviceCommand command =
                            new DeviceCommand(0, !isOn[0]);
                    // If isOn[0] is true, the single command sent is (0, false); isSwitchOn itself
                    // is never read.
                    socketDevice.sendCommands(new DeviceCommand[]{command});
                }
                break;
        }
    }
}
