package com.garritia.smarthome.tongfangUI.dialog;

import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.control.SocketDevice;

public class DeviceStyleHelper {
    // Sets the label color and returns the background drawable for the device's type and status (0 if none).
    public static int getSocketBackground(SmartDevice smartDevice, TextView textView) {
        // Type 2 uses this drawable for statuses 1, 2 and 4, with gray text (-7829368 is
        // 0xFF888888, Color.GRAY).
        int socketBackgroundLine = R.drawable.socket_background_line;
        switch (smartDevice.getDeviceType()) {
            case 2:
                switch (smartDevice.getDeviceStatus()) {
                    case 1:
                        textView.setTextColor(-7829368);
                        return socketBackgroundLine;
                    case 2:
                        textView.setTextColor(-7829368);
                        return socketBackgroundLine;
                    case 3:
                        // -16777216 is opaque black (0xFF000000, Color.BLACK).
                        textView.setTextColor(-16777216);
                        // This casts to SocketDevice, so a type-2 device in status 3 must be one.
                        // Only the first switch state picks open or closed.
                        return ((SocketDevice) smartDevice).getSwitchStates()[0] ? R.drawable.socket_background_open : R.drawable.socket_background_close;
                    case 4:
                        textView.setTextColor(-7829368);
                        return socketBackgroundLine;
                    case 16:
                        textView.setTextColor(-16777216);
                        return R.drawable.socket_background_alarm;
                    // Unlisted statuses and types return 0 and leave the text color unchanged.
                    default:
                        return 0;
                }
            case 12:
                switch (smartDevice.getDeviceStatus()) {
                    case 2:
                        textView.setTextColor(-16777216);
                        return R.drawable.infrared__background_close;
                    case 3:
                        textView.setTextColor(-16777216);
                        return R.drawable.infrared__background_open;
                    case 4:
                        textView.setTextColor(-7829368);
                        return R.drawable.infrared__background_no_line;
                    case 16:
                        textView.setTextColor(-16777216);
                        return R.drawable.infrared__background_alarm;
                    default:
                        return 0;
                }
            default:
                return 0;
        }
    }
}
