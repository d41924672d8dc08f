/*
 * Adapts a list of SmartDevice objects to rows that show an icon, a name, status icons and an
 * on/off switch. getView first hides every status view, then fills a row only for visible devices.
 * It sets the name and icon, shows an icon for each reported state flag, and wires the switch to a
 * DeviceSwitchListener that sends commands to the device. For an invisible device, the icon and
 * status icons stay gone and the name stays invisible.
 */
package com.garritia.smarthome.tongfangUI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.DeviceConnectState;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.control.SocketDevice;
import com.garritia.smarthome.tongfangUI.dialog.DeviceStyleHelper;
import com.garritia.smarthome.tongfangUI.fragment.DeviceFragment;
import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;

import java.util.List;

/**
 * 智能设备列表adapter
 */
public class DeviceListAdapter extends BaseAdapter{

    private Context context;

    /**
     * Held by reference; setDevices swaps the list without notifying, so callers must trigger a
     * redraw themselves.
     */
    private List<SmartDevice> devices;

    public DeviceListAdapter(Context context, List<SmartDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    public SmartDevice getDevice(int position) {
        return devices.get(position);
    }

    public void setDevices(List<SmartDevice> devices) {
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return getDevice(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not used, so no recycled row
        // carries state from another device; passing parent with false gives the row layout params
        // without attaching it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.socket_device_info, parent, false);
        DeviceViewHolder holder = new DeviceViewHolder(this);
        holder.itemLayout = (RelativeLayout) itemView.findViewById(R.id.list_item);
        holder.timeIcon = (ImageView) itemView.findViewById(R.id.device_list_time);
        holder.updateIcon = (ImageView) itemView.findViewById(R.id.device_list_updata);
        holder.alarmIcon = (ImageView) itemView.findViewById(R.id.device_list_alarm);
        holder.switchView = (SlipSwitch) itemView.findViewById(R.id.deviceSlideSwitch);
        holder.nameView = (TextView) itemView.findViewById(R.id.deviceName);
        holder.icon = (ImageView) itemView.findViewById(R.id.deviceIcon);
        holder.lanIcon = (ImageView) itemView.findViewById(R.id.device_list_lan);
        holder.wanIcon = (ImageView) itemView.findViewById(R.id.device_list_wan);

        SmartDevice device = getDevice(position);
        // The reset runs before binding, so only the icons that the bind helpers turn back on end
        // up visible.
        resetItemViews(holder);
        if(device.isVisible()) {
            Logger.log(DeviceFragment.DEVICE_FRAGMENT_TAG, "刷新显示设备");
            holder.nameView.setText(device.getDeviceName());
            int imgRes = DeviceStyleHelper.getSocketBackground(device, holder.nameView);
            holder.icon.setImageResource(imgRes);
            bindStatusIcons(holder, device);
            bindSwitch(holder, device);
        }

        return itemView;
    }

    /**
     * 重置状态图标
     * @param holder
     */
    private void resetItemViews(DeviceViewHolder holder) {
        // 默认隐藏状态图标
        holder.icon.setVisibility(View.GONE);
        holder.timeIcon.setVisibility(View.GONE);
        holder.nameView.setVisibility(View.INVISIBLE);
        holder.updateIcon.setVisibility(View.GONE);
        holder.alarmIcon.setVisibility(View.GONE);
        holder.wanIcon.setVisibility(View.GONE);
        holder.lanIcon.setVisibility(View.GONE);
    }

    /**
     * 开关选择
     */
    private void bindSwitch(DeviceViewHolder holder, SmartDevice device) {
        Logger.log("开关选择","--------------------------->"+device.getDeviceMac()+"------------>"+device.getSmartDeviceState());
        // The switch is set and wired only for connected devices; for others it keeps its layout
        // default and has no listener, so flipping it sends nothing.
        if (device.getSmartDeviceState() == DeviceConnectState.CONNECT_DEVICE){
            switch (device.getDeviceType()){
                case 2://智能插座
                    // 设置开关选择
                    if (device.getSmartDeviceState() == DeviceConnectState.CONNECT_DEVICE){
                        // Type 2 devices are cast to SocketDevice, and index 0 of getSwitchStates,
                        // the first outlet, drives the row switch.
                        SocketDevice socketDevice = (SocketDevice) device;
                        boolean[] isOn = socketDevice.getSwitchStates();
                        holder.switchView.setChecked(isOn[0]);
                    }
                    break;
            }

            // Each bind creates a new listener that captures this row's device, so flipping the
            // switch commands that device.
            holder.switchView.setOnSwitchListener(new DeviceSwitchListener(this, device));
        }
    }

    /**
     * 设置状态图标
     * @param holder
     * @param device
     */
    private void bindStatusIcons(DeviceViewHolder holder, SmartDevice device) {

        // 设置可见
        holder.icon.setVisibility(View.VISIBLE);
        holder.nameView.setVisibility(View.VISIBLE);

        // Only type 2 gets status icons; other types show just the icon and name made visible
        // above.
        switch (device.getDeviceType()){
            case 2://智能插座
                //设置定时器图标
                if(device.hasOperatingState(8)){
                    holder.timeIcon.setVisibility(View.VISIBLE);
                }
                //设置固件升级
                if(device.hasOperatingState(1)){
                    holder.updateIcon.setVisibility(View.VISIBLE);
                    Logger.log("升级状态", device.toString());
                }
                //设置告警图标
                if (device.hasOperatingState(16)){
                    holder.alarmIcon.setVisibility(View.VISIBLE);
                }
                //设置局域网标志
                if(device.hasNetworkFlag(1)){
                    holder.lanIcon.setVisibility(View.VISIBLE);
                }
                //设置公网连接标志
                if(device.hasOperatingState(4)){
                    holder.wanIcon.setVisibility(View.VISIBLE);
                    // The WAN icon appears whenever state 4 is reported; its image changes to the
                    // no-line drawable when the device is not connected.
                    if(device.getSmartDeviceState() != DeviceConnectState.CONNECT_DEVICE){
                        holder.wanIcon.setImageResource(R.drawable.data_no_line);
                    }else{
                        holder.wanIcon.setImageResource(R.drawable.device_list_data);
                    }

                }
                break;
        }
    }
}
