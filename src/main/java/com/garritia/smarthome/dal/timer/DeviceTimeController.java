package com.garritia.smarthome.dal.timer;

import com.garritia.smarthome.dal.alarm.DeviceTimeItem;

import java.util.List;

/**
 * The timers of a device that has them, as the timer screens edit them.
 */
public interface DeviceTimeController {

    /**
     * @return a new item to edit, null when the device holds no more timers
     */
    DeviceTimeItem newTimeItem();

    /**
     * @return the timers as the device last told them
     */
    List<DeviceTimeItem> getTimeItems();

    DeviceTimeItem getTimeItem(int id);

    /**
     * Marks the item the editor opens; cancelEdit undoes its changes.
     */
    void setEditItem(DeviceTimeItem item);

    void cancelEdit();

    /**
     * With true, asks the device for its timers; its answer replaces the list.
     */
    void setSyncEnabled(boolean enabled);

    /**
     * Sends the listed timers, as they are now, to the device (after a row's switch changed one).
     * The flag is not used.
     */
    void saveTimer(boolean flag);

    /**
     * @return false when another timer already does the same at the same time
     */
    boolean isTimeValid(DeviceTimeItem item);

    void saveTime(DeviceTimeItem item);

    void deleteTimeItem(int id);
}
