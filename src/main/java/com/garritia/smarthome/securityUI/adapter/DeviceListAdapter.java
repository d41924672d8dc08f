/*
 * Shows socket devices in a flat list. Each row has the type name, the formatted MAC in full-width
 * brackets, the device model as the location, and a slide switch. Every device in the list must be
 * a SocketDevice, because binding casts it without a check. The switch reflects the first switch
 * state while the device is connected, and each bind attaches a DeviceSwitchListener that sends
 * the toggle command.
 */
package com.garritia.smarthome.securityUI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.util.LoginSession;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.DeviceConnectState;
import com.garritia.smarthome.dal.DeviceConstants;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.control.SocketDevice;
import com.garritia.smarthome.tongfangUI.fragment.DeviceFragment;
import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
	private Context context;
	private List<SmartDevice> devices;

	public DeviceListAdapter(Context context, List<SmartDevice> devices) {
		this.context = context;
		this.devices = devices;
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
		// Unlike the other adapters in this package, this returns the device itself and not its
		// position.
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceListHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_securitydevicelist, parent, false);
			holder = new DeviceListHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.deviceTypeName);
			holder.macView = (TextView) convertView.findViewById(R.id.deviceMACName);
			holder.locationView = (TextView) convertView.findViewById(R.id.deviceLocation);
			holder.switchView=(SlipSwitch) convertView.findViewById(R.id.deviceSwitch);
			// Switch bitmaps are set once, at inflation. Recycled rows keep them.
			holder.switchView.setBitmaps(R.drawable.security2_trackon,R.drawable.security2_trackoff,R.drawable.security2_slipon,R.drawable.security2_slipoff);
			holder.switchView.invalidate();
			convertView.setTag(holder);
		} else {
			holder = (DeviceListHolder) convertView.getTag();
		}
		SocketDevice device = (SocketDevice) devices.get(position);
		// Connected rows use the primary text colour for the name and location. Other rows grey
		// out the name, MAC and location.
		if (device.getSmartDeviceState()==DeviceConnectState.CONNECT_DEVICE) {
			holder.nameView.setTextColor(context.getResources().getColor(R.color.securityText1));
			holder.locationView.setTextColor(context.getResources().getColor(R.color.securityText1));
		}else {
			holder.nameView.setTextColor(context.getResources().getColor(R.color.securityText2));
			holder.macView.setTextColor(context.getResources().getColor(R.color.securityText2));
			holder.locationView.setTextColor(context.getResources().getColor(R.color.securityText2));
		}
		holder.switchView.setClickable(true);
		Logger.log(DeviceFragment.DEVICE_FRAGMENT_TAG, "刷新显示设备");
		holder.nameView.setText(DeviceConstants.getDeviceTypeName(device.getDeviceType(),device.getDevVersion()));
		// The MAC goes through LoginSession.formatMac and is then wrapped in full-width
		// parentheses.
		holder.macView.setText("（" + LoginSession.formatMac(device.getDeviceMac()) + "）");
		holder.locationView.setText(device.getDeviceModel());
		bindSwitch(holder, device);
		return convertView;
	}
	/**
	 * 绑定switch
	 * @param holder
	 * @param device
	 */
	private void bindSwitch(DeviceListHolder holder,SmartDevice device) {
		// The checked state is updated only for connected devices, from index 0 of the switch
		// states. Otherwise the switch keeps its previous position.
		if (device.getSmartDeviceState()==DeviceConnectState.CONNECT_DEVICE) {
			boolean currentOn=((SocketDevice)device).getSwitchStates()[0];
			holder.switchView.setChecked(currentOn);
		}		
		// A new listener on each bind ties the switch to the device now shown in this row.
		holder.switchView.setOnSwitchListener(new DeviceSwitchListener(this, device));
	}
}
