/*
 * Lists devices in a flat list with one row each. A row shows the type name derived from the
 * device type and version, the device MAC, and an on or off service icon. Rows reuse their views
 * through a DeviceInfoHolder stored as the view tag.
 */
package com.garritia.smarthome.securityUI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.dal.DeviceConstants;
import com.garritia.smarthome.dal.SmartDevice;

import java.util.List;

public class DeviceInfoAdapter extends BaseAdapter{
	private Context context;
	private List<SmartDevice> devices;
	
	public DeviceInfoAdapter(Context context,List<SmartDevice> devices){
		this.context=context;
		this.devices=devices;
	}
	
	public void setDevices(List<SmartDevice> devices) {
		// This only swaps the reference, so the list shows the new devices after its next refresh.
		this.devices = devices;
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position, not the device.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceInfoHolder holder=null;
		if (convertView==null) {
			// Views are looked up only when a row is inflated. Recycled rows take them from the
			// tag.
			convertView=LayoutInflater.from(context).inflate(R.layout.adapter_securitydeviceinfo,parent,false);
			holder=new DeviceInfoHolder(this);
			holder.nameView=(TextView) convertView.findViewById(R.id.deviceName);
			holder.macView=(TextView) convertView.findViewById(R.id.deviceMac);
			holder.stateView=(ImageView) convertView.findViewById(R.id.deviceState);
			convertView.setTag(holder);
		}else {
			holder=(DeviceInfoHolder) convertView.getTag();
		}
		SmartDevice device=devices.get(position);
		holder.nameView.setText(DeviceConstants.getDeviceTypeName(device.getDeviceType(),device.getDevVersion()));
		holder.macView.setText(device.getDeviceMac());
		// State 2 selects the on icon, and every other state shows the off icon.
		if (device.getState()==2) {
			holder.stateView.setImageResource(R.drawable.service_on);
		} else {
			holder.stateView.setImageResource(R.drawable.service_off);
		}
		return convertView;
	}
}
