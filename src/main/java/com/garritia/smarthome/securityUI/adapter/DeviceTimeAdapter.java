/*
 * Backs the timer list with rows showing each timer's switch, time, AM/PM text, and either its
 * weekday flags or a once label. The item list is pulled from the DeviceTimeController only when
 * notifyDataSetChanged runs, so it stays empty until the first call. getView inflates or reuses a
 * row and its ViewHolder. bindItem then fills every field and attaches a fresh TimeSwitchListener
 * for the bound timer, whose toggle writes the item's enabled flag and saves the timers through
 * saveTimer(false).
 */
package com.garritia.smarthome.securityUI.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.dal.alarm.DeviceTimeItem;
import com.garritia.smarthome.dal.timer.DeviceTimeController;
import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;

import java.util.ArrayList;
import java.util.List;

public class DeviceTimeAdapter extends BaseAdapter {
    /**
     * Package-visible so TimeSwitchListener can call saveTimer on it.
     */
    DeviceTimeController deviceTime;

    private Context context;
    /**
     * Replaced, not filled, by notifyDataSetChanged; positions index into this list directly.
     */
    private List<DeviceTimeItem> items;

    public DeviceTimeAdapter(Context context, DeviceTimeController deviceTime) {
        this.context = context;
        this.deviceTime = deviceTime;
        items = new ArrayList<DeviceTimeItem>();
    }

    // Index 0 is the seventh weekday, indices 1..6 are weekdays one to six
    private void applyWeekColor(int index, ViewHolder viewHolder, boolean isSelected) {
        // Unselected days are painted black explicitly, which also clears blue left on a recycled
        // row; indices outside 0 to 6 change nothing.
        int color = Color.BLACK;
        switch (index) {
            case 0:
                if (isSelected)
                    color = context.getResources().getColor(R.color.securityBlue);
                viewHolder.weekSeven.setTextColor(color);
                break;
            case 1:
                if (isSelected)
                    color = context.getResources().getColor(R.color.securityBlue);
                viewHolder.weekOne.setTextColor(color);
                break;
            case 2:
                if (isSelected)
                    color = context.getResources().getColor(R.color.securityBlue);
                viewHolder.weekTwo.setTextColor(color);
                break;
            case 3:
                if (isSelected)
                    color = context.getResources().getColor(R.color.securityBlue);
                viewHolder.weekThree.setTextColor(color);
                break;
            case 4:
                if (isSelected)
                    color = context.getResources().getColor(R.color.securityBlue);
                viewHolder.weekFour.setTextColor(color);
                break;
            case 5:
                if (isSelected)
                    color = context.getResources().getColor(R.color.securityBlue);
                viewHolder.weekFive.setTextColor(color);
                break;
            case 6:
                if (isSelected)
                    color = context.getResources().getColor(R.color.securityBlue);
                viewHolder.weekSix.setTextColor(color);
                break;
            default:
                break;
        }
    }

    public DeviceTimeItem getTimeItem(int index) {
        // Throws for an index outside the current list, as List.get does.
        return items.get(index);
    }

    public void bindItem(ViewHolder viewHolder, DeviceTimeItem deviceTimeItem, int index) {
        viewHolder.switchView.setChecked(deviceTimeItem.enabled);
        // The label shows the on text for an enabled timer and the off text otherwise, matching
        // the switch state.
        if (deviceTimeItem.enabled) {
            viewHolder.switchText.setText("开");
        } else {
            viewHolder.switchText.setText("关");
        }
        // A true repeat flag shows the weekday row and hides the once label. INVISIBLE keeps the
        // space, so row height does not change between items.
        if (deviceTimeItem.repeat) {
            viewHolder.onceText.setVisibility(View.INVISIBLE);
            viewHolder.weekLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.onceText.setVisibility(View.VISIBLE);
            viewHolder.weekLayout.setVisibility(View.INVISIBLE);
        }
        List<Boolean> weekFlags = deviceTimeItem.weekDays;
        // Colors as many day labels as weekDays has flags, with flag i going to applyWeekColor as
        // day i.
        for (int i = 0; i < weekFlags.size(); i++) {
            applyWeekColor(i, viewHolder, weekFlags.get(i));
        }
        viewHolder.amPmText.setText(deviceTimeItem.formatAmPm(false));

        String hourString = "" + deviceTimeItem.hour;
        String minuteString = "" + deviceTimeItem.minute;
        // Hour and minute are padded to two digits: hour 7 and minute 5 give 07:05, while 12 and
        // 30 stay 12:30.
        String hoursText = deviceTimeItem.hour < 10 ? "0" + deviceTimeItem.hour
                : hourString;
        String minutesText = deviceTimeItem.minute < 10 ? "0"
                + deviceTimeItem.minute : minuteString;
        viewHolder.timeText.setText(hoursText + ":"
                + minutesText);

        // Set on every bind because rows are recycled, so a toggle acts on the timer and holder
        // now shown in the row.
        viewHolder.switchView.setOnSwitchListener(new TimeSwitchListener(this, deviceTimeItem, viewHolder));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getTimeItem(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids do not stay with a timer across reloads.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated, its views are looked up once and stored in its tag; a recycled
        // row takes its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.security_time_list_item, viewGroup, false);
            viewHolder = new ViewHolder(this);
            viewHolder.switchView = (SlipSwitch) convertView.findViewById(R.id.timeSwitch);
            viewHolder.switchView.setBitmaps(R.drawable.security_trackon,
                    R.drawable.security_trackoff, R.drawable.security_slipon,
                    R.drawable.security_slipoff);
            viewHolder.switchView.invalidate();
            viewHolder.switchText = (TextView) convertView.findViewById(R.id.timeSwitchText);
            viewHolder.amPmText = (TextView) convertView.findViewById(R.id.amPmText);

            viewHolder.timeText = (TextView) convertView.findViewById(R.id.timeTv);
            viewHolder.weekSeven = (TextView) convertView.findViewById(R.id.weekTv_seven);
            viewHolder.weekSix = (TextView) convertView.findViewById(R.id.weekTv_six);
            viewHolder.weekFive = (TextView) convertView.findViewById(R.id.weekTv_five);
            viewHolder.weekFour = (TextView) convertView.findViewById(R.id.weekTv_four);
            viewHolder.weekThree = (TextView) convertView.findViewById(R.id.weekTv_three);
            viewHolder.weekTwo = (TextView) convertView.findViewById(R.id.weekTv_two);
            viewHolder.weekOne = (TextView) convertView.findViewById(R.id.weekTv_one);
            viewHolder.onceText = (TextView) convertView.findViewById(R.id.once);
            viewHolder.weekLayout = (LinearLayout) convertView.findViewById(R.id.weekLayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DeviceTimeItem item = getTimeItem(i);
        if (item != null) {
            bindItem(viewHolder, item, i);
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The list is fetched again from the controller before the view is told to redraw, so
        // getCount and getView see the new timers.
        items = deviceTime.getTimeItems();
        super.notifyDataSetChanged();
    }
}
