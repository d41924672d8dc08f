package com.garritia.smarthome.dal.alarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One timer of a device: a 12-hour time, whether it is on, and the weekdays it repeats on
 * (index 0 Sunday to 6 Saturday). A timer that is on switches the socket on at its time, on those
 * days, or once when it has none.
 */
public class DeviceTimeItem {
    public static final String AM = "上午";
    public static final String PM = "下午";

    public int id;
    public String amPm = AM;
    public int hour = 12;
    public int minute;
    public boolean enabled;
    public boolean repeat;
    public List<Boolean> weekDays = new ArrayList<>();
    /** Set once the user edits the item or moves its wheels. */
    public boolean modified;

    public DeviceTimeItem() {
        for (int i = 0; i < 7; i++) {
            weekDays.add(false);
        }
    }

    /**
     * A new item shown for the first time (isAdd and isNeed) starts at the current time until its
     * wheels are moved; any other keeps its time.
     */
    public void init(boolean isAdd, boolean isNeed) {
        if (isAdd && isNeed && !modified) {
            Calendar now = Calendar.getInstance();
            int h = now.get(Calendar.HOUR);
            hour = h == 0 ? 12 : h;
            minute = now.get(Calendar.MINUTE);
            amPm = now.get(Calendar.AM_PM) == Calendar.AM ? AM : PM;
        }
    }

    public void clearWeekDays() {
        for (int i = 0; i < weekDays.size(); i++) {
            weekDays.set(i, false);
        }
    }

    /**
     * Keeps the week days only while repeat is on.
     */
    public void saveWeekState() {
        if (!repeat) {
            clearWeekDays();
        }
    }

    /**
     * @return 上午 or 下午, or AM or PM in English
     */
    public String formatAmPm(boolean english) {
        if (!english) {
            return amPm;
        }
        return AM.equals(amPm) ? "AM" : "PM";
    }

    /**
     * @return the time as hh:mm, e.g. 07:05
     */
    public String formatTime() {
        return String.format("%02d:%02d", hour, minute);
    }
}
