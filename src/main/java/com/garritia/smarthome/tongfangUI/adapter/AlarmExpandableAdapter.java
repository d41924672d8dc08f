/*
 * Feeds an expandable list of alarms grouped by device: each map key is a device MAC and its value
 * is that device's list of alarm texts. Groups and children are found by position in the map's key
 * iteration order. Group rows show the device's icon and name from SmartDeviceManage, the last
 * alarm and the alarm count. Child rows show one alarm text each. Both kinds of row reuse recycled
 * views through holder objects stored as view tags.
 */
package com.garritia.smarthome.tongfangUI.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.dal.SmartDevice;

import java.util.List;
import java.util.Map;

/**
 * 告警列表适配器
 */
public class AlarmExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Group order follows the map's key iteration order, so a map without a fixed order, such as
     * HashMap, gives no guaranteed group order.
     */
    private Map<String, List<String>> groups;

    public void setGroups(Map<String, List<String>> groups) {
        // Only stores the new map; the list redraws only when the caller notifies it of the
        // change.
        this.groups = groups;
    }

    public AlarmExpandableAdapter(Context context, Map<String, List<String>> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The first index picks the group and the second picks the alarm inside it; an
        // out-of-range childPosition throws from List.get.
        return ((List) getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, in line with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        AlarmChildViewHolder holder;
        // A row is inflated only when no recycled view is given; otherwise the holder saved in its
        // tag returns the cached TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_alarm_child, null);
            holder = new AlarmChildViewHolder(this);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_child_alarm_content);

            convertView.setTag(holder);
        }else {
            holder = (AlarmChildViewHolder) convertView.getTag();
        }

        List<String> alarms = (List<String>) getGroup(groupPosition);
        // With an empty group, setText is skipped and the recycled row keeps its old text.
        if (!alarms.isEmpty()){
            String alarm = alarms.get(childPosition);
            holder.contentView.setText(alarm);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // keySet().toArray() builds a new array on each call, so every lookup walks all keys. For
        // example, with keys [a, b, c], index 2 returns the size of c's list.
        String department = (String) groups.keySet().toArray()[groupPosition];
        return groups.get(department).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        String department = (String) groups.keySet().toArray()[groupPosition];
        return groups.get(department);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        AlarmGroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_alarm_group, null);
            holder = new AlarmGroupViewHolder(this);

            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_group_device_image);
            holder.expandNameView = (TextView) convertView.findViewById(R.id.tv_group_device_name_expand);
            holder.alarmLayout = (LinearLayout) convertView.findViewById(R.id.ll_group_alarm);
            holder.deviceNameView = (TextView) convertView.findViewById(R.id.tv_group_device_name);
            holder.alarmContentView = (TextView) convertView.findViewById(R.id.tv_group_alarm_content);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_group_arrow);
            holder.alarmCountView = (TextView) convertView.findViewById(R.id.tv_group_alarm_count);

            convertView.setTag(holder);
        }else {
            holder = (AlarmGroupViewHolder) convertView.getTag();
        }

        List<String> alarms = (List<String>) getGroup(groupPosition);
        // The same key index gives the device MAC, which is used below to look up the device.
        String mac = (String) groups.keySet().toArray()[groupPosition];

        // 默认不显示展开View
        if (isExpanded) {
            // An expanded group hides the alarmLayout summary, shows expandNameView and uses an up
            // arrow; a collapsed group does the reverse with a down arrow.
            holder.alarmLayout.setVisibility(View.GONE);
            holder.expandNameView.setVisibility(View.VISIBLE);
            holder.arrowView.setImageResource(R.drawable.common_arrow_up);
        }else {
            holder.alarmLayout.setVisibility(View.VISIBLE);
            holder.expandNameView.setVisibility(View.GONE);
            holder.arrowView.setImageResource(R.drawable.common_arrow_down);
        }

        // Icon and name are set only when the MAC is non-empty and known to SmartDeviceManage;
        // otherwise a recycled row keeps whatever it showed before.
        if (!TextUtils.isEmpty(mac)){
            SmartDevice smartDevice = SmartDeviceManage.defaultManager().getDeviceHashMap().get(mac);
            if (smartDevice != null){
                int deviceType = smartDevice.getDeviceType();
                String deviceName = smartDevice.getDeviceName();
                // Only device type 1 gets a specific icon; other types keep the icon already in
                // the layout or the recycled row.
                switch (deviceType){
                    case 1:
                        holder.iconView.setImageResource(R.drawable.socket_background_alarm);
                        break;
                }

                if (isExpanded) {
                    holder.expandNameView.setText(deviceName);
                }else{
                    holder.deviceNameView.setText(deviceName);
                    if (!alarms.isEmpty()){
                        // The last entry in the list is shown as the summary; for [a, b, c], index
                        // 2 gives c.
                        int lastAlarmIndex = alarms.size() - 1;
                        String lastAlarm = alarms.get(lastAlarmIndex);
                        holder.alarmContentView.setText(lastAlarm);
                    }
                }
            }
        }

        if (!alarms.isEmpty()){
            // Concatenating with an empty string turns the int into text, because setText with a
            // bare int is read as a string resource id.
            holder.alarmCountView.setText("" + alarms.size());
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they change when groups shift; this reports them as unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows report as not selectable, so the list treats them as disabled items.
        return false;
    }
}
