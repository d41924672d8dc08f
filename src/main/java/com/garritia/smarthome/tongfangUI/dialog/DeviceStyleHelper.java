/*
 * Maps a device's type and status to a background drawable for its tile and colors the label to
 * match. Socket type 2 shows gray text for statuses 1, 2 and 4 and black for 3 and 16; infrared
 * type 12 shows gray for 4 and black for 2, 3 and 16. Callers must treat 0 as no drawable.
 */
package com.garritia.smarthome.tongfangUI.dialog;

import android.graphics.Color;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.control.SocketDevice;

public class DeviceStyleHelper {
    // Sets the label color and returns the background drawable for the device's type and status (0 if none).
    public static int getSocketBackground(SmartDevice smartDevice, TextView textView) {
        // Type 2 uses this drawable for statuses 1, 2 and 4, with gray text.
        int socketBackgroundLine = R.drawable.socket_background_line;
        // Only types 2 and 12 are mapped; any other type returns 0 and leaves the text color as it
        // was.
        switch (smartDevice.getDeviceType()) {
            case 2:
                switch (smartDevice.getDeviceStatus()) {
                    case 1:
                        textView.setTextColor(Color.GRAY);
                        return socketBackgroundLine;
                    case 2:
                        textView.setTextColor(Color.GRAY);
                        return socketBackgroundLine;
                    case 3:
                        textView.setTextColor(Color.BLACK);
                        // Assumes every type-2 device is a SocketDevice; its first switch state
                        // picks the drawable, e.g. true gives socket_background_open and false
                        // socket_background_close.
                        return ((SocketDevice) smartDevice).getSwitchStates()[0] ? R.drawable.socket_background_open : R.drawable.socket_background_close;
                    case 4:
                        textView.setTextColor(Color.GRAY);
                        return socketBackgroundLine;
                    case 16:
                        textView.setTextColor(Color.BLACK);
                        return R.drawable.socket_background_alarm;
                    default:
                        // Unmatched statuses return 0 without setting a color, so the label keeps
                        // its previous color.
                        return 0;
                }
            case 12:
                switch (smartDevice.getDeviceStatus()) {
                    // Type 12 has no case for status 1, so that status falls through to the
                    // default and yields 0.
                    case 2:
                        textView.setTextColor(Color.BLACK);
                        return R.drawable.infrared__background_close;
                    case 3:
                        textView.setTextColor(Color.BLACK);
                        return R.drawable.infrared__background_open;
                    case 4:
                        textView.setTextColor(Color.GRAY);
                        return R.drawable.infrared__background_no_line;
                    case 16:
                        textView.setTextColor(Color.BLACK);
                        return R.drawable.infrared__background_alarm;
                    default:
                        return 0;
                }
            default:
                return 0;
        }
    }
}
