/*
 * Feeds a grid of desktop shortcuts, one cell per DesktopShortcutInfo, from a list the caller
 * owns. Each cell looks up its device by the shortcut's MAC in SmartDeviceManage's device map. It
 * then shows either that device's icon and name or a gray placeholder marked "失效". Views are
 * recycled through a ShortcutViewHolder stored as the view's tag, so findViewById runs only when a
 * cell is first inflated.
 */
package com.garritia.smarthome.tongfangUI.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.user.DesktopShortcutInfo;
import com.garritia.smarthome.tongfangUI.dialog.DeviceStyleHelper;

import java.util.List;

public class DeviceShortcutAdapter extends BaseAdapter {
    private Context context;
    private List<DesktopShortcutInfo> shortcuts;
    
    public DeviceShortcutAdapter(Context context,List<DesktopShortcutInfo> shortcuts) {
    	this.context = context;
    	this.shortcuts = shortcuts;
    }
    
    public DesktopShortcutInfo getShortcut(int position){
    	return shortcuts.get(position);
    }

    /**
     * Replaces only the list reference; the grid redraws from the new list after the caller calls
     * notifyDataSetChanged.
     */
    public void setShortcuts(List<DesktopShortcutInfo> shortcuts) {
        this.shortcuts = shortcuts;
    }

    @Override
	public int getCount() {
		return shortcuts.size();
	}

	@Override
	public Object getItem(int position) {
		return getShortcut(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ShortcutViewHolder viewHolder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.device_grid_view_item, parent, false);
			viewHolder = new ShortcutViewHolder(this);
			
			viewHolder.iconImage = (ImageView) convertView.findViewById(R.id.ItemImage);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.ItemText);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ShortcutViewHolder) convertView.getTag();
		}
		
		DesktopShortcutInfo shortcut = getShortcut(position);
		
		// A shortcut whose MAC has no entry in the device map gets the placeholder in the else
		// branch.
		SmartDevice device = SmartDeviceManage.defaultManager().getDeviceHashMap().get(shortcut.getDeviceMac());
		
		if(device != null){
			// A known device also gets the placeholder when it lacks operating state 4 and has an
			// empty user id; having either one shows the real icon and name.
			if (!device.hasOperatingState(4) && TextUtils.isEmpty(device.getUserId())) {
				if (TextUtils.isEmpty(device.getUserId())) {
					viewHolder.iconImage.setImageResource(R.drawable.socket_background_line);
					viewHolder.nameText.setTextColor(Color.GRAY);
					viewHolder.nameText.setText("失效");
				}
			} else {
				// DeviceStyleHelper picks the icon resource and is handed the name view as well.
				viewHolder.iconImage.setImageResource(DeviceStyleHelper.getSocketBackground(device,viewHolder.nameText));

				viewHolder.nameText.setText(device.getDeviceName());
			}
			Logger.log("桌面快捷功能",shortcut.getName());
		}else{
			viewHolder.iconImage.setImageResource(R.drawable.socket_background_line);
			viewHolder.nameText.setTextColor(Color.GRAY);
			viewHolder.nameText.setText("失效");
		}
		
		return convertView;
	}
}
