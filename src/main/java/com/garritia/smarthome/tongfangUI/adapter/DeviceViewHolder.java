/*
 * Holds the views of one device list row so DeviceListAdapter can fill them. getView builds a new
 * holder for every row and passes it to the reset and bind helpers.
 */
package com.garritia.smarthome.tongfangUI.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;

public class DeviceViewHolder {

    public DeviceViewHolder(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    final DeviceListAdapter adapter;
    RelativeLayout itemLayout;
    TextView nameView;
    ImageView icon;
    SlipSwitch switchView;
    ImageView lanIcon;
    ImageView wanIcon;
    ImageView alarmIcon;
    ImageView timeIcon;
    ImageView updateIcon;
}
