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

    List<DeviceTimeItem> getTimeItems();

    DeviceTimeItem getTimeItem(int id);

    /**
     * Marks the item the editor opens; cancelEdit undoes its changes.
     */
    void setEditItem(DeviceTimeItem item);

    void cancelEdit();

    void saveChanges();

    void setChanged(boolean changed);

    /**
     * @return false when another timer already does the same at the same time
     */
    boolean isTimeValid(DeviceTimeItem item);

    void saveTime(DeviceTimeItem item);

    void deleteTimeItem(int id);

    void setDefault(DeviceTimeItem item);

    byte[] getCommandData(String command);
}
