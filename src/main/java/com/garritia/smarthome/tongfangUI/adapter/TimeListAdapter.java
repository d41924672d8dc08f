/*
 * Lists a device's timers; each row shows an on/off switch, a time with an am/pm label, and seven
 * weekday labels colored by whether the timer repeats on that day. The list starts empty and is
 * reloaded from DeviceTimeController.getTimeItems on each notifyDataSetChanged, so callers must
 * call that before any row shows. getView inflates or recycles a row and passes its TimeViewHolder
 * to bindView. Flipping a row's switch runs a SwitchChangeListener, which writes the new state
 * into that timer and asks the controller to save.
 */
package com.garritia.smarthome.tongfangUI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.dal.alarm.DeviceTimeItem;
import com.garritia.smarthome.dal.timer.DeviceTimeController;
import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;

import java.util.ArrayList;
import java.util.List;

public class TimeListAdapter extends BaseAdapter {
    private Context context;
    private List<DeviceTimeItem> timers;
    /**
     * Package-private so SwitchChangeListener can save timers through it.
     */
    DeviceTimeController timerManager;

    public TimeListAdapter(Context context, DeviceTimeController timerManager) {
        this.context = context;
        this.timerManager = timerManager;
        // Empty until the first notifyDataSetChanged, so getCount is 0 until then.
        timers = new ArrayList<DeviceTimeItem>();
    }

    public DeviceTimeItem getTimer(int position) {
        return timers.get(position);
    }

    /**
     * A new SwitchChangeListener is attached on every bind, so a recycled row's switch acts on the
     * timer now shown rather than the one it showed before.
     */
    public void bindView(TimeViewHolder holder, DeviceTimeItem timer) {
        //循环闹钟
        holder.slipSwitch.setChecked(timer.enabled);

        //闹钟重复
        List<Boolean> weeks = timer.weekDays;
        // Every weekDays entry is passed on; setWeekColor ignores indexes beyond 6.
        int size = weeks.size();
        boolean isSelect;
        for (int i = 0; i < size; i++) {
            isSelect = weeks.get(i);
            setWeekColor(i, holder, isSelect);
        }

        //上下午、闹钟时间
        holder.amPmText.setText(timer.formatAmPm(false));
        holder.timeText.setText(timer.formatTime());

        //开关操作点击监听
        holder.slipSwitch.setOnSwitchListener(new SwitchChangeListener(this, timer));
    }

    @Override
    public int getCount() {
        return timers.size();
    }

    @Override
    public Object getItem(int position) {
        return getTimer(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TimeViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.socket_time_list_item, parent, false);
            viewHolder = new TimeViewHolder(this);

            viewHolder.slipSwitch = (SlipSwitch) convertView.findViewById(R.id.deviceSlideSwitch);
            viewHolder.amPmText = (TextView) convertView.findViewById(R.id.amPmText);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.timeTv);
            viewHolder.weekSeven = (TextView) convertView.findViewById(R.id.weekTv_seven);
            viewHolder.weekSix = (TextView) convertView.findViewById(R.id.weekTv_six);
            viewHolder.weekFive = (TextView) convertView.findViewById(R.id.weekTv_five);
            viewHolder.weekFour = (TextView) convertView.findViewById(R.id.weekTv_four);
            viewHolder.weekThree = (TextView) convertView.findViewById(R.id.weekTv_three);
            viewHolder.weekTwo = (TextView) convertView.findViewById(R.id.weekTv_two);
            viewHolder.weekOne = (TextView) convertView.findViewById(R.id.weekTv_one);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TimeViewHolder) convertView.getTag();
        }

        DeviceTimeItem timer = getTimer(position);
        // A null timer leaves the row showing whatever it was last bound to.
        if (timer != null) {
            bindView(viewHolder, timer);
        }

        return convertView;
    }

    /**
     * Maps weekDays index 0 to weekSeven and indexes 1 to 6 to weekOne through weekSix. For
     * example, weekDays [true, false, false, false, false, false, true] paints weekSeven and
     * weekSix blue and the rest black.
     */
    private void setWeekColor(int position, TimeViewHolder holder, boolean isSelect) {
        TextView week = null;
        // Opaque ARGB colors: blue for a repeat day, black otherwise.
        int selectColor = 0xFF0000FF;
        int defaultColor = 0xFF000000;
        int color = defaultColor;
        switch (position) {
            case 0:
                color = isSelect ? selectColor : defaultColor;
                week = holder.weekSeven;
                break;
            case 1:
                color = isSelect ? selectColor : defaultColor;
                week = holder.weekOne;
                break;
            case 2:
                color = isSelect ? selectColor : defaultColor;
                week = holder.weekTwo;
                break;
            case 3:
                color = isSelect ? selectColor : defaultColor;
                week = holder.weekThree;
                break;
            case 4:
                color = isSelect ? selectColor : defaultColor;
                week = holder.weekFour;
                break;
            case 5:
                color = isSelect ? selectColor : defaultColor;
                week = holder.weekFive;
                break;
            case 6:
                color = isSelect ? selectColor : defaultColor;
                week = holder.weekSix;
                break;
            default:
                break;
        }
        if (week != null) {
            week.setTextColor(color);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Pulls the current list from the controller before the base class tells the view to
        // redraw, so the rows match the controller's timers.
        timers = timerManager.getTimeItems();
        super.notifyDataSetChanged();
    }
}
