/*
 * Feeds an expandable list with one group per device and one child per active alarm from the
 * device's body parser. Group rows show the device name, an editable field filled from the device
 * model, an add icon and a voice icon. Child rows show each alarm's description and time. Each
 * group bind attaches fresh listeners that share the adapter's input method manager and the row
 * holder's focused flag. Both row kinds pick their text colour from the device state and the
 * connection state.
 */
package com.garritia.smarthome.securityUI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.dal.Checkable;
import com.garritia.smarthome.dal.DeviceConnectState;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.alarm.Alarm;

import java.util.List;

/**
 * 使用到布局R.layout.adapter_securitydevice_alarm,
 * R.layout.adapter_securitydevice
 */
public class DeviceAlarmAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<SmartDevice> devices;
	/**
	 * This is package-visible so the add and editor listeners show and hide the keyboard through
	 * the same manager.
	 */
	InputMethodManager inputManager;

	public DeviceAlarmAdapter(Context context, List<SmartDevice> devices) {
		this.context = context;
		this.devices = devices;
		inputManager = (InputMethodManager) 
				context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * 设置设备名字
	 * @param device
	 * @param editText
	 */
	public void setNameText(SmartDevice device,EditText editText) {
		// The edit field shows the device model, not the device name. NameFocusListener calls this
		// after a rename to redisplay the stored value.
		editText.setText(device.getDeviceModel());
	}
	
	public void setDevices(List<SmartDevice> devices) {
		// This only replaces the reference. Nothing here notifies the list, so the new devices
		// appear once the list is refreshed.
		this.devices = devices;
	}

	/**
	 * 下属项，报警时间列表
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// This returns the child position, not an Alarm. getChildView looks the alarm up again
		// from the device.
		return childPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		AlarmHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_securitydevice_alarm, parent, false);
			holder = new AlarmHolder(this);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.alarmNameTV);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.alarmTimeTV);
			convertView.setTag(holder);
		} else {
			holder = (AlarmHolder) convertView.getTag();
		}
		// Alarms are read fresh from the parser on each bind, so childPosition indexes the same
		// list that getChildrenCount counted only while that list is unchanged.
		SmartDevice device = devices.get(groupPosition);
		// 提取报警
		List<Alarm> alarms = device.getBodyParser().getActiveAlarms();
		if (alarms.size() > 0) {
			Alarm alarm = alarms.get(childPosition);
			holder.nameView.setText(alarm.getDescription());
			holder.timeView.setText(alarm.getTime());
		}
		// Colour rule: state 2 and connected gives red, state 2 but not connected gives yellow,
		// and any other state gives the muted text colour.
		if (device.getState() == 2) {
			if (device.getSmartDeviceState() == DeviceConnectState.CONNECT_DEVICE) {
				holder.nameView.setTextColor(context.getResources().getColor(R.color.securityRed));
				holder.timeView.setTextColor(context.getResources().getColor(R.color.securityRed));
			} else {
				holder.nameView.setTextColor(context.getResources().getColor(R.color.securityYellow));
				holder.timeView.setTextColor(context.getResources().getColor(R.color.securityYellow));
			}
		} else {
			holder.nameView.setTextColor(context.getResources().getColor(R.color.securityText3));
			holder.timeView.setTextColor(context.getResources().getColor(R.color.securityText3));
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is the number of active alarms, so a device without alarms shows a group
		// with no children.
		return devices.get(groupPosition).getBodyParser().getActiveAlarms().size();
	}

	/**
	 * 上级列表，设备名称
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return devices.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		DeviceGroupHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_securitydevice, parent, false);
			holder = new DeviceGroupHolder(this);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.deviceNameTV);
			holder.addressEdit = (EditText) convertView
					.findViewById(R.id.deviceAddET);
			holder.addIcon = (ImageView) convertView
					.findViewById(R.id.deviceAddIV);
			holder.voiceIcon = (ImageView) convertView
					.findViewById(R.id.deviceVoice);
			// A newly inflated name field starts without focus, so editing only begins through the
			// add icon or a touch.
			holder.addressEdit.clearFocus();
			convertView.setTag(holder);
		} else {
			holder = (DeviceGroupHolder) convertView.getTag();
		}
		//不选中
		holder.focused=false;

		// focused was just reset because a recycled holder may still carry the flag from another
		// device's row. NameFocusListener sets it again when the field gains focus.
		final SmartDevice device = devices.get(groupPosition);
		if (device.getState() == 2) {
			if (device.getSmartDeviceState() == DeviceConnectState.CONNECT_DEVICE) {
				// A connected device turns red only while it has at least one active alarm.
				// Otherwise it uses the normal text colour.
				if (device.getBodyParser().getActiveAlarms().size() > 0) {
					holder.nameView.setTextColor(context.getResources().getColor(R.color.securityRed));
					holder.addressEdit.setTextColor(context.getResources().getColor(R.color.securityRed));
				} else {
					holder.nameView.setTextColor(context.getResources().getColor(R.color.securityText1));
					holder.addressEdit.setTextColor(context.getResources().getColor(R.color.securityText1));
				}
			} else {
				holder.nameView.setTextColor(context.getResources().getColor(R.color.securityYellow));
				holder.addressEdit.setTextColor(context.getResources().getColor(R.color.securityYellow));
			}
		} else {
			holder.nameView.setTextColor(context.getResources().getColor(R.color.securityText3));
			holder.addressEdit.setTextColor(context.getResources().getColor(R.color.securityText3));
		}
		holder.nameView.setText(device.getDeviceName());
		setNameText(device, holder.addressEdit);
		// Device types 1 and 2 hide the voice icon. For other types, the icon follows
		// Checkable.check() only while the device is connected and implements Checkable; otherwise
		// it keeps the image the view already had.
		if (device.getDeviceType() == 2||device.getDeviceType()==1) {
			holder.voiceIcon.setVisibility(View.INVISIBLE);
		} else {
			holder.voiceIcon.setVisibility(View.VISIBLE);
			if (device.getSmartDeviceState()==DeviceConnectState.CONNECT_DEVICE) {
				if (device instanceof Checkable) {
					if (((Checkable)device).check()) {
						holder.voiceIcon.setImageResource(R.drawable.voice_on);
						holder.voiceIcon.setClickable(true);
					} else {
						holder.voiceIcon.setImageResource(R.drawable.voice_off);
						holder.voiceIcon.setClickable(false);
					}
				}
			}
		}
		// 设置声音图标点击事件
		holder.voiceIcon.setOnClickListener(new VoiceClickListener(this, device, holder));
		// 设置修改设备地址事件
		holder.addressEdit.setOnEditorActionListener(new EditorActionListener(this, holder));
		// 设置聚焦时发生的事件
		holder.addressEdit.setOnFocusChangeListener(new NameFocusListener(this,holder,device));
		// All four listeners are replaced on every bind, so a recycled row always acts on the
		// device at its current position.
		holder.addIcon.setOnClickListener(new AddClickListener(this, holder));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, and they shift when the device list changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Alarm rows cannot be selected or clicked.
		return false;
	}
}
